/*
 * Shows a multi-choice dialog of the bonded devices, with a device checked when its address is in
 * the stored value. Taps update the checked array. OK writes the checked addresses back as one
 * joined string, and Cancel leaves the stored value unchanged. Any dismissal finishes the
 * activity, which exists only to host the dialog.
 */
package com.sydanor.cardashdroid.preferences;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.sydanor.cardashdroid.ActionBarMode;
import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.speech.ScreenName;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks the car's devices among the bonded Bluetooth devices. Their addresses are stored comma
 * separated with setBondedDevice, where the Bluetooth receiver looks for a connecting device.
 */
public class PreferenceBluetoothDialog extends BaseActivity implements DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * devices and checked are parallel: position i in the dialog, in this list and in checked is
     * the same device.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private boolean[] checked;

    @Override
    public ScreenName getAnalyticsScreen() {
        return ScreenName.SCREEN_BLUETOOTH_PICKER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarMode(ActionBarMode.TRANSLUCENT_DIALOG_NO_ACTION_BAR);
        super.onCreate(savedInstanceState);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter the list stays empty and the dialog shows no items.
        if (adapter != null) {
            devices.addAll(adapter.getBondedDevices());
        }
        String stored = PreferenceHelper.getInstance().getBondedDevice();
        String[] names = new String[devices.size()];
        checked = new boolean[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            BluetoothDevice device = devices.get(i);
            // A device with no name is listed by its address.
            names[i] = device.getName() != null ? device.getName() : device.getAddress();
            // A device is checked when the stored string contains its address text; with nothing
            // stored, no device is checked.
            checked[i] = stored != null && stored.contains(device.getAddress());
        }

        // The checked array is passed in as the dialog's starting state, and the multi-choice
        // onClick keeps it in step with the user's taps.
        new AlertDialog.Builder(this)
                .setTitle(R.string.bluetooth_devices)
                .setMultiChoiceItems(names, checked, this)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The set keeps the bonded-device order and drops a repeated address.
        Set<String> addresses = new LinkedHashSet<>();
        for (int i = 0; i < devices.size(); i++) {
            if (checked[i]) {
                addresses.add(devices.get(i).getAddress());
            }
        }
        PreferenceHelper.getInstance().setBondedDevice(PreferenceHelper.getInstance().joinStrings(addresses));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after OK, Cancel or back alike, so the activity never outlives its dialog.
        finish();
    }
}
