package com.sydanor.cardashdroid.utils;

import rx.Subscription;

public final class SubscriptionUtils {
    /**
     * Calls unsubscribe() only when s is non-null and not yet unsubscribed. Always returns null, so a caller can
     * write field = unsubscribeQuietly(field).
     */
    public static Subscription unsubscribeQuietly(Subscription s) {
        if (s != null && !s.isUnsubscribed()) {
            s.unsubscribe();
        }
        return null;
    }

    /**
     * Unsubscribe all subscriptions
     */
    public static void unsubscribeAll(Subscription... subscriptions) {
        // Null entries are skipped.
        for(Subscription s : subscriptions) {
            unsubscribeQuietly(s);
        }
    }
}
