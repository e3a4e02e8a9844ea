/*
 * Shows the current speed on a kept-on screen. The activity is itself the Runnable that rewrites
 * the speed, and it shares one main-thread Handler with a BounceAnimator that moves the text
 * inside the container. onResume starts the SpeedTracker and posts both runnables; onPause removes
 * both and stops the tracker, so nothing ticks while the screen is hidden.
 */
package com.sydanor.cardashdroid;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sydanor.cardashdroid.control.SpeedTracker;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.ScreenName;
import com.sydanor.cardashdroid.utils.BounceAnimator;
import com.sydanor.cardashdroid.utils.UnitConverter;

/**
 * Dark screen that keeps the display on and shows only the current speed, moved to a new spot
 * every minute so nothing burns in. A tap anywhere closes it.
 */
public class ScreensaverActivity extends BaseActivity implements View.OnClickListener, Runnable {

    /**
     * Set by the injection in BaseActivity.onCreate, so it is ready by onResume.
     */
    SpeedTracker speedTracker;

    /**
     * Created with the activity on the main thread, so both posted runnables run on the UI thread
     * where they change views.
     */
    private final Handler handler = new Handler();
    private BounceAnimator bounceAnimator;
    private TextView speedView;

    @Override
    public ScreenName getAnalyticsScreen() {
        return ScreenName.SCREEN_SCREEN_SAVER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which reads the mode to drop the title bar.
        setActionBarMode(ActionBarMode.NO_ACTION_BAR);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        View container = findViewById(R.id.screensaver_container);
        container.setOnClickListener(this);
        speedView = (TextView) findViewById(R.id.screensaver_speed);
        bounceAnimator = new BounceAnimator(handler);
        bounceAnimator.setViews(container, speedView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        speedTracker.start();
        // Posted rather than called, so the first ticks run after onResume returns; each runnable
        // then posts itself again.
        handler.post(bounceAnimator);
        handler.post(this);
    }

    @Override
    protected void onPause() {
        // Removing both callbacks ends the self-posting loops; without this, the next onResume
        // would start a second chain and the ticks would double.
        handler.removeCallbacks(bounceAnimator);
        handler.removeCallbacks(this);
        speedTracker.stop();
        super.onPause();
    }

    /** Shows the speed once a second. */
    @Override
    public void run() {
        // The unit is read on every tick, so a changed setting shows within a second. The (int)
        // cast truncates, so a converted 57.9 shows as 57.
        boolean km = PreferenceHelper.getInstance().isKmUnit();
        speedView.setText(getString(R.string.screensaver_speed,
                (int) UnitConverter.convertPerHour(speedTracker.getSpeed(), km),
                getString(km ? R.string.km_per_hour : R.string.miles_per_hour)));
        // Posting again makes the one-second loop, which onPause breaks.
        handler.postDelayed(this, 1000);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
