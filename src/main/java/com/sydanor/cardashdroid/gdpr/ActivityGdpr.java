/*
 * Hosts the onboarding consent screen. On first creation it adds an OnboardingFragment built with
 * newInstance(true), and it observes the presenter's consent state with a GdprObserver. Back is
 * ignored unless the launching intent set allow_back_button to true.
 */
package com.sydanor.cardashdroid.gdpr;

import android.os.Bundle;

import b.l.a.B;

import com.sydanor.cardashdroid.ThemeHelper;
import com.sydanor.cardashdroid.base.BaseActivity;
import com.sydanor.cardashdroid.onboarding.GdprPresenter;
import com.sydanor.cardashdroid.onboarding.OnboardingFragment;

public final class ActivityGdpr
  extends BaseActivity<GdprPresenter>
{
  public static final Companion Companion = new Companion();
  private final Class<GdprPresenter> onboardingClass = GdprPresenter.class;
  private boolean allowBackButton;

  @Override
  protected Class<GdprPresenter> getPresenterClass()
  {
    return this.onboardingClass;
  }
  
  @Override
  public void onBackPressed()
  {
    if (this.allowBackButton) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The theme is applied before super.onCreate so that it is in effect when the activity builds
    // its views.
    applyTheme(ThemeHelper.ThemeType.NO_ACTION_BAR);
    super.onCreate(savedInstanceState);
    // On recreation the framework restores the fragment itself, so the fragment is added only
    // once.
    if (savedInstanceState == null)
    {
      B fragmentTransaction = l().a();
      fragmentTransaction.a(android.R.id.content, OnboardingFragment.Companion.newInstance(true));
      fragmentTransaction.a();
    }
    ((GdprPresenter)getPresenter()).getConsentState().a(this, new GdprObserver(this));
    this.allowBackButton = getIntent().getBooleanExtra("allow_back_button", false);
  }
  
  public static final class Companion
  {
    private Companion() {}
  }
}
