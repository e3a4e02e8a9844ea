/*
 * Tests of the app's entry points, each started through Screens, which builds the activity and
 * waits. The launcher intent is resolved from the package manager, so the tests follow whatever
 * activity the manifest marks as launcher. They cover the first launch with its permission prompt,
 * later launches, the call button and deep link entries, the dashboard's pages, and a queued SMS
 * shown on opening. Each next started activity is read from the application's shadow.
 */
package com.sydanor.cardashdroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.evernote.android.job.JobManager;
import com.sydanor.cardashdroid.dashboard.DashboardFragment;
import com.sydanor.cardashdroid.dashboard.ShortcutFragment;
import com.sydanor.cardashdroid.permissions.ActivityPermissions;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.sms.IncomingSmsActivity;
import com.sydanor.cardashdroid.sms.NotificationQueue;
import com.sydanor.cardashdroid.sms.SmsMessage2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Asks the package manager for this package's launcher activities and targets the first one;
     * this assumes at least one exists.
     */
    private static Intent launcher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        return main.setClassName(RuntimeEnvironment.getApplication(), name);
    }

    @Test
    public void firstLaunchAsksForTheSevenPermissionsThenOpensTheDashboard() {
        // The launcher activity must be ActivityPermissions, or the cast inside Screens.start
        // fails.
        ActivityPermissions prompt = Screens.start(ActivityPermissions.class, launcher());
        // Cancels the jobs scheduled at start, so a weather job found at the end must have been
        // scheduled after the permissions were accepted.
        JobManager.instance().cancelAll();

        prompt.findViewById(R.id.accept_all).performClick();
        // The shadow records the last permission request, with its code and the permission names.
        ShadowActivity.PermissionsRequest request = shadowOf(prompt).getLastRequestedPermission();
        assertEquals(7, request.requestedPermissions.length);
        // All seven entries stay 0, which equals PERMISSION_GRANTED, so every permission is
        // reported as granted.
        int[] granted = new int[7];
        // Granting in the shadow as well makes later permission checks agree with the result
        // passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        prompt.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        Screens.settle();

        // After the grant, the prompt hands over to the dashboard, finishes, and clears the
        // first-launch mark.
        assertEquals(MainDashboard.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(prompt.isFinishing());
        assertFalse(PreferenceHelper.getInstance().isFirstLaunch());
        assertFalse(JobManager.instance().getAllJobRequestsForTag("weatherJob").isEmpty());
    }

    @Test
    public void laterLaunchesGoStraightToTheDashboard() {
        // Set before the launch, so the launcher skips the prompt and goes straight on.
        PreferenceHelper.getInstance().markFirstLaunchDone();
        ActivityPermissions launcher = Screens.start(ActivityPermissions.class, launcher());

        assertEquals(MainDashboard.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void callButtonLauncherAndDeepLinkOpenTheDashboard() {
        // Both entry points forward to the dashboard; each check takes the intent the previous
        // start queued.
        Screens.start(ActivityDummyLauncher.class, new Intent(Intent.ACTION_CALL_BUTTON));
        assertEquals(MainDashboard.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // A deep link using the app's custom scheme.
        Screens.start(ActivityDeepLink.class, new Intent(Intent.ACTION_VIEW, Uri.parse("cardashboard://dashboard")));
        assertEquals(MainDashboard.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void dashboardShowsTheEnabledScreensAndOpensOnTheDefaultOne() {
        MainDashboard dashboard = Screens.dashboard();
        ViewPager pager = dashboard.findViewById(R.id.dashboard_pager);
        Screens.settle();

        // At least two pages, because the first one checked and the last one checked must be of
        // different types.
        assertTrue(pager.getAdapter().getCount() >= 2);
        // instantiateItem gives the fragment at that position, so the current page is the default
        // dashboard page and the last page holds shortcuts.
        Object current = pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        assertTrue(current instanceof DashboardFragment);
        Object last = pager.getAdapter().instantiateItem(pager, pager.getAdapter().getCount() - 1);
        assertTrue(last instanceof ShortcutFragment);
    }

    @Test
    public void aMessageWaitingInTheQueueIsShownWhenTheDashboardOpens() {
        // A message whose id and sender are the same number, queued before the dashboard opens.
        SmsMessage2 waiting = new SmsMessage2();
        waiting.id = "5551234";
        waiting.sender = "5551234";
        waiting.lastMessage = "Are you coming?";
        NotificationQueue.getStore().addNotification(waiting, false);
        // no message prompt is on the screen (an earlier test may have left its flag set)
        IncomingSmsActivity.isVisible = false;
        // The finally block empties the queue even when the assertion fails, so later tests start
        // with no message waiting.
        try {
            Screens.dashboard();
            assertEquals(IncomingSmsActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        } finally {
            // the queue lives as long as the process
            NotificationQueue.getStore().clear();
        }
    }
}
