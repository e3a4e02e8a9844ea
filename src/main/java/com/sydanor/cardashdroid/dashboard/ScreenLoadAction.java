package com.sydanor.cardashdroid.dashboard;

import android.content.res.Resources;

import com.sydanor.cardashdroid.screen.DefaultScreenBuilder;
import com.sydanor.cardashdroid.screen.DefaultScreens;

import e.ab;
import e.c.a_2;

import java.util.ArrayList;

/**
 * Second step of the reset, after deleteAll. It builds default screens from resources, inserts
 * each through ScreenSaveFunc, then RefreshScreensAction reloads both lists.
 */
final class ScreenLoadAction implements a_2 {
    final ScreenSettingsFragment fragment;

    ScreenLoadAction(ScreenSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        DefaultScreenBuilder builder = DefaultScreens.Companion;
        Resources resources = this.fragment.getResources();
        ArrayList defScreens = builder.createDefaultScreens(resources);
        ab.a(0, defScreens.size())
                .d(new ScreenSaveFunc(this, defScreens))
                .a(new RefreshScreensAction(this)).e();
    }
}
