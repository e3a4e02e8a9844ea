/*
 * Holds the paging state of the shortcut grid (start position, folder id and slot count) and
 * exposes the stored shortcut list mapped onto that page through ShortcutListFunction and
 * SlotListBuilder.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.ViewModel;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;
import com.sydanor.cardashdroid.viewmodel.LiveDataTransformationsKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ShortcutViewModel extends ViewModel {
    @NotNull
    private final ShortcutDao2 repository;
    /**
     * position is the shortcutId of the first slot shown; folderId -1 selects shortcuts outside
     * any folder.
     */
    private int position;
    private int folderId;
    private final int slotCount;

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getFolderId() {
        return this.folderId;
    }

    public final void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public final int getSlotCount() {
        return this.slotCount;
    }

    /**
     * Builds a new mediator on each call. The page is recomputed from the current position and
     * folderId only when the repository's list emits, so calling setPosition or setFolderId alone
     * does not change a list already delivered.
     */
    @NotNull
    public final LiveData<List<ShortcutDatabaseModel>> getShortcuts() {
        MediatorLiveData<List<ShortcutDatabaseModel>> mediator = new MediatorLiveData<>();
        mediator.addSource(LiveDataTransformationsKt.map(this.repository.getAllShortcuts(), new ShortcutListFunction(this)), new ShortcutListObserver<>(mediator));
        return mediator;
    }

    public ShortcutViewModel(@NotNull ShortcutDao2 shortcutRepository) {
        super();
        this.repository = shortcutRepository;
        this.folderId = -1;
        // Eight slots per page, so position 8 shows shortcutIds 8 to 15.
        this.slotCount = 8;
    }
}
