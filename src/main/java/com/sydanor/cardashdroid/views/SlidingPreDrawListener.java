/*
 * One-shot pre-draw callback that removes itself and reapplies the layout's stored fraction once
 * the height is known. Returning true lets the draw proceed.
 */
package com.sydanor.cardashdroid.views;

import android.view.ViewTreeObserver;

class SlidingPreDrawListener implements ViewTreeObserver
        .OnPreDrawListener {
    final SlidingFrameLayout layout;

    SlidingPreDrawListener(SlidingFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        layout.getViewTreeObserver().
                removeOnPreDrawListener(layout.preDrawListener);
        layout.setYFraction(layout.yFraction);
        return true;
    }
}
