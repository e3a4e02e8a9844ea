/*
 * Supplies the deferred work for the Single that ContactLoadFunction builds. call reads the
 * package name from the owner's AppDataProvider and returns IconPickerFragment.parseAppFilter's
 * result for that name, typed as Object because the class implements the raw Callable.
 */
package com.sydanor.cardashdroid.dashboard;

import java.util.List;
import java.util.concurrent.Callable;

import com.sydanor.cardashdroid.icons.IconDatabaseModel;

import org.jetbrains.annotations.Nullable;

final class ContactLoadCallable<V> implements Callable {
    final ContactLoadFunction owner;

    ContactLoadCallable(ContactLoadFunction owner) {
        this.owner = owner;
    }

    /**
     * Returns whatever parseAppFilter gives for the provider's package name. It may be null.
     */
    @Nullable
    public final List<IconDatabaseModel> queryContacts() {
        IconPickerFragment repository = owner.repository;
        String packageName = owner.appDataProvider.getPackageName();
        return repository.parseAppFilter(packageName);
    }

    @Override
    public Object call() {
        return queryContacts();
    }
}
