/*
 * Repository over the shared ShortcutDatabase's contact action DAO. Each method wraps the matching
 * DAO call in a callable. It subscribes that callable on the IO scheduler and delivers results on
 * the main-thread scheduler, so database work runs off the main thread. Nothing runs until the
 * returned Completable or Single is subscribed. The static getDatabase accessor lets the callable
 * classes reach the database.
 */
package com.sydanor.cardashdroid.avatar.contactaction;

import android.content.Context;

import app.scheduler.SchedulerProvider;

import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;

import rx.Single;

import org.jetbrains.annotations.NotNull;

/** Implementation of the ContactActionRepository interface */
public final class ContactActionRepositoryImpl implements ContactActionRepository {
  private final ShortcutDatabase database;

  @NotNull private final SchedulerProvider schedulers;

  public ContactActionRepositoryImpl(
      @NotNull Context context, @NotNull SchedulerProvider schedulersProvider) {
    this.schedulers = schedulersProvider;
    // The database is fetched once, at construction.
    this.database = ShortcutDatabase.getInstance(context);
  }

  @NotNull
  public static ShortcutDatabase getDatabase(ContactActionRepositoryImpl repository) {
    return repository.database;
  }

  @Override
  @NotNull
  public rx.Completable insert(@NotNull ContactAction contactActionDatabaseModel) {
    // The row id returned by InsertCallable is dropped; a Completable signals only completion or
    // error.
    rx.Completable result = rx.Completable.fromCallable(new InsertCallable(this, contactActionDatabaseModel)).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainThreadScheduler());
    return result;
  }

  @Override
  @NotNull
  public Single<ContactAction> findByContactId(@NotNull String contactId) {
    Single result = Single.fromCallable(new FindByContactIdCallable(this, contactId)).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainThreadScheduler());
    return result;
  }

  @Override
  @NotNull
  public rx.Completable update(@NotNull ContactAction contactActionDatabaseModel) {
    rx.Completable result = rx.Completable.fromCallable(new UpdateCallable(this, contactActionDatabaseModel)).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainThreadScheduler());
    return result;
  }

  @Override
  @NotNull
  public rx.Completable deleteByContactId(@NotNull String contactId) {
    rx.Completable result = rx.Completable.fromCallable(new DeleteByContactIdCallable(this, contactId)).subscribeOn(this.schedulers.getIoScheduler()).observeOn(this.schedulers.getMainThreadScheduler());
    return result;
  }
}
