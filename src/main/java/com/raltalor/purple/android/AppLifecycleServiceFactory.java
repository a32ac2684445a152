/*
 * Exposes a DefaultAppLifecycleService as the AppLifecycleService interface by passing it through
 * AppModule.provideAppLifecycleService. Nothing is cached here, so each get() pulls once from the
 * provider and calls AppModule once.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.lifecycle.DefaultAppLifecycleService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import lifecycle.AppLifecycleService;

public final class AppLifecycleServiceFactory implements Factory<AppLifecycleService> {
  private final Provider<DefaultAppLifecycleService> providerProvider;

  public AppLifecycleServiceFactory(Provider<DefaultAppLifecycleService> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static AppLifecycleServiceFactory create(Provider<DefaultAppLifecycleService> providerProvider) {
    return new AppLifecycleServiceFactory(providerProvider);
  }

  public static AppLifecycleService provideAppLifecycleService(DefaultAppLifecycleService provider) {
    // This static form can be called without a factory instance. A null return from AppModule
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideAppLifecycleService(provider));
  }

  @Override
  public AppLifecycleService get() {
    return provideAppLifecycleService(providerProvider.get());
  }
}
