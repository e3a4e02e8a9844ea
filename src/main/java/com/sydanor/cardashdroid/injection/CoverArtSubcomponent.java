package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.VoiceCommandDialog;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for VoiceCommandDialog.
 */
public interface CoverArtSubcomponent extends AndroidInjector<VoiceCommandDialog> {
}
