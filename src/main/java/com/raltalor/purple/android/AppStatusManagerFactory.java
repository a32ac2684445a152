/*
 * Assembles an AppStatusManager from five dependencies: the Application, a ConfigurationManager, a
 * ConnectivityService, a PersistentDataService and an AppStatusApi. The constructor keeps one
 * provider for each. get() asks all five providers and passes the results to the static
 * provideAppStatusManager, which forwards them to AppModule and rejects a null result. No instance
 * is cached here, so every get() builds through AppModule again.
 */
package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.status.AppStatusManager;

import api.AppStatusApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import persistence.PersistentDataService;

public final class AppStatusManagerFactory implements Factory<AppStatusManager> {
  /**
   * Providers are held rather than values, so each dependency is resolved only when get() runs.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<com.raltalor.purple.android.config.ConfigurationManager> configProvider;

  private final Provider<com.raltalor.purple.android.commons.connectivity.ConnectivityService> connectivityProvider;

  private final Provider<PersistentDataService> persistentDataServiceProvider;

  private final Provider<AppStatusApi> appStatusApiProvider;

  public AppStatusManagerFactory(Provider<Application> applicationProvider,
      Provider<com.raltalor.purple.android.config.ConfigurationManager> configProvider,
      Provider<com.raltalor.purple.android.commons.connectivity.ConnectivityService> connectivityProvider,
      Provider<PersistentDataService> persistentDataServiceProvider, Provider<AppStatusApi> appStatusApiProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.connectivityProvider = connectivityProvider;
    this.persistentDataServiceProvider = persistentDataServiceProvider;
    this.appStatusApiProvider = appStatusApiProvider;
  }

  public static AppStatusManagerFactory create(Provider<Application> applicationProvider,
      Provider<com.raltalor.purple.android.config.ConfigurationManager> configProvider,
      Provider<com.raltalor.purple.android.commons.connectivity.ConnectivityService> connectivityProvider,
      Provider<PersistentDataService> persistentDataServiceProvider, Provider<AppStatusApi> appStatusApiProvider) {
    // Mirrors the constructor argument for argument, so callers can build the factory without
    // calling new.
    return new AppStatusManagerFactory(applicationProvider, configProvider, connectivityProvider, persistentDataServiceProvider, appStatusApiProvider);
  }

  public static AppStatusManager provideAppStatusManager(Application application,
      com.raltalor.purple.android.config.ConfigurationManager config,
      com.raltalor.purple.android.commons.connectivity.ConnectivityService connectivity,
      PersistentDataService persistentDataService, AppStatusApi appStatusApi) {
    // The arguments go to AppModule by position, in constructor order: application, config,
    // connectivity, PersistentDataService, AppStatusApi. Swapping the two service providers would
    // not compile, but it would if they shared a type.
    return Preconditions.checkNotNullFromProvides(AppModule.provideAppStatusManager(application, config, connectivity, persistentDataService, appStatusApi));
  }

  @Override
  public AppStatusManager get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order, the
    // Application first and the AppStatusApi last. If one provider throws, the later ones never
    // run.
    return provideAppStatusManager(applicationProvider.get(), configProvider.get(), connectivityProvider.get(), persistentDataServiceProvider.get(), appStatusApiProvider.get());
  }
}
