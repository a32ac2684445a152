/*
 * Boots the app: the constructor starts crash reporting, and onCreate runs initApp, logs the
 * version, builds the Dagger ApplicationComponent, injects the @Inject fields, then hands three
 * ordered initialization phases to the AppInitializationManager and starts it. The component and
 * the Firebase service are each created lazily, once, on first access. Injection must precede
 * createInitializationPhases, because the tasks read injected fields and reading a lateinit field
 * earlier throws. WorkManager gets its configuration through Configuration.Provider, using the
 * worker factory held in workExecutor.
 */
package com.raltalor.purple.android

import android.app.Application
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import appdata.AppData
import appinit.initApp
import com.raltalor.purple.android.app.CrashReportManager
import com.raltalor.purple.android.config.AppConfig
import com.raltalor.purple.android.config.PurpleDynamicConfigManager
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.core.startup.InitializationPhase
import com.raltalor.purple.android.core.startup.tasks.DownloadAppResources
import com.raltalor.purple.android.core.startup.tasks.InitializeAppStatus
import com.raltalor.purple.android.core.startup.tasks.InitializeDynamicConfigManager
import com.raltalor.purple.android.core.startup.tasks.InitializeTrackingManager
import com.raltalor.purple.android.core.startup.tasks.InitializeWebViewRemoteDebugging
import com.raltalor.purple.android.installreferrer.InstallReferrerService
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler
import com.raltalor.purple.android.plugin.PluginManager
import com.raltalor.purple.android.push.DefaultFirebaseService
import com.raltalor.purple.android.push.PurplePushListener
import com.raltalor.purple.android.push.PushManager
import com.raltalor.purple.android.rating.RatingManager
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.WebViewLifecycleManager
import deviceid.DeviceIdManager
import firebase.FirebaseService
import metadata.MetadataManager
import presenter.PresenterManager
import resources.Strings
import startup.addTask
import startup.initializationPhase
import tasks.InitializeApplication
import tasks.InitializeDefaults
import tasks.InitializeDeviceId
import tasks.InitializeFirebase
import tasks.InitializeInstallReferrer
import tasks.InitializeKioskContext
import tasks.InitializePresenterManager
import tasks.InitializePushManager
import tasks.RegisterPushListener
import tasks.SetupApplication
import javax.inject.Inject
import javax.inject.Provider
import logging.AppLogger

/**
 * Base application class of any Purple application.
 * Subclasses may derive from this within their app module.
 */
@Suppress("ProtectedMemberInFinalClass", "VisibleForTests")
open class PurpleApplication : Application(), ApplicationComponentProvider, Configuration.Provider {
    /**
     * No factories are added to this DelegatingWorkerFactory here; getWorkManagerConfiguration
     * hands WorkManager this same instance, so factories added to it later take part in creating
     * workers.
     */
    val workExecutor = DelegatingWorkerFactory()

    /**
     * Set by component.inject in onCreate; reading any of these lateinit fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dynamicConfigManager: PurpleDynamicConfigManager

    /**
     * Plain fields like this receive their instance during component.inject, unlike the Provider
     * fields, which obtain one only when get is called.
     */
    @Inject
    internal lateinit var pluginManager: PluginManager

    @Inject
    internal lateinit var installReferrerService: InstallReferrerService

    @Inject
    internal lateinit var webViewLifecycleManager: WebViewLifecycleManager

    @Inject
    internal lateinit var appInitializationManager: AppInitializationManager

    /**
     * Lazily provide firebase service.
     */
    private val firebaseServiceLazy = lazy { DefaultFirebaseService(this) }

    /**
     * The firebase service of this application.
     */
    private val firebaseService: FirebaseService
        get() {
            // The first read creates DefaultFirebaseService with this application; later reads
            // return that same instance.
            return firebaseServiceLazy.value
        }

    /**
     * Wrapping in Provider defers obtaining the manager until a task calls get; whether repeated
     * calls share one instance depends on the component's scoping.
     */
    @Inject
    internal lateinit var appStatusManagerProvider: Provider<AppStatusManager>

    @Inject
    internal lateinit var ratingManager: RatingManager

    @Inject
    internal lateinit var appConfigProvider: Provider<AppConfig>

    @Inject
    internal lateinit var appDataProvider: Provider<AppData>

    @Inject
    internal lateinit var presenterManagerProvider: Provider<PresenterManager>

    @Inject
    internal lateinit var deviceIdManagerProvider: Provider<DeviceIdManager>

    @Inject
    internal lateinit var pushManagerProvider: Provider<PushManager>

    @Inject
    internal lateinit var purplePushListener: PurplePushListener

    @Inject
    internal lateinit var kioskActionUrlHandler: PurpleKioskActionUrlHandler

    @Inject
    internal lateinit var trackingManagerProvider: Provider<TrackingManager>

    @Inject
    internal lateinit var metadataManagerProvider: Provider<MetadataManager>

    @Inject
    internal lateinit var appResourcesManagerProvider: Provider<PurpleAppResourcesManager>

    @Inject
    internal lateinit var kioskContextProvider: Provider<KioskContext>

    /**
     * Lazily provide component. Ensure that only a single instance of [ApplicationComponent] exists and only create it once on demand.
     */
    private val componentLazy: Lazy<ApplicationComponent> = lazy {
        // Runs on the first read of component and reads firebaseService, so building the component
        // also creates the Firebase service.
        DaggerApplicationComponent
            .builder()
            .application(this)
            .firebaseService(firebaseService)
            .build()
    }

    override val component: ApplicationComponent
        get() = componentLazy.value

    /**
     * Runs during construction, before onCreate and before injection, so crash reporting does not
     * wait for the component.
     */
    init {
        CrashReportManager.initialize(this)
    }

    override fun onCreate() {
        super.onCreate()

        initApp(this)

        logger.info {
            "Creating purple app with version: ${getString(Strings.versionName)} (${
                getString(
                    Strings.versionCode
                )
            })"
        }

        // inject dependencies and initialize app
        component.inject(this)

        // The list is ordered local, remote, modules; setPhases is called before start.
        appInitializationManager.setPhases(createInitializationPhases())
        appInitializationManager.start()
    }

    /**
     * Tasks are only constructed here; most receive providers rather than instances, so the
     * managers behind them are not obtained while the list is built.
     */
    private fun createInitializationPhases(): List<InitializationPhase> {
        val phases = mutableListOf<InitializationPhase>()

        val localPhase = initializationPhase("local") {
            addTask(InitializeInstallReferrer(installReferrerService))
            // Component creation in onCreate has already created firebaseService, so this task
            // gets that same instance.
            addTask(InitializeFirebase(firebaseService, metadataManagerProvider))
            addTask(SetupApplication(this@PurpleApplication))
            addTask(InitializeApplication(this@PurpleApplication))
            addTask(InitializeDefaults)
            addTask(InitializeWebViewRemoteDebugging(this@PurpleApplication))
            addTask(InitializeDeviceId(deviceIdManagerProvider))
        }
        phases += localPhase

        // All tasks here take providers except InitializeDynamicConfigManager, which receives the
        // already injected dynamicConfigManager instance.
        val remotePhase = initializationPhase("remote") {
            addTask(InitializeAppStatus(appStatusManagerProvider))
            addTask(InitializePushManager(pushManagerProvider))
            addTask(DownloadAppResources(appResourcesManagerProvider))
            addTask(InitializeDynamicConfigManager(dynamicConfigManager))
            addTask(InitializeKioskContext(kioskContextProvider))
            addTask(InitializePresenterManager(this@PurpleApplication, presenterManagerProvider))
            addTask(InitializeTrackingManager(trackingManagerProvider))
        }
        phases += remotePhase

        val moduleInitPhase = initializationPhase("modules") {
            // Uses the same pushManagerProvider that InitializePushManager received in the remote
            // phase, and is placed in the later "modules" phase.
            addTask(RegisterPushListener(pushManagerProvider, purplePushListener))
        }
        phases += moduleInitPhase

        return phases
    }

    override fun onLowMemory() {
        // Only logs the callback, then defers to the framework.
        logger.info("onLowMemory")
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        // level is the framework's trim level, logged unchanged.
        logger.info("onTrimMemory[level={}]", level)
        super.onTrimMemory(level)
    }

    /**
     * Builds a new Configuration on each call, each one using the shared workExecutor.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
                .setWorkerFactory(workExecutor)
                .build()
    }

    /**
     * The logger calls above resolve through this companion, which extends AppLogger.
     */
    companion object : AppLogger()
}
