/*
 * Supplies an AddressLookupControl by fetching an AddressResolver from its provider and passing it
 * through CoreModule.provideMediaCache, which returns the resolver under the interface type.
 * Instances are made only through the constructor, and each get resolves the provider again.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.control.AddressLookupControl;
import com.sydanor.cardashdroid.control.AddressResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class  WidgetStateFactory implements Factory<AddressLookupControl> {
  private CoreModule module;
  private Provider<AddressResolver> provider;

  public WidgetStateFactory(CoreModule module, Provider<AddressResolver> provider) {
    this.module = module;
    this.provider = provider;
  }


  @Override
  public AddressLookupControl get() {
    return provideWidgetState(module, provider);
  }

  public static AddressLookupControl provideWidgetState(CoreModule instance,
      AddressResolver addressResolver) {
    // A null from the module, meaning a null resolver, becomes NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideMediaCache(addressResolver), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AddressLookupControl provideWidgetState(CoreModule instance,
      Provider<AddressResolver> provider) {
    return provideWidgetState(instance, provider.get());
  }

}
