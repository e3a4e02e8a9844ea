package com.sydanor.cardashdroid.avatar.contactaction;

import e.aj;

import org.jetbrains.annotations.NotNull;

/**
 * Each method wraps one DAO call of the same name.
 */
public interface ContactActionRepository {
  @NotNull
  e.a_2 insert(@NotNull ContactAction p1);

  @NotNull
  aj<ContactAction> findByContactId(@NotNull String p1);

  @NotNull
  e.a_2 update(@NotNull ContactAction p1);

  @NotNull
  e.a_2 deleteByContactId(@NotNull String p1);
}
