/*
 * Moves a view to a random spot inside its container about once a minute, as a Runnable that
 * re-posts itself on the given Handler after each run. On each run a hidden view is placed at the
 * new point and faded in. A visible one shrinks and fades out over three seconds, jumps to the
 * point, then grows and fades back in. The next run is timed from the wall clock, so moves start
 * three seconds before a minute boundary. setViews must supply both views before anything moves;
 * until then the runnable only reschedules itself.
 */
package com.sydanor.cardashdroid.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public class BounceAnimator implements Runnable {
    private final Handler handler;
    private static TimeInterpolator bounceInterpolator;
    private View container;
    private View target;

    public BounceAnimator(Handler handler) {
        this.handler = handler;

        bounceInterpolator = new BounceInterpolator(this);
    }

    public void setViews(View container, View target) {
        this.container = container;
        this.target = target;
    }

    public void run() {
        // Without both views there is nothing to place, so it only retries a minute later.
        if (container == null || target == null) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 60000L);
            return;
        }

        // These are the largest left and top offsets that keep the target inside the container;
        // random points are drawn from 0 up to them.
        float maxX = container.getWidth() - target.getWidth();
        float maxY = container.getHeight() - target.getHeight();

        long delay;
        final long duration = 3000;
        // Both are zero when the target fills the container, or before layout when all widths read
        // 0; a short 500 ms retry waits for a real size.
        if (maxX == 0 && maxY == 0) {
            delay = 500L;
        } else {
            int x = (int) (Math.random() * maxX);
            int y = (int) (Math.random() * maxY);
            // An alpha of 0 means the view is not shown yet, so it is placed directly and only
            // faded in.
            if (target.getAlpha() == 0.0f) {
                target.setX(x);
                target.setY(y);
                ObjectAnimator.ofFloat(target, "alpha", 0.0f, 1.0f)
                        .setDuration(duration)
                        .start();
            } else {
                AnimatorSet animatorSet = new AnimatorSet();

                Animator animX = ObjectAnimator.ofFloat(target, "x", target.getX(), x);
                Animator animY = ObjectAnimator.ofFloat(target, "y", target.getY(), y);

                ObjectAnimator xDown = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.85f);
                ObjectAnimator xUp = ObjectAnimator.ofFloat(target, "scaleX", 0.85f, 1f);
                ObjectAnimator yDown = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.85f);
                ObjectAnimator yUp = ObjectAnimator.ofFloat(target, "scaleY", 0.85f, 1f);

                AnimatorSet down = new AnimatorSet();
                down.play(xDown).with(yDown);

                AnimatorSet up = new AnimatorSet();
                up.play(xUp).with(yUp);

                Animator fadeOut = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
                Animator fadeIn = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
                AccelerateInterpolator ease1 = new AccelerateInterpolator();
                DecelerateInterpolator ease2 = new DecelerateInterpolator();

                down.setDuration(duration).setInterpolator(ease1);
                fadeOut.setDuration(duration).setInterpolator(ease1);
                up.setDuration(duration).setInterpolator(ease2);
                fadeIn.setDuration(duration).setInterpolator(ease2);

                animatorSet.play(down);
                animatorSet.play(fadeOut);
                // These zero-length moves start after the three-second shrink, so the view jumps
                // while invisible and then fades in and grows back.
                animatorSet.play(animX.setDuration(0)).after(duration);
                animatorSet.play(animY.setDuration(0)).after(duration);
                animatorSet.play(fadeIn).after(duration);
                animatorSet.play(up).after(duration);
                animatorSet.start();
            }

            // This is the time to the next minute, plus one more minute, minus the animation
            // length; at 20000 ms past a minute it gives 40000 + 60000 - 3000 = 97000 ms.
            delay = 60000L - System.currentTimeMillis() % 60000L + 60000L - duration;
        }

        // Removing first keeps at most one pending post, even when run is also called from
        // outside.
        handler.removeCallbacks(this);
        handler.postDelayed(this, delay);
    }
}
