package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ShortcutFragment;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ShortcutFragment.
 */
public interface IncomingCallSubcomponent extends AndroidInjector<ShortcutFragment> {
}
