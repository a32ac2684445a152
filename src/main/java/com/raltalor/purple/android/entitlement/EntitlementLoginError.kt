/*
 * Base of errors that stop an entitlement login, with a message and a cause.
 */
package com.raltalor.purple.android.entitlement

open class EntitlementLoginError(message: String?, cause: Throwable?) : Exception(message, cause)
