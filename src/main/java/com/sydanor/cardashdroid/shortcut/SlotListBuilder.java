/*
 * Turns the full shortcut list into a fixed-length page list for ShortcutViewModel. It reads
 * position, slot count and folder id from the view model reached through the ShortcutListFunction
 * it was built with.
 */
package com.sydanor.cardashdroid.shortcut;

import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SlotListBuilder {
   // Fills every slot of the current page with the shortcut stored for it in the
   // current folder, or with a placeholder built from an empty template.
   @NotNull
   public List<ShortcutDatabaseModel> buildSlots(@NotNull List<ShortcutDatabaseModel> from) {
      List<ShortcutDatabaseModel> list = new ArrayList<>();
      // The placeholder's folderId stays -1 even while the view model shows another folder, so
      // empty slots inside a folder still carry folderId -1.
      ShortcutDatabaseModel template = new ShortcutDatabaseModel(-1L, -1, 0, "", "", (byte[])null, (Integer)null, "", (String)null, -1);
      int slotPosition = mapper.viewModel.getPosition();
      // Slots cover shortcutIds from position to position + slotCount - 1, so position 8 with 8
      // slots gives ids 8 to 15. The result always holds exactly slotCount entries.
      int slotEnd = mapper.viewModel.getPosition() + mapper.viewModel.getSlotCount();

      for (; slotPosition < slotEnd; slotPosition++) {
         // Rescans the whole list for every slot, so the work is slotCount times the list size.
         // When two rows share a shortcutId and folder, the first in list order wins.
         Iterator<ShortcutDatabaseModel> iterator = from.iterator();
         ShortcutDatabaseModel element = null;

         while (iterator.hasNext()) {
            ShortcutDatabaseModel it = iterator.next();
            // Shortcuts whose shortcutId falls outside the page, or that belong to another folder,
            // never reach the result.
            if (it.getShortcutId() == slotPosition && it.getFolderId() == mapper.viewModel.getFolderId()) {
               element = it;
               break;
            }
         }

         ShortcutDatabaseModel slot = element;
         if (slot == null) {
            // Keeps every template field except the shortcutId.
            slot = template.copy(-1L, template.getItemType(), slotPosition, template.getTitle(),
                    template.getIntent(), template.getIcon(), template.getIconType(), template.getIconPackageName(),
                    template.getIconResource(), template.getFolderId());
         }

         list.add(slot);
      }

      return list;
   }

   SlotListBuilder(ShortcutListFunction mapper) {
      super();
      this.mapper = mapper;
   }

  final ShortcutListFunction mapper;
}
