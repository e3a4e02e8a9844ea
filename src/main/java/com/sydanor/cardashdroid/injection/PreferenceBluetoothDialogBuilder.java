package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.PreferenceBluetoothDialog;

final class PreferenceBluetoothDialogBuilder extends BluetoothDialogSubcomponentBuilder {
  final AppComponent2 component;
  private PreferenceBluetoothDialog dialog;

  PreferenceBluetoothDialogBuilder(AppComponent2 component) {
    this.component = component;
  }

  /**
   * setPreferenceBluetoothDialog must be called first, or this throws IllegalStateException. The
   * dialog is held only for that check.
   */
  public BluetoothDialogSubcomponent build() {
    if (this.dialog == null) {
      throw new IllegalStateException(PreferenceBluetoothDialog.class.getCanonicalName() + " must be set");
    }
    return new PreferenceBluetoothDialogSubcomponent(this.component, this);
  }

  @Override
  public void setPreferenceBluetoothDialog(PreferenceBluetoothDialog _a) {
    this.dialog = dagger.a.j.a(_a);
  }

  @Override
  public dagger.android.b_2 b() {
    return build();
  }
}
