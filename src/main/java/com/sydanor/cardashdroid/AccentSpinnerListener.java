package com.sydanor.cardashdroid;

import android.view.View;
import android.widget.AdapterView;

import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.AnalyticsEvent;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;
import com.sydanor.cardashdroid.theme.ThemeItem;

/**
 * The night theme spinner: a theme other than the stored one is stored and marks the screen as
 * changed; the chosen theme is previewed in the night header.
 */
final class AccentSpinnerListener implements AdapterView.OnItemSelectedListener {

    private final ActivityThemes activity;

    AccentSpinnerListener(ActivityThemes activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ThemeItem item = (ThemeItem) parent.getItemAtPosition(position);
        int style = ThemeItem.getThemeStyle(item.theme);
        if (style != activity.accentThemeIndex) {
            GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.THEME_CHANGE, item.theme.name());
            PreferenceHelper.getInstance().setNightTheme(item.theme.ordinal());
            activity.accentThemeIndex = style;
            activity.hasUnsavedChanges = true;
        }
        activity.showThemeFragment(style, false);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
