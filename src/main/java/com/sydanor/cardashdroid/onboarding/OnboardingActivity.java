/*
 * Runs the onboarding flow as fragments placed in the window's content area. onCreate reads the
 * boolean "permissions" extra and, on a fresh start, shows either PermissionsFragment or the first
 * OnboardingSteps page. OnboardingStateObserver watches the presenter's state, and through the
 * static access$ methods it can request permissions, open app settings, move to the next step,
 * open MainDashboard or start a weather update. From API 23 upward the step after onboarding is
 * the permissions screen; below that the app goes straight to the dashboard.
 */
package com.sydanor.cardashdroid.onboarding;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import b.l.a.B;

import c.i.a.f_2;

import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Theme;
import com.sydanor.cardashdroid.base.BaseActivity;
import com.sydanor.cardashdroid.jobs.WeatherJob;

public final class OnboardingActivity extends BaseActivity<GdprPresenter> {

  /**
   * True only when the launching intent carries "permissions" set to true; otherwise false.
   * Observers read it through access$getFromPermissions$p.
   */
  private boolean fromPermissions;
  private f_2 rxPermissions;

  private final Class<GdprPresenter> viewModelClass = GdprPresenter.class;

  @Override protected Class<GdprPresenter> getViewModelClass() {
    return viewModelClass;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    applyTheme(Theme.Style.NO_ACTION_BAR);
    super.onCreate(savedInstanceState);
    rxPermissions = new f_2(this);
    setupStatusBar();

    Intent intent = getIntent();
    fromPermissions = intent.getBooleanExtra("permissions", false);

    b.l.a.h_2 fragment;
    // A recreated activity skips this block, because the FragmentManager restores the fragment
    // that was already placed.
    if (savedInstanceState == null) {
      if (fromPermissions) {
        fragment = new PermissionsFragment();
      } else {
        fragment =
            OnboardingSteps.Companion.newInstance(OnboardingSteps.FIRST_STEP, false, 1, null);
      }
      B transaction = l().a();
      transaction.a(android.R.id.content, fragment);
      transaction.a();
    }
    getViewModel().getState().a(this, new OnboardingStateObserver(this));
  }

  /**
   * Hands all four permissions to rxPermissions.b in one call and sends the outcome to
   * PermissionsResultConsumer; the value returned by .a is not kept, which is why CheckResult is
   * suppressed.
   */
  @SuppressLint("CheckResult") private void requestPermissions() {
    rxPermissions.b(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE)
        .a(new PermissionsResultConsumer(this));
  }

  /**
   * Uri.fromParts gives "package:" plus this app's package name, which makes the settings action
   * open this app's details page.
   */
  private void openAppSettings() {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", getPackageName(), null);
    intent.setData(uri);
    startActivity(intent);
  }

  private void setupStatusBar() {
    // setStatusBarColor needs API 21, so older devices keep their default status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),
          R.color.primary_color_app));
    }
  }

  private void openMainDashboard() {
    startActivity(new Intent(getApplicationContext(), MainDashboard.class));
    // finish() removes onboarding from the back stack, so pressing back on the dashboard does not
    // return here.
    finish();
  }

  private void showOnboardingStep() {
    // API 23 brought runtime permissions; on older versions they are granted at install, so no
    // permissions step is needed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // Ask for permissions for Marshmallow and above phones
      B transaction = l().a();
      transaction.b(android.R.id.content, new PermissionsFragment());
      transaction.a();
    } else {
      openMainDashboard();
    }
  }

  /**
   * No permission is requested here; a weather update is scheduled only if fine location is
   * already granted, and nothing happens otherwise.
   */
  private void requestLocationPermission() {
    if (ContextCompat.checkSelfPermission(getApplicationContext(),
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      // Start a weather job to load weather.
      WeatherJob.Companion.scheduleUpdate(true);
    }
  }

  public static final void access$requestLocationPermission(OnboardingActivity activity) {
    activity.requestLocationPermission();
  }

  public static final void access$showOnboardingStep(OnboardingActivity activity) {
    activity.showOnboardingStep();
  }

  public static final boolean access$getFromPermissions$p(OnboardingActivity activity) {
    return activity.fromPermissions;
  }

  public static final void access$openMainDashboard(OnboardingActivity activity) {
    activity.openMainDashboard();
  }

  public static final void access$openAppSettings(OnboardingActivity activity) {
    activity.openAppSettings();
  }

  public static final void access$requestPermissions(OnboardingActivity activity) {
    activity.requestPermissions();
  }
}
