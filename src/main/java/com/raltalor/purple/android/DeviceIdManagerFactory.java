/*
 * Presents a PurpleDeviceIdManager as the DeviceIdManager interface by passing it to
 * AppModule.provideDeviceIdManager. Each get() takes the implementation from the provider and
 * calls AppModule again; no instance is held here.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.core.PurpleDeviceIdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import deviceid.DeviceIdManager;

public final class DeviceIdManagerFactory implements Factory<DeviceIdManager> {
  private final Provider<PurpleDeviceIdManager> providerProvider;

  public DeviceIdManagerFactory(Provider<PurpleDeviceIdManager> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static DeviceIdManagerFactory create(Provider<PurpleDeviceIdManager> providerProvider) {
    return new DeviceIdManagerFactory(providerProvider);
  }

  public static DeviceIdManager provideDeviceIdManager(PurpleDeviceIdManager provider) {
    // Non-null results return unchanged; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideDeviceIdManager(provider));
  }

  @Override
  public DeviceIdManager get() {
    return provideDeviceIdManager(providerProvider.get());
  }
}
