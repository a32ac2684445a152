/*
 * Creates MainActivityViewModel instances. Both the static path and the instance path construct a
 * new view model on every call.
 */
package com.raltalor.purple.android;

public final class MainActivityViewModelModule {
  public static MainActivityViewModelModule create() {
    return new MainActivityViewModelModule();
  }

  public static MainActivityViewModel createViewModel() {
    return new MainActivityViewModel();
  }

  public MainActivityViewModel provideViewModel() {
    return createViewModel();
  }
}
