/*
 * Injects the activity from its own subgraph before anything else, builds the entitlement URL
 * handler and attaches the kiosk one, then passes the data URI of the launching or any later
 * intent to the shared action URL manager.
 */
package com.raltalor.purple.android

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.kiosk.KioskManager
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler
import com.raltalor.purple.android.tracking.TrackingManager
import configuration.KioskConfigurationManager
import dispatchers.DispatcherProvider
import javax.inject.Inject
import requests.PurpleManagerRequestUrlBuilder
import uk.co.dorvifen.fabricmobile.devapp.R

/**
 * The launcher activity: a navigation host for the app's screens. The data URI of each intent it gets is
 * handed to the ActionUrlManager as an action URL.
 */
class MainActivity : FragmentActivity(), BindingProvider {
    @Inject
    lateinit var entitlementManager: EntitlementManager

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    @Inject
    lateinit var kioskConfigurationManager: KioskConfigurationManager

    @Inject
    lateinit var kioskManager: KioskManager

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var purpleManagerRequestUrlBuilder: PurpleManagerRequestUrlBuilder

    @Inject
    lateinit var dispatcherProvider: DispatcherProvider

    @Inject
    lateinit var kioskActionUrlHandler: PurpleKioskActionUrlHandler

    /**
     * Built in onCreate because it needs this activity and the injected fields; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var entitlementActionUrlHandler: EntitlementActionUrlHandler
        private set

    /**
     * Lazy keeps one subcomponent per activity instance; the application must implement
     * ApplicationComponentProvider or the cast fails.
     */
    override val viewBinding: ActivityBinding by lazy {
        (application as ApplicationComponentProvider).component.activityBinding()
    }

    /**
     * Looks the host up on each read, so it works only after setContentView has added the nav_host
     * fragment.
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so fragments restored there already find the
        // fields set.
        viewBinding.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        entitlementActionUrlHandler = EntitlementActionUrlHandler(
            this, actionUrlManager, kioskConfigurationManager, entitlementManager, kioskManager,
            trackingManager, purpleManagerRequestUrlBuilder, dispatcherProvider
        )
        kioskActionUrlHandler.attach(this)
        // A recreated activity already shows what its intent asked for.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A running activity gets later URLs here; the intent that getIntent returns is not
        // replaced.
        handleIntent(intent)
    }

    /**
     * The URL is handled once the activity is started, when its handlers have registered.
     */
    private fun handleIntent(intent: Intent?) {
        val uri = intent?.data ?: return
        // launchWhenStarted holds the call until the activity is at least started and cancels it
        // when the lifecycle is destroyed; the URL carries no extra parameters.
        lifecycleScope.launchWhenStarted {
            actionUrlManager.handleActionUrl(ActionUrl(uri, emptyMap()))
        }
    }
}
