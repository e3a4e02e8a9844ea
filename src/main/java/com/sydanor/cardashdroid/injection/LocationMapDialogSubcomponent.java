/*
 * Satisfies the VolumeSubcomponent contract for LocationMapDialog and keeps only a reference to
 * the AppComponent2 it was given.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.LocationMapDialog;

final class LocationMapDialogSubcomponent implements VolumeSubcomponent {
  final AppComponent2 component;

  LocationMapDialogSubcomponent(AppComponent2 _a, LocationMapDialogBuilder builder)
  {
    this.component = _a;
  }

  // Nothing to inject into this dialog.
  @Override
  public void inject(LocationMapDialog _d)
  {
  }
}
