package com.sydanor.cardashdroid.data;

import e.ab;
import e.h.f_2;

import org.jetbrains.annotations.NotNull;

/**
 * Each instance owns one subject, so events reach only observers of that same instance.
 */
public final class RxEventBus implements EventBus {
    private final f.a.a_2 provider;
    private final f_2<Object, Object> subject;

    public RxEventBus(@NotNull f.a.a_2 schedulersProvider) {
        provider = schedulersProvider;
        subject = new e.h.d_2<>(e.h.a_2.f());
    }

    @Override
    @NotNull
    public <E> ab<E> observe(@NotNull Class<E> eventClass) {
        // Filtering happens per call, so each observer sees only its requested class.
        return subject.b(eventClass).a(provider.b());
    }

    @Override
    public void post(@NotNull Object event) {
        subject.a_(event);
    }
}
