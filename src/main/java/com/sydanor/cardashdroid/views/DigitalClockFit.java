package com.sydanor.cardashdroid.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.utils.AppUtils;

import java.util.Calendar;

/**
 * Digital clock whose text size is fitted to the view.
 */

public class DigitalClockFit extends AppCompatTextView {

    /**
     * Handler that posts the clock ticks.
     */
    Handler handler;

    /**
     * Monitors the state.
     */
    boolean detached = false;

    /**
     * Holds the format we are using.
     */
    String format;

    /**
     * Helper to update the timer every second.
     */
    Runnable ticker;

    /**
     * Reused by ClockTicker on every tick instead of creating a new Calendar.
     */
    Calendar calendar;

    /**
     * Used to detect that user changed the system 24/12h format
     */
    private SettingsObserver observer;

    private float maxTextSize;

    private Paint paint;

    /**
     * The text fitText measures. ClockTicker sets it before setText so onTextChanged fits the new
     * time. While it is empty, no size counts as too big and the fit ends near maxTextSize.
     */
    String lastText="";

    public DigitalClockFit(Context context) {
        super(context);
        initialize(context, null);
    }

    public DigitalClockFit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public DigitalClockFit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    /**
     * ClockTicker compares format with the literal "h:mma", so change both together. Android's
     * DateFormat prints "k" as hours 0-23.
     */
    final void updateFormat() {
        if (AppUtils.is24HourFormat(getContext())) {
            format = "k:mm";
        } else {
            format = "h:mma";
        }
    }

    private void initialize(Context context, AttributeSet attrs) {
        if (calendar == null) calendar = Calendar.getInstance();
        try {
            Typeface digital = Typeface.createFromAsset(context.getAssets(), "roboto-light.ttf");
            setTypeface(digital);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.clock_size));

        // Listens for changes to the system settings
        observer = new SettingsObserver(this);
        // Registered in onAttachedToWindow and unregistered in onDetachedFromWindow.

        updateFormat();

        // Upper bound, in pixels, of the binary search in fitText.
        maxTextSize = 320.0f;

        // A separate Paint so measuring never changes the view's own paint.
        paint = new Paint();
        paint.set(this.getPaint());
    }

    /**
     * Resize the text size with specified width and height
     */
    final private void fitText(String text, int width, int height) {
        // Width is 0 before layout, so fitting is skipped then.
        if (width <= 0)
            return;
        int targetWidth = width
                - this.getPaddingLeft() - this.getPaddingRight();
        int targetHeight = height
                - this.getPaddingTop() - this.getPaddingBottom();

        float hi = maxTextSize;
        float lo = 2;
        final float threshold = 1.0f; // How close we have to be

        paint.set(this.getPaint());

        Rect bounds = new Rect();

        // Binary search over 2..320px that stops once the range is at most 1px, after about 9
        // halvings. The result is the largest size whose bounds fit strictly inside the padded
        // box.
        while ((hi - lo) > threshold) {
            float size = (hi + lo) / 2;
            paint.setTextSize(size);
            paint.getTextBounds(text, 0, text.length(), bounds);
            if (bounds.width() >= targetWidth
                    || bounds.height() >= targetHeight)
                hi = size; // too big
            else
                lo = size; // too small

        }
        // Use lo so that we undershoot rather than overshoot
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    /**
     * Starts the ticker.
     */
    @Override
    protected void onAttachedToWindow() {
        // Each attach creates a new Handler and ticker. The first tick runs immediately and
        // schedules the next.
        detached = false;
        super.onAttachedToWindow();
        getContext()
                .getContentResolver()
                .registerContentObserver(Settings.System.CONTENT_URI, true,
                        observer);
        handler = new Handler();
        ticker = new ClockTicker(this);
        ticker.run();
    }

    /**
     * Stops the ticker and unregisters the settings observer.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The ticker checks this flag and stops rescheduling. A pending callback is removed.
        detached = true;
        handler.removeCallbacks(ticker);

        getContext().getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width comes from the spec size whatever its mode; height comes from the superclass
        // measurement.
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int height = this.getMeasuredHeight();
        fitText(lastText, parentWidth, height);
        this.setMeasuredDimension(parentWidth, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change refits; a height-only change keeps the current size.
        if (w != oldw) {
            fitText(this.getText().toString(), w, h);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        // The text argument is ignored, and lastText is fitted instead.
        fitText(lastText, getWidth(), getHeight());
    }

}
