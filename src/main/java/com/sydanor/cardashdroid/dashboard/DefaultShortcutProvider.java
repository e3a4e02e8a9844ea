/*
 * Supplies the shortcut shown in a dashboard slot as an rx Single. A stored shortcut passes
 * through unchanged. A null input is replaced by a built-in model whose title and icon depend on
 * the slot number given at construction.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import rx.Single;

final class DefaultShortcutProvider<T, R>
        implements rx.functions.Func1<ShortcutDatabaseModel, Single<ShortcutDatabaseModel>> {
    final DashboardFragment fragment;
    /**
     * Slot number, stored as the new model's shortcut id and used to pick the default title and
     * icon.
     */
    final int dashboardType;

    DefaultShortcutProvider(DashboardFragment fragment, int dashboardType) {
        this.fragment = fragment;
        this.dashboardType = dashboardType;
    }

    /**
     * The same built-in default with its own label and icon.
     */
    private static ShortcutDatabaseModel withTitleAndIcon(ShortcutDatabaseModel shortcut, String title, String iconResource) {
        // Passes every field through unchanged except the title and the icon resource string, so
        // id, slot, intent, icon type and folder id stay as built.
        return shortcut.copy(shortcut.getId(), shortcut.getItemType(), shortcut.getShortcutId(), title, shortcut.getIntent(),
                shortcut.getIcon(), shortcut.getIconType(), shortcut.getIconPackageName(), iconResource, shortcut.getFolderId());
    }

    public final Single<ShortcutDatabaseModel> call(ShortcutDatabaseModel shortcut) {
        if (shortcut == null) {
            // No stored shortcut: build the built-in default for this dashboard slot
            shortcut = new ShortcutDatabaseModel(0L, ItemType.BUILT_IN.ordinal(), dashboardType, fragment.getString(com.sydanor.cardashdroid.R.string.music_dashboard_desc), "", null, null, "", String.valueOf(com.sydanor.cardashdroid.R.drawable.ic_music_dashboard), -1);
            String str;
            switch (dashboardType) {
                // Slots outside 0 to 3 keep the music defaults set above, so slot 7 yields a music
                // shortcut whose shortcut id is 7.
                default:
                    break;
                // Slot 3 becomes voice control with the microphone icon.
                case 3:
                    str = fragment.getString(com.sydanor.cardashdroid.R.string.voice_control_dashboard);
                    shortcut = withTitleAndIcon(shortcut, str, String.valueOf(com.sydanor.cardashdroid.R.drawable.ic_mic_black_24px));
                    break;
                case 0:
                    str = fragment.getString(com.sydanor.cardashdroid.R.string.music_dashboard_desc);
                    shortcut = withTitleAndIcon(shortcut, str, String.valueOf(com.sydanor.cardashdroid.R.drawable.ic_music_dashboard));
                    break;
                case 1:
                    str = fragment.getString(com.sydanor.cardashdroid.R.string.navigation_dashboard_desc);
                    shortcut = withTitleAndIcon(shortcut, str, String.valueOf(com.sydanor.cardashdroid.R.drawable.ic_navigation_dashboard));
                    break;
                case 2:
                    str = fragment.getString(com.sydanor.cardashdroid.R.string.contacts_dashboard_desc);
                    shortcut = withTitleAndIcon(shortcut, str, String.valueOf(com.sydanor.cardashdroid.R.drawable.ic_person_black_24px));
                    break;
            }
            return Single.just(shortcut);
        }
        // A stored shortcut is emitted as is, without consulting the slot number.
        return Single.just(shortcut);
    }
}
