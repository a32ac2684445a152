/*
 * Outcomes of the app status check, assigned by the AppGuardResponse factories.
 */
package com.raltalor.purple.android.status

enum class AppGuardResponseCode {
    OK,
    UPDATE_REQUIRED,
    FORBIDDEN,
    LOCALE_CHANGED,
    OFFLINE,
    ERROR
}
