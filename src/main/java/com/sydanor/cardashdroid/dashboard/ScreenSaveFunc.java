package com.sydanor.cardashdroid.dashboard;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;
import com.sydanor.cardashdroid.screen.ScreenRepository;

import e.a_2;
import e.c.g;

/**
 * Maps an index to the insert of the default screen at that index. An index outside the list
 * throws IndexOutOfBoundsException.
 */
final class ScreenSaveFunc<T, R> implements g<Integer, a_2> {
    final ScreenLoadAction parent;
    final ArrayList screens;

    ScreenSaveFunc(ScreenLoadAction parent, ArrayList screens) {
        this.parent = parent;
        this.screens = screens;
    }

    @Override
    @NotNull
    public final a_2 a(Integer it) {
        ScreenRepository repository = this.parent.fragment.getScreensRepository();
        Object screen = screens.get(it);
        return repository.insert((ScreenDatabaseModel) screen);
    }
}
