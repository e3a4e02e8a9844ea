/*
 * Update adapter that rewrites all four columns of the contact_action row whose id equals the
 * entity's id, aborting on a constraint conflict.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

@SuppressWarnings("deprecation")
class ContactActionUpdateAdapter extends EntityDeletionOrUpdateAdapter<ContactAction> {
  final ContactActionDaoImpl dao;

  ContactActionUpdateAdapter(ContactActionDaoImpl dao, RoomDatabase p1) {
    super(p1);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `contact_action` SET `id` = ?,`contactId` = ?,`phoneNumber` = ?,`data` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ContactAction value) {
    stmt.bindLong(1, value.getId());
    if (value.getContactId() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getContactId());
    }
    if (value.getPhoneNumber() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getPhoneNumber());
    }
    if (value.getData() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getData());
    }
    // The id is bound twice, for SET and for WHERE, so the row keeps its id. Example: id 7 sets
    // id=7 where id=7; if no row has id 7, nothing changes.
    stmt.bindLong(5, value.getId());
  }
}
