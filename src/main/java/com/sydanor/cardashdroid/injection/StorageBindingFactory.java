/*
 * Supplies an IconRepository by fetching an IconRepositoryImpl from its provider and passing it
 * through BindingsModule.provideStorage, which returns the same object typed as the interface. The
 * static overloads can also be called without a factory instance, given a module and either an
 * impl or a provider.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.repository.IconRepository;
import com.sydanor.cardashdroid.repository.IconRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StorageBindingFactory implements Factory<IconRepository> {
  private final BindingsModule module;
  private final Provider<IconRepositoryImpl> provider;

  public StorageBindingFactory(BindingsModule module,
      Provider<IconRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IconRepository get() {
    return provideStorage(module, provider);
  }

  public static IconRepository provideStorage(BindingsModule instance,
      IconRepositoryImpl impl) {
    // NullPointerException with this message replaces a null result, which here means the impl
    // argument was null.
    return Preconditions.checkNotNull(instance.provideStorage(impl), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static IconRepository provideStorage(BindingsModule instance,
      Provider<IconRepositoryImpl> provider) {
    return provideStorage(instance, provider.get());
  }

  public static StorageBindingFactory create(BindingsModule module,
      Provider<IconRepositoryImpl> provider) {
    return new StorageBindingFactory(module, provider);
  }
}
