/*
 * Callable that inserts one ContactAction through the DAO and returns the new row id boxed as a
 * Long.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import java.util.concurrent.Callable;

final class InsertCallable<V> implements Callable<Object> {
  final ContactAction contact;

  final ContactActionRepositoryImpl repository;

  InsertCallable(ContactActionRepositoryImpl repository, ContactAction contact) {
    this.repository = repository;
    this.contact = contact;
  }

  public final long run() {
    return ContactActionRepositoryImpl.getDatabase(this.repository)
        .getContactActionDao().insert(this.contact);
  }

  public Object call() {
    return Long.valueOf(this.run());
  }
}
