/*
 * LiveData observer, registered by GridLayoutListener, that hands each emitted shortcut list to
 * the fragment's adapter. A null emission is ignored. Otherwise the list is copied into a new
 * mutable list before replaceShortcuts, so the adapter does not receive the list instance that
 * LiveData holds.
 */
package com.sydanor.cardashdroid.dashboard;

import android.arch.lifecycle.Observer;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;

final class ShortcutListObserver<T> implements Observer<List<? extends ShortcutDatabaseModel>> {
    final GridLayoutListener parent;

    ShortcutListObserver(GridLayoutListener listener) {
        this.parent = listener;
    }
    
    public final void submitShortcuts(@Nullable List shortcuts) {
        if (shortcuts != null) {
            List<ShortcutDatabaseModel> realShortcuts = (List<ShortcutDatabaseModel>)shortcuts;
            parent.fragment.getAdapter().replaceShortcuts(CollectionsKt.toMutableList((Collection) realShortcuts));
        }

    }

    @Override
    public void onChanged(@Nullable List<? extends ShortcutDatabaseModel> t) {
        this.submitShortcuts(t);
    }
}
