package com.sydanor.cardashdroid.dashboard

import android.support.v7.app.AppCompatActivity
import com.sydanor.cardashdroid.utils.LoadingDialogs

/**
 * Dismisses the loading dialog
 */
internal class ShowProgressDialogAction(private val fragment: IconPickerFragment) : rx.functions.Action0 {
    override fun call() {
        // Needs the same attached AppCompatActivity host as the action that showed the dialog.
        LoadingDialogs.dismissLoading((fragment.activity as AppCompatActivity))
    }

}
