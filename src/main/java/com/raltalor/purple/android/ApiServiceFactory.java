package com.raltalor.purple.android;

import api.ApiService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() fetches the retrofit2 dependency from its provider and builds the ApiService through
 * AppModule.
 */
public final class ApiServiceFactory implements Factory<ApiService> {
  private final d7.a_2<retrofit2.w_2> providerProvider;

  public ApiServiceFactory(d7.a_2<retrofit2.w_2> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static ApiServiceFactory create(d7.a_2<retrofit2.w_2> providerProvider) {
    return new ApiServiceFactory(providerProvider);
  }

  public static ApiService provideApiService(retrofit2.w_2 provider) {
    // A null result throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.provideApiService(provider));
  }

  @Override
  public ApiService get() {
    return provideApiService(providerProvider.get());
  }
}
