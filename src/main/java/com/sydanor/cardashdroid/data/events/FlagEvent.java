/*
 * Event wrapping one mutable boolean, enabled, set at construction.
 */
package com.sydanor.cardashdroid.data.events;

public class FlagEvent {
    public boolean enabled;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
