/*
 * Sends system broadcasts through the application under Robolectric and checks what the receivers
 * do with them: start activities, schedule jobs tagged bluetooth_job, send NotificationService's
 * stop action, or start that service. The receivers read shared state that outlives a single test:
 * the static running flag, pending jobs, the sticky battery broadcast and the default preferences.
 * For that reason setUp resets all of these first. deliver idles the main looper after each send,
 * so every receiver, and anything it posts, has run before a test asserts.
 */
package com.sydanor.cardashdroid.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.UiModeManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.evernote.android.job.JobManager;
import com.sydanor.cardashdroid.ActivityDummyLauncher;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.services.NotificationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each broadcast goes to the receivers the manifest declares for it, as Android delivers it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Bluetooth address stored as the car in setUp; ACL events from any other address are expected
     * to schedule nothing.
     */
    private static final String CAR = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The flag is static and survives from one test to the next; the power test sets it to
        // true to route unplugging to the service.
        NotificationService.isRunning = false;
        // Jobs left over from an earlier test would throw off the counts asserted for this tag.
        JobManager.instance().cancelAllForTag("bluetooth_job");
        // the battery state Android keeps as a sticky broadcast: on the charger
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        PreferenceHelper.getInstance().setBondedDevice(CAR);
        // Turns on launching from Bluetooth, which the connect tests depend on, and the
        // speed-limit setting, committed before any broadcast is sent.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_auto_launch_bluetooth), true)
                .putBoolean(app.getString(R.string.pref_show_speed_limit_key), true).commit();
    }

    /**
     * Receivers run on the paused main looper, so the send alone does nothing until idle() drains
     * it.
     */
    private void deliver(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an ACL intent carrying the remote device for the given address, the way the system
     * attaches it.
     */
    private Intent device(String action, String address) {
        return new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    /**
     * Each call takes one entry from the shadow's queue of started activities; it returns null
     * when none is left.
     */
    private String nextActivity() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void bootOnAnUnpaidDeviceOpensNothing() {
        // the start at boot is a Pro setting, greyed out until a purchase verifies
        deliver(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(nextActivity());
        // The launcher component must not be explicitly enabled unless a purchase has been
        // verified.
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, ActivityDummyLauncher.class)));
    }

    @Test
    public void aStoredCarDeviceSchedulesTheLaunchJobAndItsDisconnectStops() {
        // An address other than the stored car must not schedule a job.
        deliver(device(BluetoothDevice.ACTION_ACL_CONNECTED, "66:77:88:99:AA:BB"));
        assertTrue(JobManager.instance().getAllJobRequestsForTag("bluetooth_job").isEmpty());

        deliver(device(BluetoothDevice.ACTION_ACL_CONNECTED, CAR));
        // The stored car's address schedules exactly one request under the tag.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("bluetooth_job").size());

        deliver(device(BluetoothDevice.ACTION_ACL_DISCONNECTED, CAR));
        // The stop action only has to appear somewhere in the broadcast history, not as the last
        // entry.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> NotificationService.STOP_BROADCAST_ACTION_OLD.equals(i.getAction())));
    }

    @Test
    public void powerRechecksTheConnectedCarOrTellsTheRunningService() {
        // the car launched the dashboard once, which was closed since; the charger brings it back
        deliver(device(BluetoothDevice.ACTION_ACL_CONNECTED, CAR));
        // Cancelling the connect's job brings the count back to zero, so the single request
        // counted below can only come from the power broadcast.
        JobManager.instance().cancelAllForTag("bluetooth_job");
        deliver(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("bluetooth_job").size());

        // While the service is marked as running, a power change goes to the service and not to
        // the job.
        NotificationService.isRunning = true;
        deliver(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        // The default of true makes this fail when the extra is missing, so unplugging must
        // explicitly send screen_on as false.
        assertEquals(false, service.getBooleanExtra("screen_on", true));
    }

    @Test
    public void carModeAndDockOpenOrStopTheDashboard() {
        deliver(new Intent(UiModeManager.ACTION_ENTER_CAR_MODE));
        assertEquals(MainDashboard.class.getName(), nextActivity());

        // An undock is checked through the last broadcast sent, which must be the stop action.
        deliver(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_UNDOCKED));
        assertEquals(NotificationService.STOP_BROADCAST_ACTION_OLD,
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // An explicit intent without an action, sent to LaunchAppReceiver, opens the dashboard as
        // well.
        deliver(new Intent().setClassName(app, LaunchAppReceiver.class.getName()));
        assertEquals(MainDashboard.class.getName(), nextActivity());
    }
}
