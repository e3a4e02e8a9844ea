/*
 * Edit text for dial digits that disables suggestions and keeps the soft keyboard down: after
 * every focus change and every touch it hides the input method whenever that manager is active for
 * this view.
 */
package com.sydanor.cardashdroid.dialpad;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

public class DigitsEditText extends AppCompatEditText {

    public DigitsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // OR-ing the flag keeps whatever input type the XML attributes already set.
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }

    /*
     * Keeps the soft keyboard hidden when the field gains or loses focus.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // Hide IME
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive(this) limits the hide to when this field is the current input target.
        if (imm != null && imm.isActive(this)) {
            imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
    }

    /*
     * Closes the soft keyboard again after a touch may have shown it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass runs first so normal cursor handling and any keyboard request happen
        // before the hide.
        boolean retval = super.onTouchEvent(event);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive(this)) {
            imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
        return retval;
    }
}
