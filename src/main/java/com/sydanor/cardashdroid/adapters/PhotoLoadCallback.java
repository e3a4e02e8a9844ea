/*
 * Receives the quick action found for a card's contact, showing the quick-call icon when one
 * exists and otherwise clearing and hiding it.
 */
package com.sydanor.cardashdroid.adapters;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.avatar.contactaction.ContactAction;

import rx.functions.Action1;

final class PhotoLoadCallback<T> implements Action1<ContactAction> {
   final ContactViewHolder2 holder;

   PhotoLoadCallback(ContactViewHolder2 holder) {
      this.holder = holder;
   }

   @Override
   public final void call(ContactAction contactAction) {
      if(contactAction != null) {
         this.holder.getQuickActionView().setImageResource(R.drawable.ic_quick_call);
      } else {
         this.holder.getQuickActionView().setImageBitmap(null);
      }

      // 0 is View.VISIBLE and 8 is View.GONE, following the same null check as above.
      this.holder.getQuickActionView().setVisibility(contactAction != null?0:8);
   }
}
