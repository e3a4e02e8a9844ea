package com.crashlytics.android.answers;

/** Stand-in for the Answers start-checkout event (analytics, not served here). */
public class StartCheckoutEvent {
}
