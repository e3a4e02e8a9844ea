/*
 * Error action for icon-pack loading that logs the failure message and shows a long toast naming
 * the pack. Unlike the dialog handlers, it leaves the picker fragment in place.
 */
package com.sydanor.cardashdroid.dashboard;

import android.widget.Toast;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.model.AppDataProvider;
import com.sydanor.cardashdroid.utils.logging.Logger;

final class ToastErrorHandler<T> implements rx.functions.Action1<Throwable> {
   final IconPickerFragment fragment;
   final AppDataProvider appData;

   ToastErrorHandler(IconPickerFragment fragment, AppDataProvider appData) {
      this.fragment = fragment;
      this.appData = appData;
   }

   @Override
   public final void call(Throwable error) {
      // If getMessage returns null, the string concatenation logs the word null.
      Logger.debug("Error loading icons " + error.getMessage());
      Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.icon_pack_failed, this.appData.getName()), Toast.LENGTH_LONG).show();
   }
}
