/*
 * FrameLayout whose vertical offset is set as a fraction of its own height. If the view has no
 * height yet, setYFraction stores the fraction and registers a one-shot SlidingPreDrawListener.
 * That listener reapplies the fraction right before the next draw.
 */
package com.sydanor.cardashdroid.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SlidingFrameLayout extends FrameLayout {
    ViewTreeObserver.OnPreDrawListener preDrawListener = null;
    float yFraction = 0.0f;

    public SlidingFrameLayout(Context context) {
        super(context);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getYFraction() {
        return yFraction;
    }

    public void setYFraction(float fraction) {
        this.yFraction = fraction;
        if (getHeight() == 0) {
            // The null check keeps repeated calls before layout from registering more than one
            // listener.
            if (preDrawListener == null) {
                preDrawListener = new SlidingPreDrawListener(this);
                getViewTreeObserver().
                        addOnPreDrawListener(preDrawListener);
            }
            return;
        }
        // For example, a height of 800 with fraction 0.25 moves the view down 200 pixels. A
        // fraction of 1.0 moves it down a full height.
        float translationY = getHeight() * fraction;
        setTranslationY(translationY);
    }
}
