package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() reads AppConfig from its provider and builds the client through
 * AppModule.provideHttpClient.
 */
public final class HttpClientFactory implements Factory<okhttp3.t_2> {
  private final d7.a_2<com.raltalor.purple.android.config.AppConfig> providerProvider;

  public HttpClientFactory(d7.a_2<com.raltalor.purple.android.config.AppConfig> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static HttpClientFactory create(d7.a_2<com.raltalor.purple.android.config.AppConfig> providerProvider) {
    return new HttpClientFactory(providerProvider);
  }

  public static okhttp3.t_2 provideHttpClient(com.raltalor.purple.android.config.AppConfig provider) {
    // A null client throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(AppModule.provideHttpClient(provider));
  }

  @Override
  public okhttp3.t_2 get() {
    return provideHttpClient(providerProvider.get());
  }
}
