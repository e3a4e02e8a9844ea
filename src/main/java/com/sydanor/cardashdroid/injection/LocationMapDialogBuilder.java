/*
 * Holds the LocationMapDialog to be injected and builds a LocationMapDialogSubcomponent, typed as
 * VolumeSubcomponent, over this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.dashboard.LocationMapDialog;

final class LocationMapDialogBuilder extends VolumeSubcomponentBuilder {
  final AppComponent2 component;
  private LocationMapDialog builder;

  LocationMapDialogBuilder (AppComponent2 apps) {
    this.component = apps;
  }

  public VolumeSubcomponent build() {
    // build throws IllegalStateException if seedInstance never stored a dialog; seedInstance
    // rejects null through checkNotNull.
    if (this.builder == null) {
      throw new IllegalStateException(LocationMapDialog.class.getCanonicalName() + " must be set");
    }
    return new LocationMapDialogSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(LocationMapDialog dialog) {
    this.builder = Preconditions.checkNotNull(dialog);
  }

}
