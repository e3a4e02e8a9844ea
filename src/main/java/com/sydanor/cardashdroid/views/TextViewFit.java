package com.sydanor.cardashdroid.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.util.DisplayChecks;
import com.sydanor.cardashdroid.preferences.Preferences;

/**
 * TextViewFit is a TextView that scales it's text size down to fit the given text within the
 * view's bounds.
 */
public class TextViewFit extends TextView {

    /* Upper bound of the text size search, in pixels. */
    private float maxTextSize;

    private Paint paint;
    private String unit = "";
    private boolean isKm;
    private int measurementIndex = 0;

    /**
     * Instantiated from XML
     */
    public TextViewFit(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure(context, attrs);
    }

    /**
     * Detects the meters-per-second argument and converts it to
     * either km/h or mph depending on user's preference
     *
     * @param mps meters-per-second
     * @return either kilometers-per-hour or miles-per-hour
     */
    private double convertSpeed(double mps) {
        // 3600 times metres per second gives metres per hour, e.g. 10 m/s gives 36000. The factor
        // at measurementIndex (0 for km, 1 otherwise, set in configure) turns that into the shown
        // unit.
        return (3600 * mps) * com.sydanor.measure.speed.SpeedUnits.conversionFactors[measurementIndex];
    }

    /**
     * Configures the initial values
     */
    private void configure(Context context, AttributeSet attributeSet) {
        Resources resources = context.getResources();

        // Set font
        Typeface robotoTf = Typeface.createFromAsset(context.getAssets(), "roboto-light.ttf");
        setTypeface(robotoTf);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.speedometer_text_size));

        // With a fixed text size, paint stays null and maxTextSize stays 0. fitTextToSize returns
        // on this same check before it uses either.
        if (DisplayChecks.useFixedTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.speedometer_text_size));
        } else {
            maxTextSize = 320f;
            paint = new Paint();
            // Measuring works on this copy, so trial sizes never change the size the view draws
            // with.
            paint.set(getPaint());
        }

        isKm = Preferences.isKm(getContext());
        unit = isKm ? getContext().getString(R.string.km_per_hour) : getContext().getString(R.string.miles_per_hour);
        measurementIndex = isKm ? 0 : 1;
    }

    /**
     * Resize the font so the specified text will fit within width and height.
     *
     * @param text
     * @param textWidth   the available width
     * @param textHeight  the available height
     */
    private void fitTextToSize(String text, int textWidth, int textHeight) {
        // Width is 0 before layout, including text set during construction, so this returns before
        // paint is needed.
        if (textWidth <= 0 || DisplayChecks.useFixedTextSize())
            return;
        // Denote padding paddings
        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        int targetHeight = textHeight - this.getPaddingTop() - this.getPaddingBottom();
        float low = 2f; // The lowest possible size
        float high = maxTextSize; // The highest found possible size
        float size; // The size being measured
        Rect bounds = new Rect();

        // The bisection stops once the range is narrower than 1.1 px. From 2 to 320 that takes 9
        // halvings.
        float threshold = 1.1f; // Reduce search time

        // Refresh the copy so the typeface and flags match the view's current paint.
        paint.set(this.getPaint());

        while ((high - low) > threshold) {
            size = (high + low) / 2;
            paint.setTextSize(size);
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Reaching either bound counts as too big. So low only ever holds a size that fitted,
            // or the floor of 2.
            if (bounds.width() >= targetWidth || bounds.height() >= targetHeight) {
                high = size; // Lower the bounds to the center
            } else {
                low = size; // Push the low bounds up
            }
        }

        // Given in pixels, so the size is not scaled again as sp.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    /**
     * Updates the speedometer text, appending in the km or mph
     * character to the target text
     *
     * @param metersPerSecond meters-per-second
     */
    private void setSpeed(float metersPerSecond) {
        // The cast truncates, e.g. 12.9 shows as "12".
        String km = String.valueOf((int) convertSpeed(metersPerSecond));
        SpannableString s = new SpannableString(km + unit);
        int unitPosition2 = km.length() + unit.length();
        int unitPosition1 = km.length();
        // Only the unit characters get a size of a quarter of the view height, in px. Before
        // layout the height is 0.
        s.setSpan(new AbsoluteSizeSpan(getHeight() / 4), unitPosition1, unitPosition2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(s);
    }

    /*
     * Re-size the font so the specified text fits in the text box
     * assuming the text box is the specified width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!DisplayChecks.useFixedTextSize()) {
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            int height = getMeasuredHeight();
            String text1 = getText().toString();
            fitTextToSize(text1, parentWidth, height);

            // The width is forced to the spec size whatever the spec mode.
            this.setMeasuredDimension(parentWidth, height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes trigger a refit. A change in height alone keeps the current size.
        if (w != oldw) {
            String text = getText().toString();
            fitTextToSize(text, w, h);
        }
    }

    /**
     * Refits the text to the view's size when the text changes
     *
     * @param text   new text
     * @param start  start of modified text
     * @param before length of the replaced text
     * @param after  length of the new text
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        fitTextToSize(text.toString(), getWidth(), getHeight());
    }

    public void setIsKm(boolean isKm) {
        this.isKm = isKm;
    }

    public void setMeasurementIndex(int index) {
        this.measurementIndex = index;
    }
}
