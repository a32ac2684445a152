/*
 * Maps a PurpleAppMenuManager to the AppMenuManager type via AppModule.provideAppMenuManager. The
 * factory holds only the provider, so how long a returned object lives depends on that provider
 * and AppModule, not on this class.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.menu.AppMenuManager;
import com.raltalor.purple.android.menu.PurpleAppMenuManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppMenuManagerFactory implements Factory<AppMenuManager> {
  private final Provider<PurpleAppMenuManager> providerProvider;

  public AppMenuManagerFactory(Provider<PurpleAppMenuManager> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static AppMenuManagerFactory create(Provider<PurpleAppMenuManager> providerProvider) {
    return new AppMenuManagerFactory(providerProvider);
  }

  public static AppMenuManager provideAppMenuManager(PurpleAppMenuManager provider) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideAppMenuManager(provider));
  }

  @Override
  public AppMenuManager get() {
    // Each call fetches the implementation anew from the provider before handing it to AppModule.
    return provideAppMenuManager(providerProvider.get());
  }
}
