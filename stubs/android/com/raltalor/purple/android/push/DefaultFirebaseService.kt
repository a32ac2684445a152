// Stand-in for the app's Firebase service (no Firebase here): starting it does nothing.
package com.raltalor.purple.android.push

import android.content.Context
import firebase.FirebaseService
import metadata.MetadataManager

class DefaultFirebaseService(private val context: Context) : FirebaseService {
    override fun init(metadataManager: MetadataManager) = Unit
}
