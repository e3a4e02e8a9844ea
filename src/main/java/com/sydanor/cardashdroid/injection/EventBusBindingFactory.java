/*
 * Supplies the EventBus by fetching an RxEventBus from its provider and running it through
 * EventBusModule.provideEventBus, which returns the same object under the interface type.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.RxEventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EventBusBindingFactory implements Factory<EventBus> {
  private final EventBusModule module;
  private final Provider<RxEventBus> provider;

  public EventBusBindingFactory(EventBusModule module, Provider<RxEventBus> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override

  public EventBus get() {
    return provideEventBus(module, provider);
  }

  public static EventBus provideEventBus(EventBusModule instance,
     RxEventBus rxEventBus) {
    return Preconditions.checkNotNull(instance.provideEventBus(rxEventBus), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the provider on every call and forwards to the overload above, so the null check
   * applies to whatever the provider yields.
   */
  public static EventBus provideEventBus(EventBusModule instance,
      Provider<RxEventBus> provider) {
    return provideEventBus(instance, provider.get());
  }

  public static EventBusBindingFactory create(EventBusModule module,
      Provider<RxEventBus> provider) {
    return new EventBusBindingFactory(module, provider);
  }
}
