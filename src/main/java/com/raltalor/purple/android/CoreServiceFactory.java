/*
 * Wraps a single AppDefaults module instance, fixed at construction, rather than a provider. get()
 * passes that same module to the static method.
 */
package com.raltalor.purple.android;

import dispatchers.DispatcherProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the DispatcherProvider from AppDefaults.createDispatcherProvider, which is called again on
 * each get().
 */
public final class CoreServiceFactory implements Factory<DispatcherProvider> {
  private final AppDefaults module;

  public CoreServiceFactory(AppDefaults module) {
    this.module = module;
  }

  public static CoreServiceFactory create(AppDefaults module) {
    return new CoreServiceFactory(module);
  }

  public static DispatcherProvider provideCoreService(AppDefaults instance) {
    // A null instance throws NullPointerException at this call. A null result from
    // createDispatcherProvider throws one from the check.
    return Preconditions.checkNotNullFromProvides(instance.createDispatcherProvider());
  }

  @Override
  public DispatcherProvider get() {
    return provideCoreService(module);
  }
}
