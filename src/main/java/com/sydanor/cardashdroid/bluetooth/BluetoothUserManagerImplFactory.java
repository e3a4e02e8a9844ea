/*
 * Dagger factory that builds a BluetoothUserManagerImpl from a Context provider. Each get() or
 * newInstance() call asks the provider for a Context and returns a new manager with its own empty
 * connected list, while create() only wraps the provider.
 */
package com.sydanor.cardashdroid.bluetooth;

import android.content.Context;

import dagger.internal.Factory;

public final class BluetoothUserManagerImplFactory implements Factory<BluetoothUserManagerImpl> {
    private final javax.inject.Provider<Context> contextProvider;

    public BluetoothUserManagerImplFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BluetoothUserManagerImpl newInstance(javax.inject.Provider<Context> contextProvider) {
        return new BluetoothUserManagerImpl(contextProvider.get());
    }

    public static BluetoothUserManagerImplFactory create(javax.inject.Provider<Context> contextProvider) {
        return new BluetoothUserManagerImplFactory(contextProvider);
    }

    public BluetoothUserManagerImpl get() {
        return newInstance(contextProvider);
    }

}
