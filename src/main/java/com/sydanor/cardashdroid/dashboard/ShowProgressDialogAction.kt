package com.sydanor.cardashdroid.dashboard

import com.sydanor.cardashdroid.BaseFragmentActivity
import com.sydanor.cardashdroid.utils.LoadingDialogs

/**
 * Dismisses the loading dialog
 */
internal class ShowProgressDialogAction(private val fragment: IconPickerFragment) : e.c.a {
    override fun a() {
        // Needs the same attached BaseFragmentActivity host as the action that showed the dialog.
        LoadingDialogs.dismissLoading((fragment.activity as BaseFragmentActivity))
    }

}
