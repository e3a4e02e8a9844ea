/*
 * Read-only event describing a TtsState with an int code and optional text; fields are private and
 * exposed only through getters.
 */
package com.sydanor.cardashdroid.data.events;

public class TtsEvent {
    private TtsState state;
    private int code;
    private String text;

    /**
     * Leaves text null, so getText returns null for events built this way.
     */
    public TtsEvent(TtsState state, int code) {
        this.state = state;
        this.code = code;
    }

    public TtsEvent(String text, TtsState state, int code) {
        this.text = text;
        this.state = state;
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public TtsState getState() {
        return state;
    }

    public int getCode() {
        return code;
    }
}
