/*
 * Forwards a tap on a grid card's overflow button to the adapter's ContactClickListener2 as
 * onBackgroundClick, along with the Contact captured when that row was bound.
 */
package com.sydanor.cardashdroid.adapters;

import android.view.View;

import com.sydanor.cardashdroid.phone.Contact;

final class BackgroundClickListener implements View.OnClickListener {
   final ContactGridAdapter adapter;
   final Contact entry;

   BackgroundClickListener(ContactGridAdapter adapter, Contact entry) {
      this.adapter = adapter;
      this.entry = entry;
   }

   @Override
   public final void onClick(View v) {
      ContactClickListener2 listener = ContactGridAdapter.clickListenerOf(this.adapter);
      listener.onBackgroundClick(v, this.entry);
   }
}
