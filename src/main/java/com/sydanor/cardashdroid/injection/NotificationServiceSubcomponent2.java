package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.services.NotificationService;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for NotificationService.
 */
public interface NotificationServiceSubcomponent2 extends AndroidInjector<NotificationService> {
}
