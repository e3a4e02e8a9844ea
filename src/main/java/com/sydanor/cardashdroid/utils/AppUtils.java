package com.sydanor.cardashdroid.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.text.format.DateFormat;
import android.support.v4.app.NotificationManagerCompat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.sydanor.cardashdroid.avatar.AvatarRequest;
import com.sydanor.cardashdroid.avatar.ImageLoader;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.phone.ContactRepository;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sydanor.cardashdroid.ActivityDummyLauncher;
import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.services.NotificationService;
import com.velsavan.muscplayer.MediaButtonIntentReceiver;

import java.util.List;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.Normalizer;
import java.util.ArrayList;

/**
 * Small helpers shared by the screens and services.
 */
public final class AppUtils {
    /** The licence key of the in-app products; a placeholder, so no purchase verifies. */
    public static final String LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    private static final String[] PREMIUM_PRODUCTS = {"premium_small", "premium_medium", "premium_large"};
    private static final String KEY_BUILT_IN_MUSIC = "built_in_music_enabled";
    private static final String KEY_MUSIC_SERVICE_RUNNING = "music_service_running";
    /** What each dial pad digit stands for in the contact filter: the digit or its letters. */
    public static final String[] t9Map = {"[0+]", "1", "[2abc]", "[3def]", "[4ghi]", "[5jkl]", "[6mno]",
            "[7pqrs]", "[8tuv]", "[9wxyz]"};

    private AppUtils() {
    }

    public static boolean supportsMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean supportsLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * From Marshmallow on, writing the system brightness needs a permission the user grants by
     * hand, so the dashboard steps its own window's brightness instead.
     */
    public static boolean useWindowBrightness() {
        return supportsMarshmallow();
    }

    /**
     * True when one of the donation products is owned: the billing library's cache holds its
     * purchase and the library verifies that purchase's signature against the licence key.
     */
    public static boolean isPurchaseDone(Context context) {
        BillingProcessor billing = BillingProcessor.newBillingProcessor(context, LICENSE_KEY, null);
        for (String product : PREMIUM_PRODUCTS) {
            TransactionDetails details;
            try {
                details = billing.getPurchaseTransactionDetails(product);
            } catch (NullPointerException e) { // a cached purchase whose data does not parse
                continue;
            }
            if (details != null && product.equals(details.productId) && billing.isValidTransactionDetails(details)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the home screen, as the home key does. */
    public static void goHome(Context context) {
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean isActivityAvailable(Context context, String packageName, String className) {
        return !context.getPackageManager()
                .queryIntentActivities(new Intent().setClassName(packageName, className), 0).isEmpty();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the Google app listening for a voice command. */
    public static Intent getGoogleNowIntent() {
        return new Intent(Intent.ACTION_VOICE_COMMAND)
                .setPackage("com.google.android.googlequicksearchbox")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** A free-form speech recognizer showing the given prompt. */
    public static Intent createVoiceSearchIntent(String prompt) {
        return new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
    }

    public static boolean isVoiceSearchAvailable(Context context) {
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0).isEmpty();
    }

    /** True when the user gave this app access to the notifications of other apps. */
    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean isAutoRotateEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    public static void openSystemSettings(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Enables or disables a component of this app declared in the manifest. */
    public static void setComponentEnabled(Context context, Class<?> component, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, component),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /** While enabled, the phone's call button opens the dashboard. */
    public static void setDialerLauncherEnabled(Context context, boolean enabled) {
        setComponentEnabled(context, ActivityDummyLauncher.class, enabled);
    }

    public static boolean isNotificationServiceRunning(Context context) {
        return NotificationService.isRunning;
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /** Calls the number at once; the call permission is asked for at the first start. */
    public static void callPhone(Context context, String number) {
        try {
            context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number)))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
        }
    }

    /** While enabled, the media buttons control the built-in player. */
    public static void setMediaButtonReceiverEnabled(Context context, boolean enabled) {
        setComponentEnabled(context, MediaButtonIntentReceiver.class, enabled);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ComponentName receiver = new ComponentName(context, MediaButtonIntentReceiver.class);
        if (enabled) {
            audio.registerMediaButtonEventReceiver(receiver);
        } else {
            audio.unregisterMediaButtonEventReceiver(receiver);
        }
    }

    /** The one service answering an implicit intent, named explicitly; null when not exactly one does. */
    public static Intent toExplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> found = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        if (found == null || found.size() != 1) {
            return null;
        }
        return new Intent(implicitIntent).setComponent(
                new ComponentName(found.get(0).serviceInfo.packageName, found.get(0).serviceInfo.name));
    }

    /** Whether the music button plays the built-in player; turned off when an app is picked. */
    public static void setBuiltInMusicEnabled(Context context, boolean enabled) {
        PreferenceHelper.getInstance().setBoolean(KEY_BUILT_IN_MUSIC, enabled);
    }

    public static void setMusicServiceRunning(Context context, boolean running) {
        PreferenceHelper.getInstance().setBoolean(KEY_MUSIC_SERVICE_RUNNING, running);
    }

    /**
     * The music button opens its menu instead of playing while the built-in player is switched off
     * but its service still runs, so the user picks which one to keep.
     */
    public static boolean shouldShowMusicMenu(Context context) {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        return !preferences.getBooleanValue(KEY_BUILT_IN_MUSIC, true)
                && preferences.getBooleanValue(KEY_MUSIC_SERVICE_RUNNING, false);
    }

    /** The contacts saved under fileName in the app's files, or null when there are none. */
    @SuppressWarnings("unchecked")
    public static ArrayList<Contact> loadSavedContacts(String fileName, Context context) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
            return (ArrayList<Contact>) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveContacts(String fileName, List<Contact> contacts, Context context) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(contacts);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Makes to hold the same contacts as from. */
    public static void copyContacts(List<Contact> from, List<Contact> to) {
        to.clear();
        to.addAll(from);
    }

    /** The text without its accents, e.g. "Émile" gives "Emile". */
    public static String removeDiacritics(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    public static void setBackgroundCompat(Drawable drawable, View view) {
        view.setBackground(drawable);
    }

    public static boolean isGooglePlayServicesAvailable2(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static void hideKeyboard(BaseActivity activity) {
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows the icon, lightened for a dark theme. */
    public static void setThemedImage(ImageView view, Context context, boolean dark, int drawableId) {
        view.setImageDrawable(dark ? DrawableTinter.loadTintedDrawable(context, drawableId, R.color.icon_tint_dark)
                : context.getResources().getDrawable(drawableId));
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** The contact's photo in the view, or a tile made from the title when there is none. */
    public static void loadContactImage(ImageLoader loader, ImageView view, long contactId, String title,
                                        String subtitle, int type) {
        loader.loadPhoto(view, contactId, false, true, new AvatarRequest(title, subtitle, type, true));
    }

    /**
     * The contact that has this number, its name and photo shown in the views; null when no
     * contact has it, and the number is shown instead.
     */
    public static Contact bindContactView(ImageLoader loader, Context context, String number,
                                          TextView nameView, ImageView photoView) {
        Contact contact = null;
        Cursor c = context.getContentResolver().query(Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
        try {
            if (c != null && c.moveToFirst()) {
                contact = ContactRepository.getContact(context, c.getLong(0));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        String name = contact == null ? number : contact.getName();
        nameView.setText(name);
        loadContactImage(loader, photoView, contact == null ? 0 : contact.getId(), name,
                contact == null ? "0" : contact.lookupKey, 1);
        return contact;
    }
}
