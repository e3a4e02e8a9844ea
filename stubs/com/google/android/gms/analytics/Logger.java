package com.google.android.gms.analytics;

/** Stand-in for the Google Analytics logger (not served here). */
public class Logger {
    public void setLogLevel(int level) {
    }
}
