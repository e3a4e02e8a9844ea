/*
 * Builds the shortcut grid's adapter after the RecyclerView has been laid out, because the adapter
 * needs the list's measured height. ShortcutFragment registers this listener in onCreateView. On
 * the first global layout it unregisters itself and creates a ShortcutAdapter from the icon
 * repository, the orientation flag, the dark-theme preference and that height. It then wires the
 * click and overflow listeners, attaches the adapter, and starts observing the view model's
 * shortcut list with the fragment as lifecycle owner.
 */
package com.sydanor.cardashdroid.dashboard;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.sydanor.cardashdroid.adapters.OnItemClickListener;
import com.sydanor.cardashdroid.adapters.OnShortcutClickListener;
import com.sydanor.cardashdroid.adapters.ShortcutAdapter;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShortcutFragment fragment;
    final RecyclerView recyclerView;
    final boolean portrait;

    GridLayoutListener(ShortcutFragment shortcutFragment, RecyclerView recyclerView, boolean portrait) {
        this.fragment = shortcutFragment;
        this.recyclerView = recyclerView;
        this.portrait = portrait;
    }

    @Override
    public void onGlobalLayout() {
        RecyclerView list = this.recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(list, "shortCutList");
        // Removing itself first makes this body run only once. Without that, each later layout
        // pass would build a new adapter and add another LiveData observer.
        list.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
        list = this.recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(list, "shortCutList");
        // The measured height is known only after layout, which is why this setup waits for the
        // layout callback instead of running in onCreateView.
        int height = list.getMeasuredHeight();
        this.fragment.setAdapter(new ShortcutAdapter(this.fragment.getIconRepository(), this.portrait, PreferenceHelper.getInstance().isDarkThemeActive(), height));
        this.fragment.getAdapter().setItemClickListener((OnShortcutClickListener) (new ShortcutClickListener2(this)));
        this.fragment.getAdapter().setOverflowClickListener((OnItemClickListener) (new ShortcutMenuListener(this)));
        RecyclerView shortCutList = this.recyclerView;
        Intrinsics.checkExpressionValueIsNotNull(shortCutList, "shortCutList");
        shortCutList.setAdapter((RecyclerView.Adapter)this.fragment.getAdapter());
        Observer observer = (Observer)(new ShortcutListObserver(this));
        // Observation starts only after the adapter is set, because ShortcutListObserver pushes
        // each emitted list into fragment.getAdapter(), which throws while no adapter exists.
        this.fragment.getViewModel().getShortcuts().observe((LifecycleOwner) this.fragment, observer);
    }
}
