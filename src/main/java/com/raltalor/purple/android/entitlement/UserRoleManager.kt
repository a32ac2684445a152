/*
 * Declares an observable list of user role strings and a call that sets it.
 */
package com.raltalor.purple.android.entitlement

import kotlinx.coroutines.flow.StateFlow

interface UserRoleManager {
    val roles: StateFlow<List<String>>

    fun updateRoles(roles: List<String>)
}
