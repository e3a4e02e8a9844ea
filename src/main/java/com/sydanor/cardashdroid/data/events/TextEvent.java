/*
 * Event carrying one string of text in a public mutable field.
 */
package com.sydanor.cardashdroid.data.events;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
