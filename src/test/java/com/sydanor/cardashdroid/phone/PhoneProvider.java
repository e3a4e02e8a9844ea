/*
 * Answers contacts and call-log queries from one in-memory SQLite database that tests fill through
 * chained builder calls. Every contact fact, whether phone number or postal address, is a row of
 * the single data table, told apart by mimetype. Contact-level results are built by grouping those
 * rows per contact_id. install registers one instance under both authorities, and building it runs
 * onCreate, which creates the tables before any builder call. query maps each URI onto a table or
 * subquery, and the write methods change nothing.
 */
package com.sydanor.cardashdroid.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;


/**
 * The phone's contacts and call log for tests: Android's contacts and call-log providers answered
 * from an in-memory database, with the columns and URIs those providers have.
 */
public class PhoneProvider extends ContentProvider {
    /**
     * The field initializer runs before onCreate, so the in-memory database exists when the tables
     * are created; its rows live only as long as this instance.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    /** Registers a new, empty provider for both authorities and returns it. */
    public static PhoneProvider install() {
        ProviderInfo info = new ProviderInfo();
        // Both authorities are listed in one string, separated by a semicolon, as a provider
        // declaration lists several.
        info.authority = "com.android.contacts;call_log";
        // create(info) runs onCreate, so the data and calls tables exist before the builder calls
        // below.
        PhoneProvider provider = Robolectric.buildContentProvider(PhoneProvider.class).create(info).get();
        // Registering with the shadow resolver under each authority sends queries for either one
        // to this same instance and database.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", provider);
        ShadowContentResolver.registerProviderInternal("call_log", provider);
        return provider;
    }

    /**
     * Ann (starred) with a mobile 111 and a work 222 number, Bob with a mobile 333 and an address.
     */
    public static PhoneProvider installContacts() {
        // Ann's rows are starred and Bob's are not; Bob's postal row gives the contacts view a row
        // that is not a phone.
        return install().phone(1, "Ann", "111", 2, false, true).phone(1, "Ann", "222", 3, false, true)
                .phone(2, "Bob", "333", 2, false, false).address(2, "Bob", "1 Main Street");
    }

    /** A number of a contact; the contact's name, key and star come with each of its rows. */
    public PhoneProvider phone(long contactId, String name, String number, int type, boolean isDefault, boolean starred) {
        // Each row repeats the contact's name, a lookup key made as "key" plus the id (contact 1
        // gives "key1"), and its star; the booleans are stored as 1 or 0, the number goes in data1
        // and its type in data2.
        db.execSQL("INSERT INTO data (contact_id, display_name, lookup, starred, mimetype, data1, data2, is_super_primary)"
                + " VALUES (?, ?, ?, ?, 'phone', ?, ?, ?)", new Object[]{contactId, name, "key" + contactId,
                starred ? 1 : 0, number, type, isDefault ? 1 : 0});
        return this;
    }

    public PhoneProvider address(long contactId, String name, String address) {
        // Address rows always store starred as 0 and data2 as 1, and leave is_super_primary null.
        db.execSQL("INSERT INTO data (contact_id, display_name, lookup, starred, mimetype, data1, data2)"
                + " VALUES (?, ?, ?, 0, 'postal', ?, 1)", new Object[]{contactId, name, "key" + contactId, address});
        return this;
    }

    /** A call; as Android does, it keeps the name and number type of the contact the number belongs to. */
    public PhoneProvider call(String number, int type, long date) {
        // The name and number type come from subqueries on phone rows with the same number: an
        // unknown number gets a null name and, through coalesce, numbertype 0; the number is bound
        // three times because it is used three times.
        db.execSQL("INSERT INTO calls (number, type, date, name, numbertype, presentation, new) SELECT ?, ?, ?,"
                + " (SELECT display_name FROM data WHERE mimetype = 'phone' AND data1 = ?), coalesce((SELECT data2"
                + " FROM data WHERE mimetype = 'phone' AND data1 = ?), 0), 1, 0", new Object[]{number, type, date, number, number});
        return this;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = uri.getPath();
        String table;
        // For the call-log authority the path is ignored, and every query reads the calls table.
        if ("call_log".equals(uri.getAuthority())) {
            table = "calls";
        } else if (path.equals("/data/phones") || path.equals("/data/postals")) {
            // Phone and postal queries see only rows of their mimetype, and sort_key repeats
            // display_name so that sort orders naming sort_key work.
            table = "(SELECT *, display_name AS sort_key FROM data WHERE mimetype = '"
                    + (path.endsWith("phones") ? "phone" : "postal") + "')";
        } else if (path.matches("/contacts(/\\d+)?")) {
            // With MAX as the only aggregate, SQLite takes bare columns such as starred from a row
            // holding the maximum, which is a phone row whenever the contact has one;
            // has_phone_number is 1 in that case, else 0.
            table = "(SELECT contact_id AS _id, display_name, display_name AS sort_key, lookup, photo_uri, starred,"
                    + " MAX(mimetype = 'phone') AS has_phone_number FROM data GROUP BY contact_id)";
            // A last segment other than "contacts" is the id, and the filter is appended after the
            // subquery so that only that contact's grouped row is returned.
            if (!uri.getLastPathSegment().equals("contacts")) {
                table += " WHERE _id = " + Long.parseLong(uri.getLastPathSegment());
            }
        } else if (path.startsWith("/phone_lookup/")) {
            // The last segment is the number; sqlEscapeString turns it into a quoted literal, so
            // it is matched exactly against data1.
            table = "(SELECT contact_id AS _id, display_name, lookup, photo_uri FROM data WHERE mimetype = 'phone'"
                    + " AND data1 = " + android.database.DatabaseUtils.sqlEscapeString(uri.getLastPathSegment()) + ")";
        } else {
            // Any other URI gets no cursor.
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);
        // Projection, selection, arguments and sort order pass straight to SQLite, with no
        // grouping beyond what the table text contains.
        return builder.query(db, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public boolean onCreate() {
        // data1 holds the number or the address and data2 its type; the columns a given test does
        // not fill stay null.
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT,"
                + " lookup TEXT, photo_uri TEXT, starred INTEGER, mimetype TEXT, data1 TEXT, data2 INTEGER,"
                + " data3 TEXT, is_super_primary INTEGER)");
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, date INTEGER,"
                + " name TEXT, numbertype INTEGER, numberlabel TEXT, geocoded_location TEXT, formatted_number TEXT,"
                + " presentation INTEGER, new INTEGER)");
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes through the resolver store nothing, so tests add rows only through phone, address
        // and call.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
