package com.crashlytics.android.answers;

/** Stand-in for the Answers purchase event (analytics, not served here). */
public class PurchaseEvent {
    String itemName;

    public PurchaseEvent putItemName(String itemName) {
        this.itemName = itemName;
        return this;
    }
}
