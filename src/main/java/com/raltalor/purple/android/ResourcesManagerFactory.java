/*
 * Supplies the ResourcesManager interface by passing a PurpleAppResourcesManager to
 * AppModule.provideResourcesManager. Only the provider is stored, so each get() resolves the
 * implementation again and calls AppModule again.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.resources.PurpleAppResourcesManager;
import com.raltalor.purple.android.resources.ResourcesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResourcesManagerFactory implements Factory<ResourcesManager> {
  private final Provider<PurpleAppResourcesManager> providerProvider;

  public ResourcesManagerFactory(Provider<PurpleAppResourcesManager> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static ResourcesManagerFactory create(Provider<PurpleAppResourcesManager> providerProvider) {
    return new ResourcesManagerFactory(providerProvider);
  }

  public static ResourcesManager provideResourcesManager(PurpleAppResourcesManager provider) {
    // Throws NullPointerException if AppModule returns null; otherwise the value comes back
    // unchanged.
    return Preconditions.checkNotNullFromProvides(AppModule.provideResourcesManager(provider));
  }

  @Override
  public ResourcesManager get() {
    return provideResourcesManager(providerProvider.get());
  }
}
