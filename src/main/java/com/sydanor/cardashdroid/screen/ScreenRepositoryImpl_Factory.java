/*
 * Dagger factory for ScreenRepositoryImpl. create stores the two providers. Each get call pulls a
 * fresh Context and SchedulerProvider from them and builds a new repository, so this class never
 * shares instances.
 */
package com.sydanor.cardashdroid.screen;

import android.content.Context;

import app.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenRepositoryImpl_Factory implements Factory {
    private final Provider<Context> contextProvider;

    private final Provider<SchedulerProvider> schedulersProviderProvider;

    public ScreenRepositoryImpl_Factory(Provider<Context> contextProvider,
                                     Provider<SchedulerProvider> schedulersProviderProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProviderProvider = schedulersProviderProvider;
    }

    /**
     * Calls get on each provider at this moment, so the repository receives whatever the providers
     * return now.
     */
    public static ScreenRepositoryImpl newInstance(Provider<Context> contextProvider,
                                                Provider<SchedulerProvider> schedulersProviderProvider) {
        ScreenRepositoryImpl instance = new ScreenRepositoryImpl(contextProvider.get(),
                schedulersProviderProvider.get());
        return instance;
    }

    public static ScreenRepositoryImpl_Factory create(Provider<Context> contextProvider,
                                                   Provider<SchedulerProvider> schedulersProviderProvider) {
        return new ScreenRepositoryImpl_Factory(contextProvider, schedulersProviderProvider);
    }

    /**
     * Returns a new repository on every call; nothing here caches it.
     */
    @Override
    public ScreenRepositoryImpl get() {
        return newInstance(contextProvider, schedulersProviderProvider);
    }
}
