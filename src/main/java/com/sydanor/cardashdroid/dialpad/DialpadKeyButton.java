/*
 * Dialpad key view that reports each pressed-state change to an optional listener and, under touch
 * exploration, turns a hover that ends inside its padded area into a click. Both that hover path
 * and the accessibility click action go through sendClick, which presses, announces a click event,
 * then releases.
 */
package com.sydanor.cardashdroid.dialpad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

public class DialpadKeyButton extends FrameLayout {
    private OnPressedListener listener;
    private AccessibilityManager accessibilityManager;

    /**
     * Content area inside the padding, in view coordinates; empty until onSizeChanged runs, so
     * earlier hover exits never click.
     */
    private Rect bounds = new Rect();

    public DialpadKeyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DialpadKeyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Only with accessibility and touch exploration on: hover enter makes the view unclickable
        // until hover exit, which restores it after possibly clicking.
        if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_HOVER_ENTER:
                    setClickable(false);
                    break;
                case MotionEvent.ACTION_HOVER_EXIT:
                    // Simulate the DialpadKeyButton being clicked.
                    if (bounds.contains((int) event.getX(), (int) event.getY())) {
                        sendClick();
                    }
                    setClickable(true);
                    break;
                default:
                    break;
            }
        }
        // The hover event is always passed on to FrameLayout, whichever branch ran.
        return super.onHoverEvent(event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: width 100 with 8px left and right padding gives bounds left 8 and right 92.
        bounds.left = getPaddingLeft();
        bounds.right = w - getPaddingRight();
        bounds.top = getPaddingTop();
        bounds.bottom = h - getPaddingBottom();
    }

    public void setOnPressedListener(OnPressedListener onPressedListener) {
        listener = onPressedListener;
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        if (listener != null) {
            // Fires on every setPressed call, including the synthetic press and release from
            // sendClick.
            listener.onPressedChanged(this, pressed);
        }
    }

    private void sendClick() {
        // Skips a key already held down, so its current pressed state is not cleared by the
        // synthetic release.
        if (isPressed()) {
            return;
        }
        setPressed(true);
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
        setPressed(false);
    }

    @Override
    @SuppressLint("NewApi")
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        // Accessibility clicks are handled here and reported as consumed; other actions go to the
        // superclass.
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            sendClick();
            return true;
        }
        return super.performAccessibilityAction(action, arguments);
    }
}
