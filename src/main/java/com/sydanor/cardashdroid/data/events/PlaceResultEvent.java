/*
 * Event carrying one AppDataProvider as its result; the field is public and reassignable.
 */
package com.sydanor.cardashdroid.data.events;

import com.sydanor.cardashdroid.model.AppDataProvider;

public class PlaceResultEvent {
    public AppDataProvider result;

    public PlaceResultEvent(AppDataProvider result) {
        this.result = result;
    }
}
