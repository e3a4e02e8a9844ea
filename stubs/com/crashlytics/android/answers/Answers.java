package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for Crashlytics Answers (analytics, not served here): events go to the Android log
 * only.
 */
public class Answers {
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logStartCheckout(StartCheckoutEvent event) {
        Log.d("Answers", "start checkout");
    }

    public void logPurchase(PurchaseEvent event) {
        Log.d("Answers", "purchase " + event.itemName);
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", event.name + " " + event.attributes);
    }
}
