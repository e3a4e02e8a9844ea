/*
 * Defines built-in dashboard shortcuts identified by integer codes 1 to 10. buildMenuItems offers
 * codes 1 to 6 as AppItems, and code 5 is included only when the Maps destination activity exists.
 * handleShortcut reads a saved shortcut's icon resource value as the code and runs the matching
 * action. setShortcutIcon maps the same codes to drawables. The codes are shared across these
 * three methods, so adding or renumbering an action means changing all of them together. Some
 * actions post events to the EventBus or need the context to be an activity.
 */
package com.sydanor.cardashdroid.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.Toast;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.ActionBarMode;
import com.sydanor.cardashdroid.ActivityContacts;
import com.sydanor.cardashdroid.ActivityGeneric;
import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.ScreensaverActivity;
import com.sydanor.cardashdroid.dashboard.FolderNameDialog;
import com.sydanor.cardashdroid.dashboard.MapSearchFragment;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.EmptyEvent;
import com.sydanor.cardashdroid.data.events.TtsEvent;
import com.sydanor.cardashdroid.data.events.TtsState;
import com.sydanor.cardashdroid.model.AppItem;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import com.velsavan.muscplayer.MediaPlaybackActivity;
import com.velsavan.muscplayer.MediaPlaybackService;

import java.util.ArrayList;

public class ShortcutActions {


    /**
     * The last AppItem argument is the action code that handleShortcut and setShortcutIcon later
     * switch on. The list order here is the order the menu shows.
     */
    public static ArrayList<Object> buildMenuItems(Context context, ItemType type) {
        ArrayList<Object> items = new ArrayList<Object>();

        items.add(new AppItem(type, context.getString(R.string.close_app),
                context.getString(R.string.close_app), R.drawable.ic_close_app, 1));

        items.add(new AppItem(type, context.getString(R.string.screensaver),
                context.getString(R.string.screensaver), R.drawable.ic_screensaver, 2));
        items.add(new AppItem(type, context.getString(R.string.default_launcher),
                context.getString(R.string.default_launcher), R.drawable.ic_home, 3));
        items.add(new AppItem(type, context.getString(R.string.empty_folder_name),
                context.getString(R.string.folder_default), R.drawable.ic_folder, 4));

        // The navigation entry is offered only when the Maps app exposes this exact activity,
        // which matches the component that openMapsNavigation launches.
        if (AppUtils.isActivityAvailable(context,
                "com.google.android.apps.maps", "com.google.android.maps.driveabout.app.DestinationActivity")) {
            items.add(new AppItem(type, context.getString(R.string.google_navigation_desc),
                    context.getString(R.string.google_navigation),
                    R.drawable.ic_navigation, 5));
        }

        items.add(new AppItem(type, context.getString(R.string.volume),
                context.getString(R.string.volume_desc), R.drawable.ic_volume, 6));
        return items;
    }

    /**
     * The playback service and media-button receiver are started only with storage permission. The
     * player activity opens regardless.
     */
    private static void startMusicPlayer(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            AppUtils.setMediaButtonReceiverEnabled(context, true);
            Intent intent = new Intent(context, MediaPlaybackService.class);
            context.startService(intent);
        }
        Intent intent = new Intent(context, MediaPlaybackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both contacts and call permissions must be granted; a value of -1 means denied. When voice
     * search is available, a stop TtsEvent is posted first, followed by an EmptyEvent.
     */
    private static void handleCallAction(Context context, EventBus eventBus) {
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == -1) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == -1)) {
            Toast.makeText(context, R.string.voice_call_permission_needed, Toast.LENGTH_LONG).show();
            return;
        }
        if (AppUtils.isVoiceSearchAvailable(context)) {
            eventBus.post(new TtsEvent(TtsState.STOP, 0));
            eventBus.post(new EmptyEvent());
        } else {
            Toast.makeText(context, context.getString(R.string.voice_call_unavailable), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The item's icon resource value doubles as the action code. Each case returns at once, and
     * unknown codes fall to the placeholder toast.
     */
    public static void handleShortcut(Context context, ShortcutDatabaseModel item, EventBus eventBus) {
        switch (Integer.valueOf(item.getIconResource())) {
            case 1:
                // This is an implicit broadcast with a custom STOP action and no target package,
                // so any receiver registered for that action gets it.
                Intent intent = new Intent("com.sydanor.mycardahsboard.STOP");
                context.sendBroadcast(intent);
                return;
            case 2:
                // NEW_TASK allows the start from a non-activity context.
                Intent i = new Intent(context, ScreensaverActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return;
            case 3:
                AppUtils.goHome(context);
                return;
            case 4:
                // This case requires the context to be a BaseActivity, or the cast throws a
                // ClassCastException. Any previous "dialog" fragment is removed, and the
                // transaction is put on the back stack so Back pops it. The dialog receives the
                // shortcut id narrowed to int and its title.
                BaseActivity dashboard = (BaseActivity) context;
                FragmentTransaction ft = dashboard.getSupportFragmentManager().beginTransaction();
                Fragment prev = dashboard.getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                FolderNameDialog dialog = FolderNameDialog.newInstance((int) item.getId(), item.getTitle());
                dialog.show(ft, "dialog");
                return;
            case 5:
                openMapsNavigation(context);
                return;
            case 6:
                raiseVolume(context);
                return;
            case 7:
                startMusicPlayer(context);
                return;
            case 8:
                // ActivityGeneric hosts the fragment named by the "class" extra, with the
                // action-bar style passed as an enum ordinal.
                Intent searchI = new Intent(context, ActivityGeneric.class)
                        .putExtra("class", MapSearchFragment.class.getName())
                        .putExtra("style", ActionBarMode.NO_ACTION_BAR.ordinal())
                        .putExtra("title", context.getString(R.string.built_in_navigation));
                context.startActivity(searchI);
                return;
            case 9:
                handleCallAction(context, eventBus);
                return;
            case 10:
                Intent intent2 = new Intent(context, ActivityContacts.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
                return;
            default:
                Toast.makeText(context, "TODO", Toast.LENGTH_SHORT).show();
                return;
        }
    }


    /**
     * Returns false for unknown codes and leaves the image untouched, so callers can fall back.
     * Codes 7 to 10 use dedicated shortcut drawables that do not appear in buildMenuItems.
     */
    public static boolean setShortcutIcon(ImageView icon, int iconResource) {
        switch (iconResource) {

            case 1:
                icon.setImageResource(R.drawable.ic_close_app);
                break;

            case 2:
                icon.setImageResource(R.drawable.ic_screensaver);
                break;

            case 3:
                icon.setImageResource(R.drawable.ic_home);
                break;

            case 4:
                icon.setImageResource(R.drawable.ic_folder);
                break;

            case 5:
                icon.setImageResource(R.drawable.ic_navigation);
                break;

            case 6:
                icon.setImageResource(R.drawable.ic_volume);
                break;

            case 7:
                icon.setImageResource(R.drawable.ic_shortcut_music);
                break;

            case 8:
                icon.setImageResource(R.drawable.ic_shortcut_navigation);
                break;

            case 9:
                icon.setImageResource(R.drawable.ic_shortcut_voice);
                break;
            case 10:
                icon.setImageResource(R.drawable.ic_shortcut_contacts);
                break;

            default:
                return false;
        }

        return true;
    }


    /**
     * ADJUST_SAME combined with FLAG_SHOW_UI shows the system volume panel for media without
     * changing the level. If the audio service is missing, nothing happens.
     */
    private static void raiseVolume(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);

    }


    /**
     * The activity is targeted by an explicit component name. If Maps is absent or the activity is
     * missing, startActivity throws, and the catch shows an "app not found" toast instead of
     * crashing.
     */
    private static void openMapsNavigation(Context context) {

        try {
            Intent intent = new Intent();

            intent.setPackage("com.google.android.apps.maps");
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.driveabout.app.DestinationActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(context, R.string.app_not_found, Toast.LENGTH_SHORT).show();
        }

    }


}
