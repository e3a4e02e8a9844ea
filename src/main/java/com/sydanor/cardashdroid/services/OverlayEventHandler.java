/*
 * Raw Action1 for the Coordinates stream; it casts each Object and forwards it to
 * NotificationService.onOverlayEvent.
 */
package com.sydanor.cardashdroid.services;

import com.sydanor.cardashdroid.data.events.Coordinates;

import rx.functions.Action1;

final class OverlayEventHandler implements Action1 {

    private final NotificationService service;

    OverlayEventHandler(NotificationService service) {
        this.service = service;
    }

    @Override
    public void call(Object val) {
        service.onOverlayEvent((Coordinates) val);
    }
}
