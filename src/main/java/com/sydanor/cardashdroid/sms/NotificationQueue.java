/*
 * Gives every caller the same SmsQueue, created once when the class loads.
 */
package com.sydanor.cardashdroid.sms;

public class NotificationQueue {

    private static SmsQueue instance = new SmsQueue();

    public static SmsQueue getStore() {
        return instance;
    }
}
