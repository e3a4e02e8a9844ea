package com.sydanor.cardashdroid.services;

import com.sydanor.cardashdroid.data.events.Coordinates;

import e.c.b_2;

/**
 * Forwards bus events to the service; it is only subscribed to Coordinates, so the cast holds.
 */
final class OverlayEventHandler implements b_2 {

    private final NotificationService service;

    OverlayEventHandler(NotificationService service) {
        this.service = service;
    }

    @Override
    public void a(Object val) {
        service.onOverlayEvent((Coordinates) val);
    }
}
