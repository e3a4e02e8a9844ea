/*
 * DialogFragment base that runs Dagger injection whenever the fragment attaches and empties its
 * view cache when the view is destroyed. Subclasses therefore have their injected fields set
 * before any code after attach runs.
 */
package com.sydanor.cardashdroid.dashboard;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.DialogFragment;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import dagger.android.support.AndroidSupportInjection;

public class BaseDialogFragment extends DialogFragment {
    private HashMap cachedViews;

    public void clearCachedViews() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        // Injection runs before super.onAttach, so the fields are filled before the superclass
        // attach logic continues.
        AndroidSupportInjection.inject(this);
        super.onAttach(activity);
    }

    @Override
    public void onAttach(@NotNull Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }
}
