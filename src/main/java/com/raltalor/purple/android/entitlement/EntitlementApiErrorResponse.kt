package com.raltalor.purple.android.entitlement

import com.google.gson.annotations.SerializedName as c_2

/**
 * A missing errorCode defaults to 1, which maps to UNKNOWN_ERROR through
 * EntitlementErrorCode.fromCode.
 */
data class EntitlementApiErrorResponse(
    @c_2("errorCode")
    val errorCode: Int = 1,
    @c_2("errorMessage")
    val errorMessage: String = ""
)
