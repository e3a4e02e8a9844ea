/*
 * Reactive contract for contact actions: each operation returns an RxJava Completable or Single.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import rx.Single;

import org.jetbrains.annotations.NotNull;

public interface ContactActionRepository {
  @NotNull
  rx.Completable insert(@NotNull ContactAction p1);

  @NotNull
  Single<ContactAction> findByContactId(@NotNull String p1);

  @NotNull
  rx.Completable update(@NotNull ContactAction p1);

  @NotNull
  rx.Completable deleteByContactId(@NotNull String p1);
}
