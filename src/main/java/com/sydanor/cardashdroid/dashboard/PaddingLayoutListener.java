/*
 * One-shot global-layout callback that sets the fragment map's top padding to the measured height
 * of the visible panel, which is resultsView if shown and otherwise emptyView, once layout has
 * given them real sizes.
 */
package com.sydanor.cardashdroid.dashboard;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MapSearchFragment fragment;

    PaddingLayoutListener(MapSearchFragment mapSearchFragment) {
        this.fragment = mapSearchFragment;
    }

    @Override public void onGlobalLayout() {
        // deprecated in API level 16
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            fragment.resultsView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            fragment.resultsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        fragment.map.setPadding(0, (fragment.resultsView.getVisibility() == View.VISIBLE ?
                fragment.resultsView : fragment.emptyView).getHeight(), 0,
            0);
    }
}
