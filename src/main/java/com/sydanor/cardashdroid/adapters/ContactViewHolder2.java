/*
 * Holds the views of one contact grid card, looked up once when the holder is created so that
 * binding does not search the view tree again. The constructor sizes the avatar and background to
 * one grid column through the adapter. It also installs an ItemClickListener on the whole card,
 * which resolves the contact at click time.
 */
package com.sydanor.cardashdroid.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import com.sydanor.cardashdroid.R;

public final class ContactViewHolder2 extends RecyclerView.ViewHolder {
   @NotNull
   private ImageView avatarView;
   @NotNull
   private TextView nameView;
   @NotNull
   private View background;
   @NotNull
   private ImageButton overflowButton;
   @NotNull
   private ImageView quickActionView;
   final ContactGridAdapter adapter;

   @NotNull
   public final ImageView getAvatarView() {
      return this.avatarView;
   }

   @NotNull
   public final TextView getNameView() {
      return this.nameView;
   }

   @NotNull
   public final View getBackground() {
      return this.background;
   }

   @NotNull
   public final ImageButton getOverflowButton() {
      return this.overflowButton;
   }

   @NotNull
   public final ImageView getQuickActionView() {
      return this.quickActionView;
   }

   public ContactViewHolder2(ContactGridAdapter adapter, @NotNull View v) {
      super(v);
      this.adapter = adapter;
      // R.id.imgContactGridImage
      View view = v.findViewById(R.id.imgContactGridImage);
      this.avatarView = (ImageView)view;
      // R.id.txtContactGridName
      view = v.findViewById(R.id.txtContactGridName);
      this.nameView = (TextView)view;
      // R.id.background
      view = v.findViewById(R.id.background);
      this.background = view;
      // R.id.overflowContactAction
      view = v.findViewById(R.id.overflowContactAction);
      this.overflowButton = (ImageButton)view;
      // R.id.imgQuickAction
      view = v.findViewById(R.id.imgQuickAction);
      this.quickActionView = (ImageView)view;
      // The avatar and the background get the same column-based size, so the background layer
      // lines up exactly with the image.
      ContactGridAdapter.applyCardSize(adapter, (View)this.avatarView);
      ContactGridAdapter.applyCardSize(adapter, this.background);
      v.setTag(this.avatarView);
      // The listener is created once per holder rather than on each bind, which is why it looks up
      // the contact by adapter position instead of capturing it.
      v.setOnClickListener(new ItemClickListener(this, v));
   }
}
