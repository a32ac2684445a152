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
    val navBackStackEntry = A()
    // When navBackStackEntry is null, the code skips the refresh check and always navigates.
    if (navBackStackEntry != null) {
        // requireNotNull throws IllegalArgumentException when no action or destination is found.
        val action: NavAction = requireNotNull(D().p(navDirections.a()))
        val graph = D()
        val destinationId = action.b()
        val destination: NavDestination = requireNotNull(graph.S(destinationId)) {
            "No destination for $destinationId was found in $graph"
        }
        // Arguments are compared by bundle content, not by Bundle identity.
        if (navBackStackEntry.e().u() == destination.u() && bundleContentEquals(navBackStackEntry.c(), navDirections.b())) {
            // Returns false without navigating when the matching destination has no Refreshable
            // fragment.
            return activity.n1().I0()
                ?.l0()
                ?.D0()
                ?.filterIsInstance<Refreshable>()
                ?.firstOrNull()
                ?.let {
                    it.refresh()
                    true
                } ?: false
        }
    }
    P(navDirections)
    return true
}
