/*
 * Keeps a LiveData list of ShortcutDatabaseModel objects, one for each row the given query
 * returns. The base class calls compute to produce the value. The first computation registers a
 * ShortcutsTableObserver, whose invalidation asks for a recompute, so writes to the shortcuts
 * table push a fresh list. One query object serves every computation and is released only at
 * finalization.
 */
package com.sydanor.cardashdroid.shortcut;

import android.database.Cursor;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import java.util.ArrayList;
import java.util.List;

class ShortcutsLiveData extends android.arch.lifecycle.ComputableLiveData {
    final ShortcutDao_Impl database;
    final android.arch.persistence.room.RoomSQLiteQuery query;
    /**
     * Created on the first compute and null until then.
     */
    private android.arch.persistence.room.InvalidationTracker.Observer observer;

    ShortcutsLiveData(final ShortcutDao_Impl database, final android.arch.persistence.room.RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    protected Object compute() {
        return this.queryShortcuts();
    }

    protected List<ShortcutDatabaseModel> queryShortcuts() {
        // Register once so that changes to the shortcuts table recompute the data
        if (this.observer == null) {
            this.observer = new ShortcutsTableObserver(this, "shortcuts");
            // Registered weakly, so the tracker does not keep the observer alive on its own; the
            // strong reference in the observer field keeps it registered while this object lives.
            this.database.database.getInvalidationTracker().addWeakObserver(this.observer);
        }
        List<ShortcutDatabaseModel> list;
        Cursor cursor = this.database.database.query(this.query);
        try {
            // Indices are looked up by name, so the query must return all ten columns; a missing
            // one makes getColumnIndexOrThrow throw IllegalArgumentException.
            final int idIndex = cursor.getColumnIndexOrThrow("id");
            final int itemTypeIndex = cursor.getColumnIndexOrThrow("ItemType");
            final int shortcutIdIndex = cursor.getColumnIndexOrThrow("shortcutId");
            final int titleIndex = cursor.getColumnIndexOrThrow("title");
            final int intentIndex = cursor.getColumnIndexOrThrow("intent");
            final int iconIndex = cursor.getColumnIndexOrThrow("icon");
            final int iconTypeIndex = cursor.getColumnIndexOrThrow("iconType");
            final int packageNameIndex = cursor.getColumnIndexOrThrow("packageName");
            final int iconResourceIndex = cursor.getColumnIndexOrThrow("iconResource");
            final int folderIdIndex = cursor.getColumnIndexOrThrow("folderId");
            list = new ArrayList<ShortcutDatabaseModel>(cursor.getCount());
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(idIndex);
                final int itemType = cursor.getInt(itemTypeIndex);
                final int shortcutId = cursor.getInt(shortcutIdIndex);
                final String title = cursor.getString(titleIndex);
                final String intent = cursor.getString(intentIndex);
                // getBlob and getString return null for SQL NULL, so icon and iconResource may be
                // null. iconType needs the isNull check because getInt cannot yield null.
                final byte[] icon = cursor.getBlob(iconIndex);
                Integer iconType;
                if (cursor.isNull(iconTypeIndex)) {
                    iconType = null;
                }
                else {
                    iconType = cursor.getInt(iconTypeIndex);
                }
                list.add(new ShortcutDatabaseModel(id, itemType, shortcutId, title, intent, icon, iconType, cursor.getString(packageNameIndex), cursor.getString(iconResourceIndex), cursor.getInt(folderIdIndex)));
            }
        }
        finally {
            // Closed in finally, so the cursor is released even if a column lookup throws.
            cursor.close();
        }
        return list;
    }

    @Override
    protected void finalize() {
        // The shared query is freed only when this object is garbage collected, since every
        // recompute reuses it.
        this.query.release();
    }
}
