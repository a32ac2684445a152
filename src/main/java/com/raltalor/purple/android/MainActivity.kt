package com.raltalor.purple.android

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.raltalor.purple.android.entitlement.EntitlementManager
import javax.inject.Inject
import uk.co.dorvifen.fabricmobile.devapp.R

/**
 * The launcher activity: a navigation host for the app's screens.
 */
class MainActivity : FragmentActivity(), BindingProvider {
    @Inject
    lateinit var entitlementManager: EntitlementManager

    override val viewBinding: ActivityBinding by lazy {
        (application as ApplicationComponentProvider).component.activityBinding()
    }

    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
