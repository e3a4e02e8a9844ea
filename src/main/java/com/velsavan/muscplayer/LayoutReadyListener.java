/*
 * One-shot layout listener that sizes the play/pause button to its parent once layout has run.
 */
package com.velsavan.muscplayer;

import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PlayerFragment fragment;

    LayoutReadyListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that resizing, which triggers another layout pass, does not call this
        // again.
        fragment.mPlayPauseButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.fitFabToParent();
    }
}
