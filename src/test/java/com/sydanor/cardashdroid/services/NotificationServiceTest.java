/*
 * Runs NotificationService through Robolectric's service controller and checks what it does: the
 * foreground notification, sending an SMS and toasting the result, an orientation overlay that
 * shows coordinates, the chain from the stop broadcast to the service being stopped, and teardown.
 * Events are posted to the service's eventBus and handled on another thread. Tests that post
 * events therefore sleep briefly and then idle the main looper before asserting. start is the
 * shared entry point, and it leaves all work posted to the main looper during startup already
 * done.
 */
package com.sydanor.cardashdroid.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.sydanor.cardashdroid.ActivityCloseApp;
import com.sydanor.cardashdroid.ActivityDummyLauncher;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.events.Coordinates;
import com.sydanor.cardashdroid.data.events.SmsEvent;
import com.sydanor.cardashdroid.sms.SmsMessage2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Calls onCreate, then onStartCommand with flags 0 and start id 1, and idles so that work
     * posted to the main looper during start is finished.
     */
    private ServiceController<NotificationService> start(Intent intent) {
        ServiceController<NotificationService> controller =
                Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void runsInTheForegroundWithItsNotificationAndKeepsTheDialerLauncherUnpaid() {
        // The dialer launcher preference is on, so the check below shows that the purchase check
        // overrides it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_dialer_launcher_enabled), true).commit();
        NotificationService service = start(new Intent()).get();

        assertTrue(NotificationService.isRunning);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // startForeground must have been called with the service's own notification id.
        assertEquals(NotificationService.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
        // The first action is the close-app button, identified by its label.
        assertEquals(app.getString(R.string.close_app), notification.actions[0].title.toString());
        // Non-zero masks mean the notification cannot be swiped away and is flagged as a
        // foreground-service notification.
        assertNotEquals(0, notification.flags & Notification.FLAG_NO_CLEAR);
        assertNotEquals(0, notification.flags & Notification.FLAG_FOREGROUND_SERVICE);
        // the purchase check keeps the call-button launcher off
        assertNotEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, ActivityDummyLauncher.class)));
    }

    @Test
    public void sendsAnSmsEventAndToastsItsResult() throws Exception {
        NotificationService service = start(new Intent()).get();
        SmsMessage2 message = new SmsMessage2();
        message.sender = "5551234";
        message.lastMessage = "On my way";

        // The bus delivers on another thread: the sleep gives that thread time to run, and idling
        // runs what it posts back to the main looper.
        service.eventBus.post(new SmsEvent(message));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sent =
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("5551234", sent.getDestinationAddress());
        assertEquals("On my way", sent.getText());
        // Firing the sent PendingIntent with RESULT_OK gives the result receiver a success code,
        // and the receiver then shows the sent toast.
        sent.getSentIntent().send(app, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.smsSent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locksTheOrientationWithAnOverlayThatShowsCoordinates() throws Exception {
        // These orientation and enabled extras make the service add exactly one overlay window.
        NotificationService service = start(new Intent().putExtra("orientation", 1).putExtra("enabled", true)).get();
        // Robolectric's shadow of the window manager keeps every view added to it, in order.
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        assertEquals(1, windows.getViews().size());

        Coordinates coordinates = new Coordinates();
        coordinates.valid = true;
        coordinates.latitude = 42;
        coordinates.longitude = 88;
        service.eventBus.post(coordinates);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // The values container is the first child of the overlay's root; it becomes visible once
        // valid coordinates arrive.
        ViewGroup values = (ViewGroup) ((ViewGroup) windows.getViews().get(0)).getChildAt(0);
        assertEquals(View.VISIBLE, values.getVisibility());
        // The first text view begins with the longitude, so with the longitude set to 88 its text
        // starts with 88.
        assertTrue(((TextView) values.getChildAt(0)).getText().toString().startsWith("88"));
    }

    @Test
    public void theStopBroadcastHasTheDashboardCloseTheProgram() {
        start(new Intent());
        // The stop action leads to MainDashboard being started with the stop intent instead of to
        // an immediate service stop.
        app.sendBroadcast(new Intent(NotificationService.STOP_BROADCAST_ACTION_OLD));
        shadowOf(Looper.getMainLooper()).idle();
        Intent dashboard = shadowOf(app).getNextStartedActivity();
        assertEquals(MainDashboard.class.getName(), dashboard.getComponent().getClassName());

        // a running dashboard (singleTask) gets the intent anew and closes the program
        org.robolectric.android.controller.ActivityController<MainDashboard> running =
                Robolectric.buildActivity(MainDashboard.class).setup();
        // Clearing the started activities makes sure the next one read below comes from newIntent
        // and not from setup.
        shadowOf(app).clearNextStartedActivities();
        // On receiving the stop intent, the running dashboard must finish and start
        // ActivityCloseApp.
        running.newIntent(dashboard);
        assertTrue(running.get().isFinishing());
        Intent close = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityCloseApp.class.getName(), close.getComponent().getClassName());

        // Creating ActivityCloseApp is enough for NotificationService to be stopped.
        Robolectric.buildActivity(ActivityCloseApp.class, close).create();
        assertEquals(NotificationService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void onDestroyCancelsTheJobsAndClearsTheRunningFlag() {
        ServiceController<NotificationService> controller = start(new Intent());
        // Starting the service schedules at least one job, so the empty list after destroy is a
        // real change.
        assertFalse(JobManager.instance().getAllJobRequests().isEmpty());
        controller.destroy();
        assertFalse(NotificationService.isRunning);
        assertTrue(JobManager.instance().getAllJobRequests().isEmpty());
        // The controller still returns the destroyed instance; only its state was torn down.
        assertNotNull(controller.get());
    }
}
