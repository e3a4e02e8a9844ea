/*
 * Supplies a WeatherDataSource on demand. get pulls a WeatherApiClient from the held provider,
 * passes it to ProviderModule.asSecondaryImpl, and fails if that returns null. The static methods
 * run the same steps without a factory instance, and create only wraps the constructor.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.network.WeatherApiClient;
import com.sydanor.cardashdroid.network.WeatherDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvidedObjectFactory implements Factory<WeatherDataSource> {

    private final ProviderModule module;

    /**
     * A WeatherApiClient is requested from this provider on every get, so whether instances are
     * shared depends entirely on the provider supplied.
     */
    private final Provider<WeatherApiClient> providedObjectProvider;

    public ProvidedObjectFactory(final ProviderModule module,
            final Provider<WeatherApiClient> providedObjectProvider) {
        this.module = module;
        this.providedObjectProvider = providedObjectProvider;
    }

    /**
     * Nothing is cached here: each call repeats the provider read and the module call.
     */
    @Override
    public WeatherDataSource get() {
        return provideFromProvider(this.module, this.providedObjectProvider);
    }

    public static WeatherDataSource provideChecked(final ProviderModule module,
            final WeatherApiClient providedObject) {
        // A null result from asSecondaryImpl raises a NullPointerException carrying this message
        // instead of being returned.
        return Preconditions.checkNotNull(
            module.asSecondaryImpl(providedObject),
            "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Proxies {@link ProviderModule#asSecondaryImpl(WeatherApiClient)} with the provider's value.
     */
    public static WeatherDataSource provideFromProvider(final ProviderModule module,
            final Provider<WeatherApiClient> providedObjectProvider) {
        // The provider is read before the module is called, so a failure inside get surfaces here
        // first.
        return provideChecked(module, providedObjectProvider.get());
    }

    /**
     * Creates a factory for {@link com.sydanor.cardashdroid.network.WeatherDataSource}.
     */
    public static ProvidedObjectFactory create(final ProviderModule module,
            final Provider<WeatherApiClient> providedObjectProvider) {
        return new ProvidedObjectFactory(module, providedObjectProvider);
    }
}
