/*
 * Builds the app's dependency graph. A builder takes the Application and a PersistentDataService,
 * and ApplicationComponentImpl then creates one provider per dependency, memoizing most with
 * DoubleCheck so that each resolves to a single instance per component. Child scopes form a chain:
 * the MainActivity scope, then one issue with its OpenContentParams, then a content loader, then
 * an issue pager. Each child keeps references to all its ancestors so it can pass their providers
 * to its own factories. Cycles among networking, tracking, resources, entitlement and catalog
 * types are closed with DelegateFactory forwarding providers that are filled later in the same
 * setup pass, and the inject methods copy graph objects into activities, fragments, preferences
 * and services.
 */
package com.raltalor.purple.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import accountdi.AccountService;
import accountdi.AccountServiceImplFactory;
import accountdi.AccountStorage;
import accountdi.AccountStorageFactory;

import androidservices.ConnectivityManagerFactory;
import androidservices.ContextFactory;
import androidservices.ResourcesFactory;
import androidservices.SharedPreferencesFactory;

import appchecks.AppCheckManager;

import appinfo.AppInfo;
import appinfo.AppInfoImpl;
import appinfo.AppInfoImplFactory;

import appservices.DeviceInfoProvider;
import appservices.PresenterBridge;

import billing.BillingService;

import bookmarkjs.BookmarkJavaScriptInterfaceFactory;

import catalogdi.AccountServiceFactory;
import catalogdi.CatalogDownloadableIssueServiceFactory;
import catalogdi.CatalogInterceptorFactory;
import catalogdi.CatalogIssueResolver;
import catalogdi.CatalogIssueResolverFactory;
import catalogdi.CatalogModuleCatalogSynchronizerFactory;
import catalogdi.CatalogModuleDatabaseFactory;
import catalogdi.CatalogModuleGraphQLCatalogServiceFactory;
import catalogdi.CatalogModuleGraphQLCatalogSynchronizerFactory;
import catalogdi.CatalogModuleHttpUrlFactory;
import catalogdi.CatalogModuleIssueResolverFactory;
import catalogdi.CatalogModuleRepositoryFactory;
import catalogdi.CatalogModuleSettingsPreferencesHelperFactory;
import catalogdi.DefaultKioskManagerFactory;
import catalogdi.EntitlementApiFactory;
import catalogdi.EntitlementInterceptorFactory;
import catalogdi.EntitlementManagerFactory;
import catalogdi.EntitlementRetrofitFactory;
import catalogdi.EntitlementSourceModule;
import catalogdi.IssueAccessProvider;
import catalogdi.IssueAccessProviderFactory;
import catalogdi.IssueAccessService;
import catalogdi.IssueAccessServiceFactory;
import catalogdi.IssueCleanupManager;
import catalogdi.IssueCleanupManagerFactory;
import catalogdi.IssueContentManagerFactory;
import catalogdi.KioskManagerFactory;
import catalogdi.KioskSettings;
import catalogdi.KioskSettingsFactory;
import catalogdi.PurpleIssueCleanupManagerFactory;
import catalogdi.PurpleIssueContentManagerFactory;
import catalogdi.PurpleKioskActionUrlHandlerFactory;
import catalogdi.PurpleKioskContextFactory;

import catalogjs.CatalogJavaScriptInterfaceFactory;

import cmpdi.ConsentPlatformFactoryFactory;
import cmpdi.PrivacyManagerDialogFragmentInjector;

import com.raltalor.purple.android.account.AccountServiceImpl;
import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.actionurls.ActionUrlMapper;
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandler;
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandlerFactory;
import com.raltalor.purple.android.bookmarks.BookmarkDatabase;
import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.bookmarks.BookmarkStore;
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager;
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorker;
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorkerFactory;
import com.raltalor.purple.android.catalog.CatalogSynchronizationWorkerFactoryImpl;
import com.raltalor.purple.android.catalog.CatalogSynchronizer;
import com.raltalor.purple.android.catalog.DaggerWorkerFactory;
import com.raltalor.purple.android.catalog.DaggerWorkerFactoryFactory;
import com.raltalor.purple.android.catalog.GraphQLCatalogSynchronizer;
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogRepository;
import com.raltalor.purple.android.catalog.graphql.GraphQLCatalogService;
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.cmp.PrivacyManagerDialogFragment;
import com.raltalor.purple.android.commons.connectivity.ConnectivityObserver;
import com.raltalor.purple.android.config.AppConfiguration;
import com.raltalor.purple.android.config.AppConfigurationFactory;
import com.raltalor.purple.android.config.ConfigValues;
import com.raltalor.purple.android.config.DynamicConfigManager;
import com.raltalor.purple.android.config.PurpleDynamicConfigManager;
import com.raltalor.purple.android.config.PurpleDynamicConfigManagerFactory;
import com.raltalor.purple.android.config.StorageConfiguration;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;
import com.raltalor.purple.android.core.PurpleDeviceIdManager;
import com.raltalor.purple.android.core.startup.AppInitializationManager;
import com.raltalor.purple.android.entitlement.EntitlementApi;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleEntitlementManager;
import com.raltalor.purple.android.entitlement.PurpleEntitlementManagerFactory;
import com.raltalor.purple.android.entitlement.PurpleUserManager;
import com.raltalor.purple.android.entitlement.PurpleUserManagerFactory;
import com.raltalor.purple.android.entitlement.UserManager;
import com.raltalor.purple.android.feedback.FeedbackEmailHelper;
import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerService;
import com.raltalor.purple.android.installreferrer.AndroidInstallReferrerServiceFactory;
import com.raltalor.purple.android.installreferrer.InstallReferrerService;
import com.raltalor.purple.android.kiosk.CatalogDownloadableIssueService;
import com.raltalor.purple.android.kiosk.CatalogModule;
import com.raltalor.purple.android.kiosk.DefaultKioskManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.OpenContentParams;
import com.raltalor.purple.android.kiosk.PurpleIssueCleanupManager;
import com.raltalor.purple.android.kiosk.PurpleIssueContentManager;
import com.raltalor.purple.android.kiosk.PurpleKioskActionUrlHandler;
import com.raltalor.purple.android.kiosk.PurpleKioskContext;
import com.raltalor.purple.android.kiosk.purchases.CatalogPurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.CatalogSubscriptionCodesManager;
import com.raltalor.purple.android.kiosk.purchases.PurchasesManager;
import com.raltalor.purple.android.kiosk.purchases.PurplePurchaseModule;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodesManager;
import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService;
import com.raltalor.purple.android.menu.AppMenuManager;
import com.raltalor.purple.android.menu.PurpleAppMenuManager;
import com.raltalor.purple.android.menu.PurpleAppMenuManagerFactory;
import com.raltalor.purple.android.plugin.PluginManager;
import com.raltalor.purple.android.presenter.ContentPresenter;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragment;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentComponent;
import com.raltalor.purple.android.presenter.storytelling.ContentLoaderFragmentViewModel;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentComponent;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragmentViewModel;
import com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragment;
import com.raltalor.purple.android.presenter.storytelling.MultiIssueContentPresenterFragmentViewModel;
import com.raltalor.purple.android.presenter.storytelling.MultiIssueFragmentSubcomponent;
import com.raltalor.purple.android.presenter.storytelling.PresenterMode;
import com.raltalor.purple.android.presenter.storytelling.PresenterStorytellingFragment;
import com.raltalor.purple.android.presenter.storytelling.sharing.MultiPageShareDialogFragment;
import com.raltalor.purple.android.push.FcmIntentService;
import com.raltalor.purple.android.push.PurplePushListener;
import com.raltalor.purple.android.push.PurplePushManager;
import com.raltalor.purple.android.push.PushApi;
import com.raltalor.purple.android.push.PushManager;
import com.raltalor.purple.android.rating.RatingManager;
import com.raltalor.purple.android.resources.AppResourcesManager;
import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.status.AppStatusChecker;
import com.raltalor.purple.android.status.AppStatusManager;
import com.raltalor.purple.android.tracking.TrackingFilter;
import com.raltalor.purple.android.tracking.TrackingFilterImpl;
import com.raltalor.purple.android.tracking.TrackingFilterImplFactory;
import com.raltalor.purple.android.tracking.TrackingManager;
import com.raltalor.purple.android.tracking.TrackingProperties;
import com.raltalor.purple.android.tracking.TrackingPropertiesImpl;
import com.raltalor.purple.android.tracking.TrackingPropertiesImplFactory;
import com.raltalor.purple.android.ui.BaseActivityInjector;
import com.raltalor.purple.android.ui.BaseFragmentInjector;
import com.raltalor.purple.android.ui.ConsentActivityInjector;
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragment;
import com.raltalor.purple.android.ui.DefaultStorageMissingDialogFragmentInjector;
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment;
import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragmentInjector;
import com.raltalor.purple.android.ui.WebViewLifecycleManager;
import com.raltalor.purple.android.ui.WebViewLifecycleManagerFactory;
import com.raltalor.purple.android.ui.about.AppInfoFragment;
import com.raltalor.purple.android.ui.about.AppInfoFragmentInjector;
import com.raltalor.purple.android.ui.entitlement.EntitlementLoginViewModelAssistedFactory;
import com.raltalor.purple.android.ui.entitlement.EntitlementLoginViewModelAssistedFactoryImpl;
import com.raltalor.purple.android.ui.entitlement.EntitlementLoginViewModelFactory;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragment;
import com.raltalor.purple.android.ui.entitlement.HtmlEntitlementLoginFragmentInjector;
import com.raltalor.purple.android.ui.menu.AppMenuFragment;
import com.raltalor.purple.android.ui.menu.AppMenuFragmentInjector;
import com.raltalor.purple.android.ui.menu.AppMenuFragmentViewModel;
import com.raltalor.purple.android.ui.menu.AppMenuFragmentViewModelFactory;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragment;
import com.raltalor.purple.android.ui.onboarding.HtmlOnboardingFragmentViewModel;
import com.raltalor.purple.android.ui.settings.DeleteContentPreference;
import com.raltalor.purple.android.ui.settings.DeleteContentPreferenceInjector;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragment;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogFragmentInjector;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModel;
import com.raltalor.purple.android.ui.settings.DeleteContentProgressDialogViewModelFactory;
import com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreference;
import com.raltalor.purple.android.ui.settings.IssueCleanupIssueCountPreferenceInjector;
import com.raltalor.purple.android.ui.settings.IssueCleanupPreference;
import com.raltalor.purple.android.ui.settings.IssueCleanupPreferenceInjector;
import com.raltalor.purple.android.ui.settings.LinkPreference;
import com.raltalor.purple.android.ui.settings.MoveContentPreference;
import com.raltalor.purple.android.ui.settings.MoveContentPreferenceInjector;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogFragment;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogFragmentInjector;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModel;
import com.raltalor.purple.android.ui.settings.MoveContentProgressDialogViewModelFactory;
import com.raltalor.purple.android.ui.settings.SettingsFragment;
import com.raltalor.purple.android.ui.settings.SettingsFragmentInjector;
import com.raltalor.purple.android.ui.settings.SettingsViewModelFactory;
import com.raltalor.purple.android.ui.settings.StaticInfoPreference;
import com.raltalor.purple.android.ui.settings.StoragePreference;
import com.raltalor.purple.android.ui.settings.StoragePreferenceInjector;
import com.raltalor.purple.android.ui.settings.TrackingPreference;
import com.raltalor.purple.android.ui.settings.TrackingPreferenceInjector;
import com.raltalor.purple.android.ui.splash.AppStatusDialogFragment;
import com.raltalor.purple.android.ui.splash.AppStatusDialogFragmentInjector;
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragment;
import com.raltalor.purple.android.ui.splash.AppStatusErrorDialogFragmentInjector;
import com.raltalor.purple.android.ui.splash.SplashFragment;
import com.raltalor.purple.android.ui.splash.SplashFragmentInjector;
import com.raltalor.purple.android.ui.web.AppJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.AppJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.BookmarkJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.BookmarkJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.CatalogJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.CatalogJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.ConsentJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.ConsentJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.EntitlementJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.EntitlementJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.IssuePagerJavaScriptInterfaceFactoryImpl;
import com.raltalor.purple.android.ui.web.KioskJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.KioskJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.LogJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.LogJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.MediaJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.MediaJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.PurchaseJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.PurchaseJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.TaskJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.TaskJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.TrackingJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.TrackingJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.UtilJavaScriptInterfaceCreator;
import com.raltalor.purple.android.ui.web.UtilJavaScriptInterfaceCreatorImpl;
import com.raltalor.purple.android.ui.web.WebFragment;
import com.raltalor.purple.android.ui.web.WebFragmentInjector;
import com.raltalor.purple.android.ui.web.WebViewModel;
import com.raltalor.purple.android.ui.web.WebViewModelFactory;
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterfaceFactory;
import com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterfaceFactory;
import com.raltalor.purple.storytellingengine.android.StorytellingEngine;

import consentjs.ConsentJavaScriptInterfaceFactory;

import coroutines.AppDispatchers;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import endpoint.EndpointProvider;
import endpoint.EndpointProviderFactory;

import entitlementjs.EntitlementJavaScriptInterfaceFactory;

import features.AppFeatures;

import identity.ClientIdentity;

import issuecontent.ContentLoader;
import issuecontent.ContentLoaderImplFactory;
import issuecontent.ContentStorage;
import issuecontent.IssueContentLoader;
import issuecontent.IssueResolver;
import issuecontent.SettingsPreferencesHelper;

import java.util.Set;

import kioskjs.KioskJavaScriptInterfaceFactory;

import kotlinx.coroutines.CoroutineScope;

import lifecycledi.AppLifecycleService;
import lifecycledi.DefaultAppLifecycleServiceFactory;

import logjs.LogJavaScriptInterfaceFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import onboarding.HtmlOnboardingFragmentInjector;
import onboarding.HtmlOnboardingFragmentViewModelFactory;
import onboarding.OnboardingManager;
import onboarding.OnboardingManagerFactory;

import org.simpleframework.xml.Serializer;

import pagerjs.PagerJavaScriptInterfaceFactory;

import prefs.AppPreferences;
import prefs.DevicePreferences;

import presenterbridge.PresenterBridgeImpl;
import presenterbridge.PresenterBridgeImplFactory;

import presenterdi.ContentLoaderFragmentInjector;
import presenterdi.ContentLoaderFragmentViewModelFactory;
import presenterdi.ContentLoaderModule;
import presenterdi.ContentLoaderModuleContentIdFactory;
import presenterdi.ContentLoaderModuleContentLoaderFactory;
import presenterdi.ContentLoaderModulePageIdFactory;
import presenterdi.ContentLoaderModuleSourceUrlFactory;
import presenterdi.IssuePagerFragmentInjector;
import presenterdi.IssuePagerFragmentViewModelFactory;
import presenterdi.IssuePagerModule;
import presenterdi.IssuePagerModuleContentLoaderFactory;
import presenterdi.IssuePagerModuleContentSourceFactory;
import presenterdi.IssuePagerModulePageSelectionManagerFactory;
import presenterdi.IssuePagerModuleStorytellingEngineFactory;
import presenterdi.MultiIssueContentPresenterFragmentInjector;
import presenterdi.MultiIssueContentPresenterFragmentViewModelFactory;
import presenterdi.MultiIssueModule;
import presenterdi.MultiIssueModuleContentPresenterFactory;
import presenterdi.MultiIssueModulePresenterBridgeFactory;
import presenterdi.MultiIssueModulePresenterModeFactory;
import presenterdi.PageSelectionManager;
import presenterdi.PresenterConfiguration;
import presenterdi.PresenterConfigurationFactory;
import presenterdi.PresenterStorytellingFragmentInjector;
import presenterdi.ViewModelFactory;

import purchasedi.CatalogPurchasesManagerFactory;
import purchasedi.CatalogSubscriptionCodesManagerFactory;
import purchasedi.PurchaseModuleBillingServiceFactory;
import purchasedi.PurchaseModulePurchasesManagerFactory;
import purchasedi.PurchaseModuleSubscriptionCodesManagerFactory;

import purchasejs.PurchaseJavaScriptInterfaceFactory;

import pushsupport.FcmIntentServiceInjector;
import pushsupport.PersistentDataService;

import ratingdi.RatingManagerFactory;

import resourcesdi.PurpleAppResourcesManagerFactory;

import retrofit2.Retrofit;

import sharing.MultiPageShareDialogFragmentInjector;
import sharing.ShareManager;

import statusapi.AppStatusApi;
import statusapi.AppStatusCheckerFactory;

import storage.StorageManager;

import storytelling.StorytellingContentSource;

import taskjs.TaskJavaScriptInterfaceFactory;

import trackingjs.TrackingJavaScriptInterfaceFactory;

import utiljs.UtilJavaScriptInterfaceFactory;

import deviceid.DeviceIdManager;
import deviceid.PurpleDeviceIdManagerFactory;

public final class DaggerApplicationComponent {
  /**
   * The private constructor means the graph is only reached through builder().
   */
  private DaggerApplicationComponent() {
  }

  /**
   * Returns a new builder on every call. Nothing is shared between builders, so two builds produce
   * two separate graphs, each with its own memoized singletons.
   */
  public static ApplicationComponent.Builder builder() {
    return new BuilderImpl();
  }

  /**
   * Collects the two instances the graph is bound to. Each setter rejects null at once with a
   * NullPointerException from checkNotNull. Setters may be called again, and the last value wins.
   */
  private static final class BuilderImpl implements ApplicationComponent.Builder {
    private Application application;
    private PersistentDataService persistentDataService;

    @Override
    public ApplicationComponent build() {
      // Both checks run before any provider exists. A builder used without application or
      // persistentDataService fails here with an IllegalStateException, not later inside
      // initialize, where a null would only surface on the first get.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(persistentDataService, PersistentDataService.class);
      // The four modules are constructed with no arguments on every build, so each component owns
      // its own module objects. Only the Application and the PersistentDataService come from the
      // caller.
      return new ApplicationComponentImpl(new PurplePurchaseModule(), new EntitlementSourceModule(), new CatalogModule(), new AppDefaults(), application, persistentDataService);
    }

    @Override
    public BuilderImpl application(Application application) {
      // The reference is stored as is. It is wrapped into a provider only when the component is
      // constructed.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public BuilderImpl persistentDataService(PersistentDataService persistentDataService) {
      // This object reaches the graph in two ways: as a provider for the push manager, and as a
      // plain field that MainActivity injection reads directly.
      this.persistentDataService = Preconditions.checkNotNull(persistentDataService);
      return this;
    }
  }

  /**
   * Owns every application-wide provider. The fields are not final because they are assigned
   * across initialize and initialize2 rather than at declaration. Every field must be set before
   * any accessor or inject method runs, and the constructor ensures this by running both
   * initializers before it returns. Providers that are not wrapped in DoubleCheck, such as
   * appInfoProvider, kioskManagerProvider or contentStorageProvider, call their factory again on
   * every get.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * The entitlement Retrofit instance is built on the same OkHttpClient as retrofitProvider but
     * is memoized separately. The entitlement API and the entitlement manager take it from here.
     */
    private Provider<Retrofit> entitlementRetrofitProvider;
    private Provider<IssueContentManager> issueContentManagerProvider;
    private Provider<EntitlementApi> entitlementApiProvider;
    private Provider<BillingService> billingServiceProvider;
    private Provider<TrackingManager> trackingManagerProvider;
    private Provider<CatalogPurchasesManager> catalogPurchasesManagerProvider;
    private Provider<PurpleUserManager> purpleUserManagerProvider;
    private Provider<PurchasesManager> purchasesManagerProvider;
    private Provider<UserManager> userManagerProvider;
    private Provider<SharedPreferences> bookmarkSharedPreferencesProvider;
    private Provider<AppResourcesManager> appResourcesManagerProvider;
    private Provider<BookmarkStore> bookmarkStoreProvider;
    private Provider<AppFeatures> appFeaturesProvider;
    private Provider<DefaultKioskManager> defaultKioskManagerProvider;
    private Provider<ActionUrlMapper> actionUrlMapperProvider;
    private Provider<KioskManager> kioskManagerProvider;
    private Provider<CoroutineScope> coroutineScopeProvider;
    private Provider<BookmarkDatabase> bookmarkDatabaseProvider;
    private Provider<ActionUrlManager> actionUrlProvider;
    private Provider<PurpleBookmarkManager> purpleBookmarkManagerProvider;
    private Provider<PurpleEntitlementManager> purpleEntitlementManagerProvider;
    private Provider<BookmarkManager> bookmarkManagerProvider;
    private Provider<EntitlementManager> entitlementManagerProvider;
    private Provider<PurpleIssueCleanupManager> purpleIssueCleanupManagerProvider;
    /**
     * Three fields share the Interceptor type: entitlement, catalog and (further down) identity
     * and context. Each is memoized on its own, and only the four collected by
     * setOfInterceptorProvider reach the OkHttpClient.
     */
    private Provider<Interceptor> entitlementInterceptorProvider;
    private Provider<IssueCleanupManager> issueCleanupManagerProvider;
    private Provider<Interceptor> catalogInterceptorProvider;
    private Provider<GraphQLCatalogSynchronizer> graphQLCatalogSynchronizerProvider;
    /**
     * Holds the interceptor set handed to OkHttpClientFactory. Because it is a SetFactory, it
     * builds a new Set from the four interceptor providers on each get.
     */
    private Provider<Set<Interceptor>> setOfInterceptorProvider;
    private Provider<CatalogSynchronizer> catalogSynchronizerProvider;
    private Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;
    /**
     * Kept as a plain factory rather than a provider because it is used only once, to create
     * catalogSynchronizationWorkerFactoryProvider.
     */
    private CatalogSynchronizationWorkerFactory catalogSynchronizationWorkerFactory;
    private Provider<PurpleAppResourcesManager> purpleAppResourcesManagerProvider;
    /**
     * Typed as Provider<Object> so it can be a value in the class-keyed worker map that
     * DaggerWorkerFactory receives.
     */
    private Provider<Object> catalogSynchronizationWorkerFactoryProvider;
    private Provider<PersistentDataService> persistentDataServiceProvider;
    /**
     * Raw Provider holding the one-entry map from worker class to worker factory provider. It is
     * passed untyped into DaggerWorkerFactoryFactory.
     */
    private Provider workerFactoriesProvider;
    private Provider<Retrofit> retrofitProvider;
    private Provider<DaggerWorkerFactory> daggerWorkerFactoryProvider;
    private Provider<PushApi> pushApiProvider;
    private Provider<DevicePreferences> devicePreferencesProvider;
    private Provider<PurplePushManager> purplePushManagerProvider;
    private Provider<KioskSettings> kioskSettingsProvider;
    private Provider<PushManager> pushManagerProvider;
    private Provider<PurpleKioskContext> purpleKioskContextProvider;
    private Provider<StorageConfiguration> storageConfigurationProvider;
    private Provider<KioskContext> kioskContextProvider;
    private Provider<PurpleDynamicConfigManager> purpleDynamicConfigManagerProvider;
    private Provider<DeviceInfoProvider> deviceInfoProviderProvider;
    private Provider<DynamicConfigManager> dynamicConfigManagerProvider;
    private Provider<PurpleKioskActionUrlHandler> purpleKioskActionUrlHandlerProvider;
    private Provider<ConsentManagementPlatformFactory> consentManagementPlatformFactoryProvider;
    private Provider<PurplePushListener> purplePushListenerProvider;
    private Provider<ConsentManagementPlatform> consentManagementPlatformProvider;
    private Provider<RatingManager> ratingManagerProvider;
    private Provider<TrackingPropertiesImpl> trackingPropertiesImplProvider;
    private Provider<PluginManager> pluginManagerProvider;
    private Provider<TrackingProperties> trackingPropertiesProvider;
    private Provider<AndroidInstallReferrerService> androidInstallReferrerServiceProvider;
    private Provider<AppDispatchers> appDispatchersProvider;
    private Provider<TrackingFilterImpl> trackingFilterImplProvider;
    private Provider<InstallReferrerService> installReferrerServiceProvider;
    private Provider<AppInitializationManager> appInitializationManagerProvider;
    private Provider<TrackingFilter> trackingFilterProvider;
    private Provider<WebViewLifecycleManager> webViewLifecycleManagerProvider;
    private Provider<Application> provideApplicationProvider;
    private Provider<DefaultAppLifecycleService> defaultAppLifecycleServiceProvider;
    private Provider<AppStatusChecker> appStatusCheckerProvider;
    private Provider<StorageManager> storageManagerProvider;
    private Provider<AppLifecycleService> appLifecycleServiceProvider;
    private Provider<AppCheckManager> appCheckManagerProvider;
    private Provider<AppInfoImpl> appInfoImplProvider;
    private Provider<AppStatusApi> appStatusApiProvider;
    private Provider<FeedbackEmailHelper> feedbackEmailHelperProvider;
    private Provider<AppInfo> appInfoProvider;
    private Provider<AppStatusManager> appStatusManagerProvider;
    private Provider<OnboardingManager> onboardingManagerProvider;
    private Provider<AppConfiguration> appConfigurationProvider;
    /**
     * The catalog base URL comes from CatalogModule and the endpoint provider. It is not memoized,
     * so every get asks the module again.
     */
    private Provider<HttpUrl> catalogHttpUrlProvider;
    private Provider<Serializer> serializerProvider;
    private Provider<AppBuildInfo> appBuildInfoProvider;
    private Provider<GraphQLCatalogRepository> graphQLCatalogRepositoryProvider;
    private Provider<PurpleAppMenuManager> purpleAppMenuManagerProvider;
    private Provider<Resources> resourcesProvider;
    private Provider<CatalogSubscriptionCodesManager> catalogSubscriptionCodesManagerProvider;
    private Provider<AppMenuManager> appMenuProvider;
    private Provider<Context> contextProvider;
    private Provider<SubscriptionCodesManager> subscriptionCodesManagerProvider;
    private Provider<PresenterConfiguration> presenterConfigurationProvider;
    private Provider<SharedPreferences> sharedPreferencesProvider;
    private Provider<AccountStorage> accountStorageProvider;
    private Provider<ShareManager> shareManagerProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<AccountServiceImpl> accountServiceImplProvider;
    private Provider<ConfigValues> configValuesProvider;
    private Provider<AccountService> accountServiceProvider;
    private Provider<PurpleDeviceIdManager> purpleDeviceIdManagerProvider;
    private Provider<GraphQLCatalogService> graphQLCatalogServiceProvider;
    private Provider<DeviceIdManager> deviceIdManagerProvider;
    private Provider<CatalogDatabase> catalogDatabaseProvider;
    private Provider<ClientIdentity> clientIdentityProvider;
    private Provider<ContentStorage> contentStorageProvider;
    private Provider<ConnectivityManager> connectivityManagerProvider;
    private Provider<CatalogDownloadableIssueService> catalogDownloadableIssueServiceProvider;
    private Provider<ConnectivityObserver> connectivityServiceProvider;
    private Provider<SettingsPreferencesHelper> provideSettingsPreferencesHelperProvider;
    private Provider<Interceptor> identityInterceptorProvider;
    private Provider<IssueAccessService> issueAccessServiceProvider;
    private Provider<Interceptor> contextInterceptorProvider;
    private Provider<IssueAccessProvider> issueAccessProviderProvider;
    private Provider<EndpointProvider> endpointProviderProvider;
    private Provider<CatalogIssueResolver> catalogIssueResolverProvider;
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<IssueResolver> issueResolverProvider;
    /**
     * The base URL is shared by both Retrofit instances, and it is derived from AppConfiguration
     * once because the provider is memoized.
     */
    private Provider<HttpUrl> baseHttpUrlProvider;
    private Provider<PurpleIssueContentManager> purpleIssueContentManagerProvider;
    /**
     * Self reference handed to MainActivity builders so that child scopes can reach this
     * component's providers through one field.
     */
    private final ApplicationComponentImpl applicationComponentImpl = this;
    /**
     * Kept as plain fields in addition to their providers. MainActivity injection reads
     * persistentDataService directly, and contentStorage() reads application directly.
     */
    private final PersistentDataService persistentDataService;
    private final Application application;

    private ApplicationComponentImpl(PurplePurchaseModule purplePurchaseModule,
        EntitlementSourceModule nimbleEntitlementSource, CatalogModule catalogModule,
        AppDefaults appDefaults, Application applicationParam,
        PersistentDataService persistentDataServiceParam) {
      // The plain fields are assigned before the initializers, so they are already set when any
      // accessor or inject call runs later.
      this.persistentDataService = persistentDataServiceParam;
      this.application = applicationParam;
      // initialize must run before initialize2. initialize2 reads providers that only initialize
      // assigns, such as deviceIdManagerProvider, kioskManagerProvider and
      // daggerWorkerFactoryProvider. Swapping the two calls would pass null fields into the
      // factories built there.
      initialize(purplePurchaseModule, nimbleEntitlementSource, catalogModule, appDefaults, applicationParam, persistentDataServiceParam);
      initialize2(purplePurchaseModule, nimbleEntitlementSource, catalogModule, appDefaults, applicationParam, persistentDataServiceParam);
    }

    /**
     * Nothing is memoized on this path: each call asks ContentStorageFactory.provide again with
     * the application. Whether callers share one instance is decided by that factory, not here.
     * contentStorageProvider takes the same route through ContentStorageFactory.create.
     */
    private ContentStorage contentStorage() {
      return ContentStorageFactory.provide(application);
    }

    private void initialize(PurplePurchaseModule purplePurchaseModule,
        EntitlementSourceModule nimbleEntitlementSource, CatalogModule catalogModule,
        AppDefaults appDefaults, Application applicationParam,
        PersistentDataService persistentDataServiceParam) {
      // DoubleCheck.provider runs the wrapped factory at most once per component: the first get
      // builds the object under a lock and later gets return it. Dispatchers are created first
      // because many later factories take appDispatchersProvider, and a field passed before it is
      // assigned would be null.
      this.appDispatchersProvider = DoubleCheck.provider(AppDefaultsDispatchersFactory.create(appDefaults));
      // The initialization manager depends only on the dispatchers. It is fetched eagerly when
      // PurpleApplication is injected, so it exists before most other singletons.
      this.appInitializationManagerProvider = DoubleCheck.provider(AppInitializationManagerFactory.create(appDispatchersProvider));
      // InstanceFactory wraps the Application that was already built, so it can go wherever a
      // provider is expected; every get returns that same object.
      this.provideApplicationProvider = InstanceFactory.create(applicationParam);
      // StorageManager must exist before AppConfiguration, which takes it. The unmemoized
      // storageConfigurationProvider and storageConfiguration() both build on this single
      // instance.
      this.storageManagerProvider = DoubleCheck.provider(StorageManagerFactory.create(provideApplicationProvider));
      this.appInfoImplProvider = DoubleCheck.provider(AppInfoImplFactory.create());
      // Not wrapped in DoubleCheck, so each get runs AppInfoFactory again on the one memoized
      // AppInfoImpl. appInfo() follows the same path.
      this.appInfoProvider = AppInfoFactory.create(appInfoImplProvider);
      // AppConfiguration needs the application, the storage manager and app info, so those three
      // providers are assigned just before it. Much of the graph reads configuration through this
      // memoized instance or through configValuesProvider.
      this.appConfigurationProvider = DoubleCheck.provider(AppConfigurationFactory.create(provideApplicationProvider, storageManagerProvider, appInfoProvider));
      this.appBuildInfoProvider = DoubleCheck.provider(AppBuildInfoFactory.create(provideApplicationProvider));
      // Resources, Context, SharedPreferences and ConnectivityManager are not memoized, so each
      // get asks the application or context again. contextProvider must be assigned before
      // SharedPreferencesFactory, which takes it.
      this.resourcesProvider = ResourcesFactory.create(provideApplicationProvider);
      this.contextProvider = ContextFactory.create(provideApplicationProvider);
      this.sharedPreferencesProvider = SharedPreferencesFactory.create(contextProvider);
      // AppPreferences combines resources and shared preferences into one memoized object. It is
      // the most widely shared dependency here: user, device id, push, accounts, purchases,
      // ratings and onboarding all take it.
      this.appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(resourcesProvider, sharedPreferencesProvider));
      // Not memoized, so each get derives ConfigValues again from the single AppConfiguration.
      this.configValuesProvider = ConfigValuesFactory.create(appConfigurationProvider);
      // The concrete device id manager is memoized. deviceIdManagerProvider exposes it under the
      // DeviceIdManager interface without its own DoubleCheck, so every get through the interface
      // builds on this one instance.
      this.purpleDeviceIdManagerProvider = DoubleCheck.provider(PurpleDeviceIdManagerFactory.create(provideApplicationProvider, appPreferencesProvider, appInfoProvider));
      this.deviceIdManagerProvider = DeviceIdManagerFactory.create(purpleDeviceIdManagerProvider);
      // ClientIdentity depends on configuration and device id. It feeds the identity interceptor,
      // the entitlement manager, the GraphQL service's issue access chain and the entitlement
      // action URL handler.
      this.clientIdentityProvider = DoubleCheck.provider(ClientIdentityFactory.create(provideApplicationProvider, appConfigurationProvider, deviceIdManagerProvider));
      this.connectivityManagerProvider = ConnectivityManagerFactory.create(contextProvider);
      // One memoized connectivity observer is shared by resources, app status, billing, issue
      // content, web views and several script interfaces.
      this.connectivityServiceProvider = DoubleCheck.provider(ConnectivityObserverFactory.create(connectivityManagerProvider, provideApplicationProvider));
      // Both interceptors are memoized, so the set rebuilt on each SetFactory get always holds the
      // same interceptor objects.
      this.identityInterceptorProvider = DoubleCheck.provider(IdentityInterceptorFactory.create(clientIdentityProvider));
      this.contextInterceptorProvider = DoubleCheck.provider(ContextInterceptorFactory.create(provideApplicationProvider));
      // The endpoint provider reads ConfigValues through its unmemoized provider. It is needed by
      // the catalog URL, entitlement, issue content, cleanup and kiosk handlers, so it is set up
      // before any of them.
      this.endpointProviderProvider = DoubleCheck.provider(EndpointProviderFactory.create(provideApplicationProvider, configValuesProvider));
      // Delegates break the dependency cycles; their targets are set further down.
      this.okHttpClientProvider = new DelegateFactory<>();
      this.baseHttpUrlProvider = DoubleCheck.provider(BaseHttpUrlFactory.create(appConfigurationProvider));
      // Captures the still-empty client provider. Because DoubleCheck defers the factory, the
      // client is only needed when entitlementRetrofit is first fetched, by which point the
      // delegate is set.
      this.entitlementRetrofitProvider = DoubleCheck.provider(EntitlementRetrofitFactory.create(okHttpClientProvider, baseHttpUrlProvider));
      this.entitlementApiProvider = DoubleCheck.provider(EntitlementApiFactory.create(entitlementRetrofitProvider));
      // Closes a second cycle. TrackingManager needs resources, action URLs, push and consent,
      // while PurpleEntitlementManager, built earlier, already needs TrackingManager. The delegate
      // is set once those dependencies exist.
      this.trackingManagerProvider = new DelegateFactory<>();
      this.purpleUserManagerProvider = DoubleCheck.provider(PurpleUserManagerFactory.create(appPreferencesProvider));
      // The UserManager interface view is not memoized. Each get builds on the single
      // PurpleUserManager, which reads from AppPreferences.
      this.userManagerProvider = UserManagerFactory.create(purpleUserManagerProvider);
      // Closes the resources cycle. ActionUrlMapper needs AppResourcesManager. Its real value
      // needs PurpleAppResourcesManager, which needs the OkHttpClient, and that leads through the
      // entitlement interceptor and ActionUrlManager back to the mapper.
      this.appResourcesManagerProvider = new DelegateFactory<>();
      this.appFeaturesProvider = DoubleCheck.provider(AppFeaturesFactory.create(appConfigurationProvider));
      this.actionUrlMapperProvider = DoubleCheck.provider(ActionUrlMapperFactory.create(appResourcesManagerProvider, appFeaturesProvider, appDispatchersProvider));
      // One memoized CoroutineScope from AppDefaults is shared by action URLs, tracking, the
      // catalog repository, plugins and the media and task script interfaces.
      this.coroutineScopeProvider = DoubleCheck.provider(AppDefaultsCoroutineScopeFactory.create(appDefaults));
      // ActionUrlManager is built on the mapper, so it carries the forwarding resources provider
      // along. Entitlement, tracking, menus, dialogs, the web view model and many fragments use
      // this one instance.
      this.actionUrlProvider = DoubleCheck.provider(ActionUrlManagerFactory.create(provideApplicationProvider, actionUrlMapperProvider, coroutineScopeProvider));
      // PurpleEntitlementManager takes both entitlementRetrofit and entitlementApi, plus the
      // forwarding trackingManagerProvider. Since it receives providers, it can be wired now even
      // though tracking is filled in later.
      this.purpleEntitlementManagerProvider = DoubleCheck.provider(PurpleEntitlementManagerFactory.create(endpointProviderProvider, appPreferencesProvider, entitlementRetrofitProvider, entitlementApiProvider, trackingManagerProvider, userManagerProvider, appInfoProvider, clientIdentityProvider, actionUrlProvider));
      this.entitlementManagerProvider = DoubleCheck.provider(EntitlementManagerFactory.create(purpleEntitlementManagerProvider));
      // The entitlement interceptor wraps the EntitlementManager. That is how entitlement state
      // joins the cycle back into the OkHttpClient.
      this.entitlementInterceptorProvider = DoubleCheck.provider(EntitlementInterceptorFactory.create(entitlementManagerProvider));
      this.catalogInterceptorProvider = DoubleCheck.provider(CatalogInterceptorFactory.create(provideApplicationProvider));
      // SetFactory.builder(4, 0) declares four single-element providers and no collection
      // providers. Each get builds a new Set from the four memoized interceptors and throws
      // NullPointerException if any of them returns null. A Set promises no iteration order, so
      // any ordering the client needs has to come from OkHttpClientFactory.
      this.setOfInterceptorProvider = SetFactory.<Interceptor>builder(4, 0).addProvider(identityInterceptorProvider).addProvider(contextInterceptorProvider).addProvider(entitlementInterceptorProvider).addProvider(catalogInterceptorProvider).build();
      // The logging interceptor is kept out of the set and passed to OkHttpClientFactory on its
      // own. It is derived from AppConfiguration once.
      this.httpLoggingInterceptorProvider = DoubleCheck.provider(HttpLoggingInterceptorFactory.create(appConfigurationProvider));
      // Fills the client's forwarding provider. From now on every get on okHttpClientProvider,
      // including the one captured earlier by entitlementRetrofitProvider, returns one memoized
      // client. DelegateFactory accepts a delegate only once; a second setDelegate throws
      // IllegalStateException.
      DelegateFactory.setDelegate(okHttpClientProvider, DoubleCheck.provider(OkHttpClientFactory.create(appConfigurationProvider, setOfInterceptorProvider, httpLoggingInterceptorProvider)));
      // PurpleAppResourcesManager is the first consumer that needs a usable client. It is built
      // after the delegate is set and before the resources forwarding provider is filled from it.
      this.purpleAppResourcesManagerProvider = DoubleCheck.provider(PurpleAppResourcesManagerFactory.create(provideApplicationProvider, appBuildInfoProvider, appPreferencesProvider, configValuesProvider, clientIdentityProvider, connectivityServiceProvider, okHttpClientProvider, appDispatchersProvider));
      // Closes the resources cycle. ActionUrlMapper, tracking, the menu manager and the script
      // interfaces now reach one AppResourcesManager built on the concrete manager above.
      DelegateFactory.setDelegate(appResourcesManagerProvider, DoubleCheck.provider(AppResourcesManagerFactory.create(purpleAppResourcesManagerProvider)));
      // Wraps the PersistentDataService given to the builder. Only the push manager reads it
      // through this provider; MainActivity injection uses the plain field.
      this.persistentDataServiceProvider = InstanceFactory.create(persistentDataServiceParam);
      // The general Retrofit instance shares the client and base URL with entitlementRetrofit, but
      // it is a separate memoized object. The push API and the app status API are both created
      // from it.
      this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(okHttpClientProvider, baseHttpUrlProvider));
      this.pushApiProvider = DoubleCheck.provider(PushApiFactory.create(retrofitProvider));
      // The push manager needs the persistent data service, configuration, the push API,
      // preferences, app info and dispatchers, so it can only follow the Retrofit setup.
      this.purplePushManagerProvider = DoubleCheck.provider(PurplePushManagerFactory.create(provideApplicationProvider, persistentDataServiceProvider, appConfigurationProvider, pushApiProvider, appPreferencesProvider, appInfoProvider, appDispatchersProvider));
      // The PushManager interface is memoized on top of the concrete manager. FcmIntentService is
      // handed the concrete one, while tracking and the application use this view.
      this.pushManagerProvider = DoubleCheck.provider(PushManagerFactory.create(purplePushManagerProvider));
      // Not memoized, so each get derives StorageConfiguration from the single StorageManager,
      // just as storageConfiguration() does.
      this.storageConfigurationProvider = StorageConfigurationFactory.create(storageManagerProvider);
      // Dynamic configuration reads through the concrete resources manager and is in turn needed
      // by consent and onboarding. It must therefore come after the resources cycle is closed.
      this.purpleDynamicConfigManagerProvider = DoubleCheck.provider(PurpleDynamicConfigManagerFactory.create(provideApplicationProvider, purpleAppResourcesManagerProvider, appDispatchersProvider));
      this.dynamicConfigManagerProvider = DoubleCheck.provider(DynamicConfigManagerFactory.create(purpleDynamicConfigManagerProvider));
      // The consent platform factory depends on storage configuration and dynamic configuration.
      // SettingsFragment and MainActivity receive this factory itself, not the platform.
      this.consentManagementPlatformFactoryProvider = DoubleCheck.provider(ConsentPlatformFactoryFactory.create(provideApplicationProvider, storageConfigurationProvider, dynamicConfigManagerProvider));
      // The consent platform is memoized apart from its factory, so tracking, plugins, the splash
      // screen, the privacy dialog and the consent script interface all share one platform object.
      this.consentManagementPlatformProvider = DoubleCheck.provider(ConsentPlatformFactory.create(consentManagementPlatformFactoryProvider));
      // Tracking properties and filter each pair a memoized implementation with a memoized
      // interface view. TrackingManager and MainActivity therefore receive the same objects.
      this.trackingPropertiesImplProvider = DoubleCheck.provider(TrackingPropertiesImplFactory.create());
      this.trackingPropertiesProvider = DoubleCheck.provider(TrackingPropertiesFactory.create(trackingPropertiesImplProvider));
      this.trackingFilterImplProvider = DoubleCheck.provider(TrackingFilterImplFactory.create());
      this.trackingFilterProvider = DoubleCheck.provider(TrackingFilterFactory.create(trackingFilterImplProvider));
      // Closes the tracking cycle once everything TrackingManager needs exists. Earlier consumers
      // that captured the forwarding provider, such as the entitlement manager and the
      // subscription codes manager, now reach this instance.
      DelegateFactory.setDelegate(trackingManagerProvider, DoubleCheck.provider(TrackingManagerFactory.create(provideApplicationProvider, appResourcesManagerProvider, appConfigurationProvider, actionUrlProvider, deviceIdManagerProvider, pushManagerProvider, appFeaturesProvider, consentManagementPlatformProvider, trackingPropertiesProvider, trackingFilterProvider, appDispatchersProvider, coroutineScopeProvider)));
      // The lifecycle service needs tracking, so it must follow the delegate above.
      // appLifecycleServiceProvider, which is not memoized, exposes it to the kiosk manager,
      // cleanup, ratings, plugins and web views.
      this.defaultAppLifecycleServiceProvider = DoubleCheck.provider(DefaultAppLifecycleServiceFactory.create(provideApplicationProvider, trackingManagerProvider));
      this.appLifecycleServiceProvider = AppLifecycleServiceFactory.create(defaultAppLifecycleServiceProvider);
      // The app status API is created from the general Retrofit instance. The status manager below
      // combines it with configuration, connectivity and preferences.
      this.appStatusApiProvider = DoubleCheck.provider(AppStatusApiFactory.create(retrofitProvider));
      this.appStatusManagerProvider = DoubleCheck.provider(AppStatusManagerFactory.create(provideApplicationProvider, appConfigurationProvider, connectivityServiceProvider, appPreferencesProvider, appStatusApiProvider));
      this.catalogHttpUrlProvider = CatalogModuleHttpUrlFactory.create(catalogModule, endpointProviderProvider);
      // Closes the catalog cycle. The subscription codes manager, account service, downloadable
      // issue service and issue resolver all need the repository. The repository needs the GraphQL
      // service and the issue content manager, which reach those same types. Consumers built
      // before setDelegate capture this forwarding provider.
      this.graphQLCatalogRepositoryProvider = new DelegateFactory<>();
      this.catalogSubscriptionCodesManagerProvider = DoubleCheck.provider(CatalogSubscriptionCodesManagerFactory.create(graphQLCatalogRepositoryProvider, appPreferencesProvider, trackingManagerProvider));
      // CatalogSubscriptionCodesManager is exposed as SubscriptionCodesManager through the
      // purchase module. Both are memoized, and the GraphQL service and issue access take this
      // interface.
      this.subscriptionCodesManagerProvider = DoubleCheck.provider(PurchaseModuleSubscriptionCodesManagerFactory.create(purplePurchaseModule, catalogSubscriptionCodesManagerProvider));
      this.accountStorageProvider = DoubleCheck.provider(AccountStorageFactory.create(appPreferencesProvider));
      // AccountServiceImpl combines account storage with the repository's forwarding provider.
      // catalogdi.AccountServiceFactory exposes it under the AccountService interface.
      this.accountServiceImplProvider = DoubleCheck.provider(AccountServiceImplFactory.create(accountStorageProvider, graphQLCatalogRepositoryProvider));
      this.accountServiceProvider = DoubleCheck.provider(AccountServiceFactory.create(accountServiceImplProvider));
      // The GraphQL catalog service needs the subscription codes manager and the account service,
      // both of which hold the repository's forwarding provider. The repository, once filled,
      // takes this service in return.
      this.graphQLCatalogServiceProvider = DoubleCheck.provider(CatalogModuleGraphQLCatalogServiceFactory.create(catalogModule, provideApplicationProvider, endpointProviderProvider, deviceIdManagerProvider, entitlementManagerProvider, subscriptionCodesManagerProvider, accountServiceProvider));
      this.catalogDatabaseProvider = DoubleCheck.provider(CatalogModuleDatabaseFactory.create(catalogModule, provideApplicationProvider));
      // Not memoized: each get creates a ContentStorage through ContentStorageFactory with the
      // application. The delete and move view models and the presenter bridge take this provider.
      this.contentStorageProvider = ContentStorageFactory.create(provideApplicationProvider);
      this.catalogDownloadableIssueServiceProvider = DoubleCheck.provider(CatalogDownloadableIssueServiceFactory.create(graphQLCatalogRepositoryProvider, appDispatchersProvider));
      // SettingsPreferencesHelper is built from the downloadable issue service through
      // CatalogModule. settingsPreferencesHelper() hands out this memoized instance to code
      // outside the graph.
      this.provideSettingsPreferencesHelperProvider = DoubleCheck.provider(CatalogModuleSettingsPreferencesHelperFactory.create(catalogModule, catalogDownloadableIssueServiceProvider));
      // Issue access is built through the nimbleEntitlementSource module from subscription codes,
      // client identity, entitlement and account. The access provider wraps it with the same
      // module.
      this.issueAccessServiceProvider = DoubleCheck.provider(IssueAccessServiceFactory.create(nimbleEntitlementSource, subscriptionCodesManagerProvider, clientIdentityProvider, entitlementManagerProvider, accountServiceProvider));
      this.issueAccessProviderProvider = DoubleCheck.provider(IssueAccessProviderFactory.create(nimbleEntitlementSource, issueAccessServiceProvider));
      // The catalog issue resolver needs the repository, endpoints and issue access. CatalogModule
      // exposes it as the IssueResolver that the issue content manager takes.
      this.catalogIssueResolverProvider = DoubleCheck.provider(CatalogIssueResolverFactory.create(graphQLCatalogRepositoryProvider, endpointProviderProvider, issueAccessProviderProvider));
      this.issueResolverProvider = DoubleCheck.provider(CatalogModuleIssueResolverFactory.create(catalogModule, catalogIssueResolverProvider));
      // PurpleIssueContentManager gathers storage, entitlement, endpoints, tracking, settings,
      // connectivity and the issue resolver. Through that resolver it depends on the repository's
      // forwarding provider.
      this.purpleIssueContentManagerProvider = DoubleCheck.provider(PurpleIssueContentManagerFactory.create(contentStorageProvider, entitlementManagerProvider, endpointProviderProvider, storageConfigurationProvider, trackingManagerProvider, provideSettingsPreferencesHelperProvider, connectivityServiceProvider, issueResolverProvider, appDispatchersProvider));
      // Not memoized: each get builds the IssueContentManager view again on the single concrete
      // manager. issueContentManager() takes the same route.
      this.issueContentManagerProvider = IssueContentManagerFactory.create(purpleIssueContentManagerProvider);
      // Fills the repository's forwarding provider. Its arguments include the issue content
      // manager, which reaches the repository again through the issue resolver, so that cycle is
      // only closed here.
      DelegateFactory.setDelegate(graphQLCatalogRepositoryProvider, DoubleCheck.provider(CatalogModuleRepositoryFactory.create(catalogModule, provideApplicationProvider, catalogHttpUrlProvider, graphQLCatalogServiceProvider, okHttpClientProvider, catalogDatabaseProvider, entitlementManagerProvider, issueContentManagerProvider, coroutineScopeProvider)));
      this.billingServiceProvider = DoubleCheck.provider(PurchaseModuleBillingServiceFactory.create(purplePurchaseModule, provideApplicationProvider, connectivityServiceProvider));
      // The purchases manager needs billing, the repository, preferences, entitlement and
      // tracking. The purchase module then exposes it as PurchasesManager.
      this.catalogPurchasesManagerProvider = DoubleCheck.provider(CatalogPurchasesManagerFactory.create(purplePurchaseModule, provideApplicationProvider, endpointProviderProvider, graphQLCatalogRepositoryProvider, billingServiceProvider, appPreferencesProvider, entitlementManagerProvider, trackingManagerProvider));
      this.purchasesManagerProvider = DoubleCheck.provider(PurchaseModulePurchasesManagerFactory.create(purplePurchaseModule, catalogPurchasesManagerProvider));
      // Bookmarks use a SharedPreferences instance of their own from
      // BookmarkSharedPreferencesFactory, separate from sharedPreferencesProvider, and memoized so
      // the bookmark store always reads the same object.
      this.bookmarkSharedPreferencesProvider = DoubleCheck.provider(BookmarkSharedPreferencesFactory.create(provideApplicationProvider));
      this.bookmarkStoreProvider = DoubleCheck.provider(BookmarkStoreFactory.create(bookmarkSharedPreferencesProvider));
      // The default kiosk manager depends on accounts, purchases, subscription codes, the
      // repository, lifecycle, issue content, entitlement, the bookmark store, settings, tracking,
      // dispatchers and preferences. kioskManagerProvider, which is not memoized, exposes it under
      // the KioskManager interface.
      this.defaultKioskManagerProvider = DoubleCheck.provider(DefaultKioskManagerFactory.create(accountServiceProvider, purchasesManagerProvider, subscriptionCodesManagerProvider, graphQLCatalogRepositoryProvider, appLifecycleServiceProvider, provideApplicationProvider, issueContentManagerProvider, entitlementManagerProvider, bookmarkStoreProvider, provideSettingsPreferencesHelperProvider, trackingManagerProvider, appDispatchersProvider, appPreferencesProvider));
      this.kioskManagerProvider = KioskManagerFactory.create(defaultKioskManagerProvider);
      this.bookmarkDatabaseProvider = DoubleCheck.provider(BookmarkDatabaseFactory.create(provideApplicationProvider));
      // The bookmark manager reads from its own BookmarkDatabase and reports through tracking.
      // BookmarkManagerFactory memoizes the interface view over it.
      this.purpleBookmarkManagerProvider = DoubleCheck.provider(PurpleBookmarkManagerFactory.create(provideApplicationProvider, bookmarkDatabaseProvider, trackingManagerProvider, appDispatchersProvider));
      this.bookmarkManagerProvider = DoubleCheck.provider(BookmarkManagerFactory.create(purpleBookmarkManagerProvider));
      // The cleanup manager needs the bookmark manager and the kiosk manager, so it is built after
      // both. issueCleanupManagerProvider, which is not memoized, exposes it under the interface,
      // and so does issueCleanupManager().
      this.purpleIssueCleanupManagerProvider = DoubleCheck.provider(PurpleIssueCleanupManagerFactory.create(provideApplicationProvider, issueContentManagerProvider, endpointProviderProvider, storageConfigurationProvider, bookmarkManagerProvider, kioskManagerProvider, provideSettingsPreferencesHelperProvider, appDispatchersProvider, appLifecycleServiceProvider));
      this.issueCleanupManagerProvider = IssueCleanupManagerFactory.create(purpleIssueCleanupManagerProvider);
      // The GraphQL catalog synchronizer ties together the repository, purchases, kiosk, issue
      // content, cleanup, the catalog database, preferences and bookmarks. For that reason it is
      // one of the last catalog types to be built.
      this.graphQLCatalogSynchronizerProvider = DoubleCheck.provider(CatalogModuleGraphQLCatalogSynchronizerFactory.create(catalogModule, provideApplicationProvider, graphQLCatalogRepositoryProvider, purchasesManagerProvider, kioskManagerProvider, issueContentManagerProvider, issueCleanupManagerProvider, catalogDatabaseProvider, appPreferencesProvider, bookmarkManagerProvider));
      this.catalogSynchronizerProvider = DoubleCheck.provider(CatalogModuleCatalogSynchronizerFactory.create(catalogModule, graphQLCatalogSynchronizerProvider));
      // The worker chain runs from the synchronizer to a synchronization worker factory, then to
      // an implementation exposed as a provider, then to a one-entry map, and finally to
      // DaggerWorkerFactory, which is handed to the kiosk context.
      this.catalogSynchronizationWorkerFactory = CatalogSynchronizationWorkerFactory.create(catalogSynchronizerProvider);
      this.catalogSynchronizationWorkerFactoryProvider = CatalogSynchronizationWorkerFactoryImpl.create(catalogSynchronizationWorkerFactory);
      // MapProviderFactory.builder(1) sizes the map for exactly one entry, keyed by
      // CatalogSynchronizationWorker.class. Through this map DaggerWorkerFactory can supply only
      // that worker class.
      this.workerFactoriesProvider = MapProviderFactory.builder(1).put(CatalogSynchronizationWorker.class, catalogSynchronizationWorkerFactoryProvider).build();
      this.daggerWorkerFactoryProvider = DaggerWorkerFactoryFactory.create(workerFactoriesProvider);
      // Device preferences and kiosk settings are created last in this pass because initialize2
      // passes both into the kiosk context.
      this.devicePreferencesProvider = DoubleCheck.provider(DevicePreferencesFactory.create(provideApplicationProvider, appPreferencesProvider, deviceIdManagerProvider));
      this.kioskSettingsProvider = DoubleCheck.provider(KioskSettingsFactory.create(provideApplicationProvider));
    }

    private void initialize2(PurplePurchaseModule purplePurchaseModule,
        EntitlementSourceModule nimbleEntitlementSource, CatalogModule catalogModule,
        AppDefaults appDefaults, Application applicationParam,
        PersistentDataService persistentDataServiceParam) {
      // The kiosk context needs the worker factory, device preferences, kiosk settings, kiosk
      // manager, entitlement, endpoints, issue content and cleanup, all of which initialize
      // assigned. This is why it is built in the second pass.
      this.purpleKioskContextProvider = DoubleCheck.provider(PurpleKioskContextFactory.create(provideApplicationProvider, deviceIdManagerProvider, appDispatchersProvider, daggerWorkerFactoryProvider, devicePreferencesProvider, kioskManagerProvider, entitlementManagerProvider, endpointProviderProvider, issueContentManagerProvider, kioskSettingsProvider, issueCleanupManagerProvider));
      // KioskContext is a memoized interface view over PurpleKioskContext. The entitlement login
      // fragment receives the concrete one, while most consumers use this view.
      this.kioskContextProvider = DoubleCheck.provider(KioskContextFactory.create(purpleKioskContextProvider));
      // The device info provider is needed by the feedback helper and the per-issue content
      // presenter, so it is built before either.
      this.deviceInfoProviderProvider = DoubleCheck.provider(DeviceInfoProviderFactory.create(provideApplicationProvider, appConfigurationProvider));
      // The kiosk action URL handler links endpoints, kiosk settings, action URLs and purchases.
      // It is fetched eagerly when PurpleApplication is injected.
      this.purpleKioskActionUrlHandlerProvider = DoubleCheck.provider(PurpleKioskActionUrlHandlerFactory.create(endpointProviderProvider, kioskSettingsProvider, actionUrlProvider, purchasesManagerProvider, appDispatchersProvider));
      this.purplePushListenerProvider = DoubleCheck.provider(PurplePushListenerFactory.create(provideApplicationProvider));
      this.ratingManagerProvider = DoubleCheck.provider(RatingManagerFactory.create(appPreferencesProvider, appConfigurationProvider, appLifecycleServiceProvider));
      // The plugin manager depends on consent, device id, configuration, lifecycle, dispatchers
      // and the shared scope. The presenter bridge and the content loader fragment both receive
      // this memoized instance.
      this.pluginManagerProvider = DoubleCheck.provider(PluginManagerFactory.create(provideApplicationProvider, consentManagementPlatformProvider, deviceIdManagerProvider, configValuesProvider, appLifecycleServiceProvider, appDispatchersProvider, coroutineScopeProvider));
      this.androidInstallReferrerServiceProvider = DoubleCheck.provider(AndroidInstallReferrerServiceFactory.create(provideApplicationProvider));
      // The InstallReferrerService view is memoized over the concrete Android implementation. Both
      // the application and MainActivity receive it.
      this.installReferrerServiceProvider = DoubleCheck.provider(InstallReferrerServiceFactory.create(androidInstallReferrerServiceProvider));
      this.webViewLifecycleManagerProvider = DoubleCheck.provider(WebViewLifecycleManagerFactory.create(provideApplicationProvider, appLifecycleServiceProvider, appDispatchersProvider));
      // AppStatusChecker takes the concrete PurpleAppResourcesManager provider rather than the
      // interface view, together with the status manager.
      this.appStatusCheckerProvider = DoubleCheck.provider(AppStatusCheckerFactory.create(appStatusManagerProvider, purpleAppResourcesManagerProvider));
      this.appCheckManagerProvider = DoubleCheck.provider(AppCheckManagerFactory.create(provideApplicationProvider, appConfigurationProvider));
      // The feedback helper needs the kiosk context and device info from this pass, so it is built
      // after both. The app action URL handler in the activity scope takes it.
      this.feedbackEmailHelperProvider = DoubleCheck.provider(FeedbackEmailHelperFactory.create(provideApplicationProvider, appResourcesManagerProvider, deviceIdManagerProvider, kioskContextProvider, deviceInfoProviderProvider, trackingManagerProvider, appFeaturesProvider));
      // Onboarding combines config values, dynamic configuration and preferences. The splash and
      // onboarding fragments and the onboarding view model share this instance.
      this.onboardingManagerProvider = DoubleCheck.provider(OnboardingManagerFactory.create(configValuesProvider, dynamicConfigManagerProvider, appPreferencesProvider));
      // One memoized XML Serializer from SerializerFactory is used only by the app menu manager.
      this.serializerProvider = DoubleCheck.provider(SerializerFactory.create());
      this.purpleAppMenuManagerProvider = DoubleCheck.provider(PurpleAppMenuManagerFactory.create(provideApplicationProvider, appResourcesManagerProvider, actionUrlProvider, userManagerProvider, serializerProvider, appFeaturesProvider, appDispatchersProvider));
      // AppMenuManager is a memoized view over PurpleAppMenuManager. Menus, settings, web and
      // presenter fragments and the presenter bridge take it.
      this.appMenuProvider = DoubleCheck.provider(AppMenuManagerFactory.create(purpleAppMenuManagerProvider));
      // Presenter configuration is memoized across the whole app, so presenter fragments in every
      // issue scope receive the same object.
      this.presenterConfigurationProvider = DoubleCheck.provider(PresenterConfigurationFactory.create());
      this.shareManagerProvider = DoubleCheck.provider(ShareManagerFactory.create(configValuesProvider, kioskManagerProvider));
    }

    private FcmIntentService injectFcmIntentService(FcmIntentService fcmIntentService) {
      // The service receives the concrete PurplePushManager instance, fetched during injection,
      // not the PushManager interface view.
      FcmIntentServiceInjector.injectPushManager(fcmIntentService, purplePushManagerProvider.get());
      return fcmIntentService;
    }

    /**
     * Hands the application a mix of instances and providers. The calls that pass providers defer
     * construction until the application calls get, which still yields the component's single
     * memoized object. The calls that pass get() results create those objects, and whatever they
     * need, before injection returns.
     */
    private PurpleApplication injectPurpleApplication(PurpleApplication instance) {
      // Fetched eagerly, so the initialization manager and its dispatchers exist as soon as the
      // application is injected.
      PurpleApplicationInjector.injectAppInitializationManager(instance, appInitializationManagerProvider.get());
      // From here down to the tracking manager, the application receives providers. None of these
      // objects is built by injection itself; the application decides when to build them.
      PurpleApplicationInjector.injectAppConfiguration(instance, appConfigurationProvider);
      PurpleApplicationInjector.injectAppLifecycleService(instance, appLifecycleServiceProvider);
      PurpleApplicationInjector.injectPurpleAppResourcesManager(instance, purpleAppResourcesManagerProvider);
      PurpleApplicationInjector.injectAppStatusManager(instance, appStatusManagerProvider);
      PurpleApplicationInjector.injectDeviceIdManager(instance, deviceIdManagerProvider);
      PurpleApplicationInjector.injectKioskContext(instance, kioskContextProvider);
      PurpleApplicationInjector.injectAppInfo(instance, appInfoProvider);
      PurpleApplicationInjector.injectDeviceInfoProvider(instance, deviceInfoProviderProvider);
      PurpleApplicationInjector.injectPushManager(instance, pushManagerProvider);
      PurpleApplicationInjector.injectTrackingManager(instance, trackingManagerProvider);
      // From here on, the values are fetched immediately, so the kiosk action URL handler, push
      // listener, rating, dynamic config, plugin, install referrer and web view lifecycle managers
      // all exist once inject returns.
      PurpleApplicationInjector.injectKioskActionUrlHandler(instance, purpleKioskActionUrlHandlerProvider.get());
      PurpleApplicationInjector.injectPushListener(instance, purplePushListenerProvider.get());
      PurpleApplicationInjector.injectRatingManager(instance, ratingManagerProvider.get());
      PurpleApplicationInjector.injectDynamicConfigManager(instance, purpleDynamicConfigManagerProvider.get());
      PurpleApplicationInjector.injectPluginManager(instance, pluginManagerProvider.get());
      PurpleApplicationInjector.injectInstallReferrerService(instance, installReferrerServiceProvider.get());
      PurpleApplicationInjector.injectWebViewLifecycleManager(instance, webViewLifecycleManagerProvider.get());
      return instance;
    }

    private IssueCleanupManager issueCleanupManager() {
      // Nothing is cached here: each call wraps the one memoized PurpleIssueCleanupManager through
      // IssueCleanupManagerFactory.provide. This matches what issueCleanupManagerProvider yields
      // on get.
      return IssueCleanupManagerFactory.provide(purpleIssueCleanupManagerProvider.get());
    }

    private AppInfo appInfo() {
      // Rebuilds the AppInfo view from the memoized AppInfoImpl on each call, the same derivation
      // appInfoProvider performs.
      return AppInfoFactory.provide(appInfoImplProvider.get());
    }

    private StorageConfiguration storageConfiguration() {
      // Derives StorageConfiguration from the memoized StorageManager on each call. Fragments and
      // preferences injected through this method therefore see the storage manager's state at
      // injection time.
      return StorageConfigurationFactory.provide(storageManagerProvider.get());
    }

    @Override
    public SettingsPreferencesHelper settingsPreferencesHelper() {
      // Returns the memoized helper, so callers outside the graph share the instance the content
      // and settings code uses.
      return provideSettingsPreferencesHelperProvider.get();
    }

    @Override
    public IssueContentManager issueContentManager() {
      // Exposes the issue content manager to code outside the graph through the same derivation as
      // issueContentManagerProvider.
      return IssueContentManagerFactory.provide(purpleIssueContentManagerProvider.get());
    }

    @Override
    public MainActivitySubcomponent.Builder mainActivitySubcomponentBuilder() {
      // Each call returns a new builder bound to this component. Subcomponents built from it share
      // the app-wide singletons but keep their own activity-scoped ones.
      return new MainActivitySubcomponentBuilder(applicationComponentImpl);
    }

    @Override
    public void inject(FcmIntentService fcmIntentService) {
      // Sets the service's push manager field. The return value of the helper is not needed
      // because the object is changed in place.
      injectFcmIntentService(fcmIntentService);
    }

    @Override
    public PurpleApplication inject(PurpleApplication arg0) {
      // Returns the same instance it was given, after its fields are set.
      return injectPurpleApplication(arg0);
    }
  }

  /**
   * Scope for one MainActivity. Providers memoized here live as long as this subcomponent, so an
   * activity instance that builds a new subcomponent gets new action URL handlers and a new
   * WebViewModel. App-wide objects still come from applicationComponentImpl.
   */
  private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private Provider<MainActivity> mainActivityProvider;
    private Provider<PurpleAppActionUrlHandler> purpleAppActionUrlHandlerProvider;
    private Provider<NavigationActionUrlHandler> navigationActionUrlHandlerProvider;
    private Provider<EntitlementActionUrlHandler> entitlementActionUrlHandlerProvider;
    /**
     * A plain factory with no providers. It only feeds the assisted factory implementation that
     * MainActivity receives.
     */
    private MainActivityViewModelFactory mainActivityViewModelFactory;
    private Provider<MainActivityViewModelAssistedFactory> modelFactoryProvider;
    private Provider<HtmlOnboardingFragmentViewModel> htmlOnboardingFragmentViewModelProvider;
    private Provider<WebViewModel> webViewModelProvider;
    private Provider<AppMenuFragmentViewModel> appMenuFragmentViewModelProvider;
    /**
     * A plain factory taking endpoints, kiosk and entitlement. It is wrapped into an assisted
     * factory provider for the entitlement login fragment.
     */
    private EntitlementLoginViewModelFactory entitlementLoginViewModelFactory;
    private Provider<EntitlementLoginViewModelAssistedFactory> entitlementLoginViewModelAssistedFactoryProvider;
    private Provider<DeleteContentProgressDialogViewModel> deleteContentProgressDialogViewModelProvider;
    private Provider<MoveContentProgressDialogViewModel> moveContentProgressDialogViewModelProvider;
    /**
     * Self reference that lets multi-issue builders hand this scope to deeper components, so they
     * can read webViewModelProvider.
     */
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;
    /**
     * Parent reference through which every app-wide provider is reached.
     */
    private final ApplicationComponentImpl applicationComponentImpl;

    private MainActivitySubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        MainActivity mainActivityParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize(mainActivityParam);
    }

    private ViewModelFactory<DeleteContentProgressDialogViewModel> deleteContentProgressDialogViewModelFactory(
        ) {
      // Builds a new ViewModelFactory wrapper on each call. The wrapped provider is not memoized,
      // so every view model this wrapper creates is a new one.
      return new ViewModelFactory<>(deleteContentProgressDialogViewModelProvider);
    }

    private ViewModelFactory<HtmlOnboardingFragmentViewModel> htmlOnboardingFragmentViewModelFactory() {
      // New wrapper per call around the onboarding view model provider, which is not memoized
      // either.
      return new ViewModelFactory<>(htmlOnboardingFragmentViewModelProvider);
    }

    private ViewModelFactory<MoveContentProgressDialogViewModel> moveContentProgressDialogViewModelFactory(
        ) {
      return new ViewModelFactory<>(moveContentProgressDialogViewModelProvider);
    }

    private void initialize(final MainActivity mainActivityParam) {
      // Wraps the activity passed to the builder, so the three action URL handlers below can take
      // it as a provider.
      this.mainActivityProvider = InstanceFactory.create(mainActivityParam);
      // The three action URL handlers are memoized per subcomponent, and each holds this activity.
      // The navigation handler adds settings, tracking and cleanup, while the entitlement handler
      // adds entitlement, kiosk and client identity.
      this.purpleAppActionUrlHandlerProvider = DoubleCheck.provider(PurpleAppActionUrlHandlerFactory.create(mainActivityProvider, applicationComponentImpl.actionUrlProvider, applicationComponentImpl.configValuesProvider, applicationComponentImpl.feedbackEmailHelperProvider, applicationComponentImpl.appDispatchersProvider));
      this.navigationActionUrlHandlerProvider = DoubleCheck.provider(NavigationActionUrlHandlerFactory.create(mainActivityProvider, applicationComponentImpl.actionUrlProvider, applicationComponentImpl.configValuesProvider, applicationComponentImpl.endpointProviderProvider, applicationComponentImpl.provideSettingsPreferencesHelperProvider, applicationComponentImpl.trackingManagerProvider, applicationComponentImpl.issueCleanupManagerProvider, applicationComponentImpl.appDispatchersProvider));
      this.entitlementActionUrlHandlerProvider = DoubleCheck.provider(EntitlementActionUrlHandlerFactory.create(mainActivityProvider, applicationComponentImpl.actionUrlProvider, applicationComponentImpl.endpointProviderProvider, applicationComponentImpl.entitlementManagerProvider, applicationComponentImpl.kioskManagerProvider, applicationComponentImpl.trackingManagerProvider, applicationComponentImpl.clientIdentityProvider, applicationComponentImpl.appDispatchersProvider));
      this.mainActivityViewModelFactory = MainActivityViewModelFactory.create();
      // MainActivity gets this assisted factory, which creates its view model from
      // mainActivityViewModelFactory along with values the activity supplies.
      this.modelFactoryProvider = MainActivityViewModelAssistedFactoryImpl.create(mainActivityViewModelFactory);
      this.htmlOnboardingFragmentViewModelProvider = HtmlOnboardingFragmentViewModelFactory.create(applicationComponentImpl.configValuesProvider, applicationComponentImpl.onboardingManagerProvider);
      // Memoized in the activity scope, so WebFragment, HtmlOnboardingFragment,
      // HtmlEntitlementLoginFragment, ContentLoaderFragment and PresenterStorytellingFragment
      // injected through this subcomponent all receive the same WebViewModel. It draws on nineteen
      // providers from the app-wide component.
      this.webViewModelProvider = DoubleCheck.provider(WebViewModelFactory.create(applicationComponentImpl.accountServiceProvider, applicationComponentImpl.actionUrlProvider, applicationComponentImpl.appResourcesManagerProvider, applicationComponentImpl.bookmarkManagerProvider, applicationComponentImpl.connectivityServiceProvider, applicationComponentImpl.consentManagementPlatformProvider, applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.provideSettingsPreferencesHelperProvider, applicationComponentImpl.entitlementManagerProvider, applicationComponentImpl.graphQLCatalogRepositoryProvider, applicationComponentImpl.issueCleanupManagerProvider, applicationComponentImpl.issueContentManagerProvider, applicationComponentImpl.kioskContextProvider, applicationComponentImpl.kioskManagerProvider, applicationComponentImpl.purchasesManagerProvider, applicationComponentImpl.appInfoProvider, applicationComponentImpl.subscriptionCodesManagerProvider, applicationComponentImpl.trackingManagerProvider, applicationComponentImpl.coroutineScopeProvider));
      // Not memoized: each get builds a new menu view model on the shared app menu manager.
      this.appMenuFragmentViewModelProvider = AppMenuFragmentViewModelFactory.create(applicationComponentImpl.appMenuProvider);
      this.entitlementLoginViewModelFactory = EntitlementLoginViewModelFactory.create(applicationComponentImpl.endpointProviderProvider, applicationComponentImpl.kioskManagerProvider, applicationComponentImpl.entitlementManagerProvider);
      this.entitlementLoginViewModelAssistedFactoryProvider = EntitlementLoginViewModelAssistedFactoryImpl.create(entitlementLoginViewModelFactory);
      // Both progress view models use providers that are not memoized. Each one reads content
      // storage and settings, and the delete variant also reads the kiosk manager.
      this.deleteContentProgressDialogViewModelProvider = DeleteContentProgressDialogViewModelFactory.create(applicationComponentImpl.kioskManagerProvider, applicationComponentImpl.contentStorageProvider, applicationComponentImpl.provideSettingsPreferencesHelperProvider);
      this.moveContentProgressDialogViewModelProvider = MoveContentProgressDialogViewModelFactory.create(applicationComponentImpl.contentStorageProvider, applicationComponentImpl.provideSettingsPreferencesHelperProvider);
    }

    private AppInfoFragment injectAppInfoFragment(AppInfoFragment instance) {
      // Sets the tracking manager the fragment's base class declares. The fragment-specific fields
      // follow.
      BaseFragmentInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      AppInfoFragmentInjector.injectKioskContext(instance, applicationComponentImpl.kioskContextProvider.get());
      AppInfoFragmentInjector.injectDeviceInfoProvider(instance, applicationComponentImpl.deviceInfoProviderProvider.get());
      AppInfoFragmentInjector.injectAppMenuManager(instance, applicationComponentImpl.appMenuProvider.get());
      return instance;
    }

    private AppMenuFragment injectAppMenuFragment(AppMenuFragment instance) {
      BaseFragmentInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      AppMenuFragmentInjector.injectAppMenuManager(instance, applicationComponentImpl.appMenuProvider.get());
      AppMenuFragmentInjector.injectPurpleAppResourcesManager(instance, applicationComponentImpl.purpleAppResourcesManagerProvider.get());
      AppMenuFragmentInjector.injectActionUrlManager(instance, applicationComponentImpl.actionUrlProvider.get());
      // A new ViewModelFactory wrapper per injection. The view models it creates are new each time
      // because their provider is not memoized.
      AppMenuFragmentInjector.injectViewModelFactory(instance, appMenuFragmentViewModelFactory());
      return instance;
    }

    private AppStatusErrorDialogFragment injectAppStatusErrorDialogFragment(
        AppStatusErrorDialogFragment instance) {
      // The error dialog gets the initialization manager that the application and splash screen
      // also receive.
      AppStatusErrorDialogFragmentInjector.injectAppInitializationManager(instance, applicationComponentImpl.appInitializationManagerProvider.get());
      return instance;
    }

    private AppStatusDialogFragment injectAppStatusDialogFragment(AppStatusDialogFragment instance) {
      AppStatusDialogFragmentInjector.injectAppStatusManager(instance, applicationComponentImpl.appStatusManagerProvider.get());
      AppStatusDialogFragmentInjector.injectAppConfiguration(instance, applicationComponentImpl.appConfigurationProvider.get());
      return instance;
    }

    private DefaultStorageMissingDialogFragment injectDefaultStorageMissingDialogFragment(
        DefaultStorageMissingDialogFragment instance) {
      DefaultStorageMissingDialogFragmentInjector.injectActionUrlManager(instance, applicationComponentImpl.actionUrlProvider.get());
      // Reads issueContentManager() and storageConfiguration(), which resolve to the same memoized
      // managers as the providers do. The storage configuration is derived when injection runs.
      DefaultStorageMissingDialogFragmentInjector.injectIssueContentManager(instance, applicationComponentImpl.issueContentManager());
      DefaultStorageMissingDialogFragmentInjector.injectStorageConfiguration(instance, applicationComponentImpl.storageConfiguration());
      return instance;
    }

    private DeleteContentPreference injectDeleteContentPreference(DeleteContentPreference instance) {
      // contentStorage() asks ContentStorageFactory again for every injection; nothing in this
      // scope caches it.
      DeleteContentPreferenceInjector.injectContentStorage(instance, applicationComponentImpl.contentStorage());
      DeleteContentPreferenceInjector.injectSettingsPreferencesHelper(instance, applicationComponentImpl.provideSettingsPreferencesHelperProvider.get());
      return instance;
    }

    private DeleteContentProgressDialogFragment injectDeleteContentProgressDialogFragment(
        DeleteContentProgressDialogFragment instance) {
      // Each injection wraps the delete view model provider in a new factory.
      DeleteContentProgressDialogFragmentInjector.injectViewModelFactory(instance, deleteContentProgressDialogViewModelFactory());
      return instance;
    }

    private ExternalStorageFoundDialogFragment injectExternalStorageFoundDialogFragment(
        ExternalStorageFoundDialogFragment instance) {
      ExternalStorageFoundDialogFragmentInjector.injectActionUrlManager(instance, applicationComponentImpl.actionUrlProvider.get());
      // Same sources as the missing-storage dialog: action URLs, issue content and a freshly
      // derived storage configuration.
      ExternalStorageFoundDialogFragmentInjector.injectIssueContentManager(instance, applicationComponentImpl.issueContentManager());
      ExternalStorageFoundDialogFragmentInjector.injectStorageConfiguration(instance, applicationComponentImpl.storageConfiguration());
      return instance;
    }

    private HtmlEntitlementLoginFragment injectHtmlEntitlementLoginFragment(
        HtmlEntitlementLoginFragment instance) {
      BaseFragmentInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      HtmlEntitlementLoginFragmentInjector.injectActionUrlManager(instance, applicationComponentImpl.actionUrlProvider.get());
      HtmlEntitlementLoginFragmentInjector.injectAppMenuManager(instance, applicationComponentImpl.appMenuProvider.get());
      // Receives the concrete PurpleKioskContext rather than the KioskContext view, plus the
      // memoized assisted factory and the activity-scoped WebViewModel.
      HtmlEntitlementLoginFragmentInjector.injectPurpleKioskContext(instance, applicationComponentImpl.purpleKioskContextProvider.get());
      HtmlEntitlementLoginFragmentInjector.injectViewModelFactory(instance, entitlementLoginViewModelAssistedFactoryProvider.get());
      HtmlEntitlementLoginFragmentInjector.injectWebViewModel(instance, webViewModelProvider.get());
      return instance;
    }

    private HtmlOnboardingFragment injectHtmlOnboardingFragment(HtmlOnboardingFragment instance) {
      BaseFragmentInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      HtmlOnboardingFragmentInjector.injectKioskContext(instance, applicationComponentImpl.kioskContextProvider.get());
      HtmlOnboardingFragmentInjector.injectActionUrlManager(instance, applicationComponentImpl.actionUrlProvider.get());
      // App info is taken through appInfo(), not the provider, which gives the same derivation
      // from the memoized AppInfoImpl.
      HtmlOnboardingFragmentInjector.injectAppInfo(instance, applicationComponentImpl.appInfo());
      HtmlOnboardingFragmentInjector.injectViewModelFactory(instance, htmlOnboardingFragmentViewModelFactory());
      HtmlOnboardingFragmentInjector.injectWebViewModel(instance, webViewModelProvider.get());
      HtmlOnboardingFragmentInjector.injectOnboardingManager(instance, applicationComponentImpl.onboardingManagerProvider.get());
      HtmlOnboardingFragmentInjector.injectEntitlementManager(instance, applicationComponentImpl.entitlementManagerProvider.get());
      HtmlOnboardingFragmentInjector.injectEndpointProvider(instance, applicationComponentImpl.endpointProviderProvider.get());
      return instance;
    }

    private IssueCleanupIssueCountPreference injectIssueCleanupIssueCountPreference(
        IssueCleanupIssueCountPreference instance) {
      // Each injection creates a new SettingsViewModelFactory from the storage configuration of
      // that moment. The cleanup manager comes through issueCleanupManager().
      IssueCleanupIssueCountPreferenceInjector.injectViewModelFactory(instance, settingsViewModelFactory());
      IssueCleanupIssueCountPreferenceInjector.injectIssueCleanupManager(instance, applicationComponentImpl.issueCleanupManager());
      return instance;
    }

    private IssueCleanupPreference injectIssueCleanupPreference(IssueCleanupPreference instance) {
      // Same pair as the issue count preference: a new settings view model factory and the cleanup
      // manager view.
      IssueCleanupPreferenceInjector.injectViewModelFactory(instance, settingsViewModelFactory());
      IssueCleanupPreferenceInjector.injectIssueCleanupManager(instance, applicationComponentImpl.issueCleanupManager());
      return instance;
    }

    /**
     * Fills fields in three layers: the base activity, then the consent activity, then
     * MainActivity itself. The handlers and the view model factory come from this subcomponent,
     * everything else from the app-wide component.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseActivityInjector.injectAppStatusManager(instance, applicationComponentImpl.appStatusManagerProvider.get());
      BaseActivityInjector.injectActionUrlManager(instance, applicationComponentImpl.actionUrlProvider.get());
      BaseActivityInjector.injectAppConfiguration(instance, applicationComponentImpl.appConfigurationProvider.get());
      BaseActivityInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      BaseActivityInjector.injectPurpleAppResourcesManager(instance, applicationComponentImpl.purpleAppResourcesManagerProvider.get());
      BaseActivityInjector.injectKioskContext(instance, applicationComponentImpl.kioskContextProvider.get());
      BaseActivityInjector.injectAppStatusChecker(instance, applicationComponentImpl.appStatusCheckerProvider.get());
      ConsentActivityInjector.injectAppCheckManager(instance, applicationComponentImpl.appCheckManagerProvider.get());
      ConsentActivityInjector.injectConsentManagementPlatformFactory(instance, applicationComponentImpl.consentManagementPlatformFactoryProvider.get());
      // The handlers are memoized in this scope and built around the activity passed to the
      // builder. Injecting a different activity through the same subcomponent would still give
      // handlers that hold the original one.
      MainActivityInjector.injectPurpleAppActionUrlHandler(instance, purpleAppActionUrlHandlerProvider.get());
      MainActivityInjector.injectNavigationActionUrlHandler(instance, navigationActionUrlHandlerProvider.get());
      MainActivityInjector.injectEntitlementActionUrlHandler(instance, entitlementActionUrlHandlerProvider.get());
      MainActivityInjector.injectAppDispatchers(instance, applicationComponentImpl.appDispatchersProvider.get());
      MainActivityInjector.injectViewModelFactory(instance, modelFactoryProvider.get());
      MainActivityInjector.injectIssueContentManager(instance, applicationComponentImpl.issueContentManager());
      MainActivityInjector.injectEntitlementManager(instance, applicationComponentImpl.entitlementManagerProvider.get());
      MainActivityInjector.injectEndpointProvider(instance, applicationComponentImpl.endpointProviderProvider.get());
      MainActivityInjector.injectStorageConfiguration(instance, applicationComponentImpl.storageConfiguration());
      MainActivityInjector.injectAppFeatures(instance, applicationComponentImpl.appFeaturesProvider.get());
      MainActivityInjector.injectInstallReferrerService(instance, applicationComponentImpl.installReferrerServiceProvider.get());
      MainActivityInjector.injectAppPreferences(instance, applicationComponentImpl.appPreferencesProvider.get());
      // Passes the instance given to the application builder directly, without a provider.
      MainActivityInjector.injectPersistentDataService(instance, applicationComponentImpl.persistentDataService);
      MainActivityInjector.injectRatingManager(instance, applicationComponentImpl.ratingManagerProvider.get());
      MainActivityInjector.injectPushManager(instance, applicationComponentImpl.pushManagerProvider.get());
      MainActivityInjector.injectTrackingProperties(instance, applicationComponentImpl.trackingPropertiesProvider.get());
      MainActivityInjector.injectTrackingFilter(instance, applicationComponentImpl.trackingFilterProvider.get());
      return instance;
    }

    private MoveContentPreference injectMoveContentPreference(MoveContentPreference instance) {
      // Same pair as the delete preference: content storage through contentStorage() and the
      // memoized settings helper.
      MoveContentPreferenceInjector.injectContentStorage(instance, applicationComponentImpl.contentStorage());
      MoveContentPreferenceInjector.injectSettingsPreferencesHelper(instance, applicationComponentImpl.provideSettingsPreferencesHelperProvider.get());
      return instance;
    }

    private MoveContentProgressDialogFragment injectMoveContentProgressDialogFragment(
        MoveContentProgressDialogFragment instance) {
      // Each injection wraps the move view model provider in a new factory.
      MoveContentProgressDialogFragmentInjector.injectViewModelFactory(instance, moveContentProgressDialogViewModelFactory());
      return instance;
    }

    private PrivacyManagerDialogFragment injectPrivacyManagerDialogFragment(
        PrivacyManagerDialogFragment instance) {
      // The privacy dialog gets the memoized consent platform itself, not its factory.
      PrivacyManagerDialogFragmentInjector.injectConsentManagementPlatform(instance, applicationComponentImpl.consentManagementPlatformProvider.get());
      return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      // Settings receives the consent platform factory, the cleanup manager view and a content
      // storage obtained from the factory again.
      SettingsFragmentInjector.injectContentStorage(instance, applicationComponentImpl.contentStorage());
      SettingsFragmentInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      SettingsFragmentInjector.injectConsentManagementPlatformFactory(instance, applicationComponentImpl.consentManagementPlatformFactoryProvider.get());
      SettingsFragmentInjector.injectAppConfiguration(instance, applicationComponentImpl.appConfigurationProvider.get());
      SettingsFragmentInjector.injectIssueCleanupManager(instance, applicationComponentImpl.issueCleanupManager());
      SettingsFragmentInjector.injectAppMenuManager(instance, applicationComponentImpl.appMenuProvider.get());
      return instance;
    }

    private SplashFragment injectSplashFragment(SplashFragment instance) {
      // The splash screen receives the status, initialization, consent, onboarding and entitlement
      // objects. All of them are app-wide instances shared with the application and the activity.
      BaseFragmentInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      SplashFragmentInjector.injectAppStatusManager(instance, applicationComponentImpl.appStatusManagerProvider.get());
      SplashFragmentInjector.injectActionUrlManager(instance, applicationComponentImpl.actionUrlProvider.get());
      SplashFragmentInjector.injectAppConfiguration(instance, applicationComponentImpl.appConfigurationProvider.get());
      SplashFragmentInjector.injectPurpleAppResourcesManager(instance, applicationComponentImpl.purpleAppResourcesManagerProvider.get());
      SplashFragmentInjector.injectKioskContext(instance, applicationComponentImpl.kioskContextProvider.get());
      SplashFragmentInjector.injectAppStatusChecker(instance, applicationComponentImpl.appStatusCheckerProvider.get());
      SplashFragmentInjector.injectAppInitializationManager(instance, applicationComponentImpl.appInitializationManagerProvider.get());
      SplashFragmentInjector.injectConsentManagementPlatform(instance, applicationComponentImpl.consentManagementPlatformProvider.get());
      SplashFragmentInjector.injectOnboardingManager(instance, applicationComponentImpl.onboardingManagerProvider.get());
      SplashFragmentInjector.injectEntitlementManager(instance, applicationComponentImpl.entitlementManagerProvider.get());
      SplashFragmentInjector.injectEndpointProvider(instance, applicationComponentImpl.endpointProviderProvider.get());
      return instance;
    }

    private StoragePreference injectStoragePreference(StoragePreference instance) {
      // The storage preference gets one storage configuration directly and another inside the new
      // SettingsViewModelFactory. Both are derived from the StorageManager when injection runs.
      StoragePreferenceInjector.injectStorageConfiguration(instance, applicationComponentImpl.storageConfiguration());
      StoragePreferenceInjector.injectViewModelFactory(instance, settingsViewModelFactory());
      StoragePreferenceInjector.injectContentStorage(instance, applicationComponentImpl.contentStorage());
      StoragePreferenceInjector.injectSettingsPreferencesHelper(instance, applicationComponentImpl.provideSettingsPreferencesHelperProvider.get());
      return instance;
    }

    private TrackingPreference injectTrackingPreference(TrackingPreference instance) {
      // The tracking preference receives a new settings view model factory and the app-wide
      // tracking manager.
      TrackingPreferenceInjector.injectViewModelFactory(instance, settingsViewModelFactory());
      TrackingPreferenceInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      return instance;
    }

    private WebFragment injectWebFragment(WebFragment instance) {
      BaseFragmentInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      WebFragmentInjector.injectKioskContext(instance, applicationComponentImpl.kioskContextProvider.get());
      // The web fragment receives the connectivity observer, the menu and resources managers and
      // the activity-scoped WebViewModel.
      WebFragmentInjector.injectConnectivityObserver(instance, applicationComponentImpl.connectivityServiceProvider.get());
      WebFragmentInjector.injectAppMenuManager(instance, applicationComponentImpl.appMenuProvider.get());
      WebFragmentInjector.injectAppResourcesManager(instance, applicationComponentImpl.appResourcesManagerProvider.get());
      WebFragmentInjector.injectWebViewModel(instance, webViewModelProvider.get());
      return instance;
    }

    private SettingsViewModelFactory settingsViewModelFactory() {
      // A new factory on each call, built directly on the storage configuration read at that
      // moment. It is not kept, so each preference injected gets its own.
      return new SettingsViewModelFactory(applicationComponentImpl.storageConfiguration());
    }

    private ViewModelFactory<AppMenuFragmentViewModel> appMenuFragmentViewModelFactory() {
      // A new wrapper per call around the menu view model provider, which is not memoized.
      return new ViewModelFactory<>(appMenuFragmentViewModelProvider);
    }

    @Override
    public void inject(DefaultStorageMissingDialogFragment defaultStorageMissingDialogFragment) {
      injectDefaultStorageMissingDialogFragment(defaultStorageMissingDialogFragment);
    }

    @Override
    public void inject(AppStatusErrorDialogFragment appStatusErrorDialogFragment) {
      injectAppStatusErrorDialogFragment(appStatusErrorDialogFragment);
    }

    @Override
    public void inject(IssueCleanupPreference issueCleanupPreference) {
      injectIssueCleanupPreference(issueCleanupPreference);
    }

    @Override
    public void inject(StaticInfoPreference staticInfoPreference) {
    }

    @Override
    public void inject(StoragePreference storagePreference) {
      injectStoragePreference(storagePreference);
    }

    @Override
    public void inject(ExternalStorageFoundDialogFragment externalStorageFoundDialogFragment) {
      injectExternalStorageFoundDialogFragment(externalStorageFoundDialogFragment);
    }

    @Override
    public void inject(SplashFragment splashFragment) {
      injectSplashFragment(splashFragment);
    }

    @Override
    public void inject(IssueCleanupIssueCountPreference issueCleanupIssueCountPreference) {
      injectIssueCleanupIssueCountPreference(issueCleanupIssueCountPreference);
    }

    @Override
    public void inject(DeleteContentProgressDialogFragment deleteContentProgressDialogFragment) {
      injectDeleteContentProgressDialogFragment(deleteContentProgressDialogFragment);
    }

    @Override
    public void inject(AppInfoFragment appInfoFragment) {
      injectAppInfoFragment(appInfoFragment);
    }

    @Override
    public void inject(TrackingPreference trackingPreference) {
      injectTrackingPreference(trackingPreference);
    }

    @Override
    public void inject(WebFragment webFragment) {
      injectWebFragment(webFragment);
    }

    @Override
    public void inject(HtmlOnboardingFragment htmlOnboardingFragment) {
      injectHtmlOnboardingFragment(htmlOnboardingFragment);
    }

    @Override
    public void inject(MoveContentPreference moveContentPreference) {
      injectMoveContentPreference(moveContentPreference);
    }

    @Override
    public void inject(AppMenuFragment appMenuFragment) {
      injectAppMenuFragment(appMenuFragment);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public MultiIssueFragmentSubcomponent.Builder multiIssueFragmentSubcomponentBuilder(
        ) {
      // Each call returns a new builder tied to this activity scope and the app-wide component.
      // Every build from it makes a new issue scope.
      return new MultiIssueFragmentSubcomponentBuilder(applicationComponentImpl, mainActivitySubcomponentImpl);
    }

    @Override
    public void inject(DeleteContentPreference deleteContentPreference) {
      injectDeleteContentPreference(deleteContentPreference);
    }

    @Override
    public void inject(MoveContentProgressDialogFragment moveContentProgressDialogFragment) {
      injectMoveContentProgressDialogFragment(moveContentProgressDialogFragment);
    }

    @Override
    public void inject(HtmlEntitlementLoginFragment htmlEntitlementLoginFragment) {
      injectHtmlEntitlementLoginFragment(htmlEntitlementLoginFragment);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(AppStatusDialogFragment appStatusDialogFragment) {
      injectAppStatusDialogFragment(appStatusDialogFragment);
    }

    @Override
    public void inject(LinkPreference linkPreference) {
    }

    @Override
    public void inject(PrivacyManagerDialogFragment privacyManagerDialogFragment) {
      injectPrivacyManagerDialogFragment(privacyManagerDialogFragment);
    }
  }

  /**
   * Scope for one issue, keyed by the issue id and OpenContentParams given to its builder. The
   * content presenter, the presenter mode, the view model and the presenter bridge are memoized
   * here, so every content loader and pager component built below one issue scope shares them.
   */
  private static final class MultiIssueFragmentSubcomponentImpl implements MultiIssueFragmentSubcomponent {
    private Provider<String> provideIssueProvider;
    private Provider<ContentPresenter> provideContentPresenterProvider;
    private Provider<PresenterMode> providePresenterModeProvider;
    private Provider<OpenContentParams> provideContentProvider;
    private Provider<MultiIssueContentPresenterFragmentViewModel> multiIssueContentPresenterFragmentViewModelProvider;
    private Provider<PresenterBridgeImpl> presenterBridgeImplProvider;
    private Provider<PresenterBridge> presenterBridgeProvider;
    private final MultiIssueFragmentSubcomponentImpl multiIssueFragmentSubcomponentImpl = this;
    private final ApplicationComponentImpl applicationComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    /**
     * Kept as a plain field so that the content loader and issue pager injections can pass the
     * same OpenContentParams without a provider.
     */
    private final OpenContentParams content;

    private MultiIssueFragmentSubcomponentImpl(ApplicationComponentImpl applicationComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl, MultiIssueModule multiIssueModule,
        String issueId, OpenContentParams contentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      this.content = contentParam;
      initialize(multiIssueModule, issueId, contentParam);
    }

    private ViewModelFactory<MultiIssueContentPresenterFragmentViewModel> washViewModelFactory() {
      // A new ViewModelFactory wrapper per call, but the wrapped provider is memoized, so every
      // wrapper in this scope yields the same view model.
      return new ViewModelFactory<>(multiIssueContentPresenterFragmentViewModelProvider);
    }

    private void initialize(final MultiIssueModule multiIssueModule, String issueId,
        final OpenContentParams contentParam) {
      // Wraps the issue id so the content presenter factory can take it as a provider. The builder
      // has already rejected null.
      this.provideIssueProvider = InstanceFactory.create(issueId);
      // The content presenter is derived from the issue id and device info, and the presenter mode
      // from the presenter. Both are memoized, so the pager and the content loader see one mode
      // per issue scope.
      this.provideContentPresenterProvider = DoubleCheck.provider(MultiIssueModuleContentPresenterFactory.create(multiIssueModule, provideIssueProvider, applicationComponentImpl.deviceInfoProviderProvider));
      this.providePresenterModeProvider = DoubleCheck.provider(MultiIssueModulePresenterModeFactory.create(multiIssueModule, provideContentPresenterProvider));
      // The same OpenContentParams wrapped for factories that need a provider. The view model and
      // the pager view model take it this way.
      this.provideContentProvider = InstanceFactory.create(contentParam);
      this.multiIssueContentPresenterFragmentViewModelProvider = DoubleCheck.provider(MultiIssueContentPresenterFragmentViewModelFactory.create(applicationComponentImpl.provideSettingsPreferencesHelperProvider, provideContentProvider));
      // The bridge implementation uses this scope's content presenter along with fifteen app-wide
      // providers. It is memoized per issue, and MultiIssueModule exposes it as PresenterBridge.
      this.presenterBridgeImplProvider = DoubleCheck.provider(PresenterBridgeImplFactory.create(applicationComponentImpl.appMenuProvider, applicationComponentImpl.trackingManagerProvider, applicationComponentImpl.bookmarkStoreProvider, applicationComponentImpl.storageConfigurationProvider, applicationComponentImpl.actionUrlProvider, applicationComponentImpl.bookmarkManagerProvider, provideContentPresenterProvider, applicationComponentImpl.userManagerProvider, applicationComponentImpl.contentStorageProvider, applicationComponentImpl.kioskContextProvider, applicationComponentImpl.kioskManagerProvider, applicationComponentImpl.issueContentManagerProvider, applicationComponentImpl.purchasesManagerProvider, applicationComponentImpl.configValuesProvider, applicationComponentImpl.appInfoProvider, applicationComponentImpl.pluginManagerProvider));
      this.presenterBridgeProvider = DoubleCheck.provider(MultiIssueModulePresenterBridgeFactory.create(multiIssueModule, presenterBridgeImplProvider));
    }

    private MultiIssueContentPresenterFragment injectMultiIssueContentPresenterFragment(
        MultiIssueContentPresenterFragment instance) {
      // The fragment receives the app-wide presenter configuration, this scope's presenter mode
      // and a view model wrapper whose view model is shared within the scope.
      MultiIssueContentPresenterFragmentInjector.injectPresenterConfiguration(instance, applicationComponentImpl.presenterConfigurationProvider.get());
      MultiIssueContentPresenterFragmentInjector.injectAppMenuManager(instance, applicationComponentImpl.appMenuProvider.get());
      MultiIssueContentPresenterFragmentInjector.injectActionUrlManager(instance, applicationComponentImpl.actionUrlProvider.get());
      MultiIssueContentPresenterFragmentInjector.injectPresenterMode(instance, providePresenterModeProvider.get());
      MultiIssueContentPresenterFragmentInjector.injectIssueContentManager(instance, applicationComponentImpl.issueContentManager());
      MultiIssueContentPresenterFragmentInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      MultiIssueContentPresenterFragmentInjector.injectViewModelFactory(instance, washViewModelFactory());
      return instance;
    }

    @Override
    public void inject(MultiIssueContentPresenterFragment multiIssueContentPresenterFragment) {
      injectMultiIssueContentPresenterFragment(multiIssueContentPresenterFragment);
    }

    @Override
    public ContentLoaderFragmentComponent.Builder contentLoaderFragmentComponentBuilder(
        ) {
      // Hands all three ancestor scopes to the builder so that a content loader component can read
      // providers from any of them.
      return new ContentLoaderFragmentComponentBuilder(applicationComponentImpl, mainActivitySubcomponentImpl, multiIssueFragmentSubcomponentImpl);
    }
  }

  /**
   * Scope for one content loader, built with a ContentLoaderModule. It reads this module for the
   * content id, the source URL and the page id, reads the presenter mode from the issue scope, and
   * reads WebViewModel from the activity scope.
   */
  private static final class ContentLoaderFragmentComponentImpl implements ContentLoaderFragmentComponent {
    private Provider<ContentLoader> contentLoaderProvider;
    private Provider<String> contentIdProvider;
    private Provider<String> provideAppRasterContentSourceUrlProvider;
    private Provider<String> pageIdProvider;
    private Provider<ContentLoaderFragmentViewModel> contentLoaderFragmentViewModelProvider;
    private final ContentLoaderFragmentComponentImpl contentLoaderFragmentComponentImpl = this;
    private final ApplicationComponentImpl applicationComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final MultiIssueFragmentSubcomponentImpl multiIssueFragmentSubcomponentImpl;

    private ContentLoaderFragmentComponentImpl(
        final ApplicationComponentImpl applicationComponentImpl,
        final MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        MultiIssueFragmentSubcomponentImpl multiIssueFragmentSubcomponentImpl,
        ContentLoaderModule module, String issueId) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      this.multiIssueFragmentSubcomponentImpl = multiIssueFragmentSubcomponentImpl;
      // The issue id passed by the builder reaches initialize together with the module.
      initialize(module, issueId);
    }

    private ViewModelFactory<ContentLoaderFragmentViewModel> contentLoaderFragmentViewModelFactory() {
      // A new wrapper per call around a view model provider that is not memoized, so each factory
      // creates a new view model.
      return new ViewModelFactory<>(contentLoaderFragmentViewModelProvider);
    }

    private void initialize(ContentLoaderModule module, String issueId) {
      // A new content loader factory is passed through the module and memoized, so this scope
      // holds a single ContentLoader.
      this.contentLoaderProvider = DoubleCheck.provider(ContentLoaderModuleContentLoaderFactory.create(module, ContentLoaderImplFactory.create()));
      // The content id, source URL and page id are each read from the module once and memoized, so
      // the view model sees stable values for the life of this scope.
      this.contentIdProvider = DoubleCheck.provider(ContentLoaderModuleContentIdFactory.create(module));
      this.provideAppRasterContentSourceUrlProvider = DoubleCheck.provider(ContentLoaderModuleSourceUrlFactory.create(module));
      this.pageIdProvider = DoubleCheck.provider(ContentLoaderModulePageIdFactory.create(module));
      // Combines the presenter mode from the issue scope with this scope's loader and ids and
      // several app-wide providers. It is not memoized.
      this.contentLoaderFragmentViewModelProvider = ContentLoaderFragmentViewModelFactory.create(multiIssueFragmentSubcomponentImpl.providePresenterModeProvider, contentLoaderProvider, applicationComponentImpl.issueContentManagerProvider, applicationComponentImpl.bookmarkStoreProvider, applicationComponentImpl.trackingManagerProvider, applicationComponentImpl.provideSettingsPreferencesHelperProvider, applicationComponentImpl.appDispatchersProvider, contentIdProvider, provideAppRasterContentSourceUrlProvider, pageIdProvider);
    }

    private ContentLoaderFragment injectContentLoaderFragment(ContentLoaderFragment instance) {
      ContentLoaderFragmentInjector.injectKioskContext(instance, applicationComponentImpl.kioskContextProvider.get());
      ContentLoaderFragmentInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      ContentLoaderFragmentInjector.injectIssueCleanupManager(instance, applicationComponentImpl.issueCleanupManager());
      ContentLoaderFragmentInjector.injectViewModelFactory(instance, contentLoaderFragmentViewModelFactory());
      ContentLoaderFragmentInjector.injectPresenterConfiguration(instance, applicationComponentImpl.presenterConfigurationProvider.get());
      ContentLoaderFragmentInjector.injectPluginManager(instance, applicationComponentImpl.pluginManagerProvider.get());
      ContentLoaderFragmentInjector.injectIssueContentManager(instance, applicationComponentImpl.issueContentManager());
      ContentLoaderFragmentInjector.injectAppResourcesManager(instance, applicationComponentImpl.appResourcesManagerProvider.get());
      // The WebViewModel comes from the activity scope, the same instance WebFragment receives.
      // OpenContentParams comes from the issue scope's plain field.
      ContentLoaderFragmentInjector.injectWebViewModel(instance, mainActivitySubcomponentImpl.webViewModelProvider.get());
      ContentLoaderFragmentInjector.injectOpenContentParams(instance, multiIssueFragmentSubcomponentImpl.content);
      return instance;
    }

    @Override
    public IssuePagerFragmentComponent.Builder issuePagerFragmentComponentBuilder(
        ) {
      // Passes all four scopes so that the pager component can read from the content loader,
      // issue, activity and app-wide components.
      return new IssuePagerFragmentComponentBuilder(applicationComponentImpl, mainActivitySubcomponentImpl, multiIssueFragmentSubcomponentImpl, contentLoaderFragmentComponentImpl);
    }

    @Override
    public void inject(ContentLoaderFragment contentLoaderFragment) {
      injectContentLoaderFragment(contentLoaderFragment);
    }
  }

  /**
   * Scope for one IssuePagerFragment. It builds the page selection manager, the pager view model,
   * the content source and the StorytellingEngine. Each script interface type appears as a plain
   * factory built from app-wide providers and then a creator provider built from that factory, and
   * the engine receives all of the creators.
   */
  private static final class IssuePagerFragmentComponentImpl implements IssuePagerFragmentComponent {
    private Provider<MediaJavaScriptInterfaceCreator> mediaJavaScriptInterfaceCreatorProvider;
    private LogJavaScriptInterfaceFactory logJavaScriptInterfaceFactory;
    private Provider<LogJavaScriptInterfaceCreator> logJavaScriptInterfaceCreatorProvider;
    private TaskJavaScriptInterfaceFactory taskJavaScriptInterfaceFactory;
    private Provider<TaskJavaScriptInterfaceCreator> taskJavaScriptInterfaceCreatorProvider;
    private PurchaseJavaScriptInterfaceFactory purchaseJavaScriptInterfaceFactory;
    private Provider<PurchaseJavaScriptInterfaceCreator> purchaseJavaScriptInterfaceCreatorProvider;
    private TrackingJavaScriptInterfaceFactory trackingJavaScriptInterfaceFactory;
    private Provider<TrackingJavaScriptInterfaceCreator> trackingJavaScriptInterfaceCreatorProvider;
    /**
     * Holds the fragment passed to the builder, so the engine factory can take it as a provider.
     */
    private Provider<IssuePagerFragment> arg2Provider;
    /**
     * The StorytellingEngine is memoized per pager scope. PresenterStorytellingFragments injected
     * through one component share one engine.
     */
    private Provider<StorytellingEngine> issuePagerProvider;
    private Provider<IssueContentLoader> provideIssueContentLoaderProvider;
    private Provider<PageSelectionManager> pageSelectionManagerProvider;
    private Provider<IssuePagerFragmentViewModel> issuePagerFragmentViewModelProvider;
    private Provider<StorytellingContentSource> contentSourceProvider;
    private AppJavaScriptInterfaceFactory appJavaScriptInterfaceFactory;
    private Provider<AppJavaScriptInterfaceCreator> appJavaScriptInterfaceCreatorProvider;
    private BookmarkJavaScriptInterfaceFactory bookmarkJavaScriptInterfaceFactory;
    private Provider<BookmarkJavaScriptInterfaceCreator> bookmarkJavaScriptInterfaceCreatorProvider;
    private CatalogJavaScriptInterfaceFactory catalogJavaScriptInterfaceFactory;
    private Provider<CatalogJavaScriptInterfaceCreator> catalogJavaScriptInterfaceCreatorProvider;
    private ConsentJavaScriptInterfaceFactory consentJavaScriptInterfaceFactory;
    private Provider<ConsentJavaScriptInterfaceCreator> consentJavaScriptInterfaceCreatorProvider;
    private KioskJavaScriptInterfaceFactory kioskJavaScriptInterfaceFactory;
    private Provider<KioskJavaScriptInterfaceCreator> kioskJavaScriptInterfaceCreatorProvider;
    private EntitlementJavaScriptInterfaceFactory entitlementJavaScriptInterfaceFactory;
    private Provider<EntitlementJavaScriptInterfaceCreator> entitlementJavaScriptInterfaceCreatorProvider;
    private UtilJavaScriptInterfaceFactory utilJavaScriptInterfaceFactory;
    private Provider<UtilJavaScriptInterfaceCreator> utilJavaScriptInterfaceCreatorProvider;
    private PagerJavaScriptInterfaceFactory pagerJavaScriptInterfaceFactory;
    private Provider<IssuePagerJavaScriptInterfaceFactory> issuePagerJavaScriptInterfaceFactoryProvider;
    private MediaJavaScriptInterfaceFactory mediaJavaScriptInterfaceFactory;
    private final IssuePagerFragmentComponentImpl issuePagerFragmentComponentImpl = this;
    private final ApplicationComponentImpl applicationComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final MultiIssueFragmentSubcomponentImpl multiIssueFragmentSubcomponentImpl;
    private final ContentLoaderFragmentComponentImpl contentLoaderFragmentComponentImpl;

    private IssuePagerFragmentComponentImpl(final ApplicationComponentImpl applicationComponentImpl,
        final MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        MultiIssueFragmentSubcomponentImpl multiIssueFragmentSubcomponentImpl,
        ContentLoaderFragmentComponentImpl contentLoaderFragmentComponentImpl, IssuePagerModule module,
        IssuePagerFragment issuePagerFragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      this.multiIssueFragmentSubcomponentImpl = multiIssueFragmentSubcomponentImpl;
      this.contentLoaderFragmentComponentImpl = contentLoaderFragmentComponentImpl;
      initialize(module, issuePagerFragmentParam);
    }

    /**
     * The pager view model provider is memoized, so every wrapper created here yields the same
     * view model.
     */
    private ViewModelFactory<IssuePagerFragmentViewModel> issuePagerFragmentViewModelFactory() {
      return new ViewModelFactory<>(issuePagerFragmentViewModelProvider);
    }

    private void initialize(IssuePagerModule module, IssuePagerFragment issuePagerFragmentParam) {
      // The issue content loader comes from the module and the app-wide issue content manager. The
      // content source is built on it, and the pager fragment receives this provider itself, not a
      // value.
      this.provideIssueContentLoaderProvider = DoubleCheck.provider(IssuePagerModuleContentLoaderFactory.create(module, applicationComponentImpl.issueContentManagerProvider));
      // The page selection manager is memoized, so the pager fragment, the share dialog and the
      // storytelling fragment injected here share one selection state.
      this.pageSelectionManagerProvider = DoubleCheck.provider(IssuePagerModulePageSelectionManagerFactory.create(module, applicationComponentImpl.provideApplicationProvider));
      // The pager view model combines this scope's page selection with the issue scope's bridge,
      // presenter mode and content, plus settings and bookmarks from the app-wide component.
      this.issuePagerFragmentViewModelProvider = DoubleCheck.provider(IssuePagerFragmentViewModelFactory.create(pageSelectionManagerProvider, multiIssueFragmentSubcomponentImpl.presenterBridgeProvider, applicationComponentImpl.provideSettingsPreferencesHelperProvider, multiIssueFragmentSubcomponentImpl.providePresenterModeProvider, applicationComponentImpl.bookmarkManagerProvider, multiIssueFragmentSubcomponentImpl.provideContentProvider));
      this.contentSourceProvider = DoubleCheck.provider(IssuePagerModuleContentSourceFactory.create(module, provideIssueContentLoaderProvider));
      // Each script interface follows the same two steps: a factory from app-wide providers, then
      // a creator implementation wrapping it. Neither step is memoized, so the engine receives
      // creators that create each interface when asked.
      this.appJavaScriptInterfaceFactory = AppJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.connectivityServiceProvider, applicationComponentImpl.actionUrlProvider);
      this.appJavaScriptInterfaceCreatorProvider = AppJavaScriptInterfaceCreatorImpl.create(appJavaScriptInterfaceFactory);
      this.bookmarkJavaScriptInterfaceFactory = BookmarkJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.bookmarkManagerProvider);
      this.bookmarkJavaScriptInterfaceCreatorProvider = BookmarkJavaScriptInterfaceCreatorImpl.create(bookmarkJavaScriptInterfaceFactory);
      // The catalog interface takes the most dependencies: repository, kiosk, issue content,
      // purchases, subscription codes, entitlement, cleanup, connectivity and accounts.
      this.catalogJavaScriptInterfaceFactory = CatalogJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.graphQLCatalogRepositoryProvider, applicationComponentImpl.kioskManagerProvider, applicationComponentImpl.issueContentManagerProvider, applicationComponentImpl.purchasesManagerProvider, applicationComponentImpl.subscriptionCodesManagerProvider, applicationComponentImpl.entitlementManagerProvider, applicationComponentImpl.issueCleanupManagerProvider, applicationComponentImpl.connectivityServiceProvider, applicationComponentImpl.accountServiceProvider);
      this.catalogJavaScriptInterfaceCreatorProvider = CatalogJavaScriptInterfaceCreatorImpl.create(catalogJavaScriptInterfaceFactory);
      this.consentJavaScriptInterfaceFactory = ConsentJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.actionUrlProvider, applicationComponentImpl.consentManagementPlatformProvider);
      this.consentJavaScriptInterfaceCreatorProvider = ConsentJavaScriptInterfaceCreatorImpl.create(consentJavaScriptInterfaceFactory);
      this.kioskJavaScriptInterfaceFactory = KioskJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.kioskContextProvider, applicationComponentImpl.connectivityServiceProvider, applicationComponentImpl.provideSettingsPreferencesHelperProvider, applicationComponentImpl.trackingManagerProvider);
      this.kioskJavaScriptInterfaceCreatorProvider = KioskJavaScriptInterfaceCreatorImpl.create(kioskJavaScriptInterfaceFactory);
      this.entitlementJavaScriptInterfaceFactory = EntitlementJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.entitlementManagerProvider, applicationComponentImpl.kioskManagerProvider);
      this.entitlementJavaScriptInterfaceCreatorProvider = EntitlementJavaScriptInterfaceCreatorImpl.create(entitlementJavaScriptInterfaceFactory);
      this.utilJavaScriptInterfaceFactory = UtilJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider);
      this.utilJavaScriptInterfaceCreatorProvider = UtilJavaScriptInterfaceCreatorImpl.create(utilJavaScriptInterfaceFactory);
      // The pager interface is exposed through IssuePagerJavaScriptInterfaceFactory instead of a
      // Creator type, and the engine takes it as its own argument.
      this.pagerJavaScriptInterfaceFactory = PagerJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider);
      this.issuePagerJavaScriptInterfaceFactoryProvider = IssuePagerJavaScriptInterfaceFactoryImpl.create(pagerJavaScriptInterfaceFactory);
      this.mediaJavaScriptInterfaceFactory = MediaJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.appResourcesManagerProvider, applicationComponentImpl.issueContentManagerProvider, applicationComponentImpl.coroutineScopeProvider);
      this.mediaJavaScriptInterfaceCreatorProvider = MediaJavaScriptInterfaceCreatorImpl.create(mediaJavaScriptInterfaceFactory);
      this.logJavaScriptInterfaceFactory = LogJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider);
      this.logJavaScriptInterfaceCreatorProvider = LogJavaScriptInterfaceCreatorImpl.create(logJavaScriptInterfaceFactory);
      // Task, media and purchase interfaces share the app-wide coroutine scope or connectivity
      // observer with the rest of the graph.
      this.taskJavaScriptInterfaceFactory = TaskJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.coroutineScopeProvider);
      this.taskJavaScriptInterfaceCreatorProvider = TaskJavaScriptInterfaceCreatorImpl.create(taskJavaScriptInterfaceFactory);
      this.purchaseJavaScriptInterfaceFactory = PurchaseJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.purchasesManagerProvider, applicationComponentImpl.subscriptionCodesManagerProvider, applicationComponentImpl.connectivityServiceProvider);
      this.purchaseJavaScriptInterfaceCreatorProvider = PurchaseJavaScriptInterfaceCreatorImpl.create(purchaseJavaScriptInterfaceFactory);
      this.trackingJavaScriptInterfaceFactory = TrackingJavaScriptInterfaceFactory.create(applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.trackingManagerProvider);
      this.trackingJavaScriptInterfaceCreatorProvider = TrackingJavaScriptInterfaceCreatorImpl.create(trackingJavaScriptInterfaceFactory);
      // Assigned just before the engine because only the engine factory takes it.
      this.arg2Provider = InstanceFactory.create(issuePagerFragmentParam);
      // Every creator and the content source have to be assigned before this call, since their
      // fields are passed here. The engine also takes resources, the repository and this fragment.
      this.issuePagerProvider = DoubleCheck.provider(IssuePagerModuleStorytellingEngineFactory.create(module, applicationComponentImpl.provideApplicationProvider, contentSourceProvider, applicationComponentImpl.appDispatchersProvider, applicationComponentImpl.resourcesProvider, applicationComponentImpl.appResourcesManagerProvider, applicationComponentImpl.issueContentManagerProvider, applicationComponentImpl.provideSettingsPreferencesHelperProvider, appJavaScriptInterfaceCreatorProvider, bookmarkJavaScriptInterfaceCreatorProvider, catalogJavaScriptInterfaceCreatorProvider, consentJavaScriptInterfaceCreatorProvider, kioskJavaScriptInterfaceCreatorProvider, entitlementJavaScriptInterfaceCreatorProvider, utilJavaScriptInterfaceCreatorProvider, issuePagerJavaScriptInterfaceFactoryProvider, mediaJavaScriptInterfaceCreatorProvider, logJavaScriptInterfaceCreatorProvider, taskJavaScriptInterfaceCreatorProvider, purchaseJavaScriptInterfaceCreatorProvider, trackingJavaScriptInterfaceCreatorProvider, applicationComponentImpl.graphQLCatalogRepositoryProvider, arg2Provider));
    }

    private IssuePagerFragment injectIssuePagerFragment(IssuePagerFragment instance) {
      IssuePagerFragmentInjector.injectPresenterConfiguration(instance, applicationComponentImpl.presenterConfigurationProvider.get());
      // The bridge and the presenter mode come from the issue scope, so every pager under one
      // issue shares them. The content loader is injected as a provider.
      IssuePagerFragmentInjector.injectPresenterBridge(instance, multiIssueFragmentSubcomponentImpl.presenterBridgeProvider.get());
      IssuePagerFragmentInjector.injectIssueContentLoaderProvider(instance, provideIssueContentLoaderProvider);
      IssuePagerFragmentInjector.injectTrackingManager(instance, applicationComponentImpl.trackingManagerProvider.get());
      IssuePagerFragmentInjector.injectPageSelectionManager(instance, pageSelectionManagerProvider.get());
      IssuePagerFragmentInjector.injectPresenterMode(instance, multiIssueFragmentSubcomponentImpl.providePresenterModeProvider.get());
      IssuePagerFragmentInjector.injectViewModelFactory(instance, issuePagerFragmentViewModelFactory());
      IssuePagerFragmentInjector.injectActionUrlManager(instance, applicationComponentImpl.actionUrlProvider.get());
      IssuePagerFragmentInjector.injectShareManager(instance, applicationComponentImpl.shareManagerProvider.get());
      IssuePagerFragmentInjector.injectPurchasesManager(instance, applicationComponentImpl.purchasesManagerProvider.get());
      // Uses the same OpenContentParams the content loader fragment receives, read from the issue
      // scope's plain field.
      IssuePagerFragmentInjector.injectOpenContentParams(instance, multiIssueFragmentSubcomponentImpl.content);
      return instance;
    }

    private MultiPageShareDialogFragment injectMultiPageShareDialogFragment(
        MultiPageShareDialogFragment instance) {
      // The share dialog shares this scope's page selection manager with the pager.
      MultiPageShareDialogFragmentInjector.injectPageSelectionManager(instance, pageSelectionManagerProvider.get());
      MultiPageShareDialogFragmentInjector.injectShareManager(instance, applicationComponentImpl.shareManagerProvider.get());
      return instance;
    }

    private PresenterStorytellingFragment injectPresenterStorytellingFragment(
        PresenterStorytellingFragment instance) {
      PresenterStorytellingFragmentInjector.injectKioskContext(instance, applicationComponentImpl.kioskContextProvider.get());
      PresenterStorytellingFragmentInjector.injectAppResourcesManager(instance, applicationComponentImpl.appResourcesManagerProvider.get());
      PresenterStorytellingFragmentInjector.injectPageSelectionManager(instance, pageSelectionManagerProvider.get());
      PresenterStorytellingFragmentInjector.injectAppInfo(instance, applicationComponentImpl.appInfo());
      // Injects the memoized engine, which is created on this first get together with all of its
      // creators, and the activity-scoped WebViewModel.
      PresenterStorytellingFragmentInjector.injectStorytellingEngine(instance, issuePagerProvider.get());
      PresenterStorytellingFragmentInjector.injectWebViewModel(instance, mainActivitySubcomponentImpl.webViewModelProvider.get());
      return instance;
    }

    @Override
    public void inject(IssuePagerFragment issuePagerFragment) {
      injectIssuePagerFragment(issuePagerFragment);
    }

    @Override
    public void inject(MultiPageShareDialogFragment multiPageShareDialogFragment) {
      injectMultiPageShareDialogFragment(multiPageShareDialogFragment);
    }

    @Override
    public void inject(PresenterStorytellingFragment presenterStorytellingFragment) {
      injectPresenterStorytellingFragment(presenterStorytellingFragment);
    }
  }

  /**
   * Collects the module and the fragment for one pager component. Both are required, and the
   * setters reject null right away.
   */
  private static final class IssuePagerFragmentComponentBuilder implements IssuePagerFragmentComponent.Builder {
    private IssuePagerModule module;
    private IssuePagerFragment issuePagerFragment;
    private final ApplicationComponentImpl applicationComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final MultiIssueFragmentSubcomponentImpl multiIssueFragmentSubcomponentImpl;
    private final ContentLoaderFragmentComponentImpl contentLoaderFragmentComponentImpl;

    private IssuePagerFragmentComponentBuilder(ApplicationComponentImpl applicationComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        MultiIssueFragmentSubcomponentImpl multiIssueFragmentSubcomponentImpl,
        ContentLoaderFragmentComponentImpl contentLoaderFragmentComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      this.multiIssueFragmentSubcomponentImpl = multiIssueFragmentSubcomponentImpl;
      this.contentLoaderFragmentComponentImpl = contentLoaderFragmentComponentImpl;
    }

    @Override
    public IssuePagerFragmentComponent build() {
      Preconditions.checkBuilderRequirement(module, IssuePagerModule.class);
      Preconditions.checkBuilderRequirement(issuePagerFragment, IssuePagerFragment.class);
      // Each build creates a new pager scope with its own memoized engine and page selection
      // manager, under the same ancestor scopes.
      return new IssuePagerFragmentComponentImpl(applicationComponentImpl, mainActivitySubcomponentImpl, multiIssueFragmentSubcomponentImpl, contentLoaderFragmentComponentImpl, module, issuePagerFragment);
    }

    @Override
    public IssuePagerFragmentComponentBuilder issuePagerFragment(
        IssuePagerFragment issuePagerFragmentParam) {
      this.issuePagerFragment = Preconditions.checkNotNull(issuePagerFragmentParam);
      return this;
    }

    @Override
    public IssuePagerFragmentComponentBuilder module(IssuePagerModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Collects the module and the issue id for a content loader component. Both are required.
   */
  private static final class ContentLoaderFragmentComponentBuilder implements ContentLoaderFragmentComponent.Builder {
    private ContentLoaderModule module;
    private String issueId;
    private final ApplicationComponentImpl applicationComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;
    private final MultiIssueFragmentSubcomponentImpl multiIssueFragmentSubcomponentImpl;

    private ContentLoaderFragmentComponentBuilder(ApplicationComponentImpl applicationComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl,
        MultiIssueFragmentSubcomponentImpl multiIssueFragmentSubcomponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
      this.multiIssueFragmentSubcomponentImpl = multiIssueFragmentSubcomponentImpl;
    }

    @Override
    public ContentLoaderFragmentComponent build() {
      Preconditions.checkBuilderRequirement(module, ContentLoaderModule.class);
      Preconditions.checkBuilderRequirement(issueId, String.class);
      // Each build creates a new content loader scope, so the content id, source URL and page id
      // are read again from the module it receives.
      return new ContentLoaderFragmentComponentImpl(applicationComponentImpl, mainActivitySubcomponentImpl, multiIssueFragmentSubcomponentImpl, module, issueId);
    }

    @Override
    public ContentLoaderFragmentComponentBuilder issueId(String issueIdParam) {
      this.issueId = Preconditions.checkNotNull(issueIdParam);
      return this;
    }

    @Override
    public ContentLoaderFragmentComponentBuilder module(ContentLoaderModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  /**
   * Collects the issue id and OpenContentParams. Unlike the other child builders, it creates its
   * module itself.
   */
  private static final class MultiIssueFragmentSubcomponentBuilder implements MultiIssueFragmentSubcomponent.Builder {
    private String issueId;
    private OpenContentParams content;
    private final ApplicationComponentImpl applicationComponentImpl;
    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl;

    private MultiIssueFragmentSubcomponentBuilder(ApplicationComponentImpl applicationComponentImpl,
        MainActivitySubcomponentImpl mainActivitySubcomponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.mainActivitySubcomponentImpl = mainActivitySubcomponentImpl;
    }

    @Override
    public MultiIssueFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(issueId, String.class);
      Preconditions.checkBuilderRequirement(content, OpenContentParams.class);
      // A new MultiIssueModule is made on each build, so issue scopes never share a module object.
      return new MultiIssueFragmentSubcomponentImpl(applicationComponentImpl, mainActivitySubcomponentImpl, new MultiIssueModule(), issueId, content);
    }

    @Override
    public MultiIssueFragmentSubcomponentBuilder issueId(String issueIdParam) {
      this.issueId = Preconditions.checkNotNull(issueIdParam);
      return this;
    }

    @Override
    public MultiIssueFragmentSubcomponentBuilder content(OpenContentParams content) {
      this.content = Preconditions.checkNotNull(content);
      return this;
    }
  }

  /**
   * Requires the MainActivity instance that the scope's action URL handlers will hold.
   */
  private static final class MainActivitySubcomponentBuilder implements MainActivitySubcomponent.Builder {
    private MainActivity mainActivity;
    private final ApplicationComponentImpl applicationComponentImpl;

    private MainActivitySubcomponentBuilder(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public MainActivitySubcomponentBuilder mainActivity(MainActivity mainActivity) {
      this.mainActivity = Preconditions.checkNotNull(mainActivity);
      return this;
    }

    @Override
    public MainActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(mainActivity, MainActivity.class);
      // Each build gives the activity a new scope with its own handlers and WebViewModel, tied to
      // the same app-wide component.
      return new MainActivitySubcomponentImpl(applicationComponentImpl, mainActivity);
    }
  }
}
