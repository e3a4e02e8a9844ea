/*
 * Adds screen table operations beyond the BaseDao ones: lists of enabled and disabled screens, and
 * removal of every row.
 */
package com.sydanor.cardashdroid.screen;

import com.sydanor.cardashdroid.icons.BaseDao;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ScreenDao extends BaseDao<ScreenDatabaseModel> {
    @NotNull
    List<ScreenDatabaseModel> getEnabledScreens();

    @NotNull
    List<ScreenDatabaseModel> getDisabledScreens();

    void deleteAll();
}
