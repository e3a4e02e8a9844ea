/*
 * Exposes concrete network clients under their interface types. asPrimaryImpl returns a
 * GoogleGeocoder as a LocationGeocoder, and asSecondaryImpl returns a WeatherApiClient as a
 * WeatherDataSource, both unchanged.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.network.GoogleGeocoder;
import com.sydanor.cardashdroid.network.LocationGeocoder;
import com.sydanor.cardashdroid.network.WeatherApiClient;
import com.sydanor.cardashdroid.network.WeatherDataSource;

import org.jetbrains.annotations.NotNull;

public final class ProviderModule
{
	@NotNull
	public final LocationGeocoder asPrimaryImpl(@NotNull GoogleGeocoder impl) {
		return impl;
	}

	@NotNull
	public final WeatherDataSource asSecondaryImpl(@NotNull WeatherApiClient impl) {
		return impl;
	}
}
