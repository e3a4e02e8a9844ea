/*
 * AndroidInjector contract whose inject method takes the NotificationPreferences support fragment.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.preferences.NotificationPreferences;

import dagger.android.AndroidInjector;

public interface NotificationPreferencesSubcomponentBuilder extends
    AndroidInjector<NotificationPreferences> {

}
