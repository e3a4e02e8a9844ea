/*
 * Builds the AppActivitySubcomponent for any BaseActivity. A non-null activity must be seeded, and
 * build then returns an AppActivitySubcomponentImpl over the shared AppComponent2.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.BaseActivity;

import dagger.internal.Preconditions;

final class AppActivitySubcomponentBuilderImpl extends AppActivitySubcomponentBuilder {
    private BaseActivity activity;
    final AppComponent2 component;

    AppActivitySubcomponentBuilderImpl(AppComponent2 component) {
        this.component = component;
    }

    @Override
    public AppActivitySubcomponent build() {
        // An unseeded builder throws IllegalStateException, message
        // "com.sydanor.cardashdroid.BaseActivity must be set".
        if (this.activity == null) {
            throw new IllegalStateException(BaseActivity.class.getCanonicalName() + " must be set");
        }
        return new AppActivitySubcomponentImpl(this.component, this);
    }

    @Override
    public void seedInstance(BaseActivity instance) {
        // checkNotNull turns a null activity into a NullPointerException. Seeding again keeps only
        // the newest activity.
        this.activity = Preconditions.checkNotNull(instance);
    }
}
