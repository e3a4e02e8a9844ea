/*
 * Plays a circular reveal on a view the first time a layout change is reported. The circle grows
 * from the view's top-left corner out to the larger of its width and height, and the duration
 * comes from the platform's medium animation time, read through the dialog's resources.
 */
package com.sydanor.cardashdroid.dashboard;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import org.jetbrains.annotations.NotNull;

public final class CircularRevealListener implements View.OnLayoutChangeListener {

    final View revealView;
    final FolderNameDialog context;


    CircularRevealListener(FolderNameDialog context, View revealView) {
        this.context = context;
        this.revealView = revealView;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onLayoutChange(@NotNull View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregisters before animating, so the reveal runs once even if later layout passes occur.
        revealView.removeOnLayoutChangeListener(this);
        int cx = 0;
        int cy = 0;
        int finalRadius = Math.max(revealView.getWidth(), revealView.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(revealView, cx, cy, (float) 0, (float) finalRadius);
        anim.setDuration((long) this.context.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        revealView.setVisibility(View.VISIBLE);
        anim.start();
    }
}
