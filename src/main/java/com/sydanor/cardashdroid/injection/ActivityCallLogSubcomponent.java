package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityCallLog;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for ActivityCallLog.
 */
public interface ActivityCallLogSubcomponent extends AndroidInjector<ActivityCallLog> {
}
