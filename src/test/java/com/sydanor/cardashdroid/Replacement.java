package com.sydanor.cardashdroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.function.BooleanSupplier;

import webservices.ReplacementServer;

/**
 * Starts the replacement web services for a test class and has StartApplication point the settings
 * at them, with the given GPS fix and settings.
 */
public class Replacement extends ExternalResource {
    public ReplacementServer server;
    private final String location;
    private final String prefs;

    public Replacement(String location, String prefs) {
        this.location = location;
        this.prefs = prefs;
    }

    @Override
    protected void before() throws Throwable {
        server = new ReplacementServer(new File("stubs/webservices")).start(0);
        System.setProperty("replacement", String.valueOf(server.port()));
        System.setProperty("location", location);
        System.setProperty("prefs", prefs);
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("replacement");
        System.clearProperty("location");
        System.clearProperty("prefs");
    }

    /** Runs the main thread's queue until the condition holds, for up to five seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
