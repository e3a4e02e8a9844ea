/*
 * Rx success callback that stores a received string as the "open_weather_api" preference. Null or
 * empty strings are ignored, so any key already stored is kept.
 */
package com.sydanor.cardashdroid.weather;

import com.sydanor.cardashdroid.preferences.PreferenceHelper;

import org.jetbrains.annotations.Nullable;

import rx.functions.Action1;

final class ApiKeySaver<T> implements Action1<String> {
  public static final ApiKeySaver instance = new ApiKeySaver();

  public void call(@Nullable String key) {
    if (key == null) return;
    if (key.length() <= 0) return;

    PreferenceHelper.getInstance().setString("open_weather_api", key);
  }
}
