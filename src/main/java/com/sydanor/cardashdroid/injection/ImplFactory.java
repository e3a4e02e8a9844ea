/*
 * Dagger factory for a LocationGeocoder. get() pulls a GoogleGeocoder from the given provider and
 * passes it through ProviderModule.asPrimaryImpl, which returns it unchanged as the interface
 * type.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.network.GoogleGeocoder;
import com.sydanor.cardashdroid.network.LocationGeocoder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImplFactory implements Factory<LocationGeocoder> {
	private final ProviderModule module;
	private final Provider<GoogleGeocoder> provider;

	public ImplFactory(ProviderModule module, Provider<GoogleGeocoder> provider) {
		this.module = module;
		this.provider = provider;
	}

	public static LocationGeocoder provideImpl(ProviderModule module, GoogleGeocoder impl) {
		// checkNotNull turns a null return from the module into an exception with this message,
		// instead of handing null to dependents.
		return Preconditions.checkNotNull(module.asPrimaryImpl(impl), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static LocationGeocoder provideImplFromProvider(ProviderModule module, Provider<GoogleGeocoder> provider) {
		return provideImpl(module, provider.get());
	}

	public static ImplFactory create(ProviderModule module, Provider<GoogleGeocoder> provider) {
		return new ImplFactory(module, provider);
	}

	/**
	 * Calls the provider anew each time, so instance sharing follows the GoogleGeocoder provider's
	 * own scoping.
	 */
	public LocationGeocoder createInstance() {
		return provideImplFromProvider(module, provider);
	}

	@Override
	public LocationGeocoder get() {
		return createInstance();
	}
}
