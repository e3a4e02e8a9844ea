/*
 * Callable that deletes every row for one contact id through the repository's DAO, returning
 * Unit.INSTANCE so the call yields a non-null value.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import java.util.concurrent.Callable;

import kotlin.Unit;

final class DeleteByContactIdCallable<V> implements Callable<Object> {
  final ContactActionRepositoryImpl repository;

  final String contactId;

  DeleteByContactIdCallable(ContactActionRepositoryImpl repository, String contactId) {
    this.repository = repository;
    this.contactId = contactId;
  }

  public final void run() {
    ContactActionRepositoryImpl.getDatabase(this.repository)
        .getContactActionDao().deleteByContactId(this.contactId);
  }

  public Object call() {
    this.run();
    return Unit.INSTANCE;
  }
}
