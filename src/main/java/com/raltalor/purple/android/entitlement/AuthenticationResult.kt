package com.raltalor.purple.android.entitlement

/**
 * Whether the browser login of the backend could be opened.
 */
enum class AuthenticationResult {
    STARTED,
    FAILED
}
