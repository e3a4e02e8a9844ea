package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric (crash reporting, not served here): it records the kits it was given and
 * reports nothing anywhere.
 */
public final class Fabric {
    private static Fabric instance;
    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        instance = new Fabric(kits);
        Log.d("Fabric", "stand-in started with " + kits.length + " kit(s)");
        return instance;
    }
}
