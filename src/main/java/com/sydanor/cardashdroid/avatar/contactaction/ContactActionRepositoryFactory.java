/*
 * Dagger factory that builds a ContactActionRepositoryImpl from a Context provider and a
 * SchedulerProvider provider. create only wraps the providers. Each provide or get call makes a
 * new repository.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import android.content.Context;

import app.scheduler.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Factory class for creating an instance of the ContactActionRepositoryImpl class */
public final class ContactActionRepositoryFactory implements Factory {
  private final Provider<Context> contextProvider;
  private final Provider<SchedulerProvider> schedulersProvider;

  public ContactActionRepositoryFactory(
      Provider<Context> contextProvider, Provider<SchedulerProvider> schedulersProvider) {
    this.contextProvider = contextProvider;
    this.schedulersProvider = schedulersProvider;
  }

  public ContactActionRepositoryImpl provide() {
    return newInstance(this.contextProvider, this.schedulersProvider);
  }

  public static ContactActionRepositoryImpl newInstance(
      Provider<Context> contextProvider, Provider<SchedulerProvider> schedulersProvider) {
    // Both providers are asked for their values at build time, not when the factory is created.
    return new ContactActionRepositoryImpl(contextProvider.get(), schedulersProvider.get());
  }

  public static ContactActionRepositoryFactory create(
      Provider<Context> contextProvider, Provider<SchedulerProvider> schedulersProvider) {
    return new ContactActionRepositoryFactory(contextProvider, schedulersProvider);
  }

  @Override
  public Object get() {
    return provide();
  }
}
