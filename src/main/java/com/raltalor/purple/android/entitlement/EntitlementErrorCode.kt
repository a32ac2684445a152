/*
 * Maps numeric entitlement error codes to named cases.
 */
package com.raltalor.purple.android.entitlement

enum class EntitlementErrorCode(val code: Int) {
    UNKNOWN_ERROR(1),
    WRONG_PASSWORD_OR_USERNAME(2),
    USER_DEACTIVATED(3),
    AUTHENTICATION_ERROR(4),
    WRONG_PASSWORD(5),
    INSTALLATION_LIMIT_EXCEEDED(6),
    SYSTEM_ERROR_IN_REMOTE_SYSTEM(7),
    PARAMETER_ERROR_IN_REMOTE_SYSTEM(8),
    ERROR_NETWORK(-1);

    companion object {
        /**
         * Searches all cases in turn. An unmatched code, such as 42, falls back to UNKNOWN_ERROR,
         * while -1 gives ERROR_NETWORK.
         */
        fun fromCode(code: Int): EntitlementErrorCode {
            return values().find {
                it.code == code
            } ?: UNKNOWN_ERROR
        }
    }
}
