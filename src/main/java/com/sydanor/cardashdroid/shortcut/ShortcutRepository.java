package com.sydanor.cardashdroid.shortcut;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import app.scheduler.SchedulerProvider;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import e.aj;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Each DAO call is wrapped in a small action or callable object and subscribed on the I/O
 * scheduler. Reads are also observed on the main thread scheduler.
 */
public final class ShortcutRepository implements ShortcutDao2 {

  public static final RepositoryCompanion Companion =
      new RepositoryCompanion((DefaultConstructorMarker) null);
  @NotNull
  private final SchedulerProvider schedulers;
  private final ShortcutDatabase database;

  @Override
  @NotNull
  public LiveData<List<ShortcutDatabaseModel>> getAllShortcuts() {
    return database.getShortcutDao().getAllShortcuts();
  }

  @Override
  @NotNull
  public e.a_2 deleteShortcutById(int id) {
    e.a_2 completable = e.a_2
        .a(new DeleteByIdAction(this,
            id)).b(schedulers.getIoScheduler());
    return completable;
  }

  @Override
  @NotNull
  public e.a_2 insertShortcut(
      @NotNull ShortcutDatabaseModel shortcutDatabaseModel) {
    e.a_2 completable = e.a_2
        .a(new AddShortcutAction(this,
            shortcutDatabaseModel)).b(schedulers.getIoScheduler());
    return completable;
  }

  @Override
  @NotNull
  public aj<ShortcutDatabaseModel> getShortcutsInRange(int
      startId, int endId) {
    // b sets the I/O scheduler for the DAO call, and a then moves delivery to the main thread
    // scheduler.
    aj single = aj
        .a(new FetchRangeCallable(this,
            startId, endId)).b(schedulers
        .getIoScheduler()).a(schedulers.getMainThreadScheduler());
    return single;
  }

  @Override
  @NotNull
  public e.a_2 updateShortcut(
      @NotNull ShortcutDatabaseModel shortcutDatabaseModel) {
    e.a_2 completable = e.a_2
        .a(new DeleteShortcutAction(this,
            shortcutDatabaseModel)).b(schedulers.getIoScheduler());
    return completable;
  }

  @Override
  @NotNull
  public aj<ShortcutDatabaseModel> getShortcutById(int id) {
    aj single = aj
        .a(new FetchByIdCallable(this,
            id)).b(schedulers.getIoScheduler()).a(schedulers.getMainThreadScheduler());
    return single;
  }

  @Override
  @NotNull
  public e.a_2 deleteShortcut(
      @NotNull ShortcutDatabaseModel shortcutDatabaseModel) {
    e.a_2 completable = e.a_2
        .a(new InsertAction(this,
            shortcutDatabaseModel)).b(schedulers.getIoScheduler());
    return completable;
  }

  @Override
  @NotNull
  public aj<ShortcutDatabaseModel> getShortcutSingle(int id) {
    aj single = aj
        .a(new LoadByIdCallable(this,
            id)).b(schedulers.getIoScheduler()).a(schedulers.getMainThreadScheduler());
    return single;
  }

  @Override
  @NotNull
  public e.a_2 deleteShortcutsInFolder(int id) {
    e.a_2 completable = e.a_2
        .a(new RemoveByIdAction(this,
            id)).b(schedulers.getIoScheduler());
    return completable;
  }

  public ShortcutRepository(@NotNull Context context,
      @NotNull SchedulerProvider schedulersProvider) {
    super();
    schedulers = schedulersProvider;
    // Only the 7 to 8 migration is registered. Upgrading from any other version drops and
    // recreates the tables, so stored shortcuts are lost.
    RoomDatabase roomDatabase = Room
        .databaseBuilder(context, ShortcutDatabase.class, "dashboard.db")
        .addMigrations(ShortcutMigrations.MIGRATION_7_8)
        .fallbackToDestructiveMigration()
        .build();
    database = (ShortcutDatabase) roomDatabase;
  }

  /**
   * Static accessor so the action and callable classes in this package can reach the private
   * database field.
   */
  @NotNull
  public static final ShortcutDatabase getDatabase(
      ShortcutRepository repository) {
    return repository.database;
  }
}
