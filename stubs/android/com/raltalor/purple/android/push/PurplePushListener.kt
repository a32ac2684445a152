// Stand-in for the app's push-message listener (no push service here).
package com.raltalor.purple.android.push

import javax.inject.Inject

class PurplePushListener @Inject constructor()
