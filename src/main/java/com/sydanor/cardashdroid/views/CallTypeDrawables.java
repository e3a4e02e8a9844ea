/*
 * Loads three call-type icons from one phone drawable resource, each tinted by multiplication with
 * a color resource. The outgoing icon is rotated 180 degrees and the missed icon gets its own
 * tint. It also caches the pixel gap that CallTypeIconsView adds after each icon.
 */
package com.sydanor.cardashdroid.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.utils.DrawableUtils;

class CallTypeDrawables {
    public final Drawable incomingIcon;
    public final Drawable outgoingIcon;
    public final Drawable missedIcon;

    // Cached values
    public final int iconSpacing;

    public CallTypeDrawables(Context context) {
        Resources resources = context.getResources();
        incomingIcon = ContextCompat.getDrawable(context, R.drawable.ic_call_light_24dp);
        incomingIcon.setColorFilter(resources.getColor(R.color.call_log_call_icon_tint_light),
                PorterDuff.Mode.MULTIPLY);

        // Built by DrawableUtils from the same resource with an angle of 180 degrees.
        outgoingIcon = DrawableUtils.getRotatedDrawable(resources, R.drawable.ic_call_light_24dp, 180.0F);
        outgoingIcon.setColorFilter(resources.getColor(R.color.call_log_call_icon_tint_light),
                PorterDuff.Mode.MULTIPLY);

        // mutate() gives this drawable its own state, so the missed tint does not carry over to
        // other drawables loaded from the same resource, which otherwise share state.
        missedIcon = ContextCompat.getDrawable(context, R.drawable.ic_call_light_24dp).mutate();
        missedIcon.setColorFilter(resources.getColor(R.color.call_log_missed_icon_tint_light),
                PorterDuff.Mode.MULTIPLY);

        // The dimension is converted to whole pixels. It is added after every icon, including the
        // last.
        iconSpacing =
                resources.getDimensionPixelSize(R.dimen.call_log_call_icon_margin);
    }
}
