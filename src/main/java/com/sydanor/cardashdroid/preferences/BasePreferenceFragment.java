/*
 * Base for support-library preference screens. In both onAttach overloads it has Dagger's
 * AndroidSupportInjection fill the fragment's injected members before letting the superclass
 * attach. After the view is torn down, it empties a per-instance view lookup map if one exists.
 */
package com.sydanor.cardashdroid.preferences;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceFragmentCompat;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onAttach(@NotNull Activity activity) {
        // Injection precedes super.onAttach, so injected members are set before the attach
        // continues.
        AndroidSupportInjection.inject((Fragment) this);
        super.onAttach(activity);
    }

    @Override
    public void onAttach(@NotNull Context context) {
        AndroidSupportInjection.inject((Fragment) this);
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
