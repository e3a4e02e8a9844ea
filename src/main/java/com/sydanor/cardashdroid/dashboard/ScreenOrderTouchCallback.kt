/*
 * Lets the user drag screens in a settings list to reorder them. onMove moves the dragged entry
 * through the active adapter's screens list by swapping neighbours one at a time. When the drag
 * ends, clearView runs every position through two Rx mappers, each given this callback, and
 * subscribes to the result. Rows are highlighted while selected and unhighlighted on release.
 */
package com.sydanor.cardashdroid.dashboard

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import com.sydanor.cardashdroid.adapters.ScreenViewHolder
import com.sydanor.cardashdroid.utils.logging.Logger
import java.util.Collections

/**
 * Handles reordering of the screens
 */

class ScreenOrderTouchCallback(val adapter: ScreenSettingsFragment, dragDirs: Int, swipeDirs: Int) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition

        // Moving 1 to 4 swaps (1,2), (2,3), (3,4), so the item lands at 4 and the ones between
        // shift up; moving 4 to 1 runs j = 3, 2, 1 with the same pairs in reverse order.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(adapter.activeAdapter.screens, i, i + 1)
            }
        } else {
            for (j in fromPosition - 1 downTo toPosition) {
                Collections.swap(adapter.activeAdapter.screens, j, j + 1)
            }
        }

        adapter.activeAdapter.notifyItemMoved(fromPosition, toPosition)
        return true
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            (viewHolder as ScreenViewHolder).highlight()
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        Logger.debug("Screen reordered")
        (viewHolder as ScreenViewHolder).unhighlight()
        // Every index from 0 until itemCount goes through the chain, and the returned subscription
        // is not kept.
        rx.Observable.range(0, adapter.activeAdapter.itemCount)
                .map(ScreenPropertiesMapper<Any, Any>(this))
                .flatMapCompletable(ShortcutRequestMapper<Any, Any>(this))
                .subscribe()
    }

}
