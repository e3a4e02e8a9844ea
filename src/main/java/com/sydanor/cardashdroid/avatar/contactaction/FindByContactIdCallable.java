/*
 * Callable that looks up the action for one contact id and returns the DAO result as is, which is
 * null when no row matches.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class FindByContactIdCallable<V> implements Callable<ContactAction> {
  final String contactId;

  final ContactActionRepositoryImpl repository;

  FindByContactIdCallable(ContactActionRepositoryImpl repository, String contactId) {
    this.repository = repository;
    this.contactId = contactId;
  }

  @NotNull
  public final ContactAction run() {
    return ContactActionRepositoryImpl.getDatabase(this.repository)
        .getContactActionDao().findByContactId(this.contactId);
  }

  public ContactAction call() {
    return this.run();
  }
}
