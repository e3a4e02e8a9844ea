/*
 * Dagger factory that builds a new ShortcutRepository on every get. The Context and
 * SchedulerProvider are each taken from their provider at that moment.
 */
package com.sydanor.cardashdroid.shortcut;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShortcutRepository_Factory
    implements Factory<ShortcutRepository> {
    private final Provider<Context> context;
    /**
     * Supplies the SchedulerProvider given to each repository as its second argument.
     */
    private final Provider<app.scheduler.SchedulerProvider> repositoryProvider;

    public ShortcutRepository_Factory(
            Provider<Context> context, Provider<app.scheduler.SchedulerProvider> repositoryProvider) {

        this.context = context;
        this.repositoryProvider = repositoryProvider;
    }

    public static ShortcutRepository newInstance(
            Provider<Context> context, Provider<app.scheduler.SchedulerProvider> schedulerProvider) {
        // Calls get on both providers every time, so each call yields a separate repository and
        // nothing is cached here.
        ShortcutRepository result = new ShortcutRepository(context.get(), schedulerProvider.get());
        return result;
    }

    public static ShortcutRepository_Factory create(
            Provider<Context> context, Provider<app.scheduler.SchedulerProvider> schedulerProvider) {
        // create only stores the providers; nothing is built until get.
        return new ShortcutRepository_Factory(context, schedulerProvider);
    }

    @Override
    public ShortcutRepository get() {
        ShortcutRepository instance = newInstance(context, repositoryProvider);
        return instance;
    }
}
