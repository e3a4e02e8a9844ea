/*
 * Completion action for applying an icon pack. It stores the pack's info in preferences and shows
 * a non-cancelable dialog naming the pack, whose OK button removes the picker fragment. It then
 * posts a PlaceResultEvent with the pack on the fragment's event bus.
 */
package com.sydanor.cardashdroid.dashboard;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.events.PlaceResultEvent;
import com.sydanor.cardashdroid.model.AppDataProvider;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;

final class SuccessHandler implements rx.functions.Action0 {
   final IconPickerFragment fragment;
   final AppDataProvider appData;

   SuccessHandler(IconPickerFragment fragment, AppDataProvider appData) {
      this.fragment = fragment;
      this.appData = appData;
   }

   @Override
   public final void call() {
      PreferenceHelper preferences = PreferenceHelper.getInstance();
      // The pack is saved first, so it is already stored by the time the event is posted.
      preferences.saveIconInfo(this.appData);
      FragmentActivity activity = this.fragment.getActivity();
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      String message = this.fragment.getString(R.string.icon_pack_applied, this.appData.getName());
      builder.setMessage(message)
              .setPositiveButton(android.R.string.ok, new SuccessDismissListener(this))
              .setCancelable(false).create().show();
      // Posted as soon as show returns, without waiting for the user to press OK.
      this.fragment.getEventBus().post(new PlaceResultEvent(this.appData));
   }
}
