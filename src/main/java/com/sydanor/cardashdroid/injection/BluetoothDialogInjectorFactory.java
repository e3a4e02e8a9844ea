/*
 * Raw Provider whose get() returns a new PreferenceBluetoothDialogBuilder for the stored
 * component; AppComponent2 keys it under PreferenceBluetoothDialog.class.
 */
package com.sydanor.cardashdroid.injection;

import javax.inject.Provider;

class BluetoothDialogInjectorFactory implements Provider {

  final AppComponent2 component;

  BluetoothDialogInjectorFactory(AppComponent2 component) {
    this.component = component;
  }

  public BluetoothDialogSubcomponentBuilder createBuilder() {
    return new PreferenceBluetoothDialogBuilder(component);
  }

  @Override
  public Object get() {
    return createBuilder();
  }
}
