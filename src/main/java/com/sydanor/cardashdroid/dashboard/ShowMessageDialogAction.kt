package com.sydanor.cardashdroid.dashboard

import android.support.v7.app.AppCompatActivity
import com.sydanor.cardashdroid.R
import com.sydanor.cardashdroid.utils.LoadingDialogs

/**
 * Sets message to be displayed in the dialog and shows it
 */
internal class ShowMessageDialogAction(private val fragment: IconPickerFragment) : rx.functions.Action1<rx.Subscription> {
    override fun call(t: rx.Subscription?) {
        // The cast fails if the fragment is detached or hosted by an activity that is not an
        // AppCompatActivity.
        LoadingDialogs.showLoading((fragment.activity as AppCompatActivity), fragment.getString(R.string.images_save_title), fragment.getString(R.string.images_save_message))
    }
}
