/*
 * Exposes a PurpleDynamicConfigManager under the DynamicConfigManager interface through
 * AppModule.provideDynamicConfig. It keeps only the provider, so each get() resolves the
 * implementation again and calls AppModule again. Whether one manager is shared is up to that
 * provider.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.config.DynamicConfigManager;
import com.raltalor.purple.android.config.PurpleDynamicConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DynamicConfigFactory implements Factory<DynamicConfigManager> {
  private final Provider<PurpleDynamicConfigManager> providerProvider;

  public DynamicConfigFactory(Provider<PurpleDynamicConfigManager> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static DynamicConfigFactory create(Provider<PurpleDynamicConfigManager> providerProvider) {
    return new DynamicConfigFactory(providerProvider);
  }

  public static DynamicConfigManager provideDynamicConfig(PurpleDynamicConfigManager provider) {
    // AppModule returning null causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.provideDynamicConfig(provider));
  }

  @Override
  public DynamicConfigManager get() {
    return provideDynamicConfig(providerProvider.get());
  }
}
