/*
 * Supplies the BookmarkManager interface backed by a PurpleBookmarkManager, routed through
 * AppModule.provideBookmarkManager. The factory stores only the provider and creates nothing
 * itself, so each get() makes one provider lookup and one AppModule call.
 */
package com.raltalor.purple.android;

import com.raltalor.purple.android.bookmarks.BookmarkManager;
import com.raltalor.purple.android.bookmarks.PurpleBookmarkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BookmarkManagerFactory implements Factory<BookmarkManager> {
  private final Provider<PurpleBookmarkManager> providerProvider;

  public BookmarkManagerFactory(Provider<PurpleBookmarkManager> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static BookmarkManagerFactory create(Provider<PurpleBookmarkManager> providerProvider) {
    return new BookmarkManagerFactory(providerProvider);
  }

  public static BookmarkManager provideBookmarkManager(PurpleBookmarkManager provider) {
    // checkNotNullFromProvides passes a non-null value back unchanged and throws
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideBookmarkManager(provider));
  }

  @Override
  public BookmarkManager get() {
    return provideBookmarkManager(providerProvider.get());
  }
}
