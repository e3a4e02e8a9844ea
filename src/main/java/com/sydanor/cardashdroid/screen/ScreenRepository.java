package com.sydanor.cardashdroid.screen;

import e.a_2;
import e.aj;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Same operations as ScreenDao, returned as a_2 or aj values instead of being run directly.
 */
public interface ScreenRepository {
    @NotNull
    a_2 insert(@NotNull ScreenDatabaseModel screenDatabaseModel);

    @NotNull
    aj<List<ScreenDatabaseModel>> getEnabledScreens();

    @NotNull
    a_2 update(
            @NotNull ScreenDatabaseModel screenDatabaseModel
    );

    @NotNull
    aj<List<ScreenDatabaseModel>> getDisabledScreens();

    @NotNull
    a_2 deleteAll();
}
