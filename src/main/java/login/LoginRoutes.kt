package login

import android.os.Bundle
import androidx.navigation.NavDirections
import com.raltalor.purple.android.entitlement.LoginMode
import res.R

/**
 * The ways to the login screen; the [LoginMode] travels as its argument.
 */
object LoginRoutes {
    /** At the app's start: the login screen replaces what was above the start screen. */
    fun startRoute(loginMode: LoginMode): NavDirections = Route(R.id.action_start_login, loginMode)

    fun route(loginMode: LoginMode): NavDirections = Route(R.id.action_login, loginMode)

    private class Route(private val actionId: Int, private val loginMode: LoginMode) : NavDirections {
        override fun getActionId(): Int = actionId

        override fun getArguments(): Bundle = Bundle().apply { putString(LoginFragment.LOGIN_MODE, loginMode.name) }
    }
}
