/*
 * Custom view that draws a row of call-type icons from left to right. Callers reset it with clear,
 * append types with addCallType and then call refresh. addCallType keeps a running total width and
 * maximum height, which onMeasure reports unchanged. onDraw lays the icons out using the same
 * widths and spacing.
 */
package com.sydanor.cardashdroid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.provider.CallLog.Calls;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the recent call type icons.
 */
public class CallTypeIconsView extends View {
    /**
     * Call type codes in display order; duplicates are allowed and each one is drawn.
     */
    private List<Integer> iconTypes = new ArrayList<>();
    private CallTypeDrawables drawables;

    /**
     * Sum of each icon's intrinsic width plus the spacing, counting a trailing gap. For example,
     * two 24-pixel icons with 4-pixel spacing give 56.
     */
    private int totalWidth;
    private int maxHeight;

    public CallTypeIconsView(Context context) {
        this(context, null);
    }

    public CallTypeIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.drawables = new CallTypeDrawables(context);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Any unrecognised type falls back to the missed icon, so the lookup never returns null.
     */
    private Drawable getIconForType(int callType) {
        switch (callType) {
            case Calls.INCOMING_TYPE:
                return drawables.incomingIcon;
            case Calls.OUTGOING_TYPE:
                return drawables.outgoingIcon;
            case Calls.MISSED_TYPE:
                return drawables.missedIcon;
            default:
                return drawables.missedIcon;
        }
    }

    /**
     * Resets the running sums along with the list, so the next measure reports 0 by 0.
     */
    public void clear() {
        this.iconTypes.clear();
        totalWidth = 0;
        maxHeight = 0;
        invalidate();
    }

    public void addCallType(int callType) {
        iconTypes.add(callType);
        final Drawable icon = getIconForType(callType);
        // Must use the same width and spacing as onDraw, or the measured size will not match what
        // is drawn.
        totalWidth += icon.getIntrinsicWidth() + drawables.iconSpacing;
        maxHeight = Math.max(maxHeight, icon.getIntrinsicHeight());
    }

    /**
     * Redraws the view after its content changed.
     */
    public void refresh() {
        invalidate();
    }

    public int getCount() {
        return iconTypes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = 0;
        for (int callType : iconTypes) {
            final Drawable icon = getIconForType(callType);
            // Every icon is top-aligned at y = 0 and drawn at its intrinsic size.
            icon.setBounds(left, 0, left + icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            icon.draw(canvas);
            left += icon.getIntrinsicWidth() + drawables.iconSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports the accumulated content size.
        setMeasuredDimension(totalWidth, maxHeight);
    }
}
