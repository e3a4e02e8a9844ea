package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.NotificationPreferences;

import dagger.android.AndroidInjector;

/** Base AndroidInjector.Builder for NotificationPreferences.java */
public abstract class NotificationPreferencesSubcomponentBuilderBase extends
    AndroidInjector.Builder<NotificationPreferences> {

}
