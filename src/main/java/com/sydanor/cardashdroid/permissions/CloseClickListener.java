/*
 * Forwards clicks on its view to IntroFragment.onCloseClick, which finishes the hosting Activity.
 */
package com.sydanor.cardashdroid.permissions;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final IntroFragment fragment;

    CloseClickListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCloseClick(view);
    }
}
