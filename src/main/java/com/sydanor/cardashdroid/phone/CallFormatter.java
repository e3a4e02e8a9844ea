package com.sydanor.cardashdroid.phone;

import android.content.res.Resources;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.sydanor.cardashdroid.R;

/**
 * Texts of a call history row.
 */
public class CallFormatter {
    private final Resources resources;

    public CallFormatter(Resources resources) {
        this.resources = resources;
    }

    /** When the call was made, relative to now, e.g. "5 min. ago". */
    public CharSequence getDateAndDuration(CallEntry call) {
        return DateUtils.getRelativeTimeSpanString(call.date, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
    }

    /**
     * The number with the label of its type when the call log knows one, e.g. "Mobile 5551234";
     * a hidden number shows as unknown.
     */
    public CharSequence getDisplayNumber(String number, int numberType, String numberLabel) {
        if (TextUtils.isEmpty(number)) {
            return resources.getString(R.string.unknown_number);
        }
        if (numberType == 0 && TextUtils.isEmpty(numberLabel)) {
            return number;
        }
        return ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, numberType, numberLabel) + " " + number;
    }
}
