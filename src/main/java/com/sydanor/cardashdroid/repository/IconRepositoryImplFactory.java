/*
 * Dagger factory for IconRepositoryImpl. get and provideRepository call newInstance, which asks
 * both providers for a value on every call, so each get builds a new repository. create is the
 * static way to build the factory from the two providers.
 */
package com.sydanor.cardashdroid.repository;

import android.content.Context;

import app.scheduler.SchedulerProvider;

public final class IconRepositoryImplFactory implements dagger.internal.Factory {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<SchedulerProvider> schedulersProvider;

    public IconRepositoryImplFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<SchedulerProvider> schedulersProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
    }

    public static IconRepositoryImpl newInstance(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<SchedulerProvider> schedulersProvider) {
        // Provider values are resolved here, when a repository is built, not when the factory is
        // made.
        return new IconRepositoryImpl(contextProvider.get(), schedulersProvider.get());
    }

    public static IconRepositoryImplFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<SchedulerProvider> schedulersProvider) {
        return new IconRepositoryImplFactory(contextProvider, schedulersProvider);
    }

    public IconRepositoryImpl provideRepository() {
        return newInstance(contextProvider, schedulersProvider);
    }

    @Override
    public Object get() {
        return provideRepository();
    }
}
