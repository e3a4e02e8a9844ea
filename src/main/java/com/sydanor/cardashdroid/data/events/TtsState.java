/*
 * Four states carried by TtsEvent and read back through getState.
 */
package com.sydanor.cardashdroid.data.events;

public enum TtsState {
    SPEAK,
    STOP,
    TTS_FINISHED,
    ERROR
}
