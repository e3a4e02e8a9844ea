/*
 * Marker interface that types an AndroidInjector for MainDashboard and adds no methods.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.MainDashboard;

import dagger.android.AndroidInjector;

public interface MainDashboardInjector extends AndroidInjector<MainDashboard> {
  }
