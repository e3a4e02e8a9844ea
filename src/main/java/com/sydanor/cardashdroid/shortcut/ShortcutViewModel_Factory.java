/*
 * Dagger factory that creates a new ShortcutViewModel on every get, using the ShortcutDao2 its
 * provider returns at that time.
 */
package com.sydanor.cardashdroid.shortcut;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortcutViewModel_Factory
    implements Factory<ShortcutViewModel> {
  private final Provider<ShortcutDao2> repositoryProvider;

  public ShortcutViewModel_Factory(
      Provider<ShortcutDao2> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static ShortcutViewModel newInstance(
      Provider<ShortcutDao2> shortcutRepositoryProvider) {
    // The provider is queried per instance, so each view model gets whatever ShortcutDao2 the
    // provider supplies then; nothing is cached here.
    ShortcutViewModel result = new ShortcutViewModel(shortcutRepositoryProvider.get());
    return result;
  }

  public static ShortcutViewModel_Factory create(
      Provider<ShortcutDao2> shortcutRepositoryProvider) {
    return new ShortcutViewModel_Factory(shortcutRepositoryProvider);
  }

  @Override
  public ShortcutViewModel get() {
    ShortcutViewModel instance = newInstance(repositoryProvider);
    return instance;
  }
}
