package com.sydanor.cardashdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.velsavan.muscplayer.utils.RemoteControlService;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts screens as Android would and waits for their background work. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main thread's queue until the database and Rx threads have answered. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives or takes the app's notification access, as Android's settings screen lists it in this secure setting. */
    public static void notificationAccess(Context context, boolean granted) {
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                granted ? new ComponentName(context, RemoteControlService.class).flattenToString() : "");
    }

    /** Runs a database call on a worker thread, as Room refuses the main thread, and returns its answer. */
    public static <T> T query(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static MainDashboard dashboard() {
        return start(MainDashboard.class, new Intent(RuntimeEnvironment.getApplication(), MainDashboard.class));
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
