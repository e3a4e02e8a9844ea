package com.sydanor.cardashdroid.icons;

import org.jetbrains.annotations.NotNull;

public interface IconDao extends BaseDao<IconDatabaseModel> {

  @NotNull
  IconDatabaseModel findByPackageName(@NotNull String packageName);

  void deleteAll();
  /**
   * Varargs batch; a row that conflicts with an existing one replaces it.
   */
  void insertAll(@NotNull IconDatabaseModel... model);

}
