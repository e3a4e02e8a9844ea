/*
 * Event bus that funnels every posted object through one serialized publish subject and gives each
 * subscriber only events of its requested class, delivered on the IO scheduler.
 */
package com.sydanor.cardashdroid.data;

import rx.Observable;
import rx.subjects.Subject;

import org.jetbrains.annotations.NotNull;

public final class RxEventBus implements EventBus {
    private final app.scheduler.SchedulerProvider provider;
    private final Subject<Object, Object> subject;

    public RxEventBus(@NotNull app.scheduler.SchedulerProvider schedulersProvider) {
        provider = schedulersProvider;
        // SerializedSubject allows post from several threads; PublishSubject delivers only events
        // posted after a subscription starts.
        subject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());
    }

    @Override
    @NotNull
    public <E> Observable<E> observe(@NotNull Class<E> eventClass) {
        return subject.ofType(eventClass).observeOn(provider.getIoScheduler());
    }

    @Override
    public void post(@NotNull Object event) {
        subject.onNext(event);
    }
}
