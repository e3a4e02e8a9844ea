/*
 * Declares the Room database and the four DAOs it hands out. getInstance caches one database per
 * application context and rebuilds it when called with a context whose application context differs
 * from the stored one.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;


import com.sydanor.cardashdroid.avatar.contactaction.ContactActionDao;
import com.sydanor.cardashdroid.icons.IconDao;
import com.sydanor.cardashdroid.screen.ScreenDao;

import org.jetbrains.annotations.NotNull;

public abstract class ShortcutDatabase extends RoomDatabase {
    /**
     * The cached database and the application context it was built with; both are only read and
     * written inside the synchronized getInstance.
     */
    private static ShortcutDatabase instance;
    private static Context instanceContext;

    /**
     * The one database on "dashboard.db" that every repository of the application shares. Only
     * the 7 to 8 migration is registered; upgrading from any other version drops and recreates
     * the tables.
     */
    @NotNull
    public static synchronized ShortcutDatabase getInstance(@NotNull Context context) {
        // Contexts are compared by reference. Because the method is synchronized, two threads
        // cannot build the database at the same time.
        if (instance == null || instanceContext != context.getApplicationContext()) {
            instanceContext = context.getApplicationContext();
            instance = Room.databaseBuilder(instanceContext, ShortcutDatabase.class, "dashboard.db")
                    .addMigrations(ShortcutMigrations.MIGRATION_7_8)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    @NotNull
    public abstract ShortcutDao getShortcutDao();

    @NotNull
    public abstract ContactActionDao getContactActionDao();

    @NotNull
    public abstract IconDao getIconDao();

    @NotNull
    public abstract ScreenDao getScreenDao();
}
