package com.raltalor.purple.android.entitlement

/**
 * The outcome of an entitlement call: done, or failed with the error that stopped it.
 */
sealed class EntitlementResult {
    object Success : EntitlementResult()

    data class Failure(val error: Throwable) : EntitlementResult()
}
