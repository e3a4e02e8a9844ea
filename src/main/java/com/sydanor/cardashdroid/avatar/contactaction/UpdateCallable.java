/*
 * Callable that updates one ContactAction through the DAO and returns Unit.INSTANCE as its
 * non-null result.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import java.util.concurrent.Callable;

import kotlin.Unit;

final class UpdateCallable<V> implements Callable<Object> {
  final ContactAction contact;

  final ContactActionRepositoryImpl repository;

  UpdateCallable(ContactActionRepositoryImpl repository, ContactAction contact) {
    this.repository = repository;
    this.contact = contact;
  }

  public final void run() {
    ContactActionRepositoryImpl.getDatabase(this.repository)
        .getContactActionDao().update(this.contact);
  }

  public Object call() {
    this.run();
    return Unit.INSTANCE;
  }
}
