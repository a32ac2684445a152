package presenter

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.raltalor.purple.android.ui.ActionBarConfig

/**
 * Base of the app's screens: dependencies are injected when the fragment is attached, and the view hooks
 * run after the view is created and before it is destroyed.
 */
open class BaseFragment : Fragment() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onCustomViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        onCustomDestroyView()
        super.onDestroyView()
    }

    open fun injectDependencies(context: Context) = Unit

    open fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) = Unit

    open fun onCustomDestroyView() = Unit

    /**
     * How the action bar looks over this screen; null keeps it as it is.
     */
    open fun getActionBarConfig(): ActionBarConfig? = null

    open fun isActionBarVisible(): Boolean = true
}
