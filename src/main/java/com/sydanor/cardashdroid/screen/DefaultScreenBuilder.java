/*
 * Builds the three default screens as unsaved models with id 0, taking their titles from string
 * resources.
 */
package com.sydanor.cardashdroid.screen;

import android.content.res.Resources;

import com.sydanor.cardashdroid.R;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DefaultScreenBuilder {

    private DefaultScreenBuilder() {

    }

    /**
     * Public entry used by DefaultScreens; the marker argument is ignored and only the private
     * constructor runs.
     */
    public DefaultScreenBuilder(DefaultConstructorMarker marker) {
        this();
    }

    @NotNull
    public final ArrayList<ScreenDatabaseModel> createDefaultScreens(@NotNull final Resources resources) {
        // Throws when resources is null, before any string lookup.
        Intrinsics.checkParameterIsNotNull(resources, "resources");

        // The order of the adds matches the position values 0, 1 and 2.
        ArrayList<ScreenDatabaseModel> defShortcuts = new ArrayList<>();

        String dialerText = resources.getString(R.string.category_dialer);
        Intrinsics.checkExpressionValueIsNotNull(dialerText, "resources.getString(R.string.category_dialer)");
        // Dialer has screenId 0, is enabled, not default, removable, and sits at position 0; mask
        // 1 forces id 0 so that insert lets the database assign the key.
        defShortcuts.add(new ScreenDatabaseModel(
                0L,
                0,
                dialerText,
                true,
                false,
                true,
                0, 1, null));

        String mainText = resources.getString(R.string.category_main_screen);
        Intrinsics.checkExpressionValueIsNotNull(mainText, "resources.getString(R.string.category_main_screen)");
        // Among the three, the main screen is the only default and the only one that cannot be
        // removed; it sits at position 1.
        defShortcuts.add(new ScreenDatabaseModel(
                0L,
                1,
                mainText,
                true,
                true,
                false,
                1, 1, null));

        String shortcutText = resources.getString(R.string.category_shortcuts);
        Intrinsics.checkExpressionValueIsNotNull(shortcutText, "resources.getString(R.string.category_shortcuts)");
        // Shortcuts repeats the dialer's flags at screenId 2 and position 2.
        defShortcuts.add(new ScreenDatabaseModel(
                0L,
                2,
                shortcutText,
                true,
                false,
                true,
                2, 1, null));

        return defShortcuts;
    }
}
