/*
 * Asks a fixed AppDefaults module for a CoroutineScope through createAppCoroutineScope. Each get()
 * calls that method again, and this class caches nothing.
 */
package com.raltalor.purple.android;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeFactory implements Factory<CoroutineScope> {
  private final AppDefaults module;

  public CoroutineScopeFactory(AppDefaults module) {
    this.module = module;
  }

  public static CoroutineScopeFactory create(AppDefaults module) {
    return new CoroutineScopeFactory(module);
  }

  public static CoroutineScope provideCoroutineScope(AppDefaults instance) {
    // A null scope makes the check throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createAppCoroutineScope());
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module);
  }
}
