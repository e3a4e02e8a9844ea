/*
 * Shared dialog click listener that turns off the system-warning preference for whatever button
 * was pressed, because the which argument is never read.
 */
package com.sydanor.cardashdroid.dashboard;

import android.content.DialogInterface;

import com.sydanor.cardashdroid.BaseFragment;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;

final class DisablePreferenceListener implements DialogInterface.OnClickListener {
   public static final DisablePreferenceListener INSTANCE = new DisablePreferenceListener();

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      PreferenceHelper preferences = BaseFragment.getPreferenceAppHelper();
      preferences.setSystemWarning(false);
   }
}
