/*
 * Supplies the shared statement text for ScreenDaoImpl.deleteAll, which empties the screens table.
 * SharedSQLiteStatement reuses one compiled statement between acquire and release.
 */
package com.sydanor.cardashdroid.screen;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

class ScreenDeleteAllQuery extends SharedSQLiteStatement {
    final ScreenDaoImpl owner;
    ScreenDeleteAllQuery(ScreenDaoImpl owner, RoomDatabase __db) {
        super(__db);
        this.owner = owner;
    }

    @Override
    public String createQuery() {
        String _query = "DELETE FROM screens";
        return _query;
    }
}
