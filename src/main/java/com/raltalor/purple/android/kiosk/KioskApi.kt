package com.raltalor.purple.android.kiosk

import model.Issue
import retrofit2.http.GET

/**
 * The backend's kiosk catalogue.
 */
interface KioskApi {
    @GET("kiosk/issues")
    suspend fun issues(): List<Issue>
}
