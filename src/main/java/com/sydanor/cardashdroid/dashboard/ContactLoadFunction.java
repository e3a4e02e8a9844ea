/*
 * Adapts an RxJava 1 Func1 so that each Unit it receives becomes a Single that emits the icon
 * filter list parsed for the AppDataProvider's package. The two fields are not used here;
 * ContactLoadCallable reads them through its owner reference when the Single runs.
 */
package com.sydanor.cardashdroid.dashboard;

import kotlin.Unit;

import com.sydanor.cardashdroid.icons.IconDatabaseModel;
import com.sydanor.cardashdroid.model.AppDataProvider;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Its call(Unit) forwards to loadContacts. The value itself is not used.
 */
final class ContactLoadFunction<T, R> implements rx.functions.Func1<Unit, rx.Single<List<IconDatabaseModel>>> {
    final IconPickerFragment repository;
    final AppDataProvider appDataProvider;

    ContactLoadFunction(IconPickerFragment repository, AppDataProvider appDataProvider) {
        this.repository = repository;
        this.appDataProvider = appDataProvider;
    }

    public final rx.Single<List<IconDatabaseModel>> loadContacts(Unit value) {
        // fromCallable defers the work, so nothing is parsed when this returns; each subscription
        // to the Single calls the callable again and parses afresh.
        return rx.Single.fromCallable((Callable<List<IconDatabaseModel>>) new ContactLoadCallable(this));
    }

    @Override
    public rx.Single<List<IconDatabaseModel>> call(Unit o) {
        return loadContacts(o);
    }
}
