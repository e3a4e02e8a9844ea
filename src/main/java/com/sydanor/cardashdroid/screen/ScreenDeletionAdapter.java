/*
 * Deletion statement for ScreenDaoImpl.delete, keyed only on the id column. bind puts the model's
 * id into the single placeholder, so two models with the same id delete the same row.
 */
package com.sydanor.cardashdroid.screen;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class ScreenDeletionAdapter extends EntityDeletionOrUpdateAdapter<ScreenDatabaseModel> {
    final ScreenDaoImpl owner;
    ScreenDeletionAdapter(ScreenDaoImpl owner, RoomDatabase db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `screens` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ScreenDatabaseModel value) {
        stmt.bindLong(1, value.getId());
    }
}
