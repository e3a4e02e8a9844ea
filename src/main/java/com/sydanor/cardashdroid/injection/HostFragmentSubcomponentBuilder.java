package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.FolderNameDialog;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one FolderNameDialog.
 */
abstract class HostFragmentSubcomponentBuilder extends AndroidInjector.Builder<FolderNameDialog> {
}
