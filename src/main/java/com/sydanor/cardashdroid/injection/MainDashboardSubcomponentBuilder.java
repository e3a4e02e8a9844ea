package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.MainDashboard;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one MainDashboard.
 */
abstract class MainDashboardSubcomponentBuilder extends AndroidInjector.Builder<MainDashboard> {
}
