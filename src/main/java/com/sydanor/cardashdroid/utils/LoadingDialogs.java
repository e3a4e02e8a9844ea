/*
 * Shows and hides one non-cancelable progress dialog fragment on an activity. Both paths look it
 * up by the shared tag "loading_frag", so any caller can dismiss a dialog that another caller
 * showed. Transactions are committed with state loss allowed, so they do not throw after the
 * activity has saved its state.
 */
package com.sydanor.cardashdroid.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class LoadingDialogs {

    /**
     * Commits only when a tagged fragment exists. Any exception is printed and swallowed, so
     * calling this with no dialog showing, or on a dying activity, is harmless.
     */
    public static void dismissLoading(AppCompatActivity activity) {
        try {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("loading_frag");
            if (prev != null) {
                fragmentTransaction.remove(prev);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLoading(AppCompatActivity activity, String title, String message) {
        showLoadingDialog(activity, title, message);
    }

    /**
     * An old dialog is removed and committed in its own transaction. A fresh transaction is then
     * begun because show commits the transaction it is given, and a transaction cannot be
     * committed twice.
     */
    private static void showLoadingDialog(AppCompatActivity activity, String title, String message) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("loading_frag");
        if (prev != null) {
            ft.remove(prev);
            ft.commitAllowingStateLoss();
            ft = activity.getSupportFragmentManager().beginTransaction();
        }
        try {
            ProgressDialogFragment newFragment;
            // A null title selects the default instance, and the message is then ignored.
            if (title == null) {
                newFragment = ProgressDialogFragment.newInstance(activity);
            } else {
                newFragment = ProgressDialogFragment.newInstance(activity, title, message);
            }
            newFragment.setCancelable(false);
            newFragment.show(ft, "loading_frag");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
