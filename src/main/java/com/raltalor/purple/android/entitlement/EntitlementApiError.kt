/*
 * Exception carrying an entitlement error code and message; the code defaults to 1.
 */
package com.raltalor.purple.android.entitlement

class EntitlementApiError(val errorCode: Int = 1, val errorMessage: String = "", cause: Throwable? = null) :
    Exception(errorMessage, cause) {
    companion object
}
