package com.raltalor.purple.android;

import com.raltalor.purple.android.core.PurpleDeviceIdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import device.DeviceIdManager;

/**
 * Holds only a provider. Each get() fetches a PurpleDeviceIdManager and AppModule exposes it as
 * DeviceIdManager.
 */
public final class DeviceIdManagerFactory implements Factory<DeviceIdManager> {
  private final d7.a_2<PurpleDeviceIdManager> providerProvider;

  public DeviceIdManagerFactory(d7.a_2<PurpleDeviceIdManager> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static DeviceIdManagerFactory create(d7.a_2<PurpleDeviceIdManager> providerProvider) {
    return new DeviceIdManagerFactory(providerProvider);
  }

  public static DeviceIdManager provideDeviceIdManager(PurpleDeviceIdManager provider) {
    // Throws if AppModule returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideDeviceIdManager(provider));
  }

  @Override
  public DeviceIdManager get() {
    return provideDeviceIdManager(providerProvider.get());
  }
}
