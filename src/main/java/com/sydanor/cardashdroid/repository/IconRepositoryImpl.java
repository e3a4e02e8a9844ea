/*
 * Repository for icon-pack mappings stored in the shortcut database. Each public method wraps a
 * Callable task (save, clear or load) that reaches the DAO through the static getDatabase
 * accessor. The task runs on the IO scheduler and the result arrives on the main-thread scheduler.
 * loadIcon also turns the stored row into a bitmap drawn from the icon pack chosen in preferences,
 * still on the IO thread.
 */
package com.sydanor.cardashdroid.repository;

import kotlin.Unit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.scheduler.SchedulerProvider;

import com.sydanor.cardashdroid.icons.IconDatabaseModel;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;

import rx.Completable;
import rx.Single;

import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class IconRepositoryImpl implements IconRepository {

    private final ShortcutDatabase database;
    private final SchedulerProvider schedulersProvider;
    private final Context context;

    public IconRepositoryImpl(@NotNull Context context, @NotNull SchedulerProvider schedulersProvider) {
        this.schedulersProvider = schedulersProvider;
        // Keeps the application context rather than the one passed in; the database is obtained
        // from the passed context.
        this.context = context.getApplicationContext();

        database = ShortcutDatabase.getInstance(context);
    }

    @NotNull
    public static final ShortcutDatabase getDatabase(IconRepositoryImpl repository) {
        return repository.database;
    }

    @Override
    @NotNull
    public Completable saveIcons(@NotNull IconDatabaseModel... icon) {
        // Nothing runs until subscription; the task then executes on the IO scheduler.
        Completable operation = Completable.fromCallable((Callable) new SaveIconsTask(this, icon)).subscribeOn(schedulersProvider.getIoScheduler());

        Completable observed = operation.observeOn(schedulersProvider.getMainThreadScheduler());
        return observed;
    }

    @Override
    @NotNull
    public Single<Unit> clearIcons() {
        Single<Unit> operation = Single.fromCallable((Callable) new ClearIconsTask(this)).subscribeOn(schedulersProvider.getIoScheduler());

        Single<Unit> observed = operation.observeOn(schedulersProvider.getMainThreadScheduler());
        return observed;
    }

    @Override
    @NotNull
    public Single<IconDatabaseModel> getIcon(@NotNull String packageName) {
        Single<IconDatabaseModel> operation = Single.fromCallable((Callable) new LoadIconTask(this, packageName)).subscribeOn(schedulersProvider.getIoScheduler());

        Single<IconDatabaseModel> observed = operation.observeOn(schedulersProvider.getMainThreadScheduler());
        return observed;
    }

    @Override
    @NotNull
    public Single<Bitmap> loadIcon(@NotNull String packageName) {
        // map sits before subscribeOn, so resource lookup and drawing also run on the IO
        // scheduler.
        return Single.fromCallable((Callable<IconDatabaseModel>) new LoadIconTask(this, packageName))
                .map(this::drawIconPackIcon)
                .subscribeOn(schedulersProvider.getIoScheduler())
                .observeOn(schedulersProvider.getMainThreadScheduler());
    }

    /**
     * Draws the stored icon of the chosen icon pack; null when there is no stored icon, or the
     * pack lacks the drawable or is gone.
     */
    private Bitmap drawIconPackIcon(IconDatabaseModel iconModel) {
        if (iconModel == null) {
            return null;
        }
        // The icon pack is the package stored in preferences. Its resources are read through the
        // package manager, so a removed pack throws and yields null.
        String iconPack = PreferenceHelper.getInstance().getIconInfo().getPackageName();
        try {
            Resources resources = context.getPackageManager().getResourcesForApplication(iconPack);
            // getIdentifier returns 0 when the pack has no drawable of that name; getDrawable(0)
            // then throws and the catch returns null.
            int identifier = resources.getIdentifier(iconModel.getDrawableName(), "drawable", iconPack);
            Drawable drawable = resources.getDrawable(identifier, null);
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Other drawables are drawn onto an ARGB_8888 bitmap of their intrinsic size. A
            // drawable without one reports -1, createBitmap throws and null is returned.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
