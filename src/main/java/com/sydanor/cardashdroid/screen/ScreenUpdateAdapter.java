/*
 * Update statement used by ScreenDaoImpl.update; it rewrites every column of the row whose id
 * matches the model's.
 */
package com.sydanor.cardashdroid.screen;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

class ScreenUpdateAdapter extends EntityDeletionOrUpdateAdapter<ScreenDatabaseModel> {
    final ScreenDaoImpl owner;
    ScreenUpdateAdapter(ScreenDaoImpl owner, RoomDatabase db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        // There are eight placeholders: the first seven set the columns and the eighth is the
        // WHERE id; OR ABORT fails the statement on a constraint conflict.
        return "UPDATE OR ABORT `screens` SET `id` = ?,`screenId` = ?,`title` = ?,`isEnabled` = ?,`isDefault` = ?,`canBeDeleted` = ?,`position` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ScreenDatabaseModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getScreenId());
        if (value.getText() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getText());
        }
        final int _tmp;
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getIsDefault() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getIsRemovable() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, value.getPosition());
        // Binds the id a second time for the WHERE clause, so the id column is set to its own
        // value and cannot change through this path.
        stmt.bindLong(8, value.getId());
    }
}
