/*
 * Support-library card that, on Lollipop and later, grows and rises when pressed and returns to
 * normal on release or cancel. It consumes those events itself. Other events, and all events on
 * older versions, go to the support CardView.
 */
package com.sydanor.cardashdroid.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sydanor.cardashdroid.utils.AppUtils;

public class CardView extends android.support.v7.widget.CardView {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (AppUtils.supportsLollipop()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Over 100 ms it scales to 120 percent and raises translationZ by 20 pixels.
                    this.animate().setDuration(100).scaleX(1.2f).scaleY(1.2f).translationZ(20);
                    // Returning true without calling super claims the rest of the gesture, but the
                    // base class never sees this down or the matching up event.
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    this.animate().setDuration(100).scaleX(1f).scaleY(1f).translationZ(0);
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
