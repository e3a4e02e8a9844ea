package com.sydanor.cardashdroid.dialpad;

import android.view.View;

public interface OnPressedListener {
    /**
     * Method that is called when the pressed state for a DialpadKeyButton changes
     *
     * @param view  The view that has had a change to its pressed state
     * @param pressed The new pressed state
     */
    void onPressedChanged(View view, boolean pressed);
}
