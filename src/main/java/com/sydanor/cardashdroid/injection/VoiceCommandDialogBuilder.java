package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.VoiceCommandDialog;

final class VoiceCommandDialogBuilder extends CoverArtSubcomponentBuilder {
  final AppComponent2 component;
  private VoiceCommandDialog builder;

  VoiceCommandDialogBuilder (AppComponent2 component) {
    this.component = component;
  }

  /**
   * Throws IllegalStateException when setVoiceCommandDialog was skipped. Otherwise returns a new
   * VoiceCommandDialogSubcomponent over the shared component.
   */
  public CoverArtSubcomponent build() {
    if (this.builder == null) {
      throw new IllegalStateException(VoiceCommandDialog.class.getCanonicalName() + " must be set");
    }
    return new VoiceCommandDialogSubcomponent(this.component, this);
  }

  @Override
  public void setVoiceCommandDialog(VoiceCommandDialog voiceCommandDialog) {
    this.builder = dagger.a.j.a(voiceCommandDialog);
  }

  @Override
  public dagger.android.b_2 b() {
    return build();
  }
}
