/*
 * Shows one contact's details: a large photo or a tinted default avatar, a colored toolbar and
 * status bar, and a list of details. start packs the id, lookup key and name into an intent and
 * launches either with a shared-element transition on Lollipop and later or with a reveal start
 * location before that. onCreate reloads the contact by id from ContactRepository and derives a
 * ColorPair from the photo's vibrant swatch or from the avatar color for the lookup key, with a
 * default pair as last resort. That pair colors the toolbar scrim, the status bar and the detail
 * adapter. Tapping the photo opens the system quick contact card for the URI kept in the photo's
 * tag.
 */
package com.sydanor.cardashdroid;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydanor.cardashdroid.adapters.DetailAdapter;
import com.sydanor.cardashdroid.avatar.AvatarColors;
import com.sydanor.cardashdroid.avatar.AvatarDrawable;
import com.sydanor.cardashdroid.avatar.ColorPair;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.phone.ContactPhotoLoader;
import com.sydanor.cardashdroid.phone.ContactRepository;
import com.sydanor.cardashdroid.speech.ScreenName;
import com.sydanor.cardashdroid.utils.AppUtils;

public class ActivityShowSingleContact extends BaseActivity implements View.OnClickListener {

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
  }

  /**
   * context must be a BaseActivity because both branches cast it; tag is the shared element paired
   * with the transition_contact_photo name. Any exception in the transition path falls back to a
   * plain startActivity.
   */
  public static void start(Context context, Contact contact, View tag, View root) {
    Intent intent = new Intent(context, ActivityShowSingleContact.class);
    intent.putExtra("id", contact.getId());
    intent.putExtra("lookupkey", contact.lookupKey);
    intent.putExtra("name", contact.getName());

    if (AppUtils.supportsLollipop()) {
      try {
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((BaseActivity) context, tag, context.getString(R.string.transition_contact_photo));
        ActivityCompat.startActivity((BaseActivity) context, intent, options.toBundle());
      } catch (Exception e) {
        context.startActivity(intent);
      }
    } else {
      // The start point is the horizontal center of root and the top edge of its screen position;
      // for example, root at (100, 400) with width 300 gives {250, 400}.
      final int[] startingLocation = new int[2];
      root.getLocationOnScreen(startingLocation);
      startingLocation[0] += root.getWidth() / 2;
      startWithReveal(startingLocation, context, intent);
      ((BaseActivity)context).overridePendingTransition(0, 0);
    }
  }

  /**
   * The tag is the contact content URI set in onCreate; any failure is printed and otherwise
   * ignored.
   */
  private void showQuickContact(View rootView) {
    try {
      ContactsContract.QuickContact.showQuickContact(getApplicationContext(), photoView, (Uri) rootView.getTag(), ContactsContract.QuickContact.MODE_LARGE, null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

    /**
     * A null intent is replaced by a bare one without contact extras; the location array is stored
     * under "reveal_start_location".
     */
    public static void startWithReveal(final int[] location, Context context, Intent intent) {
    if (intent==null) {
        intent = new Intent(context, ActivityShowSingleContact.class);
    }
    intent.putExtra("reveal_start_location", location);
    context.startActivity(intent);
  }

  ImageView photoView;
  private String contactName;
  private CollapsingToolbarLayout collapsingToolbar;

  /**
   * Used only before Lollipop; the listener is added only while the observer is still alive.
   */
  private void observePhotoLayout() {
    ViewTreeObserver viewTreeObserver = photoView.getViewTreeObserver();
    if (viewTreeObserver.isAlive()) {
      viewTreeObserver.addOnGlobalLayoutListener(new PhotoLayoutListener(this));
    }
  }

  /**
   * Uses the collapsing toolbar when the layout has one; otherwise it sets the plain appbar_title
   * view and fades it to full opacity over 300 ms.
   */
  final void updateTitle() {
    if (collapsingToolbar != null) {
      collapsingToolbar.setTitle(contactName);
    } else {
      final TextView title = (TextView) findViewById(R.id.appbar_title);
      title.setText(contactName);

      title.animate()
          .alpha(1.0f)
          .setDuration(300)
          .start();
    }
  }

  @Override
  public ScreenName getAnalyticsScreen() {
    return ScreenName.SCREEN_SHOW_SINGLE_CONTACT;
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.detail_photo) {
      showQuickContact(v);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setActionBarMode(ActionBarMode.NO_ACTION_BAR);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_show_single_contact);
    // A missing "id" extra gives 0, which becomes the string "0"; the string form feeds
    // ContactPhotoLoader and is parsed back for the repository lookup.
    String cId = String.valueOf(getIntent().getLongExtra("id", 0));
    if (cId.isEmpty()) {
      Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    contactName = getIntent().getStringExtra("name");

    Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
    setSupportActionBar(toolbar);

    getActionBarOrNull().setDisplayHomeAsUpEnabled(true);
    getActionBarOrNull().setHomeButtonEnabled(true);
    // The built-in title is hidden because updateTitle shows the contact name itself.
    getActionBarOrNull().setDisplayShowTitleEnabled(false);

    // May be null when the layout has no collapsing bar; every later use checks for null.
    collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collpasing_bar_layout);


    RecyclerView detailList = (RecyclerView) findViewById(R.id.detail_list);
    photoView = (ImageView) findViewById(R.id.detail_photo);



    // In portrait the photo takes 60% of the screen height; for example, a 1920 px tall display
    // gives Math.round(1152.0) = 1152 px.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
      Display display = getWindowManager().getDefaultDisplay();
      Point screenSize = new Point();
      display.getSize(screenSize);
      int height = (int) Math.round(screenSize.y * 0.6);
      params.height = height;
      photoView.setLayoutParams(params);
      photoView.requestLayout();
    }
    Contact contact = ContactRepository.getContact(getApplicationContext(), Long.valueOf(cId));
    // showQuickContact reads this URI back from the tag.
    photoView.setTag(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getId()));
    photoView.setOnClickListener(this);

    final AvatarColors avatarColors = new AvatarColors(getResources());
    ColorPair cols = null;
    // Any Throwable from loading the photo or building the palette is printed, and the null check
    // on cols below supplies the default pair.
    try {
      Bitmap cBitmap = ContactPhotoLoader.loadPhoto(cId, getApplicationContext());
      if (cBitmap == null) {
        // Without a photo, the background color comes from the lookup key passed in the intent,
        // and the same color drives the toolbar and status bar pair.
        final int color = new AvatarDrawable(getResources()).colorFor(getIntent().getStringExtra("lookupkey"));
        AppUtils.setBackgroundCompat(new ColorDrawable(color), photoView);
        photoView.setImageResource(R.drawable.ic_default_person);

        cols = avatarColors.pairFor(color);
      } else {

          // 0 stands for no vibrant swatch found; in that case cols stays null and the default
          // pair is used below. The palette is limited to 24 colors.
          int color = 0;
          Palette generatedPalette = Palette.from(cBitmap)
              .maximumColorCount(24)
              .generate();
          if(generatedPalette!=null && generatedPalette.getVibrantSwatch()!=null) {
              color = generatedPalette.getVibrantSwatch().getRgb();
          }

          if(color!=0) {
              cols = avatarColors.pairFor(color);
          }

        photoView.setImageBitmap(cBitmap);

      }
    } catch (Throwable t) {
      t.printStackTrace();
    }

    if (cols == null) {
        cols = AvatarColors.defaultPair(getResources());
    }

      if (collapsingToolbar != null) {
          collapsingToolbar.setContentScrimColor(cols.background);
      }

      // Clearing the translucent flag and asking the window to draw system bar backgrounds lets
      // the foreground color show in the status bar.
      if (AppUtils.supportsLollipop()) {
          final Window win = getWindow();
          win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          win.setStatusBarColor(cols.foreground);
      }


    // Details are accented with the foreground color in the dark theme and the background color
    // otherwise.
    DetailAdapter detailAdapter = new DetailAdapter(this, contact.getDetails(),
            isDarkTheme() ? cols.foreground :cols.background
    );

    detailList.setLayoutManager(new LinearLayoutManager(this));
    detailAdapter.setItemClickListener(new DetailItemClickListener(this));
    detailList.setAdapter(detailAdapter);

    // On Lollipop and later the photo and title are shown at once; earlier versions defer to the
    // photo's global layout listener.
    if (AppUtils.supportsLollipop()) {
      photoView.setVisibility(View.VISIBLE);
      updateTitle();
    } else {
      observePhotoLayout();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up behaves like Back, so the activity finishes the same way as with the system back key.
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
