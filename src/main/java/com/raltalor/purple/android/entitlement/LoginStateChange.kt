/*
 * A login state together with the reason for the change to it.
 */
package com.raltalor.purple.android.entitlement

data class LoginStateChange(
    val state: EntitlementManager.LoginState,
    val reason: EntitlementManager.LoginStateChangeReason
)
