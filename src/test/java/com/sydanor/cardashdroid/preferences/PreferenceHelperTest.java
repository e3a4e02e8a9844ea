/*
 * Checks how PreferenceHelper's theme setters and getters turn a stored int into a style id and
 * store the theme's index in its place, using the shared singleton under Robolectric. A style id
 * passed to setNightTheme comes back as that style, while the raw preference holds the BLUE
 * ordinal. An index one past the last theme comes back as the default AppTheme style, and the
 * stored value becomes the LIGH ordinal.
 */
package com.sydanor.cardashdroid.preferences;

import static org.junit.Assert.assertEquals;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.theme.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void themeStoredAsAStyleIdByOlderVersionsIsMigratedToItsIndex() {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        preferences.setNightTheme(R.style.AppThemeBlue);

        assertEquals(R.style.AppThemeBlue, preferences.getNightTheme());
        assertEquals(Theme.BLUE.ordinal(), preferences.getIntValue(PreferenceHelper.Keys.PREF_NIGHT_THEME, -1));
    }

    @Test
    public void themeIndexJustPastTheLastThemeFallsBackInsteadOfFailing() {
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        // Theme.values().length is the smallest index outside the enum, so this checks the upper
        // bound exactly and no higher.
        preferences.setDayTheme(Theme.values().length);

        assertEquals(R.style.AppTheme, preferences.getDayTheme());
        assertEquals(Theme.LIGH.ordinal(), preferences.getIntValue(PreferenceHelper.Keys.PREF_DAY_THEME, -1));
    }
}
