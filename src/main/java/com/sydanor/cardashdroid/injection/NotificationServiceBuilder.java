/*
 * Holds the NotificationService to be injected and builds a NotificationServiceSubcomponent, typed
 * as NotificationServiceSubcomponent2, from the AppComponent2 given to the constructor.
 */
package com.sydanor.cardashdroid.injection;

import dagger.internal.Preconditions;

import com.sydanor.cardashdroid.services.NotificationService;

final class NotificationServiceBuilder extends NotificationServiceSubcomponentBuilder {
  private NotificationService archServiceImpl;

  final AppComponent2 component;

  NotificationServiceBuilder(AppComponent2 _activity) {
    this.component = _activity;
  }

  public NotificationServiceSubcomponent2 build() {
    // build throws IllegalStateException unless seedInstance has stored a service; seedInstance
    // rejects null with checkNotNull.
    if (this.archServiceImpl == null) {
      throw new IllegalStateException(NotificationService.class.getCanonicalName() + " must be set");
    }

    return new NotificationServiceSubcomponent(this.component, this);
  }

  @Override
  public void seedInstance(NotificationService _activity) {
    this.archServiceImpl = Preconditions.checkNotNull(_activity);
  }

}
