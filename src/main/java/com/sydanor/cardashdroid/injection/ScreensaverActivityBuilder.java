/*
 * Holds the ScreensaverActivity to inject and turns it into a ScreensaverActivityInjector, which
 * gives the activity a new speed tracker. seedInstance must run before build.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ScreensaverActivity;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

final class ScreensaverActivityBuilder extends ScreensaverSubcomponentBuilderBase {
  final AppComponent2 component;

  private ScreensaverActivity activity;

  ScreensaverActivityBuilder(AppComponent2 component){
    this.component = component;
  }

  /**
   * Fails with IllegalStateException naming ScreensaverActivity if no activity was seeded.
   */
  public ScreensaverSubcomponentBuilder build() {
    if (activity == null) {
      throw new IllegalStateException(ScreensaverActivity.class.getCanonicalName() + " must be set");
    }
    return new ScreensaverActivityInjector(component,this);
  }

  @Override public void seedInstance(ScreensaverActivity activity) {
    this.activity = Preconditions.checkNotNull(activity);
  }

}
