/*
 * Dialog key listener that reports the back key as handled by returning true, so the dialog's own
 * back handling never sees it; every other key returns false.
 */
package com.sydanor.cardashdroid.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final ProgressDialogFragment fragment;

    BackKeyListener(ProgressDialogFragment progressdialogfragment) {
        this.fragment = progressdialogfragment;
    
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int code, KeyEvent keyevent) {
        return code == KeyEvent.KEYCODE_BACK;
    }
}
