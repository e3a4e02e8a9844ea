/*
 * Dagger factory that builds a brand-new RxEventBus on each get() call, pulling a
 * SchedulerProvider from the injected Provider at that moment.
 */
package com.sydanor.cardashdroid.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventBusFactory implements Factory<RxEventBus> {
    private final Provider<app.scheduler.SchedulerProvider> provider;

    public EventBusFactory(Provider<app.scheduler.SchedulerProvider> provider) {
        this.provider = provider;
    }

    /**
     * Calls provider.get() once per bus, so each bus keeps whatever scheduler provider was
     * supplied when it was built.
     */
    public static RxEventBus newEventBus(Provider<app.scheduler.SchedulerProvider> provider) {
        return new RxEventBus(provider.get());
    }

    public static EventBusFactory create(Provider<app.scheduler.SchedulerProvider> provider) {
        return new EventBusFactory(provider);
    }

    @Override
    public RxEventBus get() {
        return newEventBus(provider);
    }
}
