package com.sydanor.cardashdroid.adapters;

import com.sydanor.cardashdroid.avatar.contactaction.ContactAction;

import e.c.b_2;

final class PhotoLoadCallback<T> implements b_2<ContactAction> {
   final ContactViewHolder2 holder;

   PhotoLoadCallback(ContactViewHolder2 holder) {
      this.holder = holder;
   }

   @Override
   public final void a(ContactAction contactAction) {
      if(contactAction != null) {
         this.holder.getQuickActionView().setImageResource(2131230925);
      } else {
         this.holder.getQuickActionView().setImageBitmap(null);
      }

      this.holder.getQuickActionView().setVisibility(contactAction != null?0:8);
   }
}
