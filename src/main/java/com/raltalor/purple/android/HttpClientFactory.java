/*
 * Derives an OkHttp HttpUrl from AppConfig through AppModule.provideHttpClient. The result is a
 * URL object, not a client. Each get() reads AppConfig from the provider and calls AppModule
 * again.
 */
package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HttpClientFactory implements Factory<okhttp3.HttpUrl> {
  private final Provider<com.raltalor.purple.android.config.AppConfig> providerProvider;

  public HttpClientFactory(Provider<com.raltalor.purple.android.config.AppConfig> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static HttpClientFactory create(Provider<com.raltalor.purple.android.config.AppConfig> providerProvider) {
    return new HttpClientFactory(providerProvider);
  }

  public static okhttp3.HttpUrl provideHttpClient(com.raltalor.purple.android.config.AppConfig provider) {
    // A null HttpUrl from AppModule throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideHttpClient(provider));
  }

  @Override
  public okhttp3.HttpUrl get() {
    return provideHttpClient(providerProvider.get());
  }
}
