/*
 * Contract for a typed event bus: post any object, observe it by class.
 */
package com.sydanor.cardashdroid.data;

import rx.Observable;

import org.jetbrains.annotations.NotNull;

public interface EventBus {
    @NotNull
    <E> Observable<E> observe(@NotNull Class<E> eventClass);

    void post(@NotNull Object event);
}
