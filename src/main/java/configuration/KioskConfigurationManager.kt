package configuration

import android.app.Application
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.ConfigurationManager
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import res.R

/**
 * The kiosk's settings: from the current app configuration, else the defaults shipped with the app.
 */
class KioskConfigurationManager @Inject constructor(
    private val application: Application,
    private val configurationManager: ConfigurationManager
) {
    private val entitlement
        get() = configurationManager.appConfig?.entitlement

    val configChanges: Flow<AppConfig?>
        get() = configurationManager.appConfigChanges

    val baseUrl: String
        get() = configurationManager.appConfig?.baseUrl ?: application.getString(R.string.backend_base_url)

    fun isEntitlementEnabled(): Boolean = entitlement?.enabled ?: application.resources.getBoolean(R.bool.entitlement_enabled)

    fun isLoginRequired(): Boolean = entitlement?.loginRequired ?: application.resources.getBoolean(R.bool.login_required)

    fun isStartLoginEnabled(): Boolean =
        entitlement?.startLoginEnabled ?: application.resources.getBoolean(R.bool.start_login_enabled)

    /**
     * Whether the login is the backend's login page in the browser, the one mode the entitlement URLs
     * support; otherwise the app shows its own login screen.
     */
    fun isSupportedLoginMode(): Boolean =
        (entitlement?.loginMode ?: application.getString(R.string.login_mode)) == "web"
}
