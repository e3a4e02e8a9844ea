package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.services.NotificationService;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one NotificationService.
 */
abstract class NotificationServiceSubcomponentBuilder extends AndroidInjector.Builder<NotificationService> {
}
