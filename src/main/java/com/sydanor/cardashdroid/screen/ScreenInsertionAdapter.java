/*
 * Insertion statement used by ScreenDaoImpl.insert; it binds all seven model fields into the
 * screens columns in declaration order.
 */
package com.sydanor.cardashdroid.screen;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

class ScreenInsertionAdapter extends EntityInsertionAdapter<ScreenDatabaseModel> {
    final ScreenDaoImpl owner;
    ScreenInsertionAdapter(ScreenDaoImpl owner, RoomDatabase db) {
        super(db);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so new models get their key from the database; OR
        // ABORT makes a constraint conflict fail the statement.
        return "INSERT OR ABORT INTO `screens`(`id`,`screenId`,`title`,`isEnabled`,`isDefault`,`canBeDeleted`,`position`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ScreenDatabaseModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getScreenId());
        // Binds SQL NULL when text is null; a constructed model never has null text, because its
        // constructor rejects it.
        if (value.getText() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getText());
        }
        final int _tmp;
        // Booleans become 1 or 0, the values that the enabled and disabled queries filter on.
        _tmp = value.getEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getIsDefault() ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getIsRemovable() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        stmt.bindLong(7, value.getPosition());
    }
}
