/*
 * Reorders shortcuts by drag. onMove walks the dragged shortcut to its target through adjacent
 * swapShortcuts calls, which also renumber shortcutId from the fragment's containerId. When the
 * drag ends, clearView logs each shortcut and asks the fragment to update all of them. Swiping is
 * turned off, and the dragged view is dimmed while selected and made opaque on release.
 */
package com.sydanor.cardashdroid.dashboard

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import com.sydanor.cardashdroid.adapters.ShortcutViewHolder
import com.sydanor.cardashdroid.utils.logging.Logger

class ShortcutTouchCallback(val fragment: ShortcutFragment, dragDirs: Int, swipeDirs: Int) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition

        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition)
                fragment.adapter.swapShortcuts(i, i + 1, fragment.containerId)

        } else {
            // Moving 5 to 2 swaps (5,4), (4,3), (3,2), so the item ends at 2 and both entries
            // touched by each swap get ids that match their new positions.
            for (i in fromPosition downTo toPosition + 1)
                fragment.adapter.swapShortcuts(i, i - 1, fragment.containerId)
        }

        // The swaps have already changed the list, so this call tells the RecyclerView about the
        // single overall move.
        fragment.adapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (holder as ShortcutViewHolder).setDimmed()
        }
        super.onSelectedChanged(holder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        Logger.debug("database reOrder called")
        (viewHolder as ShortcutViewHolder).setOpaque()
        for (i in 0 until fragment.adapter.itemCount) {
            val shortcut = fragment.adapter.getShortcut(i)
            Logger.debug("id: ${shortcut.shortcutId} name: ${shortcut.title} dbId = ${shortcut.id}")
        }
        fragment.updateAllShortcuts()
    }

}
