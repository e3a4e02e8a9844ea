package com.sydanor.cardashdroid.bluetooth;

import android.content.Context;

import dagger.a.c_2;

public final class BluetoothUserManagerImplFactory implements c_2 {
    private final javax.a.a_2<Context> contextProvider;

    public BluetoothUserManagerImplFactory(javax.a.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BluetoothUserManagerImpl newInstance(javax.a.a_2<Context> contextProvider) {
        return new BluetoothUserManagerImpl(contextProvider.d());
    }

    public static BluetoothUserManagerImplFactory create(javax.a.a_2<Context> contextProvider) {
        return new BluetoothUserManagerImplFactory(contextProvider);
    }

    /**
     * Every call builds a new BluetoothUserManagerImpl with its own empty connectedDevices list,
     * so state is not shared across instances.
     */
    public BluetoothUserManagerImpl get() {
        return newInstance(contextProvider);
    }

    @Override
    public Object d()
    {
        return get();
    }
}
