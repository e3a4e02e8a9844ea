/*
 * Runs the car dashboard session as a sticky foreground service. onCreate saves and changes device
 * state (call listener, wake lock, Bluetooth, music volume, WiFi, component toggles), subscribes
 * to event bus streams and posts the persistent notification. onDestroy undoes those changes and
 * ends by killing the process. Coordinates, SmsEvent and TtsEvent items arrive on the main thread
 * through small handler classes that call onOverlayEvent, onSmsEvent and onSpeechEvent. Start
 * commands carry extras that move the orientation overlay or switch the wake lock, and flags saved
 * at start tell onDestroy what to restore.
 */
package com.sydanor.cardashdroid.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evernote.android.job.JobManager;
import com.sydanor.cardashdroid.ActivityContacts;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.Coordinates;
import com.sydanor.cardashdroid.data.events.SmsEvent;
import com.sydanor.cardashdroid.data.events.TtsEvent;
import com.sydanor.cardashdroid.data.events.TtsState;
import com.sydanor.cardashdroid.phone.CallStateListener;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.receivers.ChargingOnReceiver;
import com.sydanor.cardashdroid.sms.NotificationQueue;
import com.sydanor.cardashdroid.sms.SmsBroadcastReceiver;
import com.sydanor.cardashdroid.speech.TextToSpeechHelper;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;
import com.sydanor.cardashdroid.views.DualValueDisplay;
import com.velsavan.muscplayer.MediaPlaybackService;
import com.velsavan.muscplayer.utils.RemoteControlService;

import dagger.android.AndroidInjection;
import rx.Subscription;

/**
 * Sticky foreground service.
 * <p>
 * It does the following:
 * - Shows a running notification in the OS.
 * - Sends sms and reports whether they were sent.
 * - Listens to the phone call state.
 * - Speaks text to speech events and shows their error messages as toasts.
 * - Shows an overlay that forces the requested screen orientation.
 * - Holds a wake lock if required.
 */
public class NotificationService extends Service {

    /**
     * Both stop strings are registered and handled identically, so a broadcast under either one
     * closes the app.
     */
    public static final String STOP_BROADCAST_ACTION = "com.sydanor.mycardashboard.STOP";
    public static final String STOP_BROADCAST_ACTION_OLD = "com.sydanor.mycardahsboard.STOP";
    /**
     * Action of the sent-report intent built in sendSms and matched by
     * NotificationBroadcastReceiver.
     */
    public static final String SMS_SENT = "SMS_SENT";
    public static final int NOTIFICATION_ID = 1337;
    /**
     * Set true in onCreate and false at the start of onDestroy; being static, it can be read
     * without a reference to the service.
     */
    public static boolean isRunning = false;
    private PowerManager.WakeLock wakeLock;
    private CallStateListener phoneStateListener;
    private FrameLayout overlayLayout;
    private BroadcastReceiver stopReceiver;
    /**
     * True only when disableWifi turned WiFi off, so onDestroy turns WiFi back on only in that
     * case.
     */
    private boolean wifiWasEnabled = false;
    /**
     * Set by applyBluetoothState when the adapter was already on at start; disableBluetooth leaves
     * such an adapter on.
     */
    private boolean bluetoothWasEnabled;
    /**
     * Bluetooth preference value read in onCreate, kept so onDestroy passes the same value to
     * disableBluetooth.
     */
    private boolean bluetoothOnStart = false;
    /**
     * -1 means the music volume was not changed; any other value is the volume saved in onCreate
     * and restored in onDestroy.
     */
    private int savedVolume = -1;
    private final PreferenceHelper settings;
    private DualValueDisplay overlayView;
    /**
     * These three fields have no initializer here; the injection at the top of onCreate must set
     * them before the subscriptions and onDestroy use them. NotificationServiceInjector writes
     * them.
     */
    EventBus eventBus;
    LocationPollControl dashboardController;
    GpsManager serviceLifecycle;
    private Subscription speechEventSubscription;
    private Subscription smsEventSubscription;
    private Subscription overlayEventSubscription;

    /**
     * Contains the speak functionality for speedometer
     * and all other notification alerts.
     */
    private TextToSpeechHelper speechController;

    public NotificationService() {
        // The receiver is built once, with this service as its context, and registered in
        // onCreate.
        stopReceiver = new NotificationBroadcastReceiver(this);
        settings = PreferenceHelper.getInstance();
    }

    /**
     * Disables WiFi if in case it's required.
     */
    private void disableWifi() {
        // WiFi is touched only when the traffic setting is on; any exception from the WiFi manager
        // is printed and WiFi is left as it was.
        if (settings.isTrafficEnabled())
            try {
                WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                if (wifi != null && wifi.isWifiEnabled()) {
                    wifiWasEnabled = true;
                    wifi.setWifiEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Adds an overlay view that forces the requested screen orientation.
     *
     * @param orientation requested screen orientation.
     * @param enable      whether the overlay stays shown.
     */
    private void showOverlay(int orientation, boolean enable) {

        WindowManager windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        WindowManager.LayoutParams layoutParams;

        // From API 26 apps must use TYPE_APPLICATION_OVERLAY, while older releases take
        // TYPE_SYSTEM_OVERLAY; the flags keep the overlay from taking focus or touches meant for
        // other windows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            layoutParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);
        else
            layoutParams = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSLUCENT);

        // The window's requested orientation is what forces the screen into it while the overlay
        // is attached.
        layoutParams.screenOrientation = orientation;

        // The first call builds the layout and its value views. Later calls remove and re-add the
        // same layout so that the new params, and thus the new orientation, take effect.
        if (overlayLayout == null) {
            overlayLayout = new FrameLayout(this);
            createOverlayView();
            windowManager.addView(overlayLayout, layoutParams);
        } else {
            try {
                windowManager.removeView(overlayLayout);
                windowManager.addView(overlayLayout, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With enable false the overlay is added and then removed at once; hideOverlay nulls
        // overlayLayout, so the next call builds a fresh one.
        if (!enable)
            hideOverlay();
    }

    /**
     * Builds the two value texts inside the overlay, hidden until a valid Coordinates event.
     */
    private void createOverlayView() {
        // The column starts GONE; updateOverlay shows it once a valid Coordinates event arrives.
        LinearLayout values = new LinearLayout(this);
        values.setOrientation(LinearLayout.VERTICAL);
        values.setVisibility(View.GONE);
        overlayView = new DualValueDisplay();
        overlayView.container = values;
        overlayView.primaryText = new TextView(this);
        overlayView.secondaryText = new TextView(this);
        values.addView(overlayView.primaryText);
        values.addView(overlayView.secondaryText);
        overlayLayout.addView(values);
    }

    /**
     * Fires the new TextToSpeech.
     *
     * @param what  text to speak.
     * @param where code passed on to the speech helper.
     */
    private void speak(String what, int where) {
        speechController.speak(what, where);
    }

    /**
     * Holds or releases the wake lock depending on the settings and the charging state.
     *
     * @param on when screen is on.
     */
    private void onScreenStateChanged(boolean on) {
        // Screen on holds the lock when the while-charging option is off, or when it is on and the
        // device is charging. Screen off releases it when the option is off, or when it is on and
        // the device is not charging. The two mixed cases leave the lock as it was: screen on with
        // the option set but not charging, and screen off with the option set while charging.
        boolean options = settings.isScreenOnWhileCharging();
        boolean charging = ChargingOnReceiver.isCharging(getApplicationContext());
        if (on && options && charging || on && !options)
            setWakeLockHeld(true);
        else if (!on && options && !charging || !on && !options)
            setWakeLockHeld(false);
    }

    /**
     * Hide the overlay when it's not needed.
     */
    private void hideOverlay() {
        WindowManager windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));

        // overlayLayout is nulled only after a successful removal, so a failed removal keeps the
        // reference for a later attempt.
        if (overlayLayout != null) {
            try {
                windowManager.removeViewImmediate(overlayLayout);
                overlayLayout = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * To be called when an SMS must be send.
     *
     * @param event object with message.
     */
    private void sendSms(SmsEvent event) {
        try {
            // Sends event.message.lastMessage to event.message.sender. The sent PendingIntent uses
            // request code 0 with FLAG_UPDATE_CURRENT, so one PendingIntent is reused for every
            // send; no delivery intent is given.
            SmsManager sms = SmsManager.getDefault();
            if (sms != null) {
                sms.sendTextMessage(event.message.sender, null, event.message.lastMessage,
                        PendingIntent.getBroadcast(
                                getApplicationContext(), 0, new Intent(SMS_SENT), PendingIntent.FLAG_UPDATE_CURRENT), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides or shows the overlay.
     *
     * @param event for visibility action.
     */
    private void updateOverlay(Coordinates event) {
        // overlayView is null until showOverlay first runs, and events are ignored until then. A
        // valid event shows the values and writes latitude and longitude; an invalid one hides
        // them.
        if (event.valid) {
            if (overlayView != null) {
                overlayView.show();
                overlayView.setValues(event.latitude, event.longitude);
            }
        } else if (overlayView != null)
            overlayView.hide();
    }

    /**
     * Acquires or releases the full wake lock.
     *
     * @param held set wake lock options.
     */
    private void setWakeLockHeld(boolean held) {

        // The lock is created once and reused. The isHeld checks stop acquires from stacking on a
        // reference-counted lock and avoid releasing a lock that is not held, which throws.
        if (wakeLock == null)
            wakeLock =
                    ((PowerManager) getSystemService(Context.POWER_SERVICE))
                            .newWakeLock(PowerManager.FULL_WAKE_LOCK, "cardash_wl");

        if (held) {
            if (!wakeLock.isHeld())
                wakeLock.acquire();
        } else if (wakeLock.isHeld())
            wakeLock.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    /**
     * Injects dependencies, sets up the listeners and subscriptions and shows the notification.
     */
    @Override
    public void onCreate() {
        // Dagger Android injection runs before super.onCreate so the injected fields are set
        // before anything below uses them.
        AndroidInjection.inject(this);
        super.onCreate();
        isRunning = true;

        phoneStateListener = new CallStateListener(getApplicationContext());

        TelephonyManager telephony = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        if (telephony != null) {
            // onDestroy detaches this listener with LISTEN_NONE before releasing it.
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // One receiver covers the stop, sent-report and shutdown actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(STOP_BROADCAST_ACTION_OLD);
        intentFilter.addAction(STOP_BROADCAST_ACTION);
        intentFilter.addAction(SMS_SENT);
        intentFilter.addAction(Intent.ACTION_SHUTDOWN);

        registerReceiver(stopReceiver, intentFilter);

        // Keep-screen-on is treated as a screen-on event at start, so the wake lock follows the
        // rules in onScreenStateChanged.
        if (settings.isKeepScreenOn())
            onScreenStateChanged(true);

        // The SMS receiver component is enabled only while the service runs; onDestroy disables it
        // again.
        AppUtils.setComponentEnabled(getApplicationContext(), SmsBroadcastReceiver.class, true);

        bluetoothOnStart = PreferenceManager.getDefaultSharedPreferences(
                getApplicationContext()).getBoolean(getString(R.string.bluetooth_pref_key), false);

        // Besides enabling Bluetooth, this records whether the adapter was already on, which
        // disableBluetooth reads at shutdown.
        applyBluetoothState(bluetoothOnStart);

        if (!settings.isDebugOverlay()) {
            settings.setScreenOrientation(false);
        }

        // The dialer launcher needs both the alerts setting and a completed purchase; onDestroy
        // disables it in every case.
        AppUtils.setDialerLauncherEnabled(getApplicationContext(),
                settings.isAlertsEnabled() && AppUtils.isPurchaseDone(getApplicationContext()));

        if (settings.isSpeedAlertOn()) {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audio != null) {
                // Saves the current music volume, then sets it to getBrightnessLevel taken as a
                // percent of the maximum. For example, level 50 with a maximum of 15 gives
                // round(7.5) = 8.
                savedVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int div = Math.round(settings.getBrightnessLevel() / 100f * max);
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, div, 0);
            }
        }

        //calls the tts and disables the wifi
        initSpeech();
        disableWifi();

        // Both streams are observed on the main thread because the overlay handler updates views.
        // Only the SMS stream passes an error action, ThrowableLogger.
        overlayEventSubscription = eventBus.observe(Coordinates.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OverlayEventHandler(this));

        smsEventSubscription = eventBus.observe(SmsEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SmsSendHandler(this),
                        ThrowableLogger.instance);

        // The notification is posted last, after the state above is set up.
        startForegroundNotification();
    }

    /**
     * Remove all listeners and observers and restore default states.
     */
    @Override
    public void onDestroy() {
        isRunning = false;
        TelephonyManager telephony = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

        if (telephony != null) {
            // The listener is detached from telephony before release so that no further call-state
            // callbacks reach it.
            telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener.release();

        // Releases the wake lock whatever onScreenStateChanged last did.
        setWakeLockHeld(false);

        try {
            stopService(new Intent(getApplicationContext(), RemoteControlService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        stopService(new Intent(getApplicationContext(), MediaPlaybackService.class));

        try {
            // unregisterReceiver throws when the receiver is not registered; the catch lets the
            // rest of teardown run.
            unregisterReceiver(stopReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!settings.isDebugOverlay()) {
            settings.setScreenOrientation(false);
        }

        settings.setFloat("brightness_activity", 0.0f);

        AppUtils.setComponentEnabled(getApplicationContext(),
                SmsBroadcastReceiver.class, false);

        hideOverlay();
        // Uses the same preference value that onCreate read, so Bluetooth is turned off only when
        // the service turned it on.
        disableBluetooth(bluetoothOnStart);

        // The volume is restored only when onCreate changed it.
        if (savedVolume != -1) {
            AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audio != null)
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }

        AppUtils.setDialerLauncherEnabled(getApplicationContext(), false);
        dashboardController.stop();

        // WiFi is re-enabled only if disableWifi turned it off.
        if (wifiWasEnabled) {
            WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                wifi.setWifiEnabled(true);
            }
        }

        // Announces the stop to any receivers listening for these two actions.
        sendBroadcast(new Intent("com.sydanor.cardashdroid.STOP_RUNNING_SERVICES"));
        sendBroadcast(new Intent("com.sydanor.cardashdroid.STOPPED"));

        cancelAllJobs();

        // Queued notifications and the overlay and SMS subscriptions are dropped before speech is
        // released.
        NotificationQueue.getStore().clear();
        SubscriptionUtils.unsubscribeAll(overlayEventSubscription, smsEventSubscription);
        serviceLifecycle.connect();
        releaseSpeech();

        // This removes the notification, and killProcess then ends the whole process, so it must
        // stay the final step; any code placed after it never runs.
        stopForeground(true);
        stopSelf();

        try {
            Process.killProcess(Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles overlay orientation and screen on requests.
     *
     * @param intent  contains desired action.
     * @param flags   start flags.
     * @param startId a unique id for the start request.
     * @return returns that the process is sticky.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // After a sticky restart the service receives a null intent, hence the null checks. An
        // orientation request needs both extras, and screen_on is read only when no orientation
        // request is present.
        if (intent != null && intent.hasExtra("orientation") && intent.hasExtra("enabled")) {
            boolean enabled = intent.getExtras().getBoolean("enabled");
            showOverlay(intent.getExtras().getInt("orientation"), enabled);
        } else if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("screen_on"))
                onScreenStateChanged(intent.getExtras().getBoolean("screen_on"));
        }
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    /**
     * Creates intent for dashboard activity.
     *
     * @return requested intent
     */
    final Intent createDashboardIntent() {

        // Used both by the stop broadcast and by the notification's close action.
        Intent in = new Intent(this, MainDashboard.class);
        // The true flag under the notificationAction key has the dashboard close the program
        // (MainDashboard starts ActivityCloseApp).
        in.putExtra(getResources().getString(R.string.notificationAction), true);

        return in;
    }

    /**
     * Turns bluetooth off again if it was not enabled before the service started.
     *
     * @param state whether bluetooth was requested on start.
     */

    private void disableBluetooth(boolean state) {
        // Acts only when the Bluetooth preference was on. For example, with the preference on and
        // the adapter off at start, applyBluetoothState enabled the adapter and left
        // bluetoothWasEnabled false, so the adapter is disabled here; an adapter that was already
        // on stays on.
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null && state) {
            if (btAdapter.isEnabled() && !bluetoothWasEnabled)
                btAdapter.disable();
        }
    }

    /**
     * The foreground visible notification.
     */
    private void startForegroundNotification() {

        Intent in = createDashboardIntent();
        // i opens the dashboard when the notification is tapped, while in carries the close flag
        // for the action button. PendingIntent matching ignores extras but compares categories, so
        // the launcher category keeps the two distinct even though both use request code 0.
        Intent i = new Intent(this, MainDashboard.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        PendingIntent pendingIntent = PendingIntent.getActivity
                (this, 0, i,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent dashIntent = PendingIntent.getActivity(
                this, 0, in, PendingIntent.FLAG_CANCEL_CURRENT);

        PendingIntent openContacts = PendingIntent.getActivity(
                this, 0, new Intent(this, ActivityContacts.class),
                PendingIntent.FLAG_CANCEL_CURRENT);

        // This channel id must match the channel created below on API 26 and up.
        NotificationCompat.Builder notification =
                new NotificationCompat.Builder(this, "Car_dash_Channel_2")
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(getResources().getString(R.string.app_name))
                        .setContentText(getResources().getString(R.string.notificationText))
                        .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorNotification))
                        .setContentIntent(pendingIntent)
                        .setColorized(true)
                        .setSound(null)
                        .addAction(R.drawable.ic_notitle_dashboard,
                                getResources().getString(R.string.close_app),
                                dashIntent);
        notification.addAction(R.drawable.ic_call_black_24dp,
                                getResources().getString(R.string.nav_contacts), openContacts);

        // Channels exist only from API 26, and the channel must exist before startForeground posts
        // the notification on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "Car_dash_Channel_2", "Cardashdroid",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            channel.setBypassDnd(false);

            NotificationManager manager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);

            manager.createNotificationChannel(channel);
        }

        Notification compat = notification.build();
        // FLAG_NO_CLEAR stops clear-all from removing the notification.
        compat.flags |= Notification.FLAG_NO_CLEAR;

        startForeground(NOTIFICATION_ID, compat);

    }

    /**
     * Enables blue tooth accordingly.
     *
     * @param state of the bluetooth.
     */
    private void applyBluetoothState(boolean state) {
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // Enables the adapter when the preference asks for it and it is off. If the adapter is
        // already on, that is recorded so shutdown leaves it on. With the preference off and the
        // adapter off, nothing happens.
        if (btAdapter != null && state && !btAdapter.isEnabled()) {
            btAdapter.enable();
        } else if (btAdapter != null && btAdapter.isEnabled()) {
            bluetoothWasEnabled = true;
        }
    }

    /**
     * Sets up text to speech helper.
     */
    private void initSpeech() {
        // The helper also receives the event bus, and TtsEvent items are delivered on the main
        // thread to onSpeechEvent.
        speechController = new TextToSpeechHelper(this, eventBus);
        speechEventSubscription = eventBus.observe(TtsEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SpeechEventHandler(this));
    }

    /**
     * Unsubscribes from speech events and shuts down the tts helper.
     */
    private void releaseSpeech() {
        // Unsubscribing first means no speech event reaches the helper after it is shut down.
        SubscriptionUtils.unsubscribeQuietly(speechEventSubscription);
        speechController.shutdown();
    }


    /**
     * Cancel all pending jobs.
     */
    private void cancelAllJobs() {
        JobManager.instance().cancelAll();
    }

    /**
     * Called by SmsSendHandler for each SmsEvent.
     */
    final void onSmsEvent(SmsEvent val) {
        sendSms(val);
    }

    /**
     * Called by OverlayEventHandler on the main thread for each Coordinates event.
     */
    final void onOverlayEvent(Coordinates val) {
        updateOverlay(val);
    }

    public void onSpeechEvent(TtsEvent val) {
        // SPEAK passes the text and code to the helper, STOP interrupts speech, and ERROR shows
        // the event text as a toast; any other state is ignored.
        if (val.getState() == TtsState.SPEAK)
            speak(val.getText(), val.getCode());
        else if (val.getState() == TtsState.STOP)
            speechController.stopSpeaking();
        else if (val.getState() == TtsState.ERROR)
            Toast.makeText(getApplicationContext(), val.getText(), Toast.LENGTH_SHORT).show();
    }
}
