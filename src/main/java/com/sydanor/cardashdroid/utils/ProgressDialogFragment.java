/*
 * Indeterminate progress dialog hosted in a support DialogFragment. newInstance stores the
 * application context, and optionally a title and message in the arguments. onCreateDialog then
 * builds a non-cancelable ProgressDialog that ignores the back key through BackKeyListener, using
 * default texts when none were given. Without a stored context no dialog is created, and the
 * fragment stops acting as a dialog.
 */
package com.sydanor.cardashdroid.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class ProgressDialogFragment extends DialogFragment {
    /**
     * This field is static, so every instance shares the application context from the latest newInstance call.
     * It stays null until one is called.
     */
    private static Context appContext;

    public static ProgressDialogFragment newInstance(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
        return new ProgressDialogFragment();
    }

    /**
     * Title and message go into the fragment arguments, so they survive the system recreating the
     * fragment.
     */
    public static ProgressDialogFragment newInstance(Context context, String title, String message) {
        appContext = context == null ? null : context.getApplicationContext();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        ProgressDialogFragment frag = new ProgressDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without a dialog, fall back to showing the fragment as a plain view.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null dialog here is what leads onActivityCreated to turn dialog mode off.
        if (appContext == null) return null;
        ProgressDialog dialog = new ProgressDialog(getActivity());
        String sTitle = "Processing";
        String sMsg = "Wait until process it's done";

        // Custom texts are used only when both keys are present; a null stored under a key still
        // replaces the default.
        if (getArguments() != null && getArguments().containsKey("title") && getArguments().containsKey("message")) {
            sTitle = getArguments().getString("title");
            sMsg = getArguments().getString("message");
        }
        dialog.setMessage(sMsg);
        dialog.setTitle(sTitle);
        dialog.setIndeterminate(true);
        // Not being cancelable stops outside touches and the back key from closing it, and
        // BackKeyListener also consumes the back key itself.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new BackKeyListener(this));
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message keeps the view teardown, as on
        // rotation, from reporting the dialog as dismissed.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

}
