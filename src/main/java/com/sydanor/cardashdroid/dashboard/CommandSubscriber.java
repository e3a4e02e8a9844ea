package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.events.TtsEvent;

/**
 * Passes received {@code TtsEvent}s on to a {@link VoiceCommandDialog}.
 */
final class CommandSubscriber implements rx.functions.Action1 {

    private final VoiceCommandDialog dialog;

    CommandSubscriber(VoiceCommandDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Every received item is cast to TtsEvent, so any other type would throw ClassCastException.
     */
    @Override
    public void call(Object object) {
        dialog.onCommand((TtsEvent) object);
    }
}
