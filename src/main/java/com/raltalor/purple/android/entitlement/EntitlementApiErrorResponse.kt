/*
 * Gson model of an entitlement error body with the fields errorCode and errorMessage.
 */
package com.raltalor.purple.android.entitlement

import com.google.gson.annotations.SerializedName

data class EntitlementApiErrorResponse(
    @SerializedName("errorCode")
    val errorCode: Int = 1,
    @SerializedName("errorMessage")
    val errorMessage: String = ""
)
