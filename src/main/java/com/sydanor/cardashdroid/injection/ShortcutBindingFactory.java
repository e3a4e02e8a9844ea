/*
 * Supplies a ShortcutDao2 by fetching a ShortcutRepository from its provider and passing it
 * through BindingsModule.provideShortcuts, so callers of the DAO type receive the repository
 * object. get delegates to the Provider overload, which resolves the provider and calls the
 * null-checking overload.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
import com.sydanor.cardashdroid.shortcut.ShortcutRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShortcutBindingFactory implements Factory<ShortcutDao2> {
  private final BindingsModule module;
  private final Provider<ShortcutRepository> provider;

  public ShortcutBindingFactory(BindingsModule module,
      Provider<ShortcutRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ShortcutDao2 get() {
    return provideShortcuts(module, provider);
  }

  public static ShortcutDao2 provideShortcuts(BindingsModule instance,
      ShortcutRepository impl) {
    // A null repository from the provider raises NullPointerException with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(instance.provideShortcuts(impl), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ShortcutDao2 provideShortcuts(BindingsModule instance,
      Provider<ShortcutRepository> provider) {
    return provideShortcuts(instance, provider.get());
  }

  public static ShortcutBindingFactory create(BindingsModule module,
      Provider<ShortcutRepository> provider) {
    return new ShortcutBindingFactory(module, provider);
  }
}
