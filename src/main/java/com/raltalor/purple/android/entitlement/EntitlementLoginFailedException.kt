/*
 * Login failure carrying a typed EntitlementErrorCode with an optional message and cause.
 */
package com.raltalor.purple.android.entitlement

class EntitlementLoginFailedException(
    val code: EntitlementErrorCode,
    message: String? = null,
    cause: Throwable? = null
) : EntitlementLoginError(message, cause)
