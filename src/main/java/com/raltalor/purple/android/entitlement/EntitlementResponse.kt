package com.raltalor.purple.android.entitlement

/**
 * The backend's answer to a login, a verification or a token refresh.
 */
data class EntitlementResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val loginName: String? = null,
    val roles: List<String>? = null
)
