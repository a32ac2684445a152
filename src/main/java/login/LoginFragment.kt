/*
 * Shows the login form, titled by the mode in its arguments, and when the button is pressed runs
 * the login in a coroutine of the view's lifecycle. Success navigates up one step; an entitlement
 * login error keeps the screen and shows the failure's code name or message.
 */
package login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.entitlement.EntitlementLoginError
import com.raltalor.purple.android.entitlement.EntitlementLoginFailedException
import com.raltalor.purple.android.entitlement.LoginMode
import kotlinx.coroutines.launch
import refresh.Refreshable
import res.R

/**
 * The login screen: user name and password, logged in through the app's EntitlementManager.
 */
class LoginFragment : Fragment(), Refreshable {
    /**
     * Read on each use; requireArguments throws without arguments, a missing value means manual
     * login, and an unknown name makes valueOf throw.
     */
    private val loginMode: LoginMode
        get() = LoginMode.valueOf(requireArguments().getString(LOGIN_MODE) ?: LoginMode.MANUAL_LOGIN.name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.login_title).setText(
            if (loginMode == LoginMode.RELOGIN) R.string.login_title_relogin else R.string.login_title
        )
        view.findViewById<View>(R.id.login_button).setOnClickListener { login(view) }
    }

    private fun login(view: View) {
        val username = view.findViewById<EditText>(R.id.login_username).text.toString()
        val password = view.findViewById<EditText>(R.id.login_password).text.toString()
        val error = view.findViewById<TextView>(R.id.login_error)
        // The cast requires the host activity to be MainActivity.
        val entitlementManager = (requireActivity() as MainActivity).entitlementManager
        // Cancelled when the view is destroyed, so no result reaches a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                entitlementManager.login(username, password)
                findNavController().navigateUp()
            } catch (e: EntitlementLoginError) {
                // Only the failed-login exception has a code; other login errors, or one without a
                // code, show the message, which may be null.
                error.text = (e as? EntitlementLoginFailedException)?.code?.name ?: e.message
                error.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shown again: the password and the last error are cleared.
     */
    override fun refresh() {
        // Nothing to clear before the view exists or after it is gone.
        val view = view ?: return
        view.findViewById<EditText>(R.id.login_password).text.clear()
        view.findViewById<TextView>(R.id.login_error).visibility = View.GONE
    }

    companion object {
        const val LOGIN_MODE = "loginMode"
    }
}
