package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityCallLog;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one ActivityCallLog.
 */
abstract class ActivityCallLogSubcomponentBuilder extends AndroidInjector.Builder<ActivityCallLog> {
}
