package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import network.PurpleManagerRequestUrlBuilder;

/**
 * Built from PurpleManagerRequestUrlBuilder rather than from AppConfig as in HttpClientFactory.
 * Each get() builds through AppModule again.
 */
public final class SecondaryHttpClientFactory implements Factory<okhttp3.u_2> {
  private final d7.a_2<PurpleManagerRequestUrlBuilder> providerProvider;

  public SecondaryHttpClientFactory(
      d7.a_2<PurpleManagerRequestUrlBuilder> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static SecondaryHttpClientFactory create(
      d7.a_2<PurpleManagerRequestUrlBuilder> providerProvider) {
    return new SecondaryHttpClientFactory(providerProvider);
  }

  public static okhttp3.u_2 provideSecondaryHttpClient(PurpleManagerRequestUrlBuilder provider) {
    // A null result throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.provideSecondaryHttpClient(provider));
  }

  @Override
  public okhttp3.u_2 get() {
    return provideSecondaryHttpClient(providerProvider.get());
  }
}
