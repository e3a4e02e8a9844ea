package com.sydanor.cardashdroid.avatar.contactaction;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import app.scheduler.SchedulerProvider;

import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;
import com.sydanor.cardashdroid.shortcut.ShortcutMigrations;

import e.aj;

import org.jetbrains.annotations.NotNull;

/** Implementation of the ContactActionRepository interface */
public final class ContactActionRepositoryImpl implements ContactActionRepository {
  /**
   * Every instance builds its own Room database over dashboard.db.
   */
  private final ShortcutDatabase database;

  @NotNull private final SchedulerProvider schedulers;

  public ContactActionRepositoryImpl(
      @NotNull Context context, @NotNull SchedulerProvider schedulersProvider) {
    this.schedulers = schedulersProvider;
    // Migration 7 to 8 keeps the data. Any other version change drops and recreates the tables,
    // losing stored rows.
    RoomDatabase roomDatabase =
        Room.databaseBuilder(context, ShortcutDatabase.class, "dashboard.db")
            .addMigrations(ShortcutMigrations.MIGRATION_7_8)
            .fallbackToDestructiveMigration()
            .build();
    this.database = (ShortcutDatabase) roomDatabase;
  }

  @NotNull
  public static ShortcutDatabase getDatabase(ContactActionRepositoryImpl repository) {
    return repository.database;
  }

  @Override
  @NotNull
  public e.a_2 insert(@NotNull ContactAction contactActionDatabaseModel) {
    e.a_2 result = e.a_2.a(new InsertCallable(this, contactActionDatabaseModel)).b(this.schedulers.getIoScheduler()).a(this.schedulers.getMainThreadScheduler());
    return result;
  }

  @Override
  @NotNull
  public aj<ContactAction> findByContactId(@NotNull String contactId) {
    aj result = aj.a(new FindByContactIdCallable(this, contactId)).b(this.schedulers.getIoScheduler()).a(this.schedulers.getMainThreadScheduler());
    return result;
  }

  @Override
  @NotNull
  public e.a_2 update(@NotNull ContactAction contactActionDatabaseModel) {
    e.a_2 result = e.a_2.a(new UpdateCallable(this, contactActionDatabaseModel)).b(this.schedulers.getIoScheduler()).a(this.schedulers.getMainThreadScheduler());
    return result;
  }

  @Override
  @NotNull
  public e.a_2 deleteByContactId(@NotNull String contactId) {
    e.a_2 result = e.a_2.a(new DeleteByContactIdCallable(this, contactId)).b(this.schedulers.getIoScheduler()).a(this.schedulers.getMainThreadScheduler());
    return result;
  }
}
