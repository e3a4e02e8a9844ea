package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.ShortcutFragment;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ShortcutFragment.
 */
abstract class IncomingCallSubcomponentBuilder extends AndroidInjector.Builder<ShortcutFragment> {
}
