/*
 * Holds the name text, action button and drag handle of one screen row, each found once by id when
 * the holder is built. highlight and unhighlight switch the row's background between a fixed color
 * and 0, for callers that need to mark a row.
 */
package com.sydanor.cardashdroid.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.jetbrains.annotations.NotNull;
import com.sydanor.cardashdroid.R;

public final class ScreenViewHolder extends RecyclerView.ViewHolder {
   @NotNull
   private TextView nameView;
   @NotNull
   private ImageButton deleteButton;
   @NotNull
   private ImageView dragHandle;
   final ScreenAdapter adapter;

   /**
    * The background is set directly, so it replaces any background the layout gave the row until
    * unhighlight sets it to 0.
    */
   public final void highlight() {
      this.itemView.setBackgroundColor(-3355444);
   }

   public final void unhighlight() {
      this.itemView.setBackgroundColor(0);
   }

   @NotNull
   public final TextView getNameView() {
      return this.nameView;
   }

   @NotNull
   public final ImageButton getDeleteButton() {
      return this.deleteButton;
   }

   @NotNull
   public final ImageView getDragHandle() {
      return this.dragHandle;
   }

   public ScreenViewHolder(ScreenAdapter adapter, @NotNull View itemView) {
      super(itemView);
      this.adapter = adapter;
      View view = itemView.findViewById(R.id.screen_name);
      this.nameView = (TextView)view;
      view = itemView.findViewById(R.id.btn_screen_action);
      this.deleteButton = (ImageButton)view;
      view = itemView.findViewById(R.id.drag_handle);
      this.dragHandle = (ImageView)view;
   }
}
