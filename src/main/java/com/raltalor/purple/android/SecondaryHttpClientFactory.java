/*
 * Yields an OkHttp Interceptor that AppModule.provideSecondaryHttpClient builds from a
 * PurpleManagerRequestUrlBuilder. The product is an interceptor, not a client. Each get() resolves
 * the URL builder from its provider and calls AppModule again.
 */
package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import requests.PurpleManagerRequestUrlBuilder;

public final class SecondaryHttpClientFactory implements Factory<okhttp3.Interceptor> {
  private final Provider<PurpleManagerRequestUrlBuilder> providerProvider;

  public SecondaryHttpClientFactory(
      Provider<PurpleManagerRequestUrlBuilder> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static SecondaryHttpClientFactory create(
      Provider<PurpleManagerRequestUrlBuilder> providerProvider) {
    return new SecondaryHttpClientFactory(providerProvider);
  }

  public static okhttp3.Interceptor provideSecondaryHttpClient(PurpleManagerRequestUrlBuilder provider) {
    // A null Interceptor from AppModule throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideSecondaryHttpClient(provider));
  }

  @Override
  public okhttp3.Interceptor get() {
    return provideSecondaryHttpClient(providerProvider.get());
  }
}
