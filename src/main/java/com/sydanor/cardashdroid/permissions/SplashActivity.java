/*
 * Routes each launch: when onboarding is not required it opens MainDashboard, otherwise
 * OnboardingActivity. On both paths the splash finishes itself, so it never stays on the back
 * stack.
 */
package com.sydanor.cardashdroid.permissions;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.m_2;

import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.onboarding.OnboardingActivity;
import com.sydanor.cardashdroid.preferences.AppPreferences;

public class SplashActivity extends m_2 {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppPreferences appPreferences = AppPreferences.getInstance();
    if (!appPreferences.isOnboardingRequired()) {
      openMainDashboard();
    } else {
      startActivity(new Intent(getApplicationContext(), OnboardingActivity.class));
    }
    finish();
  }

  private void openMainDashboard() {
    startActivity(new Intent(getApplicationContext(), MainDashboard.class));
    finish();
  }
}
