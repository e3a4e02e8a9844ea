/*
 * Binds one shortcut slot to its icon, title and overflow button, and attaches click and
 * long-click handlers. bind chooses the look from the model's item type. A value of -1 marks an
 * empty slot shown as an add icon. Other values index ItemType and pick a fixed action icon, a
 * stored bitmap, or an app icon taken from the package or from the adapter's icon pack through
 * AppIconCallback. setOpaque and setDimmed only change the row's alpha.
 */
package com.sydanor.cardashdroid.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import com.sydanor.cardashdroid.utils.AppIconTransformation;
import com.sydanor.cardashdroid.utils.ShortcutActions;

import java.net.URISyntaxException;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings({"ConstantConditions", "unchecked"})
public final class ShortcutViewHolder extends RecyclerView.ViewHolder {

  final ImageView icon;
  final ShortcutAdapter adapter;
  private final TextView title;
  final ImageButton overflowButton;

  public ShortcutViewHolder(ShortcutAdapter adapter, @NotNull View itemView) {
    super(itemView);
    this.adapter = adapter;
    View findViewById1 = itemView.findViewById(R.id.imgShortCurt);
    this.icon = (ImageView) findViewById1;
    View findViewById2 = itemView.findViewById(R.id.txtShortcutTitle);
    this.title = (TextView) findViewById2;
    View findViewById3 = itemView.findViewById(R.id.overflowShortcut);
    this.overflowButton = (ImageButton) findViewById3;
  }

  void loadPackageIcon(String packageName, ImageView view) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Picasso.get().load("package://" + packageName)
          .transform(new AppIconTransformation())
          .placeholder(android.R.drawable.sym_def_app_icon)
          .into(view);
    } else {
      Picasso.get().load("package://" + packageName)
          .placeholder(android.R.drawable.sym_def_app_icon)
          .into(view);
    }
  }

  public final void setOpaque() {
    View view = this.itemView;
    view.setAlpha(1.0f);
  }

  public final void bind(@NotNull ShortcutDatabaseModel shortcutDatabaseModel) {
    String iconPackageName;
    int itemTypeIndex = shortcutDatabaseModel.getItemType();
    // An item type of -1 goes to the empty-slot branch; any other value must be a valid ItemType
    // ordinal or the array lookup throws.
    if (itemTypeIndex != -1) {
      ItemType itemType = ItemType.values()[shortcutDatabaseModel.getItemType()];
      Intent intent;
      Context context;
      // Slots with no icon bytes, no icon package name and a type other than SPECIAL return
      // unchanged. They keep whatever the holder showed before, including its click handlers from
      // an earlier bind.
      if ((shortcutDatabaseModel.getIcon() != null) || !TextUtils.isEmpty(
          shortcutDatabaseModel.getIconPackageName()) || (itemType == ItemType.SPECIAL)) {
        iconPackageName = shortcutDatabaseModel.getIconPackageName();
        String titleText = shortcutDatabaseModel.getTitle();
        if (itemType == ItemType.SPECIAL) {
          Integer iconType = shortcutDatabaseModel.getIconType();
          // A null icon type falls back to parsing the stored intent string as an integer. A false
          // result from setShortcutIcon returns before the title and click handlers are set.
          if (!ShortcutActions.setShortcutIcon(this.icon,
              iconType != null ? iconType.intValue() : Integer.parseInt(shortcutDatabaseModel.getIntent()))) {
            return;
          }
        } else if (itemType == ItemType.SHORTCUT) {
          byte[] iconData = shortcutDatabaseModel.getIcon();
          byte[] iconBytes = shortcutDatabaseModel.getIcon();
          // The stored bytes are decoded into the bitmap shown for ordinary shortcuts.
          Bitmap generatedIcon =
              BitmapFactory.decodeByteArray(iconData, 0, iconBytes.length);
          try {
            intent = Intent.parseUri(shortcutDatabaseModel.getIntent(), 0);
          } catch (URISyntaxException e) {
            // A malformed intent URI escapes as an unchecked exception through sneakyThrow.
            throw ShortcutViewHolder.<RuntimeException>sneakyThrow(e);
          }
          context = this.icon.getContext();
          String packageName = context.getPackageName();
          // Only shortcuts whose icon package starts with this app's package name are checked for
          // the STOP action. That action gets the exit icon and the exit dialog title instead of
          // the stored bitmap.
          if (iconPackageName.startsWith(packageName)) {
            if (intent.getAction() != null && intent.getAction()
                .equals("com.sydanor.mycardahsboard.STOP")) {
              this.icon.setImageResource(R.drawable.ic_exit);
              titleText = this.icon.getContext().getString(R.string.exit_dialog_title);
            } else {
              this.icon.setImageBitmap(generatedIcon);
            }
          } else {
            this.icon.setImageBitmap(generatedIcon);
          }
        } else if (itemType == ItemType.APP) {
          // Without an icon pack the package icon is used. With one, the pack is only queried
          // while it is enabled.
          if (TextUtils.isEmpty(adapter.getIconPack().getPackageName())) {
            loadPackageIcon(iconPackageName, icon);
          } else {
            PreferenceHelper preferences = PreferenceHelper.getInstance();
            if (preferences.isIconPackEnabled()) {
              // The pack entry goes to AppIconCallback, which sets the pack drawable or falls back
              // to the package icon.
              adapter.getIconRepository()
                  .getIcon(iconPackageName)
                  .subscribe(new AppIconCallback<>(this, iconPackageName));
            } else {
              loadPackageIcon(iconPackageName, icon);
            }
          }
        }
        title.setText(titleText);
        this.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        title.setVisibility(View.VISIBLE);
        // The overflow button is shown only when the shortcut labels setting is on.
        overflowButton.setVisibility(this.adapter.getCustomIconsEnabled() ? View.VISIBLE : View.GONE);
        this.overflowButton.setOnClickListener(new OverflowClickListener(this));
      } else {
        return;
      }
    } else {
      // An empty slot shows a centred add icon and hides the title and overflow; the icon depends
      // on whether long press is enabled.
      this.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      title.setVisibility(View.GONE);
      this.icon.setImageResource(
          adapter.getLongPressEnabled() ? R.drawable.ic_add : R.drawable.ic_add_item);
      overflowButton.setVisibility(View.GONE);
    }
    View view = this.itemView;
    // Handlers are replaced on every bind that reaches here, so they refer to the current model.
    view.setOnClickListener(new ShortcutItemClickListener(this, shortcutDatabaseModel));
    view.setOnLongClickListener(new VibrateOnLongClickListener(this, shortcutDatabaseModel));
  }

  public final void setDimmed() {
    View view = this.itemView;
    view.setAlpha(0.6f);
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original exception is thrown unchanged.
    throw (T) thrown;
  }
}
