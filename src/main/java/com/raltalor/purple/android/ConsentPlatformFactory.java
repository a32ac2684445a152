/*
 * Obtains a ConsentManagementPlatform by giving a ConsentManagementPlatformFactory to
 * AppModule.provideConsentPlatform. The inner factory comes from its own provider on each get().
 * This class keeps nothing between calls, so any reuse of the platform is decided outside it.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory;
import com.raltalor.purple.android.consent.ConsentManagementPlatform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConsentPlatformFactory implements Factory<ConsentManagementPlatform> {
  private final Provider<ConsentManagementPlatformFactory> providerProvider;

  public ConsentPlatformFactory(Provider<ConsentManagementPlatformFactory> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static ConsentPlatformFactory create(
      Provider<ConsentManagementPlatformFactory> providerProvider) {
    return new ConsentPlatformFactory(providerProvider);
  }

  public static ConsentManagementPlatform provideConsentPlatform(ConsentManagementPlatformFactory provider) {
    // A null platform from AppModule throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideConsentPlatform(provider));
  }

  @Override
  public ConsentManagementPlatform get() {
    return provideConsentPlatform(providerProvider.get());
  }
}
