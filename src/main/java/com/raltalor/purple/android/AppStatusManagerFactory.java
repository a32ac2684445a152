package com.raltalor.purple.android;

import android.app.Application;

import com.raltalor.purple.android.status.AppStatusManager;

import api.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.PersistentDataService;

/**
 * Builds an AppStatusManager from five dependencies. It stores only providers, so every get() runs
 * AppModule.provideAppStatusManager again.
 */
public final class AppStatusManagerFactory implements Factory<AppStatusManager> {
  private final d7.a_2<Application> applicationProvider;

  private final d7.a_2<com.raltalor.purple.android.config.AppConfig> configProvider;

  private final d7.a_2<com.raltalor.purple.android.commons.connectivity.ConnectivityService> connectivityProvider;

  /**
   * This provider supplies the PersistentDataService, and clientProvider supplies the ApiService.
   */
  private final d7.a_2<PersistentDataService> apiProvider;

  private final d7.a_2<ApiService> clientProvider;

  public AppStatusManagerFactory(d7.a_2<Application> applicationProvider,
      d7.a_2<com.raltalor.purple.android.config.AppConfig> configProvider,
      d7.a_2<com.raltalor.purple.android.commons.connectivity.ConnectivityService> connectivityProvider,
      d7.a_2<PersistentDataService> apiProvider, d7.a_2<ApiService> clientProvider) {
    this.applicationProvider = applicationProvider;
    this.configProvider = configProvider;
    this.connectivityProvider = connectivityProvider;
    this.apiProvider = apiProvider;
    this.clientProvider = clientProvider;
  }

  public static AppStatusManagerFactory create(d7.a_2<Application> applicationProvider,
      d7.a_2<com.raltalor.purple.android.config.AppConfig> configProvider,
      d7.a_2<com.raltalor.purple.android.commons.connectivity.ConnectivityService> connectivityProvider,
      d7.a_2<PersistentDataService> apiProvider, d7.a_2<ApiService> clientProvider) {
    return new AppStatusManagerFactory(applicationProvider, configProvider, connectivityProvider, apiProvider, clientProvider);
  }

  public static AppStatusManager provideAppStatusManager(Application application,
      com.raltalor.purple.android.config.AppConfig config,
      com.raltalor.purple.android.commons.connectivity.ConnectivityService connectivity,
      PersistentDataService api, ApiService client) {
    // The arguments go to AppModule by position, in constructor order: application, config,
    // connectivity, PersistentDataService, ApiService. Swapping the two service providers would
    // not compile, but it would if they shared a type.
    return Preconditions.checkNotNullFromProvides(AppModule.provideAppStatusManager(application, config, connectivity, api, client));
  }

  @Override
  public AppStatusManager get() {
    // All five providers are read on each call, in field order, before AppModule runs.
    return provideAppStatusManager(applicationProvider.get(), configProvider.get(), connectivityProvider.get(), apiProvider.get(), clientProvider.get());
  }
}
