// Stand-in for the store's install-referrer service (no store here): there is never a referrer to read.
package com.raltalor.purple.android.installreferrer

import javax.inject.Inject

class InstallReferrerService @Inject constructor() {
    fun init() = Unit
}
