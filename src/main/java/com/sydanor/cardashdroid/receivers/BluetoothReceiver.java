/*
 * Tracks Bluetooth link events, a custom update action and dock events so the dashboard can start
 * or stop with a chosen device. A connect or update records the device in two static fields that
 * other code can read, then launches the dashboard when auto-connect and charging settings allow,
 * the device's address is in the saved comma-separated list, and the keyguard is unlocked.
 * Disconnecting a listed device, or undocking, broadcasts a stop action instead.
 */
package com.sydanor.cardashdroid.receivers;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.preferences.AppPreferences;
import com.sydanor.cardashdroid.utils.ContextUtils;
import com.sydanor.cardashdroid.utils.log.Logger;

public class BluetoothReceiver extends BroadcastReceiver {

    /**
     * Static so the last connected device persists between onReceive calls and is visible to other
     * classes without a receiver instance.
     */
    public static boolean connected = false;
    public static BluetoothDevice connectedDevice = null;
    private final AppPreferences prefs = AppPreferences.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        BluetoothDevice device = null;
        if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED) || action.equals("com.sydanor.cardashdroid.UPDATE_BLUETOOTH")) {
            try {
                if(intent.getExtras() != null){
                    device = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);
                }
                // The update action may carry no device extra, so it re-runs the launch check for
                // the last recorded device; with none recorded, nothing happens.
                if(device == null){
                    device = connectedDevice;
                }
                if (device == null) {
                    return;
                }
                connectedDevice = device;
                connected = true;

                Logger.log("BluetoothReceiver device no nulo");
                boolean chargingRequired = prefs.isChargingRequired();
                boolean charging = ChargingOnReceiver.isCharging(context);
                boolean autoConnect = prefs.isAutoConnect();
                // Reduces to autoConnect and (not chargingRequired or charging); for example, with
                // auto-connect on, charging required and the phone not charging, no launch occurs.
                if (autoConnect && chargingRequired && charging ||
                        autoConnect && !chargingRequired) {
                    String selectedDevice = prefs.getDeviceAddresses();
                    boolean locked = ContextUtils.isKeyguardLocked(context);
                    if (selectedDevice != null) {
                        // Addresses are compared by exact string equality, so a saved list like
                        // "A, B" yields " B", which never matches "B".
                        String[] values = selectedDevice.split(",");
                        for (String stored : values) {
                            if (device.getAddress().equals(stored)) {
                                // A matching device on a locked screen still ends the loop but
                                // starts nothing.
                                if (!locked) {
                                    Intent intent2 = new Intent(context, MainDashboard.class);
                                    // Starting an activity from a receiver's context, which is not
                                    // an activity, needs this flag.
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent2);
                                }
                                break;
                            }
                        }
                    }
                }
            } catch(Exception e){
                ThrowableExtension.printStackTrace(e);
            }
        } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            // State is cleared before the device is read, so any disconnect resets it, even for a
            // device other than the recorded one.
            connected = false;
            connectedDevice = null;
            Logger.log("device SI NULO on Disconnected");
            try {
                device = intent.getExtras().getParcelable(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    if (prefs.isEnabled()) {
                        String selectedDevice = prefs.getDeviceAddresses();
                        if (selectedDevice != null) {
                            String[] values = selectedDevice.split(",");
                            for (String stored : values) {
                                if (device.getAddress().equals(stored)) {
                                    context.sendBroadcast(new Intent(
                                            "com.sydanor.mycardahsboard.STOP"));
                                    return;
                                }
                            }
                        }
                        if (selectedDevice != null) {
                            if (device.getAddress().equals(selectedDevice)) {
                                return;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        } else if (action.equals(Intent.ACTION_DOCK_EVENT) && intent.hasExtra(Intent.EXTRA_DOCK_STATE)) {
            // getInt defaults to 0, the same value as the undocked state, which is why the
            // hasExtra check above is needed so a missing extra isn't read as undocking.
            if (intent.getExtras().getInt(Intent.EXTRA_DOCK_STATE) == Intent.EXTRA_DOCK_STATE_UNDOCKED) {
                context.sendBroadcast(new Intent("com.sydanor.mycardahsboard.STOP"));
            }
        }
    }
}
