/*
 * Screen-size and fragment helpers: replaceFragment swaps the container's fragment and, only when
 * asked, records the swap under the same tag so Back restores the previous one; commit runs
 * asynchronously.
 */
package util

import android.content.Context
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * A large screen (600dp and wider on its shorter side).
 */
fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

fun replaceFragment(
    fragmentManager: FragmentManager,
    fragment: Fragment,
    @IdRes containerId: Int,
    addToBackStack: Boolean,
    tag: String
) {
    fragmentManager.beginTransaction().apply {
        replace(containerId, fragment, tag)
        if (addToBackStack) addToBackStack(tag)
    }.commit()
}
