package com.sydanor.cardashdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v14.PlatformAlarmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The program's start in its host: runs MainApplication under Robolectric as Android would, starts
 * an entry point of the manifest (the launcher activity unless -Dstart names a component class or
 * an action), follows the activities that get started, taps the views named by -Dtaps (id names,
 * comma separated; id=text types the text into it), then prints the screen and saves it to target/start-screen.png.
 * -Dextras takes key=value pairs separated by ';' (key:b, key:i and key:l for boolean, int, long),
 * -Ddata an intent data URI. The host answers permission requests as the user would: it grants
 * them, or denies them with -Dpermissions=deny. Background jobs that fall due run as the job
 * scheduler would start them. The device has the settings and GPS fix StartApplication describes
 * (-Dprefs, -Dreplacement, -Dlocation) and no geocoding service. Run by name: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, shadows = ShadowNoGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private Application app;
    private Activity current;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent intent = entryIntent(System.getProperty("start", ""));
        ComponentName component = intent.getComponent();
        if (component == null) {
            System.out.println("No entry point of the manifest answers " + intent);
            return;
        }
        String name = component.getClassName();
        Class<?> type = Class.forName(name);
        System.out.println("Starting " + name + " with " + intent);
        if (Activity.class.isAssignableFrom(type)) {
            show(intent);
        } else if (Service.class.isAssignableFrom(type)) {
            Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1);
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            ((BroadcastReceiver) type.getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        idle();
        follow();
        String taps = System.getProperty("taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            String id = tap.contains("=") ? tap.substring(0, tap.indexOf('=')) : tap;
            View view = find(id.trim());
            if (view == null) {
                System.out.println("No shown view with id " + id);
                continue;
            }
            if (tap.contains("=")) {
                System.out.println("Type " + tap);
                ((TextView) view).setText(tap.substring(tap.indexOf('=') + 1));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } else {
                System.out.println("Tap " + id);
                tap(view);
            }
            idle();
            follow();
        }
        print();
    }

    /** The launcher intent, or one for the named component class or action with the given extras. */
    private Intent entryIntent(String start) {
        PackageManager pm = app.getPackageManager();
        Intent intent;
        if (start.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else if (start.startsWith(".") || start.contains(".") && Character.isUpperCase(start.charAt(start.lastIndexOf('.') + 1))) {
            String cls = start.startsWith(".") ? app.getPackageName() + start : start;
            intent = new Intent().setClassName(app, cls);
        } else {
            intent = new Intent(start).setPackage(app.getPackageName());
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        String extras = System.getProperty("extras", "");
        for (String pair : extras.isEmpty() ? new String[0] : extras.split(";")) {
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            if (key.endsWith(":b")) {
                intent.putExtra(key.substring(0, key.length() - 2), Boolean.parseBoolean(value));
            } else if (key.endsWith(":i")) {
                intent.putExtra(key.substring(0, key.length() - 2), Integer.parseInt(value));
            } else if (key.endsWith(":l")) {
                intent.putExtra(key.substring(0, key.length() - 2), Long.parseLong(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        if (intent.getComponent() == null) {
            for (List<ResolveInfo> found : new List[]{pm.queryIntentActivities(intent, 0),
                    pm.queryIntentServices(intent, 0), pm.queryBroadcastReceivers(intent, 0)}) {
                if (!found.isEmpty()) {
                    ResolveInfo info = found.get(0);
                    String cls = info.activityInfo != null ? info.activityInfo.name : info.serviceInfo.name;
                    intent.setClassName(app, cls);
                    break;
                }
            }
        }
        return intent;
    }

    private void show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers a pending permission request, then starts each activity that was asked for. */
    private void follow() throws ClassNotFoundException {
        answerPermissions();
        runDueJobs();
        idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(next, 0);
                System.out.println("Started outside the app: " + next);
                if (found.isEmpty() || !found.get(0).activityInfo.packageName.equals(app.getPackageName())) {
                    continue;
                }
                next.setClassName(app, found.get(0).activityInfo.name);
            }
            System.out.println("Started " + next.getComponent().getClassName());
            show(next);
            idle();
            answerPermissions();
            runDueJobs();
            idle();
        }
    }

    private void answerPermissions() {
        ShadowActivity.PermissionsRequest request = current == null ? null : shadowOf(current).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        boolean grant = !"deny".equals(System.getProperty("permissions"));
        System.out.println((grant ? "Granted " : "Denied ") + String.join(", ", request.requestedPermissions));
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Clicks the view, or the row of the list it sits in, as a touch on it would. */
    private static void tap(View view) {
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** Runs the android-job requests that are due, as the platform's job scheduler starts them. */
    public static void runDueJobs() {
        for (JobRequest request : JobManager.instance().getAllJobRequests()) {
            if (request.getScheduledAt() + request.getStartMs() <= System.currentTimeMillis()) {
                JobProxy.Common common = new JobProxy.Common(Robolectric.setupService(PlatformAlarmService.class),
                        new JobCat("Start"), request.getJobId());
                JobRequest due = common.getPendingRequest(true, true);
                if (due != null) {
                    System.out.println("Job " + due.getTag() + ": " + common.executeJobRequest(due, null));
                }
            }
        }
    }

    /** Runs the main thread's queue until background work (database, network) has settled. */
    private static void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return current == null ? null : current.getWindow().getDecorView();
    }

    private View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View root = root();
        View view = id == 0 || root == null ? null : root.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    private void print() throws Exception {
        View root = root();
        if (root == null) {
            System.out.println("No screen is shown.");
            return;
        }
        System.out.println("Screen of " + (current == null ? "-" : current.getClass().getName())
                + (current != null && current.isFinishing() ? " (finishing)" : ""));
        print(root, "");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + file.getAbsolutePath());
        }
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
