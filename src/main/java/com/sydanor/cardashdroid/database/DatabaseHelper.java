/*
 * Defines the SQLite schema behind "dashboard.db". onCreate builds five tables on a fresh file:
 * shortcuts, contact_action, folder_shortcuts, screens and icons. onUpgrade brings an older file
 * up to the same set. The screens DDL sits in one constant so both paths share it. The constructor
 * is protected, so instances come only from subclasses.
 */
package com.sydanor.cardashdroid.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper
        extends SQLiteOpenHelper {

    /**
     * Not final, but CREATE_SCREENS_TABLE copies both names when the class initialises, so
     * reassigning them later changes no DDL.
     */
    public static String itsEnabledColumn = "its_enabled";
    public static String isDefaultColumn  = "is_default";
    public static final Object[] EMPTY_ARGS        = new Object[0];
    /**
     * Shared by onCreate and onUpgrade so that a new install and an upgraded file get the same
     * screens columns.
     */
    public static final String   CREATE_SCREENS_TABLE
            = "create table screens (_id INTEGER  NOT NULL PRIMARY KEY " +
            ", " +
            "screen_id Integer not null " +
            ", " +
            "title text not null " +
            ", " +
            itsEnabledColumn + " Integer not null " +
            ", " +
            isDefaultColumn + " Integer not null , can_be_deleted Integer not null" +
            ");";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so an insert that leaves
        // out _id gets one assigned.
        db.execSQL("create table shortcuts(_id INTEGER  NOT NULL PRIMARY KEY , ItemType INTEGER  NULL, shortcut_id INTEGER  NULL, Title TEXT  NULL, Intent  TEXT  NULL, Icon BLOB  NULL, IconType  INTEGER  NULL, IconPackage TEXT  NULL, IconResource TEXT  NULL);");
        db.execSQL("create table contact_action(_id INTEGER  NOT NULL PRIMARY KEY , contact_id text not null, call_number text not null, data text null);");
        // Unlike shortcuts, _id here is AUTOINCREMENT, so the ids of deleted rows are not reused.
        db.execSQL(
                "create table folder_shortcuts(" +
                        "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "shortcut_id INTEGER  NULL, " +
                        "ItemType INTEGER  NULL, " +
                        "folder_id INTEGER  NULL, " +
                        "Title TEXT  NULL, " +
                        "Intent  TEXT  NULL, " +
                        "Icon BLOB  NULL, " +
                        "IconType  INTEGER  NULL, " +
                        "IconPackage TEXT  NULL, " +
                        "IconResource TEXT  NULL" +
                        "" +
                        ");"
        );
        db.execSQL(CREATE_SCREENS_TABLE);
        db.execSQL("create table icons (_id INTEGER  NOT NULL PRIMARY KEY , package_name text not null , drawable text not null); ");
    }

    /**
     * The database before Room took it over: "dashboard.db" at version 7, which
     * ShortcutMigrations upgrades to 8.
     */
    protected DatabaseHelper(Context context) {
        // Passing null selects the default cursor factory; opening a file whose stored version is
        // lower than 7 calls onUpgrade.
        super(context, "dashboard.db", null, 7);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // onUpgrade ignores oldVersion and newVersion, so every step runs on each upgrade. Each
        // step has its own try, so a step that fails because its table already exists does not
        // stop the later ones.
        try {
            db.execSQL(
                    "create table folder_shortcuts(" +
                            "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                            "shortcut_id INTEGER  NULL, " +
                            "ItemType INTEGER  NULL, " +
                            "folder_id INTEGER  NULL, " +
                            "Title TEXT  NULL, " +
                            "Intent  TEXT  NULL, " +
                            "Icon BLOB  NULL, " +
                            "IconType  INTEGER  NULL, " +
                            "IconPackage TEXT  NULL, " +
                            "IconResource TEXT  NULL" +
                            "" +
                            ");"
            );
        } catch (Exception e) {
        }

        try {
            db.execSQL(CREATE_SCREENS_TABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("create table icons (_id INTEGER  NOT NULL PRIMARY KEY , package_name text not null , drawable text not null); ");

        } catch (Exception e) {
        }

        // Probes for the shortcut_id column: the query throws if the column is missing, and the
        // catch adds it. If the column exists, the cursor is closed at once and nothing changes.
        try {
            String[] projection = {"shortcut_id"};
            db.query("shortcuts", projection, "shortcut_id=0", null, null, null, null).close();
        } catch (Exception e) {
            db.execSQL("ALTER TABLE shortcuts ADD COLUMN shortcut_id INTEGER");
        }
    }
}
