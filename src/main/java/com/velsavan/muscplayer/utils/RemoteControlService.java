/*
 * Acts as the system notification listener and also as a bound service that controls media
 * playback. It turns notifications from allowed packages into SmsMessage2 entries in
 * NotificationQueue, can cancel the originals, and opens IncomingSmsActivity when it is not
 * visible. Playback goes through the first active MediaController that registerMediaSession finds
 * on Lollipop and later. Before Lollipop it goes through a RemoteController whose client callbacks
 * are forwarded to one listener. Settings are read from PreferenceHelper in onCreate and then
 * updated by ResultStatus events from the settings EventBus. That subscription is dropped on
 * unbind and renewed on the next bind or posted notification. Clients binding with the service's
 * own action get the instance through LocalBinder.
 */
package com.velsavan.muscplayer.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.RemoteController;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.RemoteInput;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.URLUtil;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.ResultStatus;
import com.sydanor.cardashdroid.injection.DashboardComponentProvider;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.services.NotificationService;
import com.sydanor.cardashdroid.sms.IncomingSmsActivity;
import com.sydanor.cardashdroid.sms.MessageSource;
import com.sydanor.cardashdroid.sms.NotificationData;
import com.sydanor.cardashdroid.sms.NotificationQueue;
import com.sydanor.cardashdroid.sms.SmsMessage2;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.NumericStrings;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;
import com.sydanor.cardashdroid.utils.logging.Logger;

import rx.Subscription;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RemoteControlService extends NotificationListenerService implements
        RemoteController.OnClientUpdateListener {

    /**
     * Stays null on Lollipop and later, and sendMediaKey uses that null to choose AudioManager
     * dispatch.
     */
    private RemoteController remoteController;
    /**
     * Created lazily by initNotificationManager and dropped when clearing is switched off.
     */
    NotificationManager notificationManager;
    /**
     * Single receiver of forwarded RemoteController callbacks; while it is null, they are dropped.
     */
    private RemoteController.OnClientUpdateListener clientUpdateListener;

    /**
     * notificationsEnabled gates all of onNotificationPosted; clearNotifications decides whether
     * clearable notifications are cancelled after they are queued.
     */
    private boolean notificationsEnabled, clearNotifications;
    /**
     * Held as one string: a package passes isAllowedPackage when its name occurs anywhere in it.
     */
    private String allowedPackages = null;
    /**
     * Built in onCreate with the 24- or 12-hour pattern and used for each new message's title.
     */
    private SimpleDateFormat dateFormat;
    private Context context;
    /**
     * When set, the transport methods use this controller instead of media keys.
     */
    private MediaController mediaController;
    /**
     * Set this before registerMediaSession so that the controller's current metadata and state are
     * pushed to it at once.
     */
    private MediaController.Callback callback;
    /**
     * Non-null only after registerMediaSession has run on Lollipop or later;
     * unregisterMediaSession checks it.
     */
    private MediaSessionManager sessionManager;
    /**
     * Settings event source, assigned through RemoteControlServiceAccess; it must be non-null
     * before subscribeToEvents runs.
     */
    EventBus settings;

    public void setCallback(MediaController.Callback callback) {
        this.callback = callback;
    }

    /**
     * Non-null while settings events are observed; null is the signal to subscribe again.
     */
    private Subscription subscription;

    /** Binder given to clients */
    private IBinder binder = new LocalBinder(this);


    /**
     * Android instantiates services through a public no-argument constructor, so setup happens in
     * onCreate.
     */
    public RemoteControlService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bind that follows an unbind renews the subscription that onUnbind dropped.
        if (subscription == null) {
            subscribeToEvents();
        }
        // Only the service's own bind action gets LocalBinder; any other intent, such as the
        // system binding the listener, gets the listener binder from super.
        if (intent.getAction().equals("com.sydanor.cardashdroid.BIND_RC_CONTROL_SERVICE")) {
            return binder;
        }

        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // While unbound the flags keep their last values, because no events arrive to change them.
        SubscriptionUtils.unsubscribeQuietly(subscription);
        subscription = null;
        return super.onUnbind(intent);
    }

    private void subscribeToEvents() {
        // handleEvent runs on the Android main thread for each ResultStatus published on the bus.
        subscription = settings.observe(ResultStatus.class).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((rx.functions.Action1<ResultStatus>) this::handleEvent);
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // A notification can arrive while unbound, so the subscription is renewed here as well.
        if (subscription == null) {
            subscribeToEvents();
        }

        if (notificationsEnabled) {
            // Ongoing notifications and packages outside allowedPackages are ignored.
            if (sbn.isOngoing() || !isAllowedPackage(sbn.getPackageName())) {
                return;
            }

            // Nothing is queued unless NotificationService reports that it is running.
            if (!NotificationService.isRunning) {
                return;
            }

            try {
                // label holds the reply key from buildNotificationData; a notification without any
                // remote input has a null label and is skipped, so only notifications that accept
                // a reply go on.
                NotificationData data = buildNotificationData(sbn);
                if (data == null || data.label == null) {
                    return;
                }

                SmsMessage2 message = new SmsMessage2();
                Bundle extras = sbn.getNotification().extras;
                // Messaging apps post styled text, which getString would not return.
                message.sender = extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                // A title equal to this literal, ignoring case, ends processing.
                if (message.sender.equalsIgnoreCase("whatsapp")) {
                    return;
                }
                CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
                String lastMessage = text == null ? null : text.toString();
                boolean background = false;
                // For the two package names checked, double line breaks collapse to single ones,
                // e.g. "a\n\nb" becomes "a\nb", and the message is marked as background for
                // addNotification.
                if (!TextUtils.isEmpty(lastMessage)
                        && (data.key.equalsIgnoreCase("org.telegram.messenger")
                        || data.key.equalsIgnoreCase("org.telegram.plus"))) {
                    lastMessage = lastMessage.replace("\n\n", "\n");
                    background = true;
                }
                if (TextUtils.isEmpty(lastMessage)) {
                    // Fallback to the ticker text with the sender prefix removed, e.g. sender "X"
                    // and ticker "X: hi" give " hi" with its leading space.
                    lastMessage = sbn.getNotification().tickerText.toString()
                            .replace(message.sender + ":", "");
                }
                if (TextUtils.isEmpty(lastMessage)) {
                    lastMessage = extras.getString(Notification.EXTRA_TEXT_LINES);
                }
                if (TextUtils.isEmpty(lastMessage)) {
                    lastMessage = extras.getString(Notification.EXTRA_BIG_TEXT);
                }
                if (TextUtils.isEmpty(lastMessage)) {
                    // Last fallback joins each non-null line with a trailing newline, e.g. lines
                    // "a", null, "b" give "a\nb\n", and marks the message as background.
                    CharSequence[] cs = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                    if (cs != null && cs.length > 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < cs.length; i++) {
                            if (cs[i] != null) {
                                builder.append(cs[i]);
                                builder.append("\n");
                            }
                        }
                        lastMessage = builder.toString();
                        background = true;
                    }
                }

                // The id is the notification id followed by the sender without spaces; for a
                // numeric sender plus signs are also removed, e.g. id 5 and "+1 23" give "5123",
                // and the shown sender becomes the unknown-number string.
                if (NumericStrings.isNumeric(message.sender)) {
                    String number = message.sender.replace("+", "").replace(" ", "");
                    message.id = String.valueOf(sbn.getId() + number);
                    message.sender = getString(R.string.unknown_number);
                } else {
                    String sender = message.sender.replace(" ", "");
                    message.id = String.valueOf(sbn.getId() + sender);
                }
                // A message with no text from any source, or whose text starts with an http or
                // https URL, is dropped.
                if (TextUtils.isEmpty(lastMessage)) {
                    return;
                }
                if (URLUtil.isHttpUrl(lastMessage)
                        || URLUtil.isHttpsUrl(lastMessage)) {
                    return;
                }
                message.lastMessage = lastMessage;

                // Title, source, reply data and icon are filled in only for an id not yet in the
                // store; for a known id only sender, id and text are set before addNotification.
                if (!NotificationQueue.getStore().contains(message.id)) {

                    message.title = dateFormat.format(new Date(sbn.getPostTime()));
                    message.source = getNotificationType(sbn.getPackageName());
                    message.reply = data;

                    // From Android 6 on the picture comes as an Icon rather than a Bitmap.
                    Object picture = extras.getParcelable(Notification.EXTRA_LARGE_ICON);
                    if (AppUtils.supportsMarshmallow() && picture instanceof Icon) {
                        // Either way the result should be a Bitmap for the rounded drawable, as
                        // create expects one.
                        picture = ((BitmapDrawable) ((Icon) picture).loadDrawable(this)).getBitmap();
                    }
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), (Bitmap) picture);

                    // Circular cropping turns the sender picture into a round avatar.
                    drawable.setCircular(true);
                    message.icon = drawable;


                }


                // Known ids still go to addNotification, carrying the new text and background
                // flag.
                NotificationQueue.getStore().addNotification(message, background);

                // The original is cancelled by package, tag and id before Lollipop, and by its key
                // from Lollipop on.
                if (sbn.isClearable() && clearNotifications) {
                    initNotificationManager();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        this.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                    } else {
                        this.cancelNotification(sbn.getKey());
                    }
                }

                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // service context.
                if (!IncomingSmsActivity.isVisible) {

                    Intent intent = new Intent(getApplicationContext(), IncomingSmsActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);

                }

            } catch (Exception e) {
                // A failure while handling one notification is logged and that notification is
                // dropped; the listener keeps running.
                Logger.error("Error in notification " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private boolean isAllowedPackage(String packageName) {

        return allowedPackages.contains(packageName);
    }

    /**
     * Maps exact package names to message sources; any unlisted package gives UNKNOWN.
     */
    private MessageSource getNotificationType(String packageName) {
        if (packageName.equals("com.facebook.orca")) {
            return MessageSource.FACEBOOK;
        } else if (packageName.equals("com.whatsapp")) {
            return MessageSource.WHATSAPP;
        } else if (packageName.equals("org.telegram.messenger") || packageName.equalsIgnoreCase("org.telegram.plus")) {
            return MessageSource.TELEGRAM;
        } else if (packageName.equals("com.google.android.talk")) {
            return MessageSource.HANGOUT;
        } else if (packageName.equals("com.skype.raider")) {
            return MessageSource.SKYPE;
        }
        return MessageSource.UNKNOWN;
    }


    /**
     * Removal is ignored, so queued messages stay in NotificationQueue after the original is
     * dismissed.
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    @Override
    public void onCreate() {
        // Injection runs before anything here reads the injected members.
        DashboardComponentProvider.getComponent(getApplicationContext()).inject(this);
        context = this.getApplicationContext();


        // A RemoteController is only built before Lollipop.
        if (!AppUtils.supportsLollipop()) {
            remoteController = new RemoteController(context, this);

        }
        // "H" is hour 0–23, so 00:05 prints as "0:05". "h:mma" is 12-hour with a marker, e.g.
        // "2:05PM".
        String format = (AppUtils.is24HourFormat(getApplicationContext())) ? "H:mm" : "h:mma";
        this.dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // onCreate subscribes every time, so the null checks in onBind and onNotificationPosted
        // matter only after onUnbind has cleared the subscription.
        subscribeToEvents();
        // These are only starting values; later ResultStatus events overwrite them.
        this.notificationsEnabled = PreferenceHelper.getInstance().isAppsNotificationEnabled();
        this.clearNotifications = PreferenceHelper.getInstance().isResourceEnabled(R.string.pref_speedo_sms_catchup_key);
        this.allowedPackages = PreferenceHelper.getInstance().getSelectedItems();
    }

    /**
     * Each of the three ResultStatus fields is optional, and a null one leaves its setting
     * unchanged, so one event can change just one setting.
     */
    private void handleEvent(ResultStatus found) {
        Logger.debug("MotificationApps changed enable?" + (found.success == null ? "nulo" : found.success)
                + " apps " + (found.message == null ? "Nulo" : found.message));
        if (null != found.success) {

            this.notificationsEnabled = found.success;
        }
        if (null != found.message) {
            this.allowedPackages = found.message;
            Logger.debug("EventNotification Currents Apps " + this.allowedPackages);
        }
        if (null != found.flag) {

            Logger.debug("EventNotification changing clear notification " + found.flag);
            this.clearNotifications = found.flag;
            // When clearing is turned back on, initNotificationManager fetches the dropped manager
            // again.
            if (!clearNotifications) this.notificationManager = null;
        }
    }

    private void initNotificationManager() {
        // Fetched once and reused until handleEvent clears it.
        if (notificationManager == null) {
            notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    @Override
    public void onDestroy() {
        // The subscription and media session are released before super tears the service down.
        SubscriptionUtils.unsubscribeQuietly(subscription);
        unregisterMediaSession();
        this.stopSelf();
        super.onDestroy();
    }

    /**
     * Reads the actions through the wearable extender. Each action with remote inputs adds all its
     * inputs to remoteInputs, but only the first such action becomes the reply action. label is
     * the result key of that action's last input, e.g. keys "a" then "b" give "b", and it stays
     * null when there is no such action. replyIntent is the reply action's intent, or the
     * notification's content intent when there is none.
     */
    private NotificationData buildNotificationData(StatusBarNotification sbn) {
        NotificationData data = new NotificationData();
        data.key = sbn.getPackageName();
        String resultKey = null;
        NotificationCompat.Action respondAction = null;
        NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender(sbn.getNotification());
        for (NotificationCompat.Action act : extender.getActions()) {
            if (act != null && act.getRemoteInputs() != null) {
                if (respondAction == null) {
                    respondAction = act;
                }
                data.remoteInputs.addAll(Arrays.asList(act.getRemoteInputs()));
            }
        }
        if (respondAction != null) {
            RemoteInput[] inputs = respondAction.getRemoteInputs();
            for (int i = 0; i < inputs.length; i++) {
                resultKey = inputs[i].getResultKey();
            }
        }
        data.label = resultKey;

        PendingIntent pendingIntent = null;
        if (respondAction != null) {
            pendingIntent = respondAction.getActionIntent();
        } else {
            pendingIntent = sbn.getNotification().contentIntent;
        }
        data.replyIntent = pendingIntent;
        return data;
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void registerMediaSession() {
        if (AppUtils.supportsLollipop()) {
            // Listing active sessions for this component needs notification listener access
            // granted to the service; without it getActiveSessions throws SecurityException.
            sessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);

            List<MediaController> controllers = sessionManager.getActiveSessions(new ComponentName(this, RemoteControlService.class));

            // Only the first active controller is used; an empty list leaves mediaController
            // unchanged.
            if (controllers.size() > 0) {
                MediaController mediaController = controllers.get(0);


                // A new callback only hears later changes, so the current metadata and playback
                // state are pushed to it once by hand.
                if (callback != null) {
                    callback.onMetadataChanged(mediaController.getMetadata());
                    callback.onPlaybackStateChanged(mediaController.getPlaybackState());
                }

                this.mediaController = mediaController;

                mediaController.registerCallback(callback);
            }

        } else {
            if (!AppUtils.supportsLollipop()) {

                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // A refused registration becomes a RuntimeException thrown out of
                // registerMediaSession.
                if (!audioManager.registerRemoteController(remoteController))
                    throw new RuntimeException("Error while registering RemoteController!");
            }

            if (remoteController != null) {

                // Artwork is requested at up to 800 by 800 pixels.
                remoteController.setArtworkConfiguration(800, 800);
                // mode 1: the display wants playback position sync
                this.registerRemoteControlDisplay(1);
            }
        }
    }

    /**
     * On Lollipop and later only the callback is removed from the stored controller; below
     * Lollipop the RemoteController is unregistered from AudioManager.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void unregisterMediaSession() {
        if (AppUtils.supportsLollipop()) {


            if (sessionManager != null && getApplicationContext() != null) {


                // The stored mediaController is the one the callback was registered on.
                if (mediaController != null) mediaController.unregisterCallback(callback);

            }


        } else {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            audioManager.unregisterRemoteController(remoteController);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setClientUpdateListener(RemoteController.OnClientUpdateListener onClientUpdateListener) {
        this.clientUpdateListener = onClientUpdateListener;

    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void skipToNext2() {
        // The next three methods follow the same pattern: session transport controls when a
        // controller is stored, otherwise a media key through sendMediaKey.
        if (mediaController != null) {
            mediaController.getTransportControls().skipToNext();
        } else {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void skipToPrevious2() {
        if (mediaController != null) {
            mediaController.getTransportControls().skipToPrevious();
        } else {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void pausePlayback() {
        if (mediaController != null) {
            mediaController.getTransportControls().pause();
        } else {
            // If the PAUSE key is not accepted, the PLAY_PAUSE toggle is tried; the AudioManager
            // path always reports success, so no fallback happens there.
            if (!sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE)) {
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            }

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void startPlayback() {
        if (mediaController != null) {
            mediaController.getTransportControls().play();
        } else {
            if (!sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY)) {
                sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
            }

        }
    }

    /**
     * Calls AudioManager's remoteControlDisplayWantsPlaybackPositionSync through reflection,
     * passing the display object held in RemoteController's mRcd field. Each reflection failure
     * becomes a RuntimeException that names the failing step.
     */
    private void registerRemoteControlDisplay(int synchronizationMode) {

        // only modes 0 and 1 are known
        if (synchronizationMode != 0 &&
                synchronizationMode != 1) {
            throw new IllegalArgumentException("Unknown synchronization mode " + synchronizationMode);
        }

        String IREMOTECONTROLDISPLAY_CLASS_NAME = "android.media.IRemoteControlDisplay";
        // Get the IRemoteControlDisplay class
        Class<?> iRemoteControlDisplayClass = null;
        try {
            iRemoteControlDisplayClass = Class.forName(IREMOTECONTROLDISPLAY_CLASS_NAME);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Class IRemoteControlDisplay"
                    + " doesn't exist, can't access it with reflection");
        }

        // Get the method 'remoteControlDisplayWantsPlaybackPositionSync'
        Method remoteControlDisplaySynchronisationMethod = null;
        try {
            remoteControlDisplaySynchronisationMethod =
                    AudioManager.class.getDeclaredMethod("remoteControlDisplayWantsPlaybackPositionSync",
                            new Class[]{
                                    iRemoteControlDisplayClass, boolean.class});
            remoteControlDisplaySynchronisationMethod.setAccessible(true);

        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Method remoteControlDisplayWantsPlaybackPositionSync() doesn't exist, "
                    + "can't access it with reflection");
        }

        // First, get the RemoteController's IRemoteControlDisplay
        Field displayField;
        Object rcd;
        try {
            // mRcd is read from this service's remoteController, which registerMediaSession only
            // passes on when it is non-null.
            displayField = RemoteController.class.getDeclaredField("mRcd");
            displayField.setAccessible(true);
            rcd = displayField.get(remoteController);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException("Field mRcd doesn't exist, can't access it with reflection");
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Field mRcd can't be accessed - access denied");
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Field mRcd can't be accessed - invalid argument");
        }

        // The method is invoked on the system AudioManager instance, not statically.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Call remoteControlDisplayWantsPlaybackPositionSync
        try {
            // cast checks that rcd is an IRemoteControlDisplay before the call; true asks for
            // position sync.
            remoteControlDisplaySynchronisationMethod
                    .invoke(audioManager, iRemoteControlDisplayClass.cast(rcd), true);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Method remoteControlDisplayWantsPlaybackPositionSync() invocation failure - access denied");
        } catch (IllegalArgumentException e) {
            throw new RuntimeException("Method remoteControlDisplayWantsPlaybackPositionSync() invocation failure - invalid arguments");
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Method remoteControlDisplayWantsPlaybackPositionSync() invocation failure - invalid invocation target");
        }
    }

    /**
     * Without a RemoteController, the key is sent as a down event then an up event through
     * AudioManager and reported as sent. With one, both events go through the controller, the up
     * event is sent whatever the down result was, and true means both were accepted.
     */
    private boolean sendMediaKey(int key) {
        if (remoteController == null) {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            return true;
        }
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, key);
        boolean dispatchDown = remoteController.sendMediaKeyEvent(downEvent);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, key);
        boolean dispatchUp = remoteController.sendMediaKeyEvent(upEvent);

        return dispatchDown && dispatchUp;
    }

    /**
     * The RemoteController callbacks below are passed on unchanged to clientUpdateListener when
     * one is set.
     */
    @Override
    public void onClientChange(boolean clearing) {
        if (clientUpdateListener != null) clientUpdateListener.onClientChange(clearing);
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        if (clientUpdateListener != null)
            clientUpdateListener.onClientMetadataUpdate(metadataEditor);
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        if (clientUpdateListener != null) clientUpdateListener.onClientPlaybackStateUpdate(state);
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        if (clientUpdateListener != null)
            clientUpdateListener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs, speed);
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        if (clientUpdateListener != null)
            clientUpdateListener.onClientTransportControlUpdate(transportControlFlags);
    }


}
