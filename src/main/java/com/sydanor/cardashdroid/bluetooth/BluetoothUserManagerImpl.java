/*
 * Keeps an in-memory list of connected device addresses and decides, from preferences, when a link
 * event should trigger its callback. Both connect and disconnect read the stored comma-separated
 * address list and act only on an address found in it. Connect also requires auto-start to be on
 * and, when the speedometer is enabled, the device to be charging. The list starts empty with each
 * instance and is handed out as the same list object, so callers see later changes.
 */
package com.sydanor.cardashdroid.bluetooth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

import android.content.Context;

import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.receivers.ChargingOnReceiver;
import com.sydanor.cardashdroid.utils.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Manages bluetooth connections.
 */
public final class BluetoothUserManagerImpl implements BluetoothUserManager {
    private final Context context;
    /**
     * Appended on each accepted connect with no duplicate check, so an address connected twice
     * appears twice, and one disconnect removes only its first entry.
     */
    private final List<String> connectedDevices;

    public BluetoothUserManagerImpl(@NotNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.connectedDevices = new ArrayList<>();
    }

    public void disconnectDevice(@NotNull String deviceId, @NotNull Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // Every bonded device leaves the connected list on disconnect; the listener runs only while
        // isSpeedLimitShown() (closing when the car disconnects) is true.
        PreferenceHelper pref = PreferenceHelper.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(pref, "PreferencesApp.get()");
        String devices = pref.getBondedDevice();
        // Split on commas with no trimming and no limit: "AA,BB" gives AA and BB, while "AA, BB"
        // gives a second entry " BB" whose leading space never equals an address. A missing
        // preference leaves the list null and leads to the debug log.
        List<String> bondedDevices = devices != null ? StringsKt.split(devices, new String[]{","},
                false, 0) : null;

        boolean match = false;
        if (bondedDevices != null)
        {
            for (String device : bondedDevices) {
                if (deviceId.equals(device)) {
                    match = true;
                    break;
                }
            }
        }
        if (match) {
            this.connectedDevices.remove(deviceId);

            if (pref.isSpeedLimitShown()) {
                listener.invoke();
            }
        } else {
            Logger.debug("No bluetooth device was found to disconnect for : " + deviceId + " in " + bondedDevices);
        }
    }

    public boolean hasConnectedDevices() {
        return !this.connectedDevices.isEmpty();
    }

    @NotNull
    public List<String> getConnectedDevices() {
        // Returns the backing list itself, not a copy.
        return this.connectedDevices;
    }

    public void connectDevice(@NotNull String deviceId, @NotNull Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        PreferenceHelper pref = PreferenceHelper.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(pref, "PreferencesApp.get()");
        boolean speedometerEnabled = pref.isSpeedometerEnabled();
        boolean isCharging = ChargingOnReceiver.isCharging(this.context);
        PreferenceHelper pref1 = PreferenceHelper.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(pref1, "PreferencesApp.get()");
        boolean autoStart = pref1.isBluetoothAutoStart();
        // Equivalent to auto-start on and either speedometer off or charging. For example, with
        // auto-start on, speedometer on and not charging, everything is skipped, including the log
        // line.
        if ((autoStart && speedometerEnabled && isCharging) || (autoStart && !speedometerEnabled)) {
            PreferenceHelper pref2 = PreferenceHelper.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(pref2, "PreferencesApp.get()");
            String devices = pref2.getBondedDevice();

            List<String> bondedDevices;
            if (devices != null) {
                bondedDevices = StringsKt.split(devices, new String[]{","}, false, 0);
            } else {
                bondedDevices = null;
            }
            boolean found = false;
            if (bondedDevices != null)
            {
                for (String device : bondedDevices) {
                    if (deviceId.equals(device)) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                // The address is added before the listener runs, so hasConnectedDevices() is
                // already true inside it.
                this.connectedDevices.add(deviceId);
                listener.invoke();
            } else {
                Logger.debug("No bluetooth device was found for: " + deviceId + " in " + bondedDevices);
            }
        }
    }
}
