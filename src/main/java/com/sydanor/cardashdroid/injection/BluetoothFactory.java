/*
 * Supplies a BluetoothUserManager by pulling a BluetoothUserManagerImpl from the provider and
 * passing it through BluetoothModule.provideBluetooth. get delegates to the Provider overload,
 * which fetches the impl and then calls the instance overload, where the module's result is
 * null-checked.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.bluetooth.BluetoothUserManager;
import com.sydanor.cardashdroid.bluetooth.BluetoothUserManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BluetoothFactory implements Factory<BluetoothUserManager> {
  private final BluetoothModule module;
  private final Provider<BluetoothUserManagerImpl> provider;

  public BluetoothFactory(BluetoothModule module, Provider<BluetoothUserManagerImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override

  public BluetoothUserManager get() {
    return provideBluetooth(module, provider);
  }

  public static BluetoothUserManager provideBluetooth(BluetoothModule instance,
     BluetoothUserManagerImpl impl) {
    // A null from the module raises NullPointerException with this message instead of reaching the
    // caller; because the module returns its argument, this happens only when the provider yields
    // null.
    return Preconditions.checkNotNull(instance.provideBluetooth(impl), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BluetoothUserManager provideBluetooth(BluetoothModule instance,
      Provider<BluetoothUserManagerImpl> provider) {
    return provideBluetooth(instance, provider.get());
  }

  public static BluetoothFactory create(BluetoothModule module,
      Provider<BluetoothUserManagerImpl> provider) {
    return new BluetoothFactory(module, provider);
  }
}
