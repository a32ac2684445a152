/*
 * Writes the destination's arguments under the keys extras and openContentParams and reads them
 * back; fromBundle requires both.
 */
package presenter

import android.os.Bundle
import androidx.navigation.NavArgs
import com.raltalor.purple.android.kiosk.OpenContentParams

/**
 * The presenter destination's arguments: its extras (the content presenter, an action-bar override) and
 * what it opens.
 */
class MultiIssueContentPresenterFragmentArgs(
    val extras: Bundle,
    val openContentParams: OpenContentParams
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putBundle("extras", extras)
        putSerializable("openContentParams", openContentParams)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MultiIssueContentPresenterFragmentArgs {
            // Set before reading, so the serialized params' class resolves with this class's
            // loader.
            bundle.classLoader = MultiIssueContentPresenterFragmentArgs::class.java.classLoader
            // getSerializable(String) is deprecated on newer API levels; casting to the nullable
            // type lets requireNotNull throw IllegalArgumentException naming what is missing.
            @Suppress("DEPRECATION")
            return MultiIssueContentPresenterFragmentArgs(
                requireNotNull(bundle.getBundle("extras")) { "extras is missing" },
                requireNotNull(bundle.getSerializable("openContentParams") as OpenContentParams?) { "openContentParams is missing" }
            )
        }
    }
}
