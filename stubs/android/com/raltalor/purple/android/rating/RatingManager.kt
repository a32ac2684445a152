// Stand-in for the in-app rating service (no store here).
package com.raltalor.purple.android.rating

import javax.inject.Inject

class RatingManager @Inject constructor()
