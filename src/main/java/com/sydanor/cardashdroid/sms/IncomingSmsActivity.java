/*
 * Shows queued SMS notifications one at a time as an SmsReplyDialog over a translucent activity,
 * and closes once the queue has nothing more to show. Every trigger leads into dismissSmsPrompt:
 * onStart, the back key, the dialog's setActive callback, and the tagged fragment leaving the back
 * stack. That method drops the current dialog and queue entry, then either shows the message the
 * queue returns or finishes. The static isVisible flag, true between onStart and onStop, is what
 * SmsBroadcastReceiver reads before launching this activity.
 */
package com.sydanor.cardashdroid.sms;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.ActionBarMode;
import com.sydanor.cardashdroid.BaseActivity;
import com.sydanor.cardashdroid.speech.ScreenName;
import com.sydanor.units.VisibilityListener;

public class IncomingSmsActivity extends BaseActivity implements
    FragmentManager.OnBackStackChangedListener, VisibilityListener {
  /**
   * Static, so it is shared by every instance; it tells the receiver whether a new launch is
   * needed.
   */
  public static boolean isVisible = false;

  @SuppressLint("ResourceType")
  private void dismissSmsPrompt(boolean animate) {
    // Once finish() has been called, any later trigger returns without touching the queue.
    if (getApplicationContext() != null && !isFinishing()) {
      Fragment f = getSupportFragmentManager().findFragmentByTag(Companion.getFragmentTag());
      // The current entry is dismissed even when no fragment is found. A non-null return is
      // treated as the next message to show.
      SmsMessage2 message = NotificationQueue.getStore().dismissNotification(NotificationQueue.getStore().getCurrentId());
      if (f != null) {
        try {
          getSupportFragmentManager().beginTransaction()
              .setCustomAnimations(R.anim.slide_up, R.anim.slide_down).remove(f).commitAllowingStateLoss();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (message == null) {
        if (animate) {
          // Waits config_mediumAnimTime milliseconds so the slide-down animation can play before
          // the runnable executes.
          new Handler().postDelayed(new IncomingSmsRunnable(this),
              getResources().getInteger(android.R.integer.config_mediumAnimTime));
        } else {
          finish();
          overridePendingTransition(0, 0);
        }
      } else {
        NotificationQueue.getStore().setCurrent(message);
        initScreensaverRunnable();
      }
    }
  }

  private void initScreensaverRunnable() {
    try {
      Fragment f = getSupportFragmentManager().findFragmentByTag(Companion.getFragmentTag());
      if (f != null) {
        getSupportFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
      }
      SmsReplyDialog popup = SmsReplyDialog.newInstance();
      popup.setListener(this);
      // The dialog is added to the back stack, so when it is popped, onBackStackChanged finds no
      // fragment with the tag and runs dismissSmsPrompt.
      popup.show(getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up,
          R.anim.slide_down, R.anim.slide_up, R.anim.slide_down).addToBackStack(null), Companion.getFragmentTag());
    } catch (Exception e) {
      // Any failure is printed, and the activity then closes without animation rather than staying
      // open with no dialog.
      e.printStackTrace();
      finish();
      overridePendingTransition(0, 0);
    }
  }

  @Override
  public ScreenName getAnalyticsScreen() {
    return ScreenName.SCREEN_INCOMING_MESSAGE;
  }

  @Override
  public void setActive(boolean show) {
    // The flag from the dialog is passed straight through as the animate choice.
    dismissSmsPrompt(show);
  }

  final void onDelayElapsed() {
    finish();
    overridePendingTransition(0, 0);
  }

  @Override
  public void onBackPressed() {
    dismissSmsPrompt(true);
  }

  @Override
  public void onBackStackChanged() {
    if (getSupportFragmentManager().findFragmentByTag(Companion.getFragmentTag()) == null) {
      dismissSmsPrompt(true);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setActionBarMode(ActionBarMode.TRANSLUCENT_DIALOG_NO_ACTION_BAR);
    super.onCreate(savedInstanceState);
    getSupportFragmentManager().addOnBackStackChangedListener(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    isVisible = true;

    // With animate false, an empty queue finishes the activity at once with no transition.
    dismissSmsPrompt(false);
  }

  @Override
  protected void onStop() {
    super.onStop();
    isVisible = false;
  }
}
