/*
 * Pairs each Theme with a display label, maps themes to style resources, and saves a chosen theme.
 * applyThemeByIndex ties these together: it builds the full item list, finds the item whose style
 * resource matches the given value, and stores that theme's ordinal as the day or night
 * preference.
 */
package com.sydanor.cardashdroid.theme;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.AnalyticsEvent;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;
import com.sydanor.cardashdroid.speech.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class ThemeItem {
    public String label;
    public Theme theme;

    public ThemeItem(Theme theme, String label) {
        this.theme = theme;
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

    /**
     * LIGH has no case and falls to the default, so it maps to R.style.AppTheme.
     */
    public static int getThemeStyle(Theme theme) {
        switch (theme) {
            case DARK:
                return R.style.AppThemeDark;
            case BLACK:
                return R.style.AppThemeBlack;
            case PINK:
                return R.style.AppThemePink;
            case PURPLE:
                return R.style.AppThemePurple;
            case BLUE:
                return R.style.AppThemeBlue;
            case BLUE_GRAY:
                return R.style.AppThemeBlueGrey;
            case BROWN:
                return R.style.AppThemeBrown;
            case CYAN:
                return R.style.AppThemeCyan;
            case DEEP_ORANGE:
                return R.style.AppThemeDeepOrange;
            case GREEN:
                return R.style.AppThemeGreen;
            case ORANGE:
                return R.style.AppThemeOrange;
            case RED:
                return R.style.AppThemeRed;
            default:
                return R.style.AppTheme;
        }
    }

    /**
     * Builds a new list of 13 items on each call, in Theme declaration order, so position i holds
     * the theme with ordinal i; labels are read through ResourceHelper every time.
     */
    public static List<ThemeItem> getThemeItems() {
        List<ThemeItem> items = new ArrayList<>();

        items.add(new ThemeItem(Theme.LIGH, ResourceHelper.getInstance().getString(R.string.theme_light)));
        items.add(new ThemeItem(Theme.DARK, ResourceHelper.getInstance().getString(R.string.theme_dark)));
        items.add(new ThemeItem(Theme.BLACK, ResourceHelper.getInstance().getString(R.string.theme_black)));
        items.add(new ThemeItem(Theme.PURPLE, ResourceHelper.getInstance().getString(R.string.theme_purple)));
        items.add(new ThemeItem(Theme.BLUE, ResourceHelper.getInstance().getString(R.string.theme_blue)));
        items.add(new ThemeItem(Theme.BLUE_GRAY, ResourceHelper.getInstance().getString(R.string.theme_blue_gray)));
        items.add(new ThemeItem(Theme.BROWN, ResourceHelper.getInstance().getString(R.string.theme_brown)));
        items.add(new ThemeItem(Theme.CYAN, ResourceHelper.getInstance().getString(R.string.theme_cyan)));
        items.add(new ThemeItem(Theme.DEEP_ORANGE, ResourceHelper.getInstance().getString(R.string.theme_deep_orange)));
        items.add(new ThemeItem(Theme.GREEN, ResourceHelper.getInstance().getString(R.string.theme_green)));
        items.add(new ThemeItem(Theme.ORANGE, ResourceHelper.getInstance().getString(R.string.theme_orange)));
        items.add(new ThemeItem(Theme.RED, ResourceHelper.getInstance().getString(R.string.theme_red)));
        items.add(new ThemeItem(Theme.PINK, ResourceHelper.getInstance().getString(R.string.theme_pink)));

        return items;
    }

    /**
     * index is matched against getThemeStyle values, so callers pass a style resource id. For
     * example, R.style.AppThemeRed with isNightMode false saves RED's ordinal, 11, as the day
     * theme and returns it. Each call first sends an analytics event.
     */
    public static int applyThemeByIndex(int index, boolean isNightMode) {

        GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.THEME_MIGRATION, isNightMode ? " Night" : "Day");
        List<ThemeItem> items = getThemeItems();
        for (int i = 0; i < items.size(); i++) {
            ThemeItem item = items.get(i);
            // The first match wins. LIGH comes first and maps to R.style.AppTheme, so passing that
            // id selects LIGH, ordinal 0.
            if (getThemeStyle(item.theme) == index) {
                if (isNightMode)
                    PreferenceHelper.getInstance().setNightTheme(item.theme.ordinal());
                else
                    PreferenceHelper.getInstance().setDayTheme(item.theme.ordinal());
                return item.theme.ordinal();

            }
        }
        // With no match the fallback is DARK (ordinal 1) at night and LIGH (ordinal 0) by day, and
        // that ordinal is stored as well as returned.
        if (isNightMode) {
            PreferenceHelper.getInstance().setNightTheme(Theme.DARK.ordinal());
            return Theme.DARK.ordinal();
        }
        PreferenceHelper.getInstance().setDayTheme(Theme.LIGH.ordinal());
        return Theme.LIGH.ordinal();

    }
}
