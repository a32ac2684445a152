/*
 * Produces the app's ConnectivityService from the system ConnectivityManager and the Application,
 * both taken from providers and passed to AppModule.provideConnectivityMonitor. No instance is
 * kept, so each get() looks up both providers and calls AppModule again.
 */
package com.raltalor.purple.android;

import android.app.Application;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectivityMonitorFactory implements Factory<com.raltalor.purple.android.commons.connectivity.ConnectivityService> {
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  private final Provider<Application> applicationProvider;

  public ConnectivityMonitorFactory(Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<Application> applicationProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.applicationProvider = applicationProvider;
  }

  public static ConnectivityMonitorFactory create(
      Provider<ConnectivityManager> connectivityManagerProvider,
      Provider<Application> applicationProvider) {
    return new ConnectivityMonitorFactory(connectivityManagerProvider, applicationProvider);
  }

  public static com.raltalor.purple.android.commons.connectivity.ConnectivityService provideConnectivityMonitor(
      ConnectivityManager connectivityManager, Application application) {
    // The arguments reach AppModule in this order: ConnectivityManager, then Application. A null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideConnectivityMonitor(connectivityManager, application));
  }

  @Override
  public com.raltalor.purple.android.commons.connectivity.ConnectivityService get() {
    // The ConnectivityManager provider is asked before the Application provider, because Java
    // evaluates arguments left to right.
    return provideConnectivityMonitor(connectivityManagerProvider.get(), applicationProvider.get());
  }
}
