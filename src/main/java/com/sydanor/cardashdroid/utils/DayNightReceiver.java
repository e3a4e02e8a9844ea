/*
 * Receives the day/night alarm broadcast and turns it into the stored night-mode flag. It reads a
 * boolean extra keyed by the scheduler's sunset constant and writes it through the shared
 * preference helper.
 */
package com.sydanor.cardashdroid.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydanor.cardashdroid.control.DayNightAlarmScheduler;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.utils.logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DayNightReceiver extends BroadcastReceiver {
  public void onReceive(@NotNull Context context, @Nullable Intent intent) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Logger.debug("Received Date nightChange");
    if (intent != null) intent.hasExtra(DayNightAlarmScheduler.EXTRA_IS_SUNSET);
    // A null intent throws a NullPointerException here, so nothing is written to preferences in
    // that case.
    if (intent == null) Intrinsics.throwNpe();
    // A missing extra defaults to false, which sets the flag to day mode.
    boolean isSunSet = intent.getBooleanExtra(DayNightAlarmScheduler.EXTRA_IS_SUNSET, false);
    Logger.debug("Received sunset: " + isSunSet);
    PreferenceHelper prefs = PreferenceHelper.getInstance();
    Intrinsics.checkExpressionValueIsNotNull(prefs, "PreferenceHelper.getInstance()");
    prefs.setNightModeFlag(isSunSet);
  }
}
