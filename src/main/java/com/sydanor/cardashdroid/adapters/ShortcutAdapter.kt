/*
 * Shows shortcut models in a RecyclerView grid, keeping them in an in-memory list and sizing each
 * cell's height from the parent's height and a row count based on the list size. replaceShortcuts
 * sets the span counts that onCreateViewHolder divides by. A drag callback can use swapShortcuts
 * to reorder the list and renumber shortcutId. The click listeners are stored here, and each view
 * holder is given the adapter itself.
 */
package com.sydanor.cardashdroid.adapters

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.sydanor.cardashdroid.R
import com.sydanor.cardashdroid.preferences.PreferenceHelper
import com.sydanor.cardashdroid.repository.IconRepository
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel

class ShortcutAdapter
(val iconRepository: IconRepository, private val wideLayout: Boolean, val longPressEnabled: Boolean,
private val fallbackHeight: Int) :
        RecyclerView.Adapter<ShortcutViewHolder>() {

    private var largeSpanCount: Int = 0
    private var smallSpanCount: Int = 0
    private val shortcuts = mutableListOf<ShortcutDatabaseModel>()
    var itemClickListener: OnShortcutClickListener? = null
        private set
    var overflowClickListener: OnItemClickListener? = null
        private set

    val customIconsEnabled = PreferenceHelper.getInstance().isShowLabels

    val iconPack = PreferenceHelper.getInstance().iconInfo

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_shortcut, parent, false)

        val params = view.layoutParams as GridLayoutManager.LayoutParams

        // Number of rows the available height is split into
        val spans = if (wideLayout) largeSpanCount else smallSpanCount

        // Use the fallback height while the parent has not been measured yet
        val height = if (parent.measuredHeight == 0) fallbackHeight else parent.measuredHeight
        // The nav bar height is taken twice per row and subtracted from the full height before it
        // is split, e.g. height 800, nav_bar_height 20 and 2 spans give (800 - 20*2*2)/2 = 360 px
        // per cell.
        params.height = (height - parent.context.resources.getDimensionPixelSize(R.dimen.nav_bar_height) * spans * 2) / spans
        view.layoutParams = params

        return ShortcutViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: ShortcutViewHolder, position: Int) {
        holder.bind(shortcuts[position])
    }

    fun setItemClickListener(onItemClickListener: OnShortcutClickListener) {
        this.itemClickListener = onItemClickListener
    }

    fun setOverflowClickListener(onOverflowClickListener: OnItemClickListener) {
        this.overflowClickListener = onOverflowClickListener
    }

    /**
     * Set the new shortcuts to be displayed on the view.
     */
    fun replaceShortcuts(shortcutInfos: List<ShortcutDatabaseModel>) {
        shortcuts.clear()
        shortcuts.addAll(shortcutInfos)
        // With 6 shortcuts the wide layout gets 3 rows and the narrow one 1; coerceAtLeast keeps
        // the divisor at 1 for an empty list or too few items.
        largeSpanCount = (shortcuts.size / 2).coerceAtLeast(1)
        smallSpanCount = (shortcuts.size / 4).coerceAtLeast(1)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return shortcuts.size
    }

    fun getShortcut(position: Int): ShortcutDatabaseModel {
        return shortcuts[position]
    }

    fun swapShortcuts(fromPosition: Int, toPosition: Int, containerId: Int) {
        val from = shortcuts[fromPosition]
        val to = shortcuts[toPosition]
        // Each model changes slot and gets shortcutId = new position + containerId, e.g.
        // containerId 100 swapping positions 2 and 3 gives ids 102 and 103. No change is signalled
        // here, so callers must notify the adapter.
        val newFrom = to.copy(shortcutId = fromPosition + containerId)
        val newTo = from.copy(shortcutId = toPosition + containerId)
        shortcuts[fromPosition] = newFrom
        shortcuts[toPosition] = newTo
    }
}
