/*
 * Dagger factory that builds a LocationTracker from the provided Context.
 */
package com.sydanor.cardashdroid.control;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextFactory implements Factory<LocationTracker> {
  private final Provider<Context> contextProvider;

  public ContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static LocationTracker provideInstance(Provider<Context> contextProvider) {
    // The Context is fetched on each call, and each call constructs a new LocationTracker rather
    // than reusing one.
    return new LocationTracker(contextProvider.get());
  }

  public static ContextFactory create(Provider<Context> contextProvider) {
    return new ContextFactory(contextProvider);
  }

  @Override
  public LocationTracker get() {
    return provideInstance(contextProvider);
  }
}
