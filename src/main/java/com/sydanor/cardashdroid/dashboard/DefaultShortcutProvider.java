package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import e.aj;

final class DefaultShortcutProvider<T, R>
        implements e.c.g<ShortcutDatabaseModel, aj<ShortcutDatabaseModel>> {
    final DashboardFragment fragment;
    final int dashboardType;

    DefaultShortcutProvider(DashboardFragment fragment, int dashboardType) {
        this.fragment = fragment;
        this.dashboardType = dashboardType;
    }

    /**
     * Passes a stored shortcut through unchanged; when none is stored, builds a built-in default
     * for dashboardType instead.
     */
    public final aj<ShortcutDatabaseModel> a(ShortcutDatabaseModel shortcut) {
        if (shortcut == null) {
            // No stored shortcut: build the built-in default for this dashboard slot
            shortcut = new ShortcutDatabaseModel(0L, ItemType.BUILT_IN.ordinal(), dashboardType, fragment.getString(com.sydanor.cardashdroid.R.string.music_dashboard_desc), "", null, null, "", String.valueOf(com.sydanor.cardashdroid.R.drawable.ic_music_dashboard), -1, 1, null);
            String str;
            // Types 0 to 3 get the music, navigation, contacts or voice-control label and icon.
            // Any other type keeps the music default built above. Icons are kept as the drawable
            // resource id in decimal text.
            switch (dashboardType) {
                default:
                    break;
                case 3:
                    str = fragment.getString(com.sydanor.cardashdroid.R.string.voice_control_dashboard);
                    shortcut = ShortcutDatabaseModel.copyWithDefaults$default(shortcut, 0L, 0, 0, str, null, null, null, null, String.valueOf(com.sydanor.cardashdroid.R.drawable.ic_mic_black_24px), 0, 759, null);
                    break;
                case 0:
                    str = fragment.getString(com.sydanor.cardashdroid.R.string.music_dashboard_desc);
                    shortcut = ShortcutDatabaseModel.copyWithDefaults$default(shortcut, 0L, 0, 0, str, null, null, null, null, String.valueOf(com.sydanor.cardashdroid.R.drawable.ic_music_dashboard), 0, 759, null);
                    break;
                case 1:
                    str = fragment.getString(com.sydanor.cardashdroid.R.string.navigation_dashboard_desc);
                    shortcut = ShortcutDatabaseModel.copyWithDefaults$default(shortcut, 0L, 0, 0, str, null, null, null, null, String.valueOf(com.sydanor.cardashdroid.R.drawable.ic_navigation_dashboard), 0, 759, null);
                    break;
                case 2:
                    str = fragment.getString(com.sydanor.cardashdroid.R.string.contacts_dashboard_desc);
                    shortcut = ShortcutDatabaseModel.copyWithDefaults$default(shortcut, 0L, 0, 0, str, null, null, null, null, String.valueOf(com.sydanor.cardashdroid.R.drawable.ic_person_black_24px), 0, 759, null);
                    break;
            }
            // Both branches wrap a non-null shortcut the same way, so downstream never sees null.
            return aj.a(shortcut);
        }
        return aj.a(shortcut);
    }
}
