/*
 * Wraps the shortcut DAO of a ShortcutDatabase in RxJava types so that reads and writes run off
 * the caller's thread. Each write builds a one-shot Action0 and each read builds a Callable,
 * capturing the arguments, and hands it to Completable.fromAction or Single.fromCallable. Nothing
 * runs until subscription, and then it runs on the I/O scheduler of the injected
 * SchedulerProvider. The helper classes reach the private database field through the static
 * getDatabase. Reads are moved back to the main thread scheduler, while the Completables have no
 * observeOn, so their completion is signalled on the I/O thread; getAllShortcuts alone returns the
 * DAO's LiveData directly.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import app.scheduler.SchedulerProvider;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import rx.Single;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ShortcutRepository implements ShortcutDao2 {

  /**
   * The null argument only serves to select RepositoryCompanion's public constructor.
   */
  public static final RepositoryCompanion Companion =
      new RepositoryCompanion((DefaultConstructorMarker) null);
  @NotNull
  private final SchedulerProvider schedulers;
  /**
   * Set once in the constructor from ShortcutDatabase.getInstance, and shared with the action and
   * callable classes through getDatabase.
   */
  private final ShortcutDatabase database;

  @Override
  @NotNull
  public LiveData<List<ShortcutDatabaseModel>> getAllShortcuts() {
    // No scheduler is applied here; any threading the returned LiveData has comes from the DAO
    // itself.
    return database.getShortcutDao().getAllShortcuts();
  }

  @Override
  @NotNull
  public rx.Completable deleteShortcutById(int id) {
    // Each call builds a new Completable, and fromAction reruns the action for every subscriber,
    // so subscribing twice issues the delete twice.
    rx.Completable completable = rx.Completable
        .fromAction(new DeleteByIdAction(this,
            id)).subscribeOn(schedulers.getIoScheduler());
    return completable;
  }

  @Override
  @NotNull
  public rx.Completable insertShortcut(
      @NotNull ShortcutDatabaseModel shortcutDatabaseModel) {
    rx.Completable completable = rx.Completable
        .fromAction(new InsertAction(this,
            shortcutDatabaseModel)).subscribeOn(schedulers.getIoScheduler());
    return completable;
  }

  @Override
  @NotNull
  public Single<ShortcutDatabaseModel> getShortcutsInRange(int
      startId, int endId) {
    // subscribeOn sets the I/O scheduler for the DAO call, and observeOn then moves delivery to
    // the main thread scheduler.
    Single single = Single
        .fromCallable(new FetchRangeCallable(this,
            startId, endId)).subscribeOn(schedulers
        .getIoScheduler()).observeOn(schedulers.getMainThreadScheduler());
    return single;
  }

  @Override
  @NotNull
  public rx.Completable updateShortcut(
      @NotNull ShortcutDatabaseModel shortcutDatabaseModel) {
    rx.Completable completable = rx.Completable
        .fromAction(new ShortcutUpdateAction(this,
            shortcutDatabaseModel)).subscribeOn(schedulers.getIoScheduler());
    return completable;
  }

  @Override
  @NotNull
  public Single<ShortcutDatabaseModel> getShortcutById(int id) {
    Single single = Single
        .fromCallable(new FetchByIdCallable(this,
            id)).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainThreadScheduler());
    return single;
  }

  @Override
  @NotNull
  public rx.Completable deleteShortcut(
      @NotNull ShortcutDatabaseModel shortcutDatabaseModel) {
    rx.Completable completable = rx.Completable
        .fromAction(new DeleteShortcutAction(this,
            shortcutDatabaseModel)).subscribeOn(schedulers.getIoScheduler());
    return completable;
  }

  @Override
  @NotNull
  public Single<ShortcutDatabaseModel> getShortcutSingle(int id) {
    Single single = Single
        .fromCallable(new LoadByIdCallable(this,
            id)).subscribeOn(schedulers.getIoScheduler()).observeOn(schedulers.getMainThreadScheduler());
    return single;
  }

  @Override
  @NotNull
  public rx.Completable deleteShortcutsInFolder(int id) {
    rx.Completable completable = rx.Completable
        .fromAction(new RemoveByIdAction(this,
            id)).subscribeOn(schedulers.getIoScheduler());
    return completable;
  }

  public ShortcutRepository(@NotNull Context context,
      @NotNull SchedulerProvider schedulersProvider) {
    super();
    schedulers = schedulersProvider;
    database = ShortcutDatabase.getInstance(context);
  }

  @NotNull
  public static final ShortcutDatabase getDatabase(
      ShortcutRepository repository) {
    // Static so the package-level action and callable classes can reach the private field. It
    // dereferences its argument, so a null repository throws NullPointerException.
    return repository.database;
  }
}
