/*
 * Process-wide singleton that reads and writes app settings in two SharedPreferences stores. One
 * is the private car_pref file, keyed by the Keys constants or by ids turned into strings. The
 * other is the default preferences, keyed by strings looked up from resource ids through
 * ResourceHelper. init must run first, and getInstance only hands back what init built. Getters
 * return a fixed default when a key is absent, some settings are stored as strings and parsed,
 * theme and panel choices become style ids or enum constants, and the home and work routes are
 * kept as Gson JSON.
 */
package com.sydanor.cardashdroid.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.speech.ResourceHelper;
import com.sydanor.cardashdroid.model.AppDataProvider;
import com.sydanor.cardashdroid.model.Route;
import com.sydanor.cardashdroid.theme.Theme;
import com.sydanor.cardashdroid.theme.ThemeItem;

import java.util.Set;

public class PreferenceHelper {
    /**
     * Set only by init; null until then.
     */
    private static PreferenceHelper instance;
    /**
     * The private car_pref store behind every get*Value and set* helper and all Keys constants
     * except PREF_USE_GOOGLE_NOW.
     */
    private SharedPreferences carPrefs;
    /**
     * The default preferences store; values here are keyed by resource strings resolved through
     * the strings field, plus PREF_USE_GOOGLE_NOW.
     */
    private SharedPreferences defaultPrefs;
    private ResourceHelper strings;

    /**
     * Builds a new helper on every call and replaces the shared instance, so references obtained
     * earlier keep the old object; mode 0 is Context.MODE_PRIVATE.
     */
    public static PreferenceHelper init(Context ctx) {
        instance = new PreferenceHelper();
        instance.carPrefs = ctx.getSharedPreferences(Keys.PREFERENCE_NAME, 0);
        instance.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        instance.strings = ResourceHelper.getInstance();
        return instance;
    }

    /**
     * Fails fast with IllegalStateException until init has been called once.
     */
    public static PreferenceHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Preference Helper cannot be null");
        }
        return instance;
    }

    public boolean isGoogleVoice() {
        return getBooleanValue(Keys.GOOGLE_VOICE, false);
    }

    public boolean isFullscreen() {
        return getBooleanValue(Keys.FULLSCREEN, false);
    }

    /**
     * Absent keys read as 0f; getLongValue likewise reads 0, so getLastWeatherUpdate gives 0 when
     * no update was ever stored.
     */
    public float getFloatValue(String key) {
        return carPrefs.getFloat(key, 0f);
    }

    public int getIntValue(String key, int defaultValue) {
        return carPrefs.getInt(key, defaultValue);
    }

    public long getLongValue(String key) {
        return carPrefs.getLong(key, 0);
    }

    public long getLastWeatherUpdate() {
        return getLongValue(Keys.LAST_WEATHER_UPDATE);
    }

    public boolean getBooleanValue(String key, boolean defaultValue) {
        return carPrefs.getBoolean(key, defaultValue);
    }

    /**
     * Returns null when the key is absent; isIconPackEnabled treats that as no pack chosen.
     */
    public String getStringValue(String key) {
        return carPrefs.getString(key, null);
    }

    public SharedPreferences getSharedPreferences() {
        return carPrefs;
    }

    public void setFullscreen(boolean val) {
        setBoolean(Keys.FULLSCREEN, val);
    }

    public void setInt(String key, int value) {
        // Each setter commits with apply(): the in-memory value changes at once, the disk write
        // happens in the background, and no success result is returned.
        carPrefs.edit().putInt(key, value).apply();
    }

    public void setString(String key, String value) {
        carPrefs.edit().putString(key, value).apply();
    }

    public void setLong(String key, long value) {
        carPrefs.edit().putLong(key, value).apply();
    }

    public void setFloat(String key, float value) {
        carPrefs.edit().putFloat(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        carPrefs.edit().putBoolean(key, value).apply();
    }

    public void setSystemWarning(boolean val) {
        setBoolean(Keys.SYSTEM_WARNING, val);
    }

    public void setGoogleVoice(boolean val) {
        setBoolean(Keys.GOOGLE_VOICE, val);
    }

    /**
     * Unlike the other Google setters, this writes to the default store, where isGoogleNowEnabled
     * reads it.
     */
    public void setUseGoogleNow(boolean val) {
        defaultPrefs.edit().putBoolean(Keys.PREF_USE_GOOGLE_NOW, val).apply();
    }

    /**
     * Defaults to true, so the warning shows until it is explicitly turned off; isLockStateEnabled
     * has the same default.
     */
    public boolean isSystemWarningEnabled() {
        return getBooleanValue(Keys.SYSTEM_WARNING, true);
    }

    public boolean isGoogleNowEnabled() {
        return defaultPrefs.getBoolean(Keys.PREF_USE_GOOGLE_NOW, false);
    }

    public void setLockState(boolean isLocked) {
        setBoolean(Keys.PREF_LOCK_STATE, isLocked);
    }

    public boolean isLockStateEnabled() {
        return getBooleanValue(Keys.PREF_LOCK_STATE, true);
    }

    public void setDayTheme(int theme) {
        setInt(Keys.PREF_DAY_THEME, theme);
    }

    public void setNightTheme(int theme) {
        setInt(Keys.PREF_NIGHT_THEME, theme);
    }

    public void setNightModeFlag(boolean on) {
        setBoolean(Keys.PREF_NIGHT_MODE, on);
    }

    public int getDayTheme() {
        // Stores a Theme ordinal but returns a style resource id. Values larger than the enum
        // count go through ThemeItem.applyThemeByIndex (false = day) before indexing
        // Theme.values().
        int day = getIntValue(Keys.PREF_DAY_THEME, Theme.LIGH.ordinal());
        // A stored value at or above the Theme count, for example equal to it, is first mapped by
        // applyThemeByIndex. Its result, or any smaller stored value, indexes Theme.values()
        // directly, so it must lie between 0 and the count minus one.
        if (day >= Theme.values().length) {
            day = ThemeItem.applyThemeByIndex(day, false);
        }
        return ThemeItem.getThemeStyle(Theme.values()[day]);
    }

    public int getNightTheme() {
        // The default night theme follows the system dark-mode setting, BLACK when it is on and
        // DARK otherwise; a stored value still wins.
        int defaultTheme = isDarkSystemMode() ? Theme.BLACK.ordinal() : Theme.DARK.ordinal();
        int night = getIntValue(Keys.PREF_NIGHT_THEME, defaultTheme);
        if (night >= Theme.values().length) {
            night = ThemeItem.applyThemeByIndex(night, true);
        }
        return ThemeItem.getThemeStyle(Theme.values()[night]);
    }

    public int getDisplayMode() {
        // The mode is stored as a string and parsed; with nothing stored it is 0, and a
        // non-numeric string throws NumberFormatException.
        return Integer.valueOf(defaultPrefs.getString(strings.getString(R.string.pref_display_mode_key), "0"));
    }

    public boolean isFirstRun() {
        return getBooleanValue(Keys.KEY_FIRST_RUN, true);
    }

    public void markFirstRunDone() {
        setBoolean(Keys.KEY_FIRST_RUN, false);
    }

    public String getAutoReplyMessage() {
        // Falls back to the sms_auto_reply_default resource string when no message is stored.
        return defaultPrefs.getString(strings.getString(R.string.sms_auto_reply_key), strings.getString(R.string.sms_auto_reply_default));
    }

    /**
     * Returns the stored value for the given key resource when customizing is switched on,
     * otherwise the default resource string.
     */
    public String getCustomString(int keyId, int defaultId) {
        if (defaultPrefs.getBoolean(strings.getString(R.string.pref_custom_strings_key), false)) {
            // The key resolved from keyId is trimmed before the lookup, and a missing entry still
            // falls back to the defaultId string.
            return defaultPrefs.getString(strings.getString(keyId).trim(), strings.getString(defaultId));
        }
        return strings.getString(defaultId);
    }

    public boolean isAutoReplyEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_bluetooth_key), false);
    }

    public boolean isAutoLaunchEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_run_on_startup), false);
    }

    public boolean isImmersiveMode() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_immersive_mode_key), false);
    }

    public boolean isHeadUpEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_heads_up_key), false);
    }

    public boolean isShowDate() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_show_date_key), false);
    }

    public boolean isClockVisible() {
        // Among the default-store flags, this one and the voice reply, battery, labels,
        // speed-with-music, street name and km unit flags default to true; every other one in this
        // class defaults to false.
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_show_clock), true);
    }

    public boolean isAutoRotateEnabled() {
        return defaultPrefs.getBoolean(ResourceHelper.getInstance().getString(R.string.pref_screen_rotate_key), false);
    }

    public void setAutoRotateEnabled(boolean enabled) {
        defaultPrefs.edit().putBoolean(ResourceHelper.getInstance().getString(R.string.pref_screen_rotate_key), enabled).apply();
    }

    public boolean isAutoReplySms() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_auto_reply_sms), false);
    }

    public boolean isVoiceReplyEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_voice_reply_key), true);
    }

    public boolean isVibrationEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_vibration_key), false);
    }

    public boolean isKeepScreenOn() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_noti_ongoing), false);
    }

    /** With this on, the service keeps the screen awake only while the phone charges. */
    public boolean isScreenOnWhileCharging() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_noti_from_lockscreen), false);
    }

    public boolean isAutoNightMode() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_auto_night_mode), false);
    }

    public boolean isSpeedLimitEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_speed_limit_key), false);
    }

    public boolean isMediaAndAlertsOn() {
        // Both the pref_video_key flag and isAlertsEnabled must be true; the second read is
        // skipped when the first is false.
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_video_key), false) && isAlertsEnabled();
    }

    public boolean isClockEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_clock_key), false);
    }

    public boolean isNotificationsEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_notifications_key), false);
    }

    public boolean isGpsEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_gps_key), false);
    }

    public boolean isAlertsEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_dialer_launcher_enabled), false);
    }

    public boolean isReadSmsEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_provide_sms_reply_key), false);
    }

    public boolean isSpeedometerEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_speedometer_key), false);
    }

    public boolean isTrafficEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_traffic_key), false);
    }

    public boolean isCompassEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_compass_key), false);
    }

    public boolean isOptionEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_option_key), false);
    }

    public boolean isAppsNotificationEnabled() {
        return defaultPrefs.getBoolean(ResourceHelper.getInstance().getString(R.string.pref_apps_notification_enable_key), false);
    }

    public void setAppsNotificationEnabled(boolean enabled) {
        defaultPrefs.edit().putBoolean(ResourceHelper.getInstance().getString(R.string.pref_apps_notification_enable_key), enabled).apply();
    }

    public boolean isSpeedLimitShown() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_show_speed_limit_key), false);
    }

    public boolean isDebugEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_debug_key), false);
    }

    public boolean isDebugOverlay() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_debug_overlay_key), false);
    }

    public boolean isDarkSystemMode() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_uidark_key), false);
    }

    public boolean isBatteryVisible() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_battery_key), true);
    }

    public boolean isSpeedAlertOn() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_speed_alert_key), false);
    }

    /** Whether the shortcut buttons show their overflow tag. */
    public boolean isShowLabels() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_show_labels_key), true);
    }

    /** Whether the speed stays on screen beside the music panel. */
    public boolean isSpeedWithMusicShown() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_speed_with_music_key), true);
    }

    /** Whether the music panel shrinks to the speed alone. */
    public boolean isSpeedOnlyShown() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_speed_only_key), false);
    }

    public boolean isStreetNameShown() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_street_name_key), true);
    }

    /** While locked, the shortcut buttons hide behind the lock button's menu. */
    public boolean isShortcutsLocked() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_shortcuts_locked_key), false);
    }

    /** True once an icon pack is chosen. */
    public boolean isIconPackEnabled() {
        // Null and the empty string both count as no pack chosen.
        return getStringValue(Keys.PREF_ICON_PACKAGE) != null && !getStringValue(Keys.PREF_ICON_PACKAGE).isEmpty();
    }

    public boolean isKmUnit() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_speed_unit_key), true);
    }

    public boolean isWeatherEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_weather_key), false);
    }

    public boolean isCallsEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_calls_key), false);
    }

    public boolean isMessagesEnabled() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_messages_key), false);
    }

    public DisplayPanel getMusicSource() {
        // The default depends on the unit: SPEEDOMETER (1) with km, NONE (0) otherwise. The choice
        // is stored as a string, and non-numeric text throws NumberFormatException.
        int def = isKmUnit() ? DisplayPanel.SPEEDOMETER.value : DisplayPanel.NONE.value;

        int index = Integer.valueOf(defaultPrefs.getString(strings.getString(R.string.pref_music_source_key), String.valueOf(def)));
        // Indices past the last constant fall back to BUILTIN_MUSIC, so a stored 7 gives index 2;
        // a negative stored value reaches values() and throws ArrayIndexOutOfBoundsException.
        if (index >= DisplayPanel.values().length) {
            index = DisplayPanel.BUILTIN_MUSIC.value;
        }
        return DisplayPanel.values()[index];
    }

    public float getBrightnessLevel() {
        // The stored int is widened to float; nothing stored gives 0.
        return defaultPrefs.getInt(strings.getString(R.string.pref_brightness_key), 0);
    }

    /**
     * Looks up any default-store flag by its key resource id, false when unset.
     */
    public boolean isResourceEnabled(int resourceId) {
        return defaultPrefs.getBoolean(strings.getString(resourceId), false);
    }

    public AppDataProvider getIconInfo() {
        // Either field may be null when no icon was saved.
        return new AppDataProvider(getStringValue(Keys.PREF_ICON_PACKAGE), getStringValue(Keys.PREF_ICON_NAME));
    }

    public void saveIconInfo(AppDataProvider item) {
        setString(Keys.PREF_ICON_NAME, item.getName());
        setString(Keys.PREF_ICON_PACKAGE, item.getPackageName());
    }

    public void setScreenOrientation(boolean check) {
        setBoolean(Keys.PREF_SCREEN_ORIENTATION, check);
    }

    public boolean isScreenOrientationFixed() {
        return getBooleanValue(Keys.PREF_SCREEN_ORIENTATION, false);
    }

    public Route getHomeShortcut() {
        try {
            // With nothing stored the string is null and Gson returns null; a stored value that
            // cannot be parsed lands in the catch block.
            return new Gson().fromJson(getStringValue(Keys.PREF_HOME_SHORTCUT), Route.class);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            // Overwrites the bad value with Gson's JSON for null, the text null, which later reads
            // parse back to null, so the failure is logged only once.
            saveHomeShortcut(null);
            return null;
        }
    }

    public void saveHomeShortcut(Route home) {
        // Passing null stores the JSON text null, which getHomeShortcut reads back as null.
        setString(Keys.PREF_HOME_SHORTCUT, new Gson().toJson(home));
    }

    public Route getWorkShortcut() {
        try {
            return new Gson().fromJson(getStringValue(Keys.PREF_WORK_SHORTCUT), Route.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Same recovery as getHomeShortcut, applied to the work route.
            saveWorkShortcut(null);
            return null;
        }
    }

    public void saveWorkShortcut(Route home) {
        setString(Keys.PREF_WORK_SHORTCUT, new Gson().toJson(home));
    }

    public void setShortcutEnabled(int id, boolean enabled) {
        // Keys are the id plus a suffix, so id 42 uses 42_shortcut and never collides with
        // setBooleanForId's bare 42; unset shortcuts read as disabled.
        setBoolean(String.valueOf(id) + "_shortcut", enabled);
    }

    public boolean isShortcutEnabled(int id) {
        return getBooleanValue(String.valueOf(id) + "_shortcut", false);
    }

    /**
     * Appends a comma after every element, so {a, b} becomes a,b, with a trailing comma, and an
     * empty set gives an empty string. Order follows the set's iterator, and the parameter hides
     * the strings field here.
     */
    public String joinStrings(Set<String> strings) {
        StringBuilder sb = new StringBuilder();
        for (String string : strings) {
            sb.append(string).append(",");
        }
        return sb.toString();
    }

    public String getSelectedItems() {
        // A missing set yields the empty string rather than null.
        Set<String> value = defaultPrefs.getStringSet(ResourceHelper.getInstance().getString(R.string.pref_incoming_call_sms_listener_key), null);
        if (value == null) {
            return "";
        }
        return joinStrings(value);
    }

    public String getWeatherProvider() {
        // Each service getter from here on returns the literal after the key when the user has
        // stored no override.
        return defaultPrefs.getString(strings.getString(R.string.pref_weather_provider_key), "openweathermap");
    }

    public String getWeatherBaseUrl() {
        return defaultPrefs.getString(strings.getString(R.string.pref_weather_url_key), "https://api.openweathermap.org/data/2.5/");
    }

    /** The OpenWeather key's address, which WeatherApiClient fetches at start. */
    public String getWeatherKeyBaseUrl() {
        return defaultPrefs.getString(strings.getString(R.string.pref_weather_key_url_key), "https://weather-config.example/weatherAPI/");
    }

    public String getForecastIoBaseUrl() {
        return defaultPrefs.getString(strings.getString(R.string.pref_forecastio_url_key), "https://api.forecast.io/");
    }

    public String getForecastIoApiKey() {
        return defaultPrefs.getString(strings.getString(R.string.pref_forecastio_api_key), "YOUR_API_KEY");
    }

    public String getYahooWeatherBaseUrl() {
        return defaultPrefs.getString(strings.getString(R.string.pref_yahoo_weather_url_key), "https://query.yahooapis.com/");
    }

    /** Base of the directions, geocode and places web services. */
    public String getMapsBaseUrl() {
        return defaultPrefs.getString(strings.getString(R.string.pref_maps_url_key), "https://maps.googleapis.com/maps/api/");
    }

    public String getMapsApiKey() {
        return defaultPrefs.getString(strings.getString(R.string.pref_maps_api_key), "YOUR_API_KEY");
    }

    public String getPlacesApiKey() {
        return defaultPrefs.getString(strings.getString(R.string.pref_places_api_key), "YOUR_PLACES_API_KEY");
    }

    /** Base of the reverse geocoder that the street name falls back to. */
    public String getGeocoderBaseUrl() {
        return defaultPrefs.getString(strings.getString(R.string.pref_geocoder_url_key), "https://maps.google.com/maps/api/");
    }

    public int getUpdateIntervalMinutes() {
        // The frequency is stored as a string of minutes, 30 when unset; non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(defaultPrefs.getString(ResourceHelper.getInstance().getString(R.string.pref_weather_frequency_key), "30"));
    }

    public boolean isFirstLaunch() {
        // FIRST_RUN is a separate key from KEY_FIRST_RUN, so isFirstLaunch and isFirstRun are
        // tracked and cleared independently.
        return getBooleanValue(Keys.FIRST_RUN, true);
    }

    public void markFirstLaunchDone() {
        setBoolean(Keys.FIRST_RUN, false);
    }

    public void setBooleanForId(int id, boolean isSelected) {
        // The bare id string is the key, so id 42 writes under 42.
        setBoolean(String.valueOf(id), isSelected);
    }

    public boolean isEnabledForId(int id) {
        // Unset ids read as enabled, the opposite default to isShortcutEnabled.
        return getBooleanValue(String.valueOf(id), true);
    }

    public boolean isBluetoothAutoStart() {
        return defaultPrefs.getBoolean(strings.getString(R.string.pref_auto_launch_bluetooth), false);
    }

    public void setBondedDevice(String address) {
        setString(Keys.PREF_BONDED_BLUETOOTH_DEVICE, address);
    }

    public String getBondedDevice() {
        // Null until setBondedDevice has stored an address.
        return getStringValue(Keys.PREF_BONDED_BLUETOOTH_DEVICE);
    }

    public boolean isDarkThemeActive() {
        // Compares the resolved style id of the active theme with R.style.AppTheme, and any other
        // style counts as dark; for example, a night theme resolving to AppTheme gives false.
        return isNightThemeOn() ? (getNightTheme() != R.style.AppTheme) : (getDayTheme() != R.style.AppTheme);
    }

    public boolean isNightThemeOn() {
        // PREF_NIGHT_MODE decides once it has been written; otherwise the dark key's value is
        // used, and false when neither exists.
        return getBooleanValue(Keys.PREF_NIGHT_MODE, getBooleanValue(Keys.PREF_IS_DARK_THEME_SELECTED, false));
    }

    /**
     * PREFERENCE_NAME is the file name, not a key; the rest are keys in that file except
     * PREF_USE_GOOGLE_NOW, which lives in the default store.
     */
    public interface Keys {
        String PREFERENCE_NAME = "car_pref";
        String SYSTEM_WARNING = "system_warning";
        String GOOGLE_VOICE = "google_voice";
        String PREF_USE_GOOGLE_NOW = "use_google_now";
        String PREF_LOCK_STATE = "lock_state";
        String PREF_DAY_THEME = "day_themes";
        String PREF_NIGHT_THEME = "night_themes";
        String KEY_FIRST_RUN = "is_first_run_pref";
        String FIRST_RUN = "first_run";
        String PREF_BONDED_BLUETOOTH_DEVICE = "bonded_bt";
        String PREF_SCREEN_ORIENTATION = "screen_orientation";
        String PREF_ICON_NAME = "iconName";
        String PREF_ICON_PACKAGE = "iconPackage";
        String PREF_HOME_SHORTCUT = "home";
        String PREF_WORK_SHORTCUT = "work";
        String FULLSCREEN = "fullscreen";
        String PREF_NIGHT_MODE = "nightTheme";
        String PREF_IS_DARK_THEME_SELECTED = "dark";
        String LAST_WEATHER_UPDATE = "last_weather_update";
    }
}
