/*
 * On creation, decides whether to show the permission screens or go straight to the dashboard.
 * PromptFragment and IntroFragment call back through ActionListener: start() requests the
 * permissions, and stop() swaps in IntroFragment's detailed list. The RxPermissions result returns
 * through ActivityPermissionListener into onPermissionResult. That method records that the prompt
 * was shown, finishes this Activity and, in the first-launch flow, opens the dashboard. The
 * permissionsRequested flag, read once from the intent, changes the animation, the back-button
 * behaviour, the settings redirect and the dashboard launch.
 */
package com.sydanor.cardashdroid.permissions;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.jobs.WeatherJob;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;
import com.sydanor.cardashdroid.speech.ScreenName;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.units.ActionListener;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * An Activity that handles asking for all permissions required by the application.
 * Android Marshmallow and up request an application's permissions at runtime
 * rather than on installation.
 * The permissions asked for are location, phone calls, call log, contacts,
 * SMS and external storage.
 */
public class ActivityPermissions extends AppCompatActivity implements ActionListener {
    /**
     * True when the starting intent carries a "permissions" extra. It is set once in onCreate and
     * then read by stop, onBackPressed and onPermissionResult.
     */
    private boolean permissionsRequested;

    private void launchMainDashboard() {
        Intent intent = new Intent(getApplicationContext(), MainDashboard.class);
        startActivity(intent);
        // Finishing means back from the dashboard does not return to this screen.
        finish();
    }

    /**
     * The method where the permissions are actually requested.
     */
    private void requestPermissions() {
        // All seven permissions are requested together. RxPermissions emits a single Boolean, true
        // only if every one is granted.
        RxPermissions.getInstance(this)
                .request(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_CALL_LOG,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe(new ActivityPermissionListener(this));
    }

    private void markPermissionsPrompted() {
        // Runs whatever the outcome, so isFirstLaunch is false next time and the Marshmallow
        // prompt is not shown again unless the extra is passed.
        PreferenceHelper.getInstance().markFirstLaunchDone();
        WeatherJob.scheduleWeather(true);
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI for this app opens its own details page in system settings, where
        // permissions can be toggled.
        final Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void start() {
        requestPermissions();
    }

    final void onPermissionResult(Boolean isAccepted) {
        markPermissionsPrompted();
        if (isAccepted) {
            finish();
        } else {
            // Handle the permissions prompt if they were denied...
            Toast.makeText(getApplicationContext(), R.string.permissions_message_toast, Toast.LENGTH_LONG).show();
            // The settings page opens only when the Activity was started with the extra; the
            // first-launch flow just shows the toast.
            if (permissionsRequested) {
                openAppSettings();
            }
            finish();
        }
        // In the first-launch flow the dashboard opens whether or not permissions were granted,
        // after the finish above.
        if (!permissionsRequested) {
            launchMainDashboard();
        }
    }

    @Override
    public void stop() {
        IntroFragment intro = new IntroFragment();
        intro.setCallback(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The slide animation is used only in the first-launch flow, where IntroFragment replaces
        // PromptFragment.
        if (!permissionsRequested) {
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
        }
        transaction.replace(android.R.id.content, intro)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // In the first-launch flow back presses are ignored, so the user leaves through the accept
        // or close buttons.
        if (permissionsRequested) {
            super.onBackPressed();
        }
    }

    /**
     * The onCreate method of the Activity which displays a prompt view and also handles
     * the permissions requesting.
     *
     * @param savedInstanceState Bundle
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionsRequested = getIntent().getExtras() != null && getIntent().getExtras().containsKey("permissions");

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        boolean firstLaunch = preferenceHelper.isFirstLaunch();
        // Prompts only on a first launch under Marshmallow or later, where runtime permissions
        // apply, or when asked through the extra. Otherwise it goes straight to the dashboard.
        if ((AppUtils.supportsMarshmallow() && firstLaunch) || permissionsRequested) {
            Window window = getWindow();
            // Drawing system bar backgrounds and clearing the translucent flag let
            // setStatusBarColor below take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int color = ContextCompat.getColor(getApplicationContext(), R.color.primaryDark);
            window.setStatusBarColor(color);
            GoogleAnalyticsHelper.getInstance().trackScreen(ScreenName.SCREEN_PERMISSIONS);
            // With the extra, the detailed list is shown at once, skipping the first prompt.
            if (permissionsRequested) {
                stop();
            } else {
                PromptFragment fragment = new PromptFragment();
                fragment.setCallback(this);
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, fragment)
                        .commit();
            }
        } else {
            launchMainDashboard();
        }

    }
}
