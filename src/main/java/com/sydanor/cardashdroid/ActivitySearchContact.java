/*
 * Shows a searchable list of phone contacts and dials the number of the one tapped. Without the
 * contacts permission, onCreate only shows a prompt view; tapping it requests the permission, and
 * a grant under request code 1 hides the prompt and starts loading. Loading first tries a
 * serialized cache through AppUtils and falls back to a support loader whose ContactsLoader result
 * arrives in onContactsLoaded. Text from the menu SearchView, or from an ACTION_SEARCH intent,
 * goes through filterContacts to the adapter's filter.
 */
package com.sydanor.cardashdroid;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sydanor.cardashdroid.adapters.ContactListAdapter;
import com.sydanor.cardashdroid.adapters.ContactsLoader;
import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.speech.ScreenName;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.view.ViewGroupProvider;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ActivitySearchContact extends BaseActivity implements LoaderManager.LoaderCallbacks,
    SearchView.OnQueryTextListener, View.OnClickListener, AdapterView.OnItemClickListener, ViewGroupProvider {
  GpsManager contactSource;

  /**
   * Null until contacts come from the cache or the loader; filterContacts does nothing while it is
   * null, and onContactsLoaded uses null to choose between creating an adapter and updating it.
   */
  ContactListAdapter adapter;

  private View searchPrompt;
  private ListView contactList;
  private SearchView searchView;

  void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

  /**
   * Fast scroll is on only for the unfiltered list, when the query is empty, and off while a
   * filter is active; the adapter's Filter then does the filtering.
   */
  private void filterContacts(String query) {
    if (adapter != null) {
      if (query.length() == 0) {
        contactList.setFastScrollEnabled(true);
      } else {
        contactList.setFastScrollEnabled(false);
      }
      adapter.getFilter().filter(query);
    }
  }

  /**
   * Needs contactList to be set already, so it is called only after onCreate has found the list
   * view; when the cache has at least one contact, no loader is started and the list shows only
   * the cached contacts.
   */
  private void initScreensaverRunnable() {
    // use the cached contacts if there are any, otherwise load them
    ArrayList<Contact> savedContacts = AppUtils.loadSavedContacts("cached_contacts1.ser", getApplicationContext());
    if (savedContacts != null && savedContacts.size()!=0) {
      adapter = new ContactListAdapter(savedContacts, this);
      contactList.setAdapter(adapter);
    } else {
      // Loader id 0 with no arguments; onCreateLoader ignores both and returns a ContactsLoader,
      // whose result comes back through onLoadFinished.
      getSupportLoaderManager().initLoader(0, null, this);
    }
  }

  /**
   * Turns on fast scroll and attaches a ContactScrollListener bound to this activity.
   */
  private void applyNightTheme() {
    contactList.setFastScrollEnabled(true);
    contactList.setOnScrollListener(new ContactScrollListener(this));
  }

  @Override
  public ScreenName getAnalyticsScreen() {
    return ScreenName.SCREEN_SEARCH_CONTACT;
  }

  /**
   * The first delivery creates the adapter and binds it to the list; later deliveries replace the
   * items of the existing adapter, so the ListView keeps the same adapter.
   */
  public void onContactsLoaded(Loader<ArrayList<Contact>> loader, ArrayList<Contact> contacts) {
    if (adapter == null) {
      adapter = new ContactListAdapter(contacts, this);
      contactList.setAdapter(adapter);
    } else {
      adapter.setItems(contacts);
    }
  }

  @NotNull
  @Override
  public ViewGroup getViewGroup() {
    // The cast assumes top_container in the layout is a ViewGroup.
    return (ViewGroup) findViewById(R.id.top_container);
  }

  @TargetApi(23)
  @Override
  public void onClick(View v) {
    // Only the prompt view registers this listener, and it is shown only when the permission check
    // reports denied; request code 1 matches the case in onRequestPermissionsResult.
    if (v.getId() == R.id.contact_search_prompt) {
      requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setActionBarMode(ActionBarMode.NO_ACTION_BAR);
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_contact_list);
    setupToolbar((Toolbar) findViewById(R.id.action_bar), R.string.search_prompt, R.color.primary);

    if (!isFullScreen()) {
        setStatusBarColor(R.color.primary_dark);
    }

    contactList = (ListView)findViewById(R.id.main_list);

    searchPrompt = findViewById(R.id.contact_search_prompt);
    searchPrompt.setOnClickListener(this);

    // With the permission missing, nothing is loaded until the user taps the prompt; otherwise
    // contacts load right away.
    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
      searchPrompt.setVisibility(View.VISIBLE);
    } else {
      searchPrompt.setVisibility(View.GONE);
      this.initScreensaverRunnable();
    }
    contactList.setFastScrollEnabled(true);
    contactList.setOnItemClickListener(this);
    applyNightTheme();
    this.showPendingSms();
  }

  @Override
  public Loader<ArrayList<Contact>> onCreateLoader(int id, Bundle args) {
    ContactsLoader loader = new ContactsLoader(getApplicationContext());
    return loader;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search, menu);
    SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
    MenuItem searchItem = menu.findItem(R.id.action_search);
    this.searchView = (SearchView) searchItem.getActionView();
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    searchView.setQueryHint(getString(R.string.search_prompt));
    // Together with setIconified(false) below, this keeps the search field expanded instead of
    // collapsed to an icon, and the focus requests that follow put the cursor in it as soon as the
    // menu is built.
    searchView.setIconifiedByDefault(false);
    searchView.setOnQueryTextListener(this);
    searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
    searchView.setFocusable(true);
    searchView.setIconified(false);
    searchView.requestFocusFromTouch();
    searchView.requestFocus();

    return true;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
    // The item is read from the adapter attached to the list, so after filtering the position
    // refers to the visible filtered row; the cast assumes the adapter holds Contact items.
    Contact contact = (Contact) (parent.getAdapter()).getItem(position);
    AppUtils.callPhone(this, contact.getNumber());
  }

  @Override
  public void onLoadFinished(Loader loader, Object data) {
    // Unchecked cast; the only loader created here is the ContactsLoader from onCreateLoader.
    onContactsLoaded(loader, (ArrayList<Contact>)data);
  }

  /**
   * Nothing is released on reset, so the adapter keeps the last contacts it received.
   */
  @Override
  public void onLoaderReset(Loader loader) {

  }

  @Override
  protected void onNewIntent(Intent intent) {
    // setQuery with submit true triggers onQueryTextSubmit, which filters the list; if the options
    // menu has not been built yet, searchView is null and the query is dropped.
    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
      if (searchView != null) {
        String query = intent.getStringExtra(SearchManager.QUERY);
        searchView.setQuery(query, true);
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    filterContacts(newText);
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Returning true marks the submit as handled, so the SearchView does not launch its own search
    // intent.
    filterContacts(query);
    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Guards the grantResults[0] read below, which would throw on an empty result array.
    if (permissions.length == 0) {
      return; // nothing to handle for an empty permission list
    }
    switch (requestCode) {
      case 1:
        // Only one permission is requested under code 1, so only the first result is checked; on
        // denial the prompt stays visible and can be tapped again.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          searchPrompt.setVisibility(View.GONE);
          initScreensaverRunnable();
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
}
