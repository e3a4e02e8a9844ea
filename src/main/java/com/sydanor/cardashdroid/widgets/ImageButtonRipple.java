/*
 * Draws a ripple on the button after a finger lifts. Each ACTION_UP records the touch point and
 * starts an animator. The animator pushes growing radius values into setRadius, which rebuilds the
 * gradient shader and requests a redraw. onDraw then paints a clipped ring around that touch
 * point.
 */
package com.sydanor.cardashdroid.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;

public class ImageButtonRipple extends ImageButton {

    private float touchX, touchY;
    private Path innerPath = new Path(), outerPath = new Path();
    private Paint paint;
    private int endColor, startColor;
    private float radius;

    public ImageButtonRipple(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Initialize the paint
        paint = new Paint();
        paint.setAlpha(100);

        // Initialize the colors
        endColor = (int) 0xff000000;
        // The gradient runs from fully transparent at the touch point to opaque black at its edge,
        // and the paint alpha of 100 dims the whole ring.
        startColor = (int) 0x00000000;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Outside of circle
        outerPath.reset();
        outerPath.addCircle(touchX, touchY, radius, Path.Direction.CW);
        canvas.clipPath(outerPath);

        // Inside of smaller circle
        innerPath.reset();
        innerPath.addCircle(touchX, touchY, radius / 3, Path.Direction.CW);
        // Clipping to the outer circle first and then subtracting the inner one leaves a ring
        // whose hole is one third of the radius.
        canvas.clipPath(innerPath, Region.Op.DIFFERENCE);

        // Draw the ripple here...
        canvas.drawCircle(touchX, touchY, radius, paint);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // React only to the Action UP
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);

        // Otherwise, The action is UP
        touchX = event.getX();
        touchY = event.getY();

        // Setup the animation
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "radius", 0, getWidth() * 3f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(400);
        animator.start();

        return super.onTouchEvent(event);
    }

    public void setRadius(float radius) {
        this.radius = radius;

        // RadialGradient rejects a radius of zero, so the first animated value must skip the
        // shader.
        if (this.radius > 0.f) {
            // Set the new shader
            RadialGradient gradient = new RadialGradient(touchX, touchY, this.radius * 3f, startColor, endColor, Shader.TileMode.MIRROR);
            paint.setShader(gradient);
        }

        this.invalidate();
    }
}
