package com.sydanor.cardashdroid.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

/**
 * The round main button of a panel, such as play and pause.
 */
public class FabButton extends AppCompatImageButton {
    public FabButton(Context context) {
        super(context);
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
