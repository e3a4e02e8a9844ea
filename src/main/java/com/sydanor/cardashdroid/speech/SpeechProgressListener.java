/*
 * Receives progress callbacks for one spoken utterance and releases audio focus when it ends. On
 * success it posts TTS_FINISHED with the request id it was built with. On error it only logs, so
 * no event reaches the bus.
 */
package com.sydanor.cardashdroid.speech;

import android.speech.tts.UtteranceProgressListener;

import com.sydanor.cardashdroid.data.events.TtsEvent;
import com.sydanor.cardashdroid.data.events.TtsState;
import com.sydanor.cardashdroid.utils.logging.Logger;

class SpeechProgressListener extends UtteranceProgressListener {
    final TextToSpeechHelper owner;
    final int requestId;

    SpeechProgressListener(TextToSpeechHelper owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onDone(String utteranceId) {
        owner.eventBus.post(new TtsEvent(TtsState.TTS_FINISHED, requestId));
        owner.abandonAudioFocus();
    }

    @Override
    public void onError(String utteranceId) {
        Logger.error("TTS error");
        owner.abandonAudioFocus();
    }

    @Override
    public void onStart(String utteranceId) {
        Logger.debug("TTS start");
    }
}
