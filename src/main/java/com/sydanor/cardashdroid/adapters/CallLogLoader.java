package com.sydanor.cardashdroid.adapters;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.content.AsyncTaskLoader;

import com.sydanor.cardashdroid.phone.CallEntry;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads call log entries in the background. Consecutive calls from the same number collapse into
 * one CallEntry.
 */
public class CallLogLoader extends AsyncTaskLoader<ArrayList<CallEntry>> {

  /**
   * The empty arguments
   */
  private static final String[] EMPTY_ARGS = {};

  /**
   * -1 means "unset". The constructor replaces a limit of -1 with 50.
   */
  private int limit = -1;
  /**
   * Only a type greater than this adds a TYPE clause, so a filter of -1 loads every call type.
   */
  private int minType = -1;
  private int type = -1;


  /**
   * The default constructor
   *
   * @param context The application context
   * @param limit   The events limit
   * @param filter  The events filter
   */
  public CallLogLoader(Context context, int limit, int filter) {
    super(context);
    // Only -1 is mapped to the default. Any other value, zero included, is passed to the provider
    // unchanged.
    this.limit = (limit == -1) ? 50 : limit;
    this.type = filter;
  }

  /**
   * Joins the active clauses with AND and binds values as ? parameters. Rows come newest first.
   * The caller must close the returned cursor, which may be null.
   */
  private Cursor queryCallLog(int type, boolean includeNewOnly, long minTime) {

    StringBuilder where = new StringBuilder();
    List<String> params = new ArrayList<String>();

    if (includeNewOnly) {
      where.append(CallLog.Calls.NEW);
      where.append(" = 1");
    }

    // Restrict by type
     if (type > minType) {
      // Adds AND only between clauses, never before the first one.
      if (where.length() > 0) {
        where.append(" AND ");
      }

      where.append(String.format("(%s = ?)", CallLog.Calls.TYPE));
      params.add(Integer.toString(type));
    }

    // Restrict to calls after the minimum time
    if (minTime > 0) {
      if (where.length() > 0) {
        where.append(" AND ");
      }

      where.append(String.format("(%s > ?)", CallLog.Calls.DATE));
      params.add(Long.toString(minTime));
    }


    // A null selection, rather than an empty string, asks the provider for every row.
    String selection = null;
    if (where.length() > 0) {
      selection = where.toString();
    }

    // The provider returns at most `limit` rows. Collapsing may then yield fewer entries than
    // that.
    Uri uri = CallLog.Calls.CONTENT_URI.buildUpon()
            .appendQueryParameter(CallLog.Calls.LIMIT_PARAM_KEY, Integer.toString(this.limit))
            .build();

    return getContext().getContentResolver().query(
            uri,
            null,
            selection,
            params.toArray(EMPTY_ARGS),
            CallLog.Calls.DEFAULT_SORT_ORDER
    );


  }

  /**
   * Tries to read the person contact details for the specified phone number
   *
   * @param number The phone number
   * @return Returns the person info
   */
  public Contact lookupContact(String number) {
    // Any failure, such as a missing contacts permission, ends in a null return, just as no match
    // does.
    try {
      Cursor c = getContext().getContentResolver().query(
              Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                      number),
              new String[]{
                      ContactsContract.PhoneLookup._ID,
                      ContactsContract.PhoneLookup.DISPLAY_NAME,
                      ContactsContract.PhoneLookup.LOOKUP_KEY,
                      ContactsContract.PhoneLookup.PHOTO_URI
              },
              null, null, null);

      try {
        // If several contacts share the number, only the first match is used.
        if (c != null && c.moveToFirst()) {

          Contact ci = new Contact();
          ci.setId(
                  c.getLong(c.getColumnIndex(ContactsContract.PhoneLookup._ID))
          );
          ci.lookupKey = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY));
          ci.photoUri = c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
          ci.setName(c.getString(c.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)));

          return ci;
        }
      } finally {
        // Runs on every path, including the early return with a match.
        if (c != null) {
          c.close();
        }
      }

    } catch (Exception ex) {
      // Ignore
    }
    return null;
  }


  /**
   * Loads the call log entries
   *
   * @return Returns a list with found entries
   */
  public ArrayList<CallEntry> loadEntries() {
    // Query entries
    Cursor cursor = null;

    try {
      // Check
      if (getContext() == null) {
        // A null result is delivered as is, not as an empty list.
        return null;
      }

      // Maps each number to the index of its most recent entry in callLogs.
      HashMap<String, Integer> prevs = new HashMap<String, Integer>();

      // query the call log

      cursor = queryCallLog(this.type, false, 0);
      ArrayList<CallEntry> callLogs = new ArrayList<CallEntry>();

      String lastPhone = "";
      long lastDate = 0;
      int entries = 0;

      // Reference time for day buckets, so each entry is grouped relative to now.
      lastDate = System.currentTimeMillis();

      while (cursor != null && cursor.moveToNext()) {

        // Read from cursor
        final String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
        final int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
        final int cachedNumberType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));

        // Get previous entry of this number
        CallEntry prevEntry = null;
        if (prevs.containsKey(number)) {
          final int index = prevs.get(number);
          prevEntry = callLogs.get(index);
        }

        // Only runs of calls from the same number with the same cached number type merge.
        // lastPhone changes only when an entry is added, so the sequence A, A, B, A yields three
        // entries.
        if (prevEntry != null && number.equals(lastPhone) &&
                prevEntry.getNumberType() == cachedNumberType ) {
          // Collapse with previous entry and don't add to list
          prevEntry.callTypes.add(type);

        } else {
          // Extract info
          final long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
          final String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));

          String geocodedLocation = "";
          String formattedNumber = "";

          // These columns are read only on Lollipop and later. Older devices keep empty strings.
          if(AppUtils.supportsLollipop()){
             geocodedLocation = cursor.getString(cursor.getColumnIndex(CallLog.Calls.GEOCODED_LOCATION));
             formattedNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_FORMATTED_NUMBER));
          }

          final String cachedNumberLabel = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
          final int presentation = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.NUMBER_PRESENTATION));
          // Runs one contacts query per new entry. Collapsed rows cost no lookup.
          final Contact contact = this.lookupContact(number);
          final long entryId = cursor.getLong(cursor.getColumnIndex(CallLog.Calls._ID));

          // Create new entry
          CallEntry entry = new CallEntry(number, name, type, date, entryId, contact,cachedNumberType, cachedNumberLabel,geocodedLocation,presentation, formattedNumber);
          entry.callTypes.add(type);
          entry.dayGroup = DateUtils.getDayBucket(date, lastDate);


          // Apply
          callLogs.add(entry);
          // The entry's index equals the count of entries before this add.
          prevs.put(number, entries);
          entries++;

          // Check if maximum is reached
          if (entries > this.limit) {
            break;
          }

          // Update prev
          lastPhone = number;

        }
      }

      // Return list
      return callLogs;

    } catch (Exception | Error e) {
      // Build empty list
      e.printStackTrace();
      // Any exception or Error yields an empty list instead of crashing the loader thread.
      return new ArrayList<CallEntry>();
    } finally {
      // Closes the cursor after the early return, the break and failures as well.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /* Runs on a worker thread */
  @Override
  public ArrayList<CallEntry> loadInBackground() {
    return loadEntries();
  }

  /* Runs on the UI thread */
  @Override
  public void deliverResult(ArrayList<CallEntry> data) {
    super.deliverResult(data);
  }

  @Override
  public void forceLoad() {
    super.forceLoad();
  }

  /**
   * Starts an asynchronous load of the call log data. When the result is ready the callbacks
   * will be called on the UI thread.
   * <p>
   * Must be called from the UI thread
   */
  @Override
  protected void onStartLoading() {
    // No result is cached, so every start queries the call log again.
    forceLoad();
  }

  /**
   * Must be called from the UI thread
   */
  @Override
  protected void onStopLoading() {
    // Attempt to cancel the current load task if possible.
    cancelLoad();
  }

  @Override
  public void onCanceled(ArrayList<CallEntry> data) {
    super.onCanceled(data);
  }

  /**
   * No data is held by the loader, so reset only cancels a running load.
   */
  @Override
  protected void onReset() {
    // Ensure the loader is stopped
    onStopLoading();
  }

}
