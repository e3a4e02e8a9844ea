/*
 * Static access point to the default screen list. One shared DefaultScreenBuilder is created when
 * the class loads, and getDefaultScreens delegates to it.
 */
package com.sydanor.cardashdroid.screen;

import android.content.res.Resources;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class DefaultScreens {
    public static final DefaultScreenBuilder companion = new DefaultScreenBuilder((DefaultConstructorMarker) null);

    @NotNull
    public static final ArrayList<ScreenDatabaseModel> getDefaultScreens(@NotNull final Resources resources) {
        return companion.createDefaultScreens(resources);
    }
}
