/*
 * Shows the battery percentage and whether a power source is plugged in, refreshed while the
 * fragment is resumed. onResume registers the receiver for battery-change broadcasts and shows the
 * sticky intent that registration returns; later broadcasts reach showBattery through the receiver
 * until onPause unregisters it.
 */
package com.sydanor.cardashdroid.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydanor.cardashdroid.BaseFragment;
import com.sydanor.cardashdroid.R;

/**
 * Dashboard widget: the battery level, and whether it charges.
 */
public class BatteryFragment extends BaseFragment {
    private TextView level;

    /**
     * Kept in a field because unregisterReceiver must get the same instance that registerReceiver
     * got.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showBattery(intent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.widget_battery, container, false);
        level = (TextView) view.findViewById(R.id.battery_level);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The battery broadcast is sticky, so registering hands back the current state at once.
        showBattery(getActivity().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(batteryReceiver);
        super.onPause();
    }

    /**
     * Needs level, which onCreateView sets, so it must only run once the view exists.
     */
    void showBattery(Intent battery) {
        // registerReceiver returns null when no battery broadcast has been sent yet.
        if (battery == null) {
            return;
        }
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level is scaled to a percentage with integer division, for example level 87 of scale 200
        // gives 8700 / 200 = 43; a scale of 0 or less shows 0 instead of dividing by zero.
        int percent = scale > 0 ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
        // Any nonzero plug type counts as charging, even when the battery is already full.
        boolean charging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        level.setText(getString(charging ? R.string.battery_charging : R.string.battery_level, percent));
    }
}
