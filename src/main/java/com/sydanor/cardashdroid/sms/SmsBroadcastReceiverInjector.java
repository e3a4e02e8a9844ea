/*
 * Sets the EventBus field of an SmsBroadcastReceiver from outside it.
 */
package com.sydanor.cardashdroid.sms;

import com.sydanor.cardashdroid.data.EventBus;

public final class SmsBroadcastReceiverInjector {

    public static void injectEventBus(SmsBroadcastReceiver bus, EventBus bus1) {
        bus.eventBus = bus1;
    }
}
