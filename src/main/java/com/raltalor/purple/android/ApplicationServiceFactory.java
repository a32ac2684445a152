/*
 * Derives an ApplicationService from the Android Application via
 * AppModule.provideApplicationService. Each get() takes the Application from its provider and
 * calls AppModule again; this class does no caching.
 */
package com.raltalor.purple.android;

import android.app.Application;

import app.ApplicationService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationServiceFactory implements Factory<ApplicationService> {
  private final Provider<Application> providerProvider;

  public ApplicationServiceFactory(Provider<Application> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static ApplicationServiceFactory create(Provider<Application> providerProvider) {
    return new ApplicationServiceFactory(providerProvider);
  }

  public static ApplicationService provideApplicationService(Application provider) {
    // A null ApplicationService from AppModule ends in a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.provideApplicationService(provider));
  }

  @Override
  public ApplicationService get() {
    return provideApplicationService(providerProvider.get());
  }
}
