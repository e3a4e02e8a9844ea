package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.EventBus;

/**
 * Sets the event bus of a {@link VoiceCommandDialog}.
 */
public final class VoiceDialogAccessor {

    /**
     * Must be called before the dialog's onCreate, which subscribes through commandBus.
     */
    public static void setCommandBus(VoiceCommandDialog fragment, EventBus bus) { fragment.commandBus = bus; }
}
