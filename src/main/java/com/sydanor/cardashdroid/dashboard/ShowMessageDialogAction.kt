package com.sydanor.cardashdroid.dashboard

import com.sydanor.cardashdroid.BaseFragmentActivity
import com.sydanor.cardashdroid.R
import com.sydanor.cardashdroid.utils.LoadingDialogs

/**
 * Sets message to be displayed in the dialog and shows it
 */
internal class ShowMessageDialogAction(private val fragment: IconPickerFragment) : e.c.b<e.au> {
    override fun a(t: e.au?) {
        // The cast fails if the fragment is detached or hosted by an activity that is not a
        // BaseFragmentActivity.
        LoadingDialogs.showLoading((fragment.activity as BaseFragmentActivity), fragment.getString(R.string.images_save_message), fragment.getString(R.string.images_save_title))
    }
}
