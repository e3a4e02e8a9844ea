package com.sydanor.cardashdroid.utils;

import e.au;

public final class SubscriptionUtils {
    /**
     * Calls m_() only when s is non-null and b() is false. Always returns null, so a caller can
     * write field = unsubscribeQuietly(field).
     */
    public static au unsubscribeQuietly(au s) {
        if (s != null && !s.b()) {
            s.m_();
        }
        return null;
    }

    /**
     * Unsubscribe all subscriptions
     */
    public static void unsubscribeAll(au... subscriptions) {
        // Null entries are skipped.
        for(au s : subscriptions) {
            unsubscribeQuietly(s);
        }
    }
}
