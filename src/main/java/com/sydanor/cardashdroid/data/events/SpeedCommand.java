/*
 * Event pairing a GpsCommand with a float speed; both fields are public and set at construction.
 */
package com.sydanor.cardashdroid.data.events;

public class SpeedCommand {
    public GpsCommand command;
    public float speed;

    public SpeedCommand(GpsCommand command, float speed) {
        this.command = command;
        this.speed = speed;
    }
}
