/*
 * Builds the subcomponent for an ActivityShowSingleContact. Seed a non-null activity first; build
 * then returns an ActivityShowSingleContactSubcomponentImpl, whose declared type here is
 * ShowSingleContactSubcomponentBuilder, made from the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityShowSingleContact;

import dagger.internal.Preconditions;

final class ActivityShowSingleContactSubcomponentBuilder extends ShowSingleContactSubcomponentBuilderBase {
    private ActivityShowSingleContact contact;
    final AppComponent2 component;

    ActivityShowSingleContactSubcomponentBuilder(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public ShowSingleContactSubcomponentBuilder build() {
        // Without a seed this throws IllegalStateException with
        // "com.sydanor.cardashdroid.ActivityShowSingleContact must be set".
        if (this.contact == null) {
            throw new IllegalStateException(ActivityShowSingleContact.class.getCanonicalName() + " must be set");
        }
        return new ActivityShowSingleContactSubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(ActivityShowSingleContact instance) {
        // checkNotNull throws NullPointerException on null, so null never reaches the field.
        this.contact = Preconditions.checkNotNull(instance);
    }
}
