/*
 * Declares icon-table access beyond BaseDao: a nullable lookup by package name, clearing every
 * row, and bulk insert.
 */
package com.sydanor.cardashdroid.icons;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IconDao extends BaseDao<IconDatabaseModel> {

  @Nullable
  IconDatabaseModel findByPackageName(@NotNull String packageName);

  void deleteAll();
  void insertAll(@NotNull IconDatabaseModel... model);

}
