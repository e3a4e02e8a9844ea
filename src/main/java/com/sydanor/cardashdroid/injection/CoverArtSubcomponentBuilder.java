package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.dashboard.VoiceCommandDialog;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one VoiceCommandDialog.
 */
abstract class CoverArtSubcomponentBuilder extends AndroidInjector.Builder<VoiceCommandDialog> {
}
