/*
 * Speaks text through the platform TextToSpeech engine while it holds transient audio focus, and
 * reports the outcome on the event bus. speak installs a new SpeechProgressListener that carries
 * the caller's request id, requests focus and flushes the engine queue; the listener later posts
 * completion and gives up focus. If the engine is busy, the same request is scheduled again after
 * a delay, and failures post an ERROR event. onInit sets the default locale once the engine
 * reports that it is ready.
 */
package com.sydanor.cardashdroid.speech;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.TtsEvent;
import com.sydanor.cardashdroid.data.events.TtsState;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.logging.Logger;

import java.util.HashMap;
import java.util.Locale;

public class TextToSpeechHelper implements TextToSpeech.OnInitListener {

    final EventBus eventBus;
    private TextToSpeech tts;
    private HashMap<String, String> utteranceMap;
    private Bundle utteranceParams;
    private AudioManager audioManager;

    public TextToSpeechHelper(Context context, EventBus eventBus) {
        // Lollipop and later take the utterance id as a Bundle, older versions as a map
        if (AppUtils.supportsLollipop()) {
            utteranceParams = new Bundle();
            // Every utterance uses the same id, so requests are told apart by the listener's
            // requestId and not by the utterance id.
            utteranceParams.putString(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "anyid");
        } else {
            utteranceMap = new HashMap<>();
            utteranceMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "anyid");
        }
        tts = new TextToSpeech(context, this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.eventBus = eventBus;
    }

    @SuppressLint("NewApi")
    private void setUtteranceListener(final int requestId) {
        // The listener is replaced on each call, so only the latest request id is reported when
        // speech finishes.
        int listenerResult = tts.setOnUtteranceProgressListener(new SpeechProgressListener(this, requestId));
        if (listenerResult != TextToSpeech.SUCCESS) {
            Logger.debug("failed to add utterance progress listener");
        }
    }

    public void shutdown() {
        abandonAudioFocus();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void speak(final String text, int requestId) {

        if (tts != null && !tts.isSpeaking()) {

            setUtteranceListener(requestId);

            // Focus is requested with a null listener, so focus changes caused by other apps are
            // not handled here.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            int speakResult;
            // Only one of utteranceParams and utteranceMap was created in the constructor, and the
            // null check picks the matching speak overload.
            if (utteranceParams != null) {
                speakResult = tts.speak(text, TextToSpeech.QUEUE_FLUSH, utteranceParams, "anyid");
            } else {
                speakResult = tts.speak(text, TextToSpeech.QUEUE_FLUSH, utteranceMap);
            }
            if (speakResult == TextToSpeech.ERROR) {
                Logger.debug("TTS engine rejected the utterance");
                // The error event carries the text and request id, so the caller can tell which
                // request failed.
                eventBus.post(new TtsEvent(text, TtsState.ERROR, requestId));
                abandonAudioFocus();
            }

        } else {

            Logger.debug("Speaker is null? " + (tts == null ? "Yes" : "No"));

            if (tts != null) {
                // While the engine is still speaking, a RetrySpeakTask with the same text and id
                // is posted after 650 ms on the Looper of the calling thread.
                new Handler().postDelayed(new RetrySpeakTask(this, text, requestId), 650);
            } else {
                Logger.debug("Error in speaker :s is playing? "
                        + (tts != null ? String.valueOf(tts.isSpeaking()) : "null"));
                // With no engine, the error carries -1 instead of the caller's request id.
                eventBus.post(new TtsEvent(text, TtsState.ERROR, -1));
                abandonAudioFocus();
            }
        }
    }

    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(null);
    }

    /**
     * Calls speak again, so an engine that is still busy causes another delayed attempt.
     */
    final void retrySpeak(String text, int requestId) {
        speak(text, requestId);
    }

    public void stopSpeaking() {
        if (tts != null && tts.isSpeaking()) {
            tts.stop();
        }
    }

    @Override
    public void onInit(int status) {

        // A failed initialization is only logged and no event is posted.
        if (status == TextToSpeech.ERROR || tts == null) {
            Logger.error("Error init TTS " + status);
        } else {
            try {
                // The result code of setLanguage is not checked, and exceptions are printed and
                // swallowed, so an unsupported locale goes unnoticed here.
                tts.setLanguage(Locale.getDefault());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
