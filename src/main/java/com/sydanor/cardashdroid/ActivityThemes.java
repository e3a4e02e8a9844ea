/*
 * Lets the user pick day and night themes from two spinners that share one adapter of ThemeItems.
 * onCreate reads the stored day and night theme styles from PreferenceHelper, selects the matching
 * rows, and only then attaches PrimarySpinnerListener and AccentSpinnerListener. hasUnsavedChanges
 * decides what Back and Up do: when it is set, a dialog asks whether to discard, where confirming
 * calls finish and cancelling calls openDashboard. showThemeFragment swaps a
 * ThemedBackgroundFragment into the day or night header.
 */
package com.sydanor.cardashdroid;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ArrayAdapter;

import com.sydanor.cardashdroid.dashboard.ThemedBackgroundFragment;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.ScreenName;
import com.sydanor.cardashdroid.theme.ThemeItem;

import java.util.List;

public class ActivityThemes extends BaseActivity {
    /**
     * Package-visible; onBackPressed and the Up handling read it to decide whether to show the
     * discard dialog.
     */
    boolean hasUnsavedChanges = false;
    /**
     * Holds a theme style value as returned by the preferences, not a list position;
     * selectSpinnerItem compares it with ThemeItem.getThemeStyle.
     */
    int primaryThemeIndex;
    int accentThemeIndex;

  /**
   * dayt picks the day header, otherwise the night header; replace keeps at most one fragment per
   * header, and commit applies it asynchronously.
   */
  void showThemeFragment(int theme, boolean dayt) {
         getSupportFragmentManager().beginTransaction().replace(
                dayt ? R.id.day_header : R.id.night_header,
                 ThemedBackgroundFragment.newInstance(theme)
        ).commit();
    }

    /**
     * Selects the first item whose style equals targetTheme; if none matches, the spinner keeps
     * its current selection.
     */
    private void selectSpinnerItem(List<ThemeItem> themes, AppCompatSpinner spinner, int targetTheme)
    {
        for (int i = 0; i < themes.size(); i++) {
            ThemeItem item = themes.get(i);
            int theme = ThemeItem.getThemeStyle(item.theme);
            if (theme == targetTheme) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    private void openDashboard() {
        Intent dashboard = new Intent(getApplicationContext(), MainDashboard.class);

        // These flags clear the whole current task, so the dashboard starts as the only activity
        // of a fresh task.
        dashboard.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(dashboard);
    }

    private void showDiscardDialog() {
        new AlertDialog.Builder(this)
                .setTitle(android.R.string.dialog_alert_title)
                 .setMessage(R.string.confirm_discard)
                .setPositiveButton(android.R.string.yes, new DiscardConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, new DiscardCancelListener(this))
                .create()
                .show();
    }

    @Override
    public ScreenName getAnalyticsScreen() {
        return ScreenName.SCREEN_THEMES;
    }

    /* package */ final void onDiscardConfirmed(DialogInterface dialog, int whichButton) {
        // discard any settings
        finish();
    }
    /* package */ final void onDiscardCancelled(DialogInterface dialog, int whichButton) {

        openDashboard();
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarMode(ActionBarMode.NO_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);

        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setupToolbar(toolbar, R.string.themes, PreferenceHelper.getInstance().isDarkThemeActive() ? 0 : R.color.header_actionbar);
        AppCompatSpinner daySpinner = (AppCompatSpinner) findViewById(R.id.day_theme);
        AppCompatSpinner nightSpinner = (AppCompatSpinner) findViewById(R.id.night_theme);
        List<ThemeItem> items = ThemeItem.getThemeItems();

        ArrayAdapter<ThemeItem> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(spinnerArrayAdapter);
        // Both spinners share one adapter, so they always offer the same list in the same order.
        nightSpinner.setAdapter(spinnerArrayAdapter);

        primaryThemeIndex = PreferenceHelper.getInstance().getDayTheme();
        accentThemeIndex  = PreferenceHelper.getInstance().getNightTheme();

        selectSpinnerItem(items, daySpinner, primaryThemeIndex);
        selectSpinnerItem(items, nightSpinner, accentThemeIndex);

        // The listeners are attached after the stored selections have been applied.
        daySpinner.setOnItemSelectedListener(new PrimarySpinnerListener(this));
        nightSpinner.setOnItemSelectedListener(new AccentSpinnerListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // With no unsaved changes this case falls through to default, so the base class
                // handles Up.
                if (hasUnsavedChanges) {
                    showDiscardDialog();
                    return true;
                }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
