/*
 * Binds a mutable list of Contact records to fixed-size cards in a RecyclerView grid. The
 * constructor reads the column count from resources and the display size from the hosting
 * Activity, and every card is sized from those two values. Each bind sets the name and animated
 * avatar. When actions are shown, it also wires the overflow button to a BackgroundClickListener
 * and subscribes to the action repository, so that a PhotoLoadCallback can toggle the quick-action
 * icon. The static accessors let the listener and view-holder classes reach the adapter's click
 * listener, list and sizing.
 */
package com.sydanor.cardashdroid.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepository;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.utils.ImageLoadHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ContactGridAdapter extends RecyclerView.Adapter<ContactViewHolder2> {
   private final ContactActionRepository repository;
   private final List<Contact> entries;
   private final boolean showActions;
   private final ContactClickListener2 clickListener;
   private final int columnCount;
   private final ImageLoadHelper imageLoader;
   private Point screenSize;

   public ContactGridAdapter(@NotNull ContactActionRepository contactRepository, @NotNull Context context, @NotNull List<Contact> entries, boolean showActions, @NotNull ContactClickListener2 onContactClickListener) {
      super();
      this.repository = contactRepository;
      this.entries = entries;
      this.showActions = showActions;
      this.clickListener = onContactClickListener;
      // The column count divides the screen width in resizeView to give each card's width.
      this.columnCount = context.getResources().getInteger(R.integer.columns);
      this.imageLoader = new ImageLoadHelper(context);
      // The cast requires the Context to be an Activity; any other Context throws
      // ClassCastException here.
      WindowManager wm = ((Activity)context).getWindowManager();
      Display display = wm.getDefaultDisplay();
      Point size = new Point();
      // The screen size is captured only once, so later rotation or resizing is not reflected by
      // this adapter.
      display.getSize(size);
      this.screenSize = size;
   }

   @NotNull
   public static final ContactClickListener2 clickListenerOf(ContactGridAdapter adapter) {
      return adapter.clickListener;
   }

   // Sizes the view to one grid column, three quarters as tall as it is wide
   private final void resizeView(View view) {
      int itemWidth = this.screenSize.x / this.columnCount;
      // For example, a 1080-pixel-wide screen with 3 columns gives itemWidth 360 and itemHeight
      // 360 - 90 = 270; integer division truncates any remainder.
      int itemHeight = itemWidth - itemWidth / 4;
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
      view.setLayoutParams(layoutParams);
   }

   public static final void applyCardSize(ContactGridAdapter adapter, @NotNull View view) {
      adapter.resizeView(view);
   }

   @NotNull
   public static final List<Contact> entriesOf(ContactGridAdapter adapter) {
      return adapter.entries;
   }

   @NotNull
   public ContactViewHolder2 onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
      Context context = parent.getContext();
      // Passing the parent gives the inflated card correct layout params, while false leaves
      // attaching the view to the RecyclerView itself.
      View view = LayoutInflater.from(context).inflate(R.layout.contact_grid_item, parent, false);
      return new ContactViewHolder2(this, view);
   }

   @NotNull
   public final List<Contact> getEntries() {
      return this.entries;
   }

   public final int getItemCount() {
      return this.entries.size();
   }

   public void onBindViewHolder(@NotNull ContactViewHolder2 holder, int position) {
      Contact entry = this.entries.get(position);
      holder.getNameView().setText(entry.getName());
      this.imageLoader.loadItemAnimated(entry, holder.getAvatarView(), false);
      // 8 is View.GONE and 0 is View.VISIBLE, so the background layer shows only for contacts that
      // have a photo URI.
      holder.getBackground().setVisibility(entry.photoUri == null?8:0);
      holder.getOverflowButton().setVisibility(this.showActions?0:8);
      if(this.showActions) {
         // A recycled holder gets a new tag and listener on every bind, so the button always
         // refers to the contact currently shown.
         holder.getOverflowButton().setTag(entry);
         holder.getOverflowButton().setOnClickListener(new BackgroundClickListener(this, entry));
         // The repository lookup is keyed by the contact id as a string, and its result is
         // delivered to PhotoLoadCallback, which shows or hides the quick-action icon.
         this.repository.findByContactId(String.valueOf(entry.getId())).subscribe(new PhotoLoadCallback(holder));
      }

   }

   /**
    * Clears and refills the very list passed to the constructor and returned by getEntries and
    * entriesOf, so anyone holding that list sees the change; notifyDataSetChanged then rebinds
    * every card.
    */
   public final void replaceEntries(@NotNull List<? extends Contact> contacts) {
      this.entries.clear();
      this.entries.addAll(contacts);
      this.notifyDataSetChanged();
   }
}
