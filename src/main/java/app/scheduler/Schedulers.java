package app.scheduler;

import dagger.internal.Factory;

/**
 * Dagger factory for SchedulerProvider. Every get() creates a new provider.
 */
public final class Schedulers implements Factory<SchedulerProvider> {
    private static final Schedulers INSTANCE = new Schedulers();

    public static Schedulers getInstance() {
        return INSTANCE;
    }

    @Override
    public SchedulerProvider get() {
        return new SchedulerProvider();
    }
}
