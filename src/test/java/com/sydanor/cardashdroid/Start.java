package com.sydanor.cardashdroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The program's start in its host: runs MainApplication under Robolectric as Android would, starts
 * an entry point of the manifest (the launcher activity unless -Dstart names a component class or
 * an action), follows the activities that get started, taps the views named by -Dtaps (id names,
 * comma separated), then prints the screen and saves it to target/start-screen.png. Several entries
 * start one after another (comma separated); -Dspeech answers the recognizer, words for each request
 * separated by ';'.
 * -Dextras takes key=value pairs separated by ';' (key:b, key:i and key:l for boolean, int, long,
 * key:bt for a Bluetooth device address, key:pdus for SMS PDUs in hex), -Dprefs the same for
 * settings made before the start, -Dmusic=path,path the phone's audio files,
 * -Dplugged=1 puts the phone on the charger,
 * -Ddata an intent data URI. The host answers permission requests as the user would: it grants
 * them, or denies them with -Dpermissions=deny. Run by name: mvn test -Dtest=Start [-Dstart=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private Application app;
    private Activity current;
    private ShadowActivity.PermissionsRequest answered;
    private final List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
    private final List<String> speech = new java.util.ArrayList<>(java.util.Arrays.asList(
            System.getProperty("speech", "").isEmpty() ? new String[0] : System.getProperty("speech").split(";")));

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the battery state Android keeps: -Dplugged=1 (AC) or 2 (USB) is on the charger
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", 0)));
        presetPreferences();
        // services bound by the app run for real; -Dmusic lists the phone's audio files
        System.setProperty("robolectric.bindRealServices", "true");
        String music = System.getProperty("music", "");
        if (!music.isEmpty()) {
            HostMediaStore.install(music.split(","));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (String entry : System.getProperty("start", "").split(",")) {
            if (!startEntry(entry)) {
                return;
            }
        }
        idle();
        follow();
        String taps = System.getProperty("taps", "");
        for (String id : taps.isEmpty() ? new String[0] : taps.split(",")) {
            View view = find(id.trim());
            if (view == null) {
                System.out.println("No shown view with id " + id);
                continue;
            }
            System.out.println("Tap " + id);
            view.performClick();
            idle();
            follow();
        }
        print();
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
            Service service = Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1).get();
            android.app.Notification shown = shadowOf(service).getLastForegroundNotification();
            if (shown != null) {
                System.out.println("Foreground notification: " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                        + " - " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)
                        + (shown.actions == null ? "" : ", actions: " + java.util.Arrays.stream(shown.actions)
                        .map(a -> a.title.toString()).collect(java.util.stream.Collectors.joining(", "))));
            }
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            ((BroadcastReceiver) type.getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        idle();
        return true;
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
        for (java.util.Map.Entry<String, Object> extra : pairs("extras").entrySet()) {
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

    /** Typed key=value pairs of a -D property: key:b, key:i, key:l, key:bt (a Bluetooth device). */
    private static java.util.Map<String, Object> pairs(String property) {
        java.util.Map<String, Object> found = new java.util.LinkedHashMap<>();
        String text = System.getProperty(property, "");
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

    /** -Dprefs: settings the user made before, written to the app's preference files. */
    private void presetPreferences() {
        for (android.content.SharedPreferences store : new android.content.SharedPreferences[]{
                android.preference.PreferenceManager.getDefaultSharedPreferences(app), app.getSharedPreferences("car_pref", 0)}) {
            android.content.SharedPreferences.Editor editor = store.edit();
            for (java.util.Map.Entry<String, Object> pref : pairs("prefs").entrySet()) {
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

    private void show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Answers a pending permission request, then starts each activity that was asked for. */
    private void follow() throws ClassNotFoundException {
        answerPermissions();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(next.getAction())) {
                answerSpeech();
                continue;
            }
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
        }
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

    /** Runs the main thread's queue until background work (database, network) has settled. */
    private static void idle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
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
