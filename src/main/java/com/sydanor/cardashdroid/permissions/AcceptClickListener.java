/*
 * Forwards clicks on its view to IntroFragment.onAcceptClick, which asks the parent Activity to
 * request the permissions.
 */
package com.sydanor.cardashdroid.permissions;

import android.view.View;

final class AcceptClickListener implements View.OnClickListener {
    private final IntroFragment fragment;

    AcceptClickListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View accept) {
        fragment.onAcceptClick(accept);
    }
}
