/*
 * Holds the MainDashboard to be injected and builds a MainDashboardSubcomponent, typed as
 * MainDashboardInjector, from this builder's AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.MainDashboard;

final class MainDashboardBuilder extends MainDashboardSubcomponentBuilder {
  final AppComponent2 component;
  private MainDashboard dashboard;

  MainDashboardBuilder(AppComponent2 component) {
    this.component = component;
  }

  public MainDashboardInjector build() {
    // build throws IllegalStateException when seedInstance has not stored a dashboard.
    if (this.dashboard == null) {
      throw new IllegalStateException(MainDashboard.class.getCanonicalName() + " must be set");
    }
    return new MainDashboardSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(MainDashboard _a) {
    this.dashboard = Preconditions.checkNotNull(_a);
  }

}
