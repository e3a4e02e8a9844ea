package com.sydanor.cardashdroid;

import android.view.View;

/**
 * Opens the keyboard on the search field when it gets the focus.
 */
final class SearchFocusListener implements View.OnFocusChangeListener {
    final ActivitySearchContact activity;

    SearchFocusListener(ActivitySearchContact activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.showKeyboard(view.findFocus());
        }
    }
}
