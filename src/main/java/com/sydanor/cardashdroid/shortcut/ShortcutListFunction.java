package com.sydanor.cardashdroid.shortcut;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Maps the full shortcut list to the current page's slots. invoke(Object) casts its argument, so
 * anything other than a List throws ClassCastException.
 */
final class ShortcutListFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   @NotNull
   public final List<ShortcutDatabaseModel> mapShortcuts(@NotNull List<ShortcutDatabaseModel> it) {
      return (new SlotListBuilder(this)).buildSlots(it);
   }

   @Override
   public Object invoke(Object p1) {
      return this.mapShortcuts((List) p1);
   }

   ShortcutListFunction(ShortcutViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }

  final ShortcutViewModel viewModel;
}
