/*
 * Thrown by login when a user is already logged in.
 */
package com.raltalor.purple.android.entitlement

class AlreadyLoggedInError : EntitlementLoginError("A user is already logged in", null)
