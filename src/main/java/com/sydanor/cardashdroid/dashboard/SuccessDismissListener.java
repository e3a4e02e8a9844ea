/*
 * OK-button listener for the icon-pack success dialog that removes the picker fragment held by its
 * SuccessHandler.
 */
package com.sydanor.cardashdroid.dashboard;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

final class SuccessDismissListener implements DialogInterface.OnClickListener {
   final SuccessHandler parent;

   SuccessDismissListener(SuccessHandler parent) {
      this.parent = parent;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      FragmentManager fragmentManager = this.parent.fragment.getFragmentManager();
      // Each step is null-checked, so a detached fragment with no manager is skipped.
      // commitAllowingStateLoss avoids an exception if the state was already saved.
      if (fragmentManager != null) {
         FragmentTransaction transaction = fragmentManager.beginTransaction();
         if (transaction != null) {
            FragmentTransaction removeTransaction = transaction.remove(this.parent.fragment);
            if (removeTransaction != null) {
               removeTransaction.commitAllowingStateLoss();
            }
         }
      }
   }
}
