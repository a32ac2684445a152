package com.raltalor.purple.android.kiosk

import javax.inject.Inject

class PurpleKioskActionUrlHandler @Inject constructor()
