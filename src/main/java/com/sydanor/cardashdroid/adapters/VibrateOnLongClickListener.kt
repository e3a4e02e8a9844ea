/*
 * Vibrates the device for 400 ms on a long press and returns false, so the long click is reported
 * as not consumed.
 */
package com.sydanor.cardashdroid.adapters

import android.content.Context
import android.os.Vibrator
import android.view.View
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel

internal class VibrateOnLongClickListener(private val holder: ShortcutViewHolder, private val shortcut: ShortcutDatabaseModel) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val v = (holder.itemView.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        v.vibrate(400)
        return false
    }
}
