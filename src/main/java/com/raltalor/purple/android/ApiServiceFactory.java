/*
 * Turns a Retrofit instance into an AppStatusApi through AppModule.provideApiService, as a Dagger
 * factory. It keeps no instance itself, so each get() asks the Retrofit provider again and calls
 * AppModule again.
 */
package com.raltalor.purple.android;

import api.AppStatusApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApiServiceFactory implements Factory<AppStatusApi> {
  private final Provider<retrofit2.Retrofit> providerProvider;

  public ApiServiceFactory(Provider<retrofit2.Retrofit> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static ApiServiceFactory create(Provider<retrofit2.Retrofit> providerProvider) {
    return new ApiServiceFactory(providerProvider);
  }

  public static AppStatusApi provideApiService(retrofit2.Retrofit provider) {
    // A null result from AppModule makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideApiService(provider));
  }

  @Override
  public AppStatusApi get() {
    return provideApiService(providerProvider.get());
  }
}
