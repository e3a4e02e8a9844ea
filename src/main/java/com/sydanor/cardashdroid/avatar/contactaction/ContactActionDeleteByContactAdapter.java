/*
 * Reusable prepared statement that deletes every contact_action row with a given contactId; the
 * DAO binds its single parameter before each run.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

@SuppressWarnings("deprecation")
class ContactActionDeleteByContactAdapter extends SharedSQLiteStatement {
  final ContactActionDaoImpl dao;

  ContactActionDeleteByContactAdapter(ContactActionDaoImpl dao, RoomDatabase p1) {
    super(p1);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM contact_action WHERE contactId=?";
  }
}
