/*
 * Forwards each list emitted by a source LiveData to a MediatorLiveData through setValue, which
 * has to be called on the main thread.
 */
package com.sydanor.cardashdroid.shortcut;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

final class ShortcutListObserver<T> implements Observer {
   public final void publish(@Nullable List<ShortcutDatabaseModel> it) {
      liveData.setValue(it);
   }

   @Override
   public void onChanged(Object value) {
      // Casts the raw value to List; a null value passes the cast and is published as null.
      this.publish((List) value);
   }

   ShortcutListObserver(MediatorLiveData liveData) {
      super();
      this.liveData = liveData;
   }

   final MediatorLiveData liveData;
}
