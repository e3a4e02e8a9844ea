/*
 * Plain holder for a latitude/longitude pair plus a validity flag, all mutable.
 */
package com.sydanor.cardashdroid.data.events;

public class Coordinates {
    public double latitude;
    public double longitude;
    public boolean valid;
}
