/*
 * Error action for icon-pack loading that shows a dialog naming the pack that failed. Pressing OK
 * removes the picker fragment through UnsuccessDismissListener, and the Throwable itself is
 * neither logged nor shown.
 */
package com.sydanor.cardashdroid.dashboard;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.model.AppDataProvider;

final class UnsuccessfulErrorHandler<T> implements rx.functions.Action1<Throwable> {
   final IconPickerFragment fragment;
   final AppDataProvider appData;

   UnsuccessfulErrorHandler(IconPickerFragment fragment, AppDataProvider appData) {
      this.fragment = fragment;
      this.appData = appData;
   }

   @Override
   public final void call(Throwable error) {
      FragmentActivity activity = this.fragment.getActivity();
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      String message = this.fragment.getString(R.string.icon_pack_failed, this.appData.getName());
      // Because the dialog is not cancelable, the back button cannot close it, so the user has to
      // press OK, which removes the fragment.
      builder.setMessage(message)
              .setPositiveButton(android.R.string.ok, new UnsuccessDismissListener(this))
              .setCancelable(false).create().show();
   }
}
