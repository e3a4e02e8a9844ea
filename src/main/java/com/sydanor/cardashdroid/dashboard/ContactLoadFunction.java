package com.sydanor.cardashdroid.dashboard;

import a.g_2;

import com.sydanor.cardashdroid.icons.IconDatabaseModel;
import com.sydanor.cardashdroid.model.AppDataProvider;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Its a(Object) casts the argument to g_2 and forwards it to loadContacts. The value itself is not
 * used.
 */
final class ContactLoadFunction<T, R> implements e.c.g {
    final IconPickerFragment repository;
    final AppDataProvider appDataProvider;

    ContactLoadFunction(IconPickerFragment repository, AppDataProvider appDataProvider) {
        this.repository = repository;
        this.appDataProvider = appDataProvider;
    }

    /**
     * Wraps ContactLoadCallable, so the query runs only when that callable is invoked.
     */
    public final e.aj<List<IconDatabaseModel>> loadContacts(g_2 value) {
        return e.aj.a((Callable) new ContactLoadCallable(this));
    }

    @Override
    public Object a(Object o) {
        return loadContacts((g_2) o);
    }
}
