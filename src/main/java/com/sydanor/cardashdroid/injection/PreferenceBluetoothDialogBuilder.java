/*
 * Holds the PreferenceBluetoothDialog to be injected and builds a
 * PreferenceBluetoothDialogSubcomponent, typed as BluetoothDialogSubcomponent, from this builder's
 * AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.preferences.PreferenceBluetoothDialog;

final class PreferenceBluetoothDialogBuilder extends BluetoothDialogSubcomponentBuilder {
  final AppComponent2 component;
  private PreferenceBluetoothDialog dialog;

  PreferenceBluetoothDialogBuilder(AppComponent2 component) {
    this.component = component;
  }

  public BluetoothDialogSubcomponent build() {
    // build throws IllegalStateException if seedInstance has not stored a dialog.
    if (this.dialog == null) {
      throw new IllegalStateException(PreferenceBluetoothDialog.class.getCanonicalName() + " must be set");
    }
    return new PreferenceBluetoothDialogSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(PreferenceBluetoothDialog _a) {
    this.dialog = Preconditions.checkNotNull(_a);
  }

}
