package com.sydanor.cardashdroid.repository;

import android.content.Context;

import app.scheduler.SchedulerProvider;

/**
 * Builds IconRepositoryImpl from a context provider and a scheduler provider.
 */
public final class IconRepositoryImplFactory implements dagger.a.c_2 {
    private final javax.a.a_2<Context> contextProvider;
    private final javax.a.a_2<SchedulerProvider> schedulersProvider;

    public IconRepositoryImplFactory(javax.a.a_2<Context> contextProvider, javax.a.a_2<SchedulerProvider> schedulersProvider) {
        this.contextProvider = contextProvider;
        this.schedulersProvider = schedulersProvider;
    }

    /**
     * Reads both providers on every call. Each call therefore builds a fresh IconRepositoryImpl,
     * which opens its own Room database.
     */
    public static IconRepositoryImpl newInstance(javax.a.a_2<Context> contextProvider, javax.a.a_2<SchedulerProvider> schedulersProvider) {
        return new IconRepositoryImpl(contextProvider.d(), schedulersProvider.d());
    }

    public static IconRepositoryImplFactory create(javax.a.a_2<Context> contextProvider, javax.a.a_2<SchedulerProvider> schedulersProvider) {
        return new IconRepositoryImplFactory(contextProvider, schedulersProvider);
    }

    public IconRepositoryImpl provideRepository() {
        return newInstance(contextProvider, schedulersProvider);
    }

    @Override
    public Object d() {
        return provideRepository();
    }
}
