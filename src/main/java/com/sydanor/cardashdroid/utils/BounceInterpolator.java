/*
 * Time curve (1 - cos(pi x^3)) / 2, mapping 0 to 0 and 1 to 1, starting slowly and levelling off
 * at the end.
 */
package com.sydanor.cardashdroid.utils;

import android.animation.TimeInterpolator;

class BounceInterpolator implements TimeInterpolator {
    final BounceAnimator owner;

    BounceInterpolator(BounceAnimator bounceAnimator) {
        this.owner = bounceAnimator;

    }

    public float getInterpolation(float x) {
        return (float) (Math.cos(Math.PI * (1.0D + Math.pow(x, 3.0D))) / 2.0D) + 0.5f;
    }

}
