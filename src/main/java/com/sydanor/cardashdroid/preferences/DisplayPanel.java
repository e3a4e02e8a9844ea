/*
 * Display panel choices whose value equals their ordinal, which getMusicSource's values() indexing
 * requires.
 */
package com.sydanor.cardashdroid.preferences;

public enum DisplayPanel {
    NONE(0),
    SPEEDOMETER(1),
    BUILTIN_MUSIC(2),
    GOOGLE_MUSIC(3);
    int value;

    DisplayPanel(int value) {
        this.value = value;
    }
}
