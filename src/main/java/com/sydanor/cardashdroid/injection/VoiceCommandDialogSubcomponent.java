package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.dashboard.VoiceCommandDialog;
import com.sydanor.cardashdroid.dashboard.VoiceDialogAccessor;

final class VoiceCommandDialogSubcomponent implements CoverArtSubcomponent {
  final AppComponent2 component;

  VoiceCommandDialogSubcomponent(AppComponent2 app, VoiceCommandDialogBuilder builder) {
    this.component = app;
  }

  /**
   * Only the command bus is set. It comes from eventBusProvider cast to EventBus, which throws
   * ClassCastException if that binding has another type.
   */
  private VoiceCommandDialog injectVoiceCommandDialog(VoiceCommandDialog voiceCommandDialog) {
    VoiceDialogAccessor.setCommandBus(voiceCommandDialog, (EventBus) component.eventBusProvider.get());
    return voiceCommandDialog;
  }

  @Override
  public void inject(VoiceCommandDialog voiceCommandDialog) {
    injectVoiceCommandDialog(voiceCommandDialog);
  }
}
