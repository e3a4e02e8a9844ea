/*
 * Hides the soft keyboard as soon as the user starts dragging the contact search results; the
 * activity is used only to reach the input method service.
 */
package com.sydanor.cardashdroid;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/**
 * Puts the keyboard away when the user starts scrolling the contact search results.
 */
final class ContactScrollListener implements AbsListView.OnScrollListener {
    final ActivitySearchContact activity;

    ContactScrollListener(ActivitySearchContact activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the start of a finger drag counts; fling and idle states pass through, so the
        // keyboard is hidden once per drag.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null; then the keyboard is left as it is.
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
