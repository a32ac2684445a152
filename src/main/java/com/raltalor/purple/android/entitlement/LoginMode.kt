/*
 * Named modes that tell apart a manual login, a login at app start and a relogin.
 */
package com.raltalor.purple.android.entitlement

enum class LoginMode {
    MANUAL_LOGIN,
    APP_START_LOGIN,
    RELOGIN
}
