/*
 * Holds the VoiceCommandDialog to be injected and builds a VoiceCommandDialogSubcomponent, typed
 * as CoverArtSubcomponent, over this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.dashboard.VoiceCommandDialog;

final class VoiceCommandDialogBuilder extends CoverArtSubcomponentBuilder {
  final AppComponent2 component;
  private VoiceCommandDialog builder;

  VoiceCommandDialogBuilder (AppComponent2 component) {
    this.component = component;
  }

  public CoverArtSubcomponent build() {
    // build throws IllegalStateException if seedInstance has not stored a dialog; seedInstance
    // throws on null.
    if (this.builder == null) {
      throw new IllegalStateException(VoiceCommandDialog.class.getCanonicalName() + " must be set");
    }
    return new VoiceCommandDialogSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(VoiceCommandDialog voiceCommandDialog) {
    this.builder = Preconditions.checkNotNull(voiceCommandDialog);
  }

}
