package com.sydanor.cardashdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v14.PlatformAlarmService;

import com.sydanor.cardashdroid.phone.PhoneProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The program's start in its host: runs MainApplication under Robolectric as Android would, starts
 * an entry point of the manifest (the launcher activity unless -Dstart names a component class or
 * an action), follows the activities and services that get started (a start with
 * FLAG_ACTIVITY_CLEAR_TASK finishes the task's activities first; other apps' services are printed
 * and skipped), taps the views named by -Dtaps (id names, the app's or Android's, comma separated;
 * id#n is the n-th shown view with that id, id=text types the text into it, turns a pager to that
 * page or selects a spinner's item at that position, id>id drags the first onto the second with a
 * long press, and a popup menu's item or a shown text is tapped by its title (a list scrolls down to
 * a row past the screen), an item with a submenu opening it for the next tap; back presses the back
 * key; an entry point named as in -Dstart starts there), then prints the screen and saves it to
 * target/start-screen.png.
 * Several entries start one after another (comma separated); -Dspeech gives the device a speech
 * recognizer and answers it, words for each request separated by ';'. -Dcontacts=Ann*=5551234:mobile,
 * 5556789:work;Bob=5550000 fills the contacts (* starred; number types home, mobile, work, ...),
 * -Dcalls=5551234:missed:5;... the call log (incoming, outgoing or missed, minutes ago; a contact's
 * number with the contact's name and number type),
 * -Dapps=org.example.radio/Radio Tune;... other apps installed with their launcher activities,
 * -Dbonded=00:11:22:33:44:55/Car Audio;... the paired Bluetooth devices.
 * -Dextras takes key=value pairs separated by ';' (key:b, key:i and key:l for boolean, int, long,
 * key:bt for a Bluetooth device address, key:pdus for SMS PDUs in hex), -Dmusic=path,path the
 * phone's audio files, -Dplugged=1 puts the phone on the charger,
 * -Ddata an intent data URI. The host answers permission requests as the user would: it grants
 * them, or denies them with -Dpermissions=deny. Background jobs that fall due run as the job
 * scheduler would start them. The device has the settings and GPS fix StartApplication describes
 * (-Dprefs, -Dreplacement, -Dlocation); -Dlocation=lat,lng,speed then reaches the app's location
 * listeners as a GPS update with that speed (m/s). It has no Play services and no geocoding service
 * unless -Dplayservices gives it both (HostPlayServices). Overlays over other apps are printed
 * before the screen, the toasts shown after it. Run by name: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, shadows = {HostPlayServices.Availability.class, HostPlayServices.PlatformGeocoder.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private Application app;
    private Activity current;
    private ActivityController<? extends Activity> controller;
    private final Deque<ActivityController<? extends Activity>> started = new ArrayDeque<>();
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private ShadowActivity.PermissionsRequest answered;
    /** The submenu the last tapped popup item opened, where the next tap picks. */
    private android.view.Menu submenu;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<String> speech = new ArrayList<>(java.util.Arrays.asList(
            System.getProperty("speech", "").isEmpty() ? new String[0] : System.getProperty("speech").split(";")));

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the battery state Android keeps: -Dplugged=1 (AC) or 2 (USB) is on the charger
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", 0)));
        // services bound by the app run for real; -Dmusic lists the phone's audio files
        System.setProperty("robolectric.bindRealServices", "true");
        String music = System.getProperty("music", "");
        if (!music.isEmpty()) {
            HostMediaStore.install(music.split(","));
        }
        if (System.getProperty("contacts") != null || System.getProperty("calls") != null) {
            fillPhone(PhoneProvider.install());
        }
        if (System.getProperty("speech") != null) {
            install("com.android.speech/Recognizer", new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
        }
        // -Dapps=package/label;... are other apps installed, each with its launcher activity
        String apps = System.getProperty("apps", "");
        for (String installed : apps.isEmpty() ? new String[0] : apps.split(";")) {
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            install(installed, launcher);
        }
        // -Dbonded=address/name;... are the Bluetooth devices paired with the phone
        String bonded = System.getProperty("bonded", "");
        java.util.Set<BluetoothDevice> devices = new java.util.LinkedHashSet<>();
        for (String paired : bonded.isEmpty() ? new String[0] : bonded.split(";")) {
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(paired.substring(0, paired.indexOf('/')));
            shadowOf(device).setName(paired.substring(paired.indexOf('/') + 1));
            devices.add(device);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(devices);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (String entry : System.getProperty("start", "").split(",")) {
            if (!startEntry(entry)) {
                return;
            }
        }
        idle();
        follow();
        String taps = System.getProperty("taps", "");
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            String id = tap.contains("=") ? tap.substring(0, tap.indexOf('=')) : tap;
            View view = find(id.trim().split(">")[0]);
            if (view == null && !tap.contains("=")) {
                view = findText(root(), tap.trim());
            }
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            android.view.Menu menu = submenu != null ? submenu : popup == null || !shadowOf(popup).isShowing() ? null : popup.getMenu();
            submenu = null;
            MenuItem item = menu == null ? null : menuItem(menu, tap.trim());
            if (view == null && item == null && !tap.contains("=") && !tap.contains(".") && !tap.trim().equals("back")) {
                view = scrolledTo(root(), tap.trim());
            }
            if (tap.trim().equals("back")) {
                System.out.println("Back");
                View shown = root();
                if (shown != null && current != null && shown != current.getWindow().getDecorView()) {
                    ShadowDialog.getLatestDialog().onBackPressed();
                } else if (current != null) {
                    current.onBackPressed();
                }
            } else if (item != null) {
                System.out.println("Tap menu " + tap);
                popup.dismiss();
                submenu = item.getSubMenu();
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
            } else if (view == null && tap.contains(".")) {
                startEntry(tap.trim());
            } else if (view == null) {
                System.out.println("No shown view with id " + id);
                continue;
            } else if (tap.contains(">")) {
                System.out.println("Drag " + tap);
                drag(view, find(tap.substring(tap.indexOf('>') + 1).trim()));
            } else if (tap.contains("=") && view instanceof ViewPager) {
                System.out.println("Swipe " + tap);
                ((ViewPager) view).setCurrentItem(Integer.parseInt(tap.substring(tap.indexOf('=') + 1)), false);
            } else if (tap.contains("=") && view instanceof Spinner) {
                System.out.println("Select " + tap);
                ((Spinner) view).setSelection(Integer.parseInt(tap.substring(tap.indexOf('=') + 1)));
            } else if (tap.contains("=")) {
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
        for (android.widget.Toast toast : shadowOf(app).getShownToasts()) {
            System.out.println("Toast: " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text"));
        }
    }

    /** Installs an app (package/label) whose one activity, package.Main, answers the filter. */
    private void install(String installed, IntentFilter filter) {
        String name = installed.substring(0, installed.indexOf('/'));
        ComponentName main = new ComponentName(name, name + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main).nonLocalizedLabel = installed.substring(name.length() + 1);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Starts one entry point; false when the manifest has none for it. */
    private boolean startEntry(String start) throws Exception {
        Intent intent = entryIntent(start);
        ComponentName component = intent.getComponent();
        if (component == null) {
            System.out.println("No entry point of the manifest answers " + intent);
            return false;
        }
        String name = component.getClassName();
        Class<?> type = Class.forName(name);
        System.out.println("Starting " + name + " with " + intent);
        if (Activity.class.isAssignableFrom(type)) {
            show(intent);
        } else if (Service.class.isAssignableFrom(type)) {
            startService(intent);
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            ((BroadcastReceiver) type.getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        idle();
        follow();
        return true;
    }

    /** Creates the service once, as Android would, and hands it the start command. */
    private void startService(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            System.out.println("Started service " + name);
            service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, service);
        }
        android.app.Notification shown = shadowOf(service.withIntent(intent).startCommand(0, 1).get()).getLastForegroundNotification();
        if (shown != null) {
            System.out.println("Foreground notification: " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " - " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)
                    + (shown.actions == null ? "" : ", actions: " + java.util.Arrays.stream(shown.actions)
                    .map(a -> a.title.toString()).collect(java.util.stream.Collectors.joining(", "))));
        }
    }

    /** Runs the services the app started (or bound) and ends the ones it stopped; other apps' are printed. */
    private void followServices() throws ClassNotFoundException {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (!outside(next)) {
                startService(next);
            }
        }
        while ((next = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = outside(next) ? null : services.remove(next.getComponent().getClassName());
            if (service != null) {
                System.out.println("Stopped service " + next.getComponent().getClassName());
                service.destroy();
            }
        }
    }

    /** Whether the service intent is another app's (or names no component), printed if so. */
    private boolean outside(Intent service) {
        boolean outside = service.getComponent() == null || !service.getComponent().getPackageName().equals(app.getPackageName());
        if (outside) {
            System.out.println("Service outside the app: " + service);
        }
        return outside;
    }

    /** The launcher intent, or one for the named component class or action with the given extras. */
    private Intent entryIntent(String start) {
        PackageManager pm = app.getPackageManager();
        Intent intent;
        if (start.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else if (start.startsWith(".") || start.contains(".") && Character.isUpperCase(start.charAt(start.lastIndexOf('.') + 1))
                && !start.endsWith(start.substring(start.lastIndexOf('.')).toUpperCase())) {
            String cls = start.startsWith(".") ? app.getPackageName() + start : start;
            intent = new Intent().setClassName(app, cls);
        } else {
            intent = new Intent(start).setPackage(app.getPackageName());
        }
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        for (java.util.Map.Entry<String, Object> extra : pairs(System.getProperty("extras", "")).entrySet()) {
            Object value = extra.getValue();
            if (value instanceof Boolean) {
                intent.putExtra(extra.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(extra.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(extra.getKey(), (Long) value);
            } else if (value instanceof String) {
                intent.putExtra(extra.getKey(), (String) value);
            } else if (value instanceof Object[]) {
                intent.putExtra(extra.getKey(), (java.io.Serializable) value);
            } else {
                intent.putExtra(extra.getKey(), (android.os.Parcelable) value);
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

    /** Typed key=value pairs (separated by ';'): key:b, key:i, key:l, key:bt (a Bluetooth device). */
    static java.util.Map<String, Object> pairs(String text) {
        java.util.Map<String, Object> found = new java.util.LinkedHashMap<>();
        for (String pair : text.isEmpty() ? new String[0] : text.split(";")) {
            String key = pair.substring(0, pair.indexOf('='));
            String value = pair.substring(pair.indexOf('=') + 1);
            String type = key.contains(":") ? key.substring(key.lastIndexOf(':') + 1) : "";
            key = key.contains(":") ? key.substring(0, key.lastIndexOf(':')) : key;
            found.put(key, type.equals("b") ? (Object) Boolean.parseBoolean(value) : type.equals("i") ? (Object) Integer.parseInt(value)
                    : type.equals("l") ? (Object) Long.parseLong(value)
                    : type.equals("bt") ? BluetoothAdapter.getDefaultAdapter().getRemoteDevice(value)
                    : type.equals("pdus") ? java.util.Arrays.stream(value.split(",")).map(Start::bytes).toArray() : value);
        }
        return found;
    }

    private static byte[] bytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The phone's contacts (-Dcontacts) and call log (-Dcalls). */
    private static void fillPhone(PhoneProvider phone) {
        List<String> numberTypes = java.util.Arrays.asList("custom", "home", "mobile", "work", "fax_work", "fax_home", "pager", "other");
        String[] contacts = System.getProperty("contacts", "").isEmpty() ? new String[0] : System.getProperty("contacts").split(";");
        for (int id = 1; id <= contacts.length; id++) {
            String name = contacts[id - 1].substring(0, contacts[id - 1].indexOf('='));
            for (String number : contacts[id - 1].substring(name.length() + 1).split(",")) {
                String[] parts = (number + ":mobile").split(":");
                phone.phone(id, name.replace("*", ""), parts[0], numberTypes.indexOf(parts[1]), false, name.endsWith("*"));
            }
        }
        String calls = System.getProperty("calls", "");
        for (String call : calls.isEmpty() ? new String[0] : calls.split(";")) {
            String[] parts = call.split(":");
            phone.call(parts[0], java.util.Arrays.asList("", "incoming", "outgoing", "missed").indexOf(parts[1]),
                    System.currentTimeMillis() - Long.parseLong(parts[2]) * 60000);
        }
    }

    /** Settings the user made before (-Dprefs), written to the app's preference files. */
    static void presetPreferences(Context app, String prefs) {
        for (android.content.SharedPreferences store : new android.content.SharedPreferences[]{
                android.preference.PreferenceManager.getDefaultSharedPreferences(app), app.getSharedPreferences("car_pref", 0)}) {
            android.content.SharedPreferences.Editor editor = store.edit();
            for (java.util.Map.Entry<String, Object> pref : pairs(prefs).entrySet()) {
                Object value = pref.getValue();
                if (value instanceof Boolean) {
                    editor.putBoolean(pref.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(pref.getKey(), (Integer) value);
                } else {
                    editor.putString(pref.getKey(), String.valueOf(value));
                }
            }
            editor.commit();
        }
    }

    private void show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        // a singleTask activity already running clears the ones above it and gets the new intent
        if (!clearTask && app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                && controller != null && (current.getClass() == type || started.stream().anyMatch(c -> c.get().getClass() == type))) {
            boolean cleared = current.getClass() != type;
            while (current.getClass() != type) {
                controller.pause().stop().destroy();
                controller = started.pop();
                current = controller.get();
            }
            if (cleared) {
                controller.restart();
            }
            controller.newIntent(intent);
            if (cleared) {
                controller.resume();
            }
            return;
        }
        if (controller != null && !current.isFinishing()) {
            controller.pause().stop();
            started.push(controller);
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        // with CLEAR_TASK the task's earlier activities finish once the new one is shown
        while (clearTask && !started.isEmpty()) {
            System.out.println("Finished " + started.pop().destroy().get().getClass().getName());
        }
    }

    /** Hands the results of finished activities back to the activities that started them. */
    private void finishResults() {
        while (current != null && current.isFinishing() && !started.isEmpty()) {
            ActivityController<? extends Activity> caller = started.pop();
            System.out.println("Back to " + caller.get().getClass().getName());
            controller.pause().stop().destroy();
            caller.restart();
            shadowOf(caller.get()).receiveResult(current.getIntent(), shadowOf(current).getResultCode(),
                    shadowOf(current).getResultIntent());
            caller.resume();
            controller = caller;
            current = caller.get();
            idle();
        }
    }

    /**
     * Answers a pending permission request, then starts each activity that was asked for; a speed in
     * -Dlocation reaches the location listeners the app registered.
     */
    private void follow() throws Exception {
        finishResults();
        answerPermissions();
        runDueJobs();
        followServices();
        idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(next.getAction())) {
                answerSpeech();
                continue;
            }
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(next, 0);
                System.out.println("Started outside the app: " + next + (next.getData() == null ? "" : " for " + next.getData()));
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
            followServices();
            idle();
        }
        String[] location = System.getProperty("location", "").split(",");
        if (location.length > 2) {
            android.location.Location moving = StartApplication.fix();
            moving.setSpeed(Float.parseFloat(location[2]));
            shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moving);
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

    /** Gives back the next words of -Dspeech (separated by ';') to the recognizer the screen opened. */
    private void answerSpeech() {
        ShadowActivity.IntentForResult asked = shadowOf(current).getNextStartedActivityForResult();
        if (speech.isEmpty() || asked == null) {
            System.out.println("The recognizer listens; no words are left to say");
            return;
        }
        String words = speech.remove(0);
        System.out.println("Said: " + words);
        shadowOf(current).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new java.util.ArrayList<>(java.util.Collections.singletonList(words))));
        idle();
    }

    /** Clicks the view, or the row of the list it sits in when the view itself takes no clicks. */
    private static void tap(View view) {
        for (View child = view; !view.hasOnClickListeners() && child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.getParent() instanceof RecyclerView) {
                child.performClick();
                return;
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** Long-presses the view, moves it onto the target and lets go, as a finger would. */
    private void drag(View from, View to) {
        long down = SystemClock.uptimeMillis();
        int[] start = centre(from);
        int[] end = centre(to);
        // a finger goes a little past the target's centre
        end[0] += Integer.signum(end[0] - start[0]) * to.getWidth() / 4;
        end[1] += Integer.signum(end[1] - start[1]) * to.getHeight() / 4;
        View root = root();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, start[0], start[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int step = 1; step <= 10; step++) {
            float x = start[0] + (end[0] - start[0]) * step / 10f;
            float y = start[1] + (end[1] - start[1]) * step / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, end[0], end[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    private static MenuItem menuItem(android.view.Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        return null;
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
        // and on while AsyncTask's threads still work (a screen's loader), for at most 20 s
        for (int i = 0; i < 40 || i < 800 && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
        if (dialog != null && dialog.isShowing() && ownedByCurrent(dialog.getContext())) {
            return dialog.getWindow().getDecorView();
        }
        return current == null ? null : current.getWindow().getDecorView();
    }

    private boolean ownedByCurrent(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == current;
    }

    private View find(String idName) {
        String[] parts = idName.split("#");
        int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
        // else one of Android's own ids, as a switch preference's switch_widget
        id = id != 0 ? id : app.getResources().getIdentifier(parts[0], "id", "android");
        View root = root();
        List<View> found = new ArrayList<>();
        if (id != 0 && root != null) {
            collect(root, id, found);
        }
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
        return n < found.size() ? found.get(n) : null;
    }

    /** The group's children, a list's rows in the order of their positions. */
    private static List<View> children(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            children.add(group.getChildAt(i));
        }
        if (group instanceof RecyclerView) {
            children.sort(Comparator.comparingInt(((RecyclerView) group)::getChildAdapterPosition));
        }
        return children;
    }

    /** The shown text view that shows exactly this text. */
    private static View findText(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text in a row past the screen, once the shown list holding it has scrolled down to it; else null. */
    private static View scrolledTo(View view, String text) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            while (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
                View found = findText(list, text);
                if (found != null) {
                    return found;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrolledTo(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (View child : children((ViewGroup) view)) {
                collect(child, id, found);
            }
        }
    }

    private void print() throws Exception {
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        for (String text : tts == null ? java.util.Collections.<String>emptyList() : shadowOf(tts).getSpokenTextList()) {
            System.out.println("Spoken: " + text.trim());
        }
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault())
                .getLastSentTextMessageParams();
        if (sms != null) {
            System.out.println("SMS sent to " + sms.getDestinationAddress() + ": " + sms.getText());
        }
        for (ShadowMediaPlayer player : players) {
            for (String path : System.getProperty("music", "").split(",")) {
                if (player.getState() == ShadowMediaPlayer.State.STARTED
                        && player.getDataSource().equals(org.robolectric.shadows.util.DataSource.toDataSource(path))) {
                    System.out.println("Playing " + path);
                }
            }
        }
        for (JobRequest job : JobManager.instance().getAllJobRequests()) {
            System.out.println("Scheduled job " + job.getTag());
        }
        for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) shadowOf((android.view.WindowManager)
                app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            android.view.WindowManager.LayoutParams params = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
            if (params.type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                System.out.println("Overlay over other apps, screen orientation " + params.screenOrientation);
            }
        }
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
            for (View child : children((ViewGroup) view)) {
                print(child, indent + "  ");
            }
        }
    }
}
