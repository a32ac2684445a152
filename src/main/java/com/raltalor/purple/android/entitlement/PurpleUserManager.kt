/*
 * Holds the user's roles in a StateFlow and saves them as one comma-joined string. The flow is
 * seeded from that string at construction, so the roles survive restarts.
 */
package com.raltalor.purple.android.entitlement

import com.google.common.base.Joiner
import com.google.common.base.Splitter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.AppLogger
import persistence.PersistentDataService

/**
 * [PurpleUserManager] implements the [UserRoleManager] interface
 */
class PurpleUserManager(
    private val persistentDataService: PersistentDataService
) : UserRoleManager {

    /**
     * With nothing stored, the default gives [ROLE_ANONYMOUS]; a stored A,B gives [A, B].
     */
    private val rolesFlow: MutableStateFlow<List<String>> =
        MutableStateFlow(Splitter.on(',').splitToList(persistentDataService.getString(PREF_USER_ROLES, "ROLE_ANONYMOUS").orEmpty()))

    override val roles: StateFlow<List<String>>
        get() = rolesFlow.asStateFlow()

    override fun updateRoles(roles: List<String>) {
        // An empty update is replaced by ROLE_ANONYMOUS, so an empty update still leaves one role.
        if (roles.isEmpty()) {
            rolesFlow.value = listOf("ROLE_ANONYMOUS")
        } else {
            rolesFlow.value = roles
        }
        persistentDataService.putString(PREF_USER_ROLES, Joiner.on(',').join(rolesFlow.value))
        logger.debug { "New user roles: ${rolesFlow.value}" }
    }

    companion object : AppLogger() {
        private const val PREF_USER_ROLES = "PREF_USER_ROLES"

    }
}
