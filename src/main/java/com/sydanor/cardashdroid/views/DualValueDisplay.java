/*
 * Holder for two text views and a container. Each value is shown as a whole number with a smaller
 * unit line beneath it. Callers fill in the public view fields and showFahrenheit, then call
 * setValues; hide and show toggle the container when one is set.
 */
package com.sydanor.cardashdroid.views;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.speech.ResourceHelper;

public class DualValueDisplay {
    public TextView primaryText;
    public TextView secondaryText;
    public View container;
    /**
     * True selects the imperial unit string and false the metric one, for both values.
     */
    public boolean showFahrenheit;

    private void setPrimaryValue(final double data) {
        this.setValueText(primaryText, data);
    }

    private void setValueText(TextView view, double value) {
        // The cast truncates toward zero: 59.9 shows as 59 and -3.7 as -3.
        final String valueString = String.valueOf((int) value);
        final String unitString = ResourceHelper.getInstance().getString(
                showFahrenheit ? R.string.speed_unit_imperial :
                        R.string.speed_unit_metric);
        // Number and unit are split by a newline. With 88 and a four-character unit, the text has
        // 7 characters and preOffset is 3, so the span covers only the unit.
        final String text = String.format("%s\n%s", valueString, unitString);
        final SpannableString spannableString = new SpannableString(text);
        final int postOffSet = text.length();
        final int preOffset = valueString.length() + 1;
        // The unit size is one fifth of the view's current height, in pixels. Before layout the
        // height is 0, so the span size is 0.
        spannableString.setSpan(
                new AbsoluteSizeSpan(view.getHeight() / 5), preOffset,
                postOffSet, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    private void setSecondaryValue(final double data) {
        this.setValueText(secondaryText, data);
    }

    /**
     * Note the parameter order: secondary comes first.
     */
    public void setValues(final double secondaryValue,
                          final double primaryValue) {
        // A primary value of 0 leaves the earlier primary text in place. The secondary value is
        // always written.
        if (primaryValue != 0) {
            this.setPrimaryValue(primaryValue);
        }
        this.setSecondaryValue(secondaryValue);
    }

    public void hide() {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }
}
