package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivityInjector;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.preferences.PreferenceBluetoothDialog;

final class PreferenceBluetoothDialogSubcomponent implements BluetoothDialogSubcomponent {
  final AppComponent2 component;

  PreferenceBluetoothDialogSubcomponent(AppComponent2 component, PreferenceBluetoothDialogBuilder preferenceBluetoothDialog) {
    this.component = component;
  }

  /**
   * The dialog goes through BaseActivityInjector, so it gets the same GpsManager setter as the
   * activities. gpsManagerProvider must hold a GpsManager.
   */
  private PreferenceBluetoothDialog injectPreferenceBluetoothDialog(PreferenceBluetoothDialog preferenceBluetoothDialog) {
    BaseActivityInjector.injectUserGpsManager(preferenceBluetoothDialog, (GpsManager) this.component.gpsManagerProvider.get());
    return preferenceBluetoothDialog;
  }

  @Override
  public void inject(PreferenceBluetoothDialog dialog) {
    injectPreferenceBluetoothDialog(dialog);
  }
}
