/*
 * Empty holder class with one package-private instance, exposed through ForecastLoader.DEFAULT.
 */
package com.sydanor.cardashdroid.weather;

public final class ForecastLoaderCompanion {
  private ForecastLoaderCompanion() {
  }

  static final ForecastLoaderCompanion INSTANCE = new ForecastLoaderCompanion();
}
