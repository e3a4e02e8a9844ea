/*
 * Edit-text preference that stores a value only when it is non-empty and contains no space.
 * Otherwise it shows a short toast and keeps the previous value.
 */
package com.sydanor.cardashdroid.views;

import android.content.Context;
import android.support.v7.preference.EditTextPreference;
import android.util.AttributeSet;
import android.widget.Toast;

import com.sydanor.cardashdroid.R;

public class EditTextPreferences extends EditTextPreference {

    public EditTextPreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(String text)
    {
        if(text == null || text.isEmpty())
        {
            Toast.makeText(getContext(), getContext().getString(R.string.message_voice_token_empty), Toast.LENGTH_SHORT).show();
        }
        else if(text.split(" ").length == 1)
        {
            // split(" ") drops trailing empty strings, so "car " splits to one part and is
            // accepted while "hey car" is rejected. Only the space character counts as a
            // separator.
            super.setText(text);
        }
        else
        {
            Toast.makeText(getContext(), getContext().getString(R.string.message_voice_token_invalid), Toast.LENGTH_SHORT).show();
        }
    }
}
