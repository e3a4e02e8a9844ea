/*
 * Lists configurable screens in a RecyclerView, each row showing a name, a drag handle and one
 * action button. bindScreen styles a row by the screen's enabled flag and by the adapter's dark or
 * light theme. It also wires the action button to the OnScreenActionListener. Enabled screens show
 * a drag handle and may offer removal, while disabled screens hide the handle and always show the
 * add icon. setScreens replaces the list and redraws all rows.
 */
package com.sydanor.cardashdroid.adapters;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;
import com.sydanor.cardashdroid.utils.DrawableTinter;

import org.jetbrains.annotations.NotNull;

public final class ScreenAdapter extends RecyclerView.Adapter {
   @NotNull
   private List<ScreenDatabaseModel> screens;
   private OnScreenActionListener listener;
   private final boolean darkTheme;

   @NotNull
   public ScreenViewHolder createScreenHolder(@NotNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.screen_item, parent, false);
      return new ScreenViewHolder(this, view);
   }

   @NotNull
   public final ScreenDatabaseModel getScreen(int position) {
      return this.screens.get(position);
   }

   @NotNull
   public final List<ScreenDatabaseModel> getScreens() {
      // Returns the adapter's own list, not a copy; callers that change it must notify the adapter
      // themselves.
      return this.screens;
   }

   public final void setOnActionSelectedListener(@NotNull OnScreenActionListener onActionSelectedListener) {
      this.listener = onActionSelectedListener;
   }

   public void bindScreen(@NotNull final ScreenViewHolder holder, int position) {
      final ScreenDatabaseModel screen = this.getScreen(position);
      // A disabled screen has no drag handle.
      holder.getDragHandle().setVisibility(screen.getEnabled() ? View.VISIBLE : View.GONE);
      Drawable dragDrawable;
      if(screen.getEnabled()) {
         View itemView = holder.itemView;
         // The tinted drawable is loaded on each bind, with the tint color chosen by theme.
         dragDrawable = DrawableTinter.loadTintedDrawable(itemView.getContext(), R.drawable.ic_drag_handle, this.darkTheme?R.color.icon_tint_dark:R.color.control_icon_tint);
         holder.getDragHandle().setImageDrawable(dragDrawable);
         // Example: an enabled screen that is not removable shows its drag handle but hides the
         // action button.
         holder.getDeleteButton().setVisibility(screen.getIsRemovable()?View.VISIBLE:View.GONE);
         holder.getDeleteButton().setImageResource(this.darkTheme?R.drawable.ic_remove_screen_dark:R.drawable.ic_remove_screen_light);
      } else {
         // Disabled screens always show the button, with the add icon in place of the remove icon.
         holder.getDeleteButton().setVisibility(View.VISIBLE);
         holder.getDeleteButton().setImageResource(this.darkTheme?R.drawable.ic_add_screen_dark:R.drawable.ic_add_screen_light);
      }

      holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The listener field is read at click time, so a listener set after binding still
            // receives the click; with no listener set the tap does nothing.
            if(listener != null) {
               listener.onActionSelected(screen);
            }

         }
      });
      holder.getNameView().setText(screen.getText());
   }

   public final void setScreens(@NotNull List<ScreenDatabaseModel> screenList) {
      this.screens = screenList;
      this.notifyDataSetChanged();
   }

   @Override
   public int getItemCount() {
      return this.screens.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindScreen((ScreenViewHolder)holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return (RecyclerView.ViewHolder)this.createScreenHolder(parent, viewType);
   }

   public ScreenAdapter(@NotNull List<ScreenDatabaseModel> screenList, boolean darkTheme) {
      super();
      this.darkTheme = darkTheme;
      this.screens = Collections.emptyList();
      this.screens = screenList;
   }
}
