/*
 * Implements MainViewModelProvider over a MainActivityViewModelModule and hands itself out through
 * a Dagger InstanceFactory.
 */
package com.raltalor.purple.android;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class MainActivityViewModelProvider implements MainViewModelProvider {
  private final MainActivityViewModelModule module;

  MainActivityViewModelProvider(MainActivityViewModelModule module) {
    this.module = module;
  }

  public static Provider<MainViewModelProvider> create(MainActivityViewModelModule module) {
    // The returned provider always gives back this one object, yet each getViewModel call makes a
    // new view model.
    return InstanceFactory.create(new MainActivityViewModelProvider(module));
  }

  @Override
  public MainActivityViewModel getViewModel() {
    return module.provideViewModel();
  }
}
