package com.raltalor.purple.android

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import bundles.bundleContentEquals
import refresh.Refreshable

/**
 * Navigates to the given destination, or refreshes the current destination if it is
 * already shown with the same arguments.
 *
 * @param activity - The activity hosting the navigation
 * @param navDirections - Destination for the navigation
 */
fun NavController.navigateOrRefresh(activity: FragmentActivity, navDirections: NavDirections): Boolean {
    val navBackStackEntry = currentBackStackEntry
    // When navBackStackEntry is null, the code skips the refresh check and always navigates.
    if (navBackStackEntry != null) {
        // requireNotNull throws IllegalArgumentException when no action or destination is found.
        val action: NavAction = requireNotNull(graph.getAction(navDirections.actionId))
        val destinationId = action.destinationId
        val destination: NavDestination = requireNotNull(graph.findNode(destinationId)) {
            "No destination for $destinationId was found in $graph"
        }
        // Arguments are compared by bundle content, not by Bundle identity.
        if (navBackStackEntry.destination.id == destination.id && bundleContentEquals(navBackStackEntry.arguments, navDirections.arguments)) {
            // Returns false without navigating when the matching destination has no Refreshable
            // fragment.
            return activity.supportFragmentManager.primaryNavigationFragment
                ?.childFragmentManager
                ?.fragments
                ?.filterIsInstance<Refreshable>()
                ?.firstOrNull()
                ?.let {
                    it.refresh()
                    true
                } ?: false
        }
    }
    navigate(navDirections)
    return true
}
