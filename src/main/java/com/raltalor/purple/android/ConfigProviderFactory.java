/*
 * Builds a ConfigurationManager from an AppConfig by calling AppModule.provideConfig. The product
 * is the manager, not AppConfig. Each get() reads AppConfig from the provider again and calls
 * AppModule again.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.ConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConfigProviderFactory implements Factory<ConfigurationManager> {
  private final Provider<com.raltalor.purple.android.config.AppConfig> providerProvider;

  public ConfigProviderFactory(Provider<com.raltalor.purple.android.config.AppConfig> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static ConfigProviderFactory create(Provider<com.raltalor.purple.android.config.AppConfig> providerProvider) {
    return new ConfigProviderFactory(providerProvider);
  }

  public static ConfigurationManager provideConfig(com.raltalor.purple.android.config.AppConfig provider) {
    // A null ConfigurationManager from AppModule throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideConfig(provider));
  }

  @Override
  public ConfigurationManager get() {
    return provideConfig(providerProvider.get());
  }
}
