package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics (not served here): logged messages go to the Android log only.
 */
public class Crashlytics extends Kit {
    public static void log(String message) {
        Log.d("Crashlytics", message);
    }
}
