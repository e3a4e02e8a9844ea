/*
 * Insert adapter that binds the four ContactAction fields into an INSERT which aborts on a
 * constraint conflict.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

@SuppressWarnings("deprecation")
class ContactActionInsertAdapter extends EntityInsertionAdapter<ContactAction> {
  final ContactActionDaoImpl dao;

  ContactActionInsertAdapter(ContactActionDaoImpl dao, RoomDatabase p1) {
    super(p1);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) stores an id of 0 as NULL instead of 0; any other id is inserted as given.
    return "INSERT OR ABORT INTO `contact_action`(`id`,`contactId`,`phoneNumber`,`data`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ContactAction value) {
    stmt.bindLong(1, value.getId());
    // Each nullable string binds SQL NULL rather than passing null to bindString.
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
  }
}
