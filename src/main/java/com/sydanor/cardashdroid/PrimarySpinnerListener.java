package com.sydanor.cardashdroid;

import android.view.View;
import android.widget.AdapterView;

import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.AnalyticsEvent;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;
import com.sydanor.cardashdroid.theme.ThemeItem;

/**
 * The day theme spinner: a theme other than the stored one is stored and marks the screen as
 * changed; the chosen theme is previewed in the day header.
 */
final class PrimarySpinnerListener implements AdapterView.OnItemSelectedListener {

    private final ActivityThemes activity;

    PrimarySpinnerListener(ActivityThemes activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ThemeItem item = (ThemeItem) parent.getItemAtPosition(position);
        int style = ThemeItem.getThemeStyle(item.theme);
        if (style != activity.primaryThemeIndex) {
            GoogleAnalyticsHelper.getInstance().trackEvent(AnalyticsEvent.THEME_CHANGE, item.theme.name());
            PreferenceHelper.getInstance().setDayTheme(item.theme.ordinal());
            activity.primaryThemeIndex = style;
            activity.hasUnsavedChanges = true;
        }
        activity.showThemeFragment(style, true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
