package com.sydanor.cardashdroid;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Shows the contact's photo and title once the photo has been laid out (before Lollipop).
 */
final class PhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityShowSingleContact activity;

    PhotoLayoutListener(ActivityShowSingleContact activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.photoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.photoView.setVisibility(View.VISIBLE);
        activity.updateTitle();
    }
}
