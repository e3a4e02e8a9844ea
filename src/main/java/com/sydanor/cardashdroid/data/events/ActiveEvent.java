/*
 * Event carrying a single mutable on/off flag named active.
 */
package com.sydanor.cardashdroid.data.events;

public class ActiveEvent {
    public boolean active;

    public ActiveEvent(boolean active) {
        this.active = active;
    }
}
