/*
 * Supplies a ScreenRepository by fetching a ScreenRepositoryImpl from its provider and passing it
 * through BindingsModule.provideSettingsStore, which returns the same object under the interface
 * type. get delegates to the Provider overload, which resolves the provider on each call.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.screen.ScreenRepository;
import com.sydanor.cardashdroid.screen.ScreenRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsBindingFactory implements Factory<ScreenRepository> {
  private final BindingsModule module;
  private final Provider<ScreenRepositoryImpl> provider;

  public SettingsBindingFactory(BindingsModule module,
      Provider<ScreenRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ScreenRepository get() {
    return provideSettingsStore(module, provider);
  }

  public static ScreenRepository provideSettingsStore(BindingsModule instance,
      ScreenRepositoryImpl impl) {
    // Turns a null result into NullPointerException with this message; because the module returns
    // its argument, that only follows from a null impl.
    return Preconditions.checkNotNull(instance.provideSettingsStore(impl), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScreenRepository provideSettingsStore(BindingsModule instance,
      Provider<ScreenRepositoryImpl> provider) {
    return provideSettingsStore(instance, provider.get());
  }

  public static SettingsBindingFactory create(BindingsModule module,
      Provider<ScreenRepositoryImpl> provider) {
    return new SettingsBindingFactory(module, provider);
  }
}
