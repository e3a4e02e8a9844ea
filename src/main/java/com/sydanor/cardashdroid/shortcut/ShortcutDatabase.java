package com.sydanor.cardashdroid.shortcut;

import android.arch.persistence.room.RoomDatabase;

import com.sydanor.cardashdroid.avatar.contactaction.ContactActionDao;
import com.sydanor.cardashdroid.icons.IconDao;
import com.sydanor.cardashdroid.screen.ScreenDao;

import org.jetbrains.annotations.NotNull;

/**
 * Room database over the shortcuts, contact_action, icons and screens tables, with one DAO getter
 * per table.
 */
public abstract class ShortcutDatabase extends RoomDatabase {
    @NotNull
    public abstract ShortcutDao getShortcutDao();

    @NotNull
    public abstract ContactActionDao getContactActionDao();

    @NotNull
    public abstract IconDao getIconDao();

    @NotNull
    public abstract ScreenDao getScreenDao();
}
