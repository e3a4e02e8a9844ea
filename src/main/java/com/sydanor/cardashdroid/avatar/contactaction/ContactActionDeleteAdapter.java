/*
 * Delete adapter for the DAO's delete: removes the contact_action row whose id equals the entity's
 * id.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

@SuppressWarnings("deprecation")
class ContactActionDeleteAdapter extends EntityDeletionOrUpdateAdapter<ContactAction> {
  final ContactActionDaoImpl dao;

  ContactActionDeleteAdapter(ContactActionDaoImpl dao, RoomDatabase p1) {
    super(p1);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `contact_action` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, ContactAction value) {
    // Only the id is bound; SQLite parameters are numbered from 1.
    stmt.bindLong(1, value.getId());
  }
}
