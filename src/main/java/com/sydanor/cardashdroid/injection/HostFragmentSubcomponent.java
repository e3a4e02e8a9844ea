package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.FolderNameDialog;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for FolderNameDialog.
 */
public interface HostFragmentSubcomponent extends AndroidInjector<FolderNameDialog> {
}
