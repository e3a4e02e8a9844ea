/*
 * Checks that rows written into the older SQLite tables through DatabaseHelper can be read back
 * through the DAOs of ShortcutDatabase, which opens the same database afterwards. The test fills
 * shortcuts, folder_shortcuts and screens with raw SQL and closes that connection. It then looks
 * the rows up by shortcut id, by row id, and by a folder-item number together with a folder id.
 * The asserts pin down which old ids survive the move and which are numbered anew.
 */
package com.sydanor.cardashdroid.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sydanor.cardashdroid.Screens;
import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {

    @Test
    public void version7ShortcutsAndFolderItemsMoveIntoTheRoomSchema() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opening the helper for writing creates the old tables, so the raw inserts below have
        // somewhere to go.
        SQLiteDatabase old = new DatabaseHelper(context) {
        }.getWritableDatabase();
        old.execSQL("INSERT INTO shortcuts (_id, ItemType, shortcut_id, Title, Intent, IconPackage) VALUES (5, 0, 6, 'Maps', 'intent:maps', 'com.maps')");
        old.execSQL("INSERT INTO shortcuts (_id, ItemType, shortcut_id, Title, Intent) VALUES (6, 3, 7, 'Trips', '4')");
        old.execSQL("INSERT INTO folder_shortcuts (shortcut_id, ItemType, folder_id, Title, Intent, IconPackage) VALUES (5, 0, 7, 'Radio', 'intent:radio', 'com.radio')");
        // The second folder item leaves out IconPackage, which is the case the comment further
        // down checks.
        old.execSQL("INSERT INTO folder_shortcuts (shortcut_id, ItemType, folder_id, Title, Intent) VALUES (6, 0, 7, 'Tuner', 'intent:tuner')");
        old.execSQL("INSERT INTO screens (_id, screen_id, title, its_enabled, is_default, can_be_deleted) VALUES (1, 1, 'Dashboard', 1, 1, 0)");
        old.execSQL("INSERT INTO screens (_id, screen_id, title, its_enabled, is_default, can_be_deleted) VALUES (2, 2, 'Music', 1, 0, 1)");
        // The old connection is closed before ShortcutDatabase opens the same database, so the new
        // schema is built over the rows inserted above.
        old.close();

        ShortcutDatabase database = ShortcutDatabase.getInstance(context);
        // Maps was stored with shortcut_id 6 and _id 5, so finding it by shortcut id 6 and then
        // expecting id 5 shows both values are kept.
        ShortcutDatabaseModel maps = Screens.query(() -> database.getShortcutDao().findByShortcutId(6));
        ShortcutDatabaseModel folder = Screens.query(() -> database.getShortcutDao().findById(6));
        // Radio and Tuner were stored with shortcut ids 5 and 6 but are looked up as 1 and 2, so
        // the test expects folder items to be numbered from 1 in insertion order within their
        // folder.
        ShortcutDatabaseModel radio = Screens.query(() -> database.getShortcutDao().findByShortcutAndFolder(1, (int) folder.getId()));

        assertEquals("Maps", maps.getTitle());
        assertEquals(5, maps.getId());
        assertEquals("Radio", radio.getTitle());
        // a folder item without an icon package moves too
        assertEquals("Tuner", Screens.query(() -> database.getShortcutDao().findByShortcutAndFolder(2, (int) folder.getId())).getTitle());
        // each screen keeps its own place in the order
        assertEquals(1, (int) Screens.query(() -> database.getScreenDao().getEnabledScreens().get(1).getPosition()));
    }
}
