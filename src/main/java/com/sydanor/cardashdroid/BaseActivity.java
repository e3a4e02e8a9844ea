package com.sydanor.cardashdroid;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;

import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.sms.IncomingSmsActivity;
import com.sydanor.cardashdroid.sms.NotificationQueue;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;
import com.sydanor.cardashdroid.speech.ScreenName;

import dagger.android.AndroidInjection;

/**
 * Base of the app's screens: injects the activity, applies the day or night theme, the action bar
 * mode chosen before onCreate and full screen, and reports the screen to analytics.
 */
public abstract class BaseActivity extends AppCompatActivity {

    GpsManager userGpsManager;

    private ActionBarMode actionBarMode;

    /**
     * Holds the tag under which screens show their one dialog fragment at a time.
     */
    public static final class Companion {
        public static String getFragmentTag() {
            return "dialog_fragment";
        }
    }

    /**
     * The screen reported to analytics when this activity resumes.
     */
    public abstract ScreenName getAnalyticsScreen();

    /**
     * Takes effect only when called before super.onCreate.
     */
    protected void setActionBarMode(ActionBarMode mode) {
        this.actionBarMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        PreferenceHelper preferences = PreferenceHelper.getInstance();
        setTheme(preferences.isNightThemeOn() ? preferences.getNightTheme() : preferences.getDayTheme());
        super.onCreate(savedInstanceState);
        if (actionBarMode != null) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (actionBarMode == ActionBarMode.TRANSLUCENT_DIALOG_NO_ACTION_BAR) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenName screen = getAnalyticsScreen();
        if (screen != ScreenName.DO_NOT_TRACK) {
            GoogleAnalyticsHelper.getInstance().trackScreen(screen);
        }
    }

    public ActionBar getActionBarOrNull() {
        return getSupportActionBar();
    }

    public boolean isFullScreen() {
        return PreferenceHelper.getInstance().isFullscreen();
    }

    public boolean isDarkTheme() {
        return PreferenceHelper.getInstance().isDarkThemeActive();
    }

    public void setStatusBarColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    public void setToolbarColor(Toolbar toolbar, int colorRes) {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Installs the toolbar as the action bar with the given title and, unless colorRes is 0, the
     * given background colour.
     */
    public void setupToolbar(Toolbar toolbar, int titleRes, int colorRes) {
        toolbar.setTitle(titleRes);
        if (colorRes != 0) {
            setToolbarColor(toolbar, colorRes);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Opens the incoming message prompt when messages wait in the queue and it isn't shown yet.
     */
    public void showPendingSms() {
        if (!NotificationQueue.getStore().notifications.isEmpty() && !IncomingSmsActivity.isVisible) {
            startActivity(new Intent(this, IncomingSmsActivity.class));
        }
    }
}
