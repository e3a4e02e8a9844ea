/*
 * Collects a MainApplication and seven module instances, and build turns them into the
 * AppComponent2 returned as AppComponent. Only the application is required; any module still null
 * is replaced by a default-constructed one.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.MainApplication;
import com.sydanor.cardashdroid.viewmodel.ViewModelModule;

import dagger.internal.Preconditions;

final class ComponentBuilder implements AppComponentBuilder {
    MainApplication application;
    ProviderModule cacheModule;
    CoreModule dataModule;
    BluetoothModule networkModule;
    BindingsModule preferencesModule;
    EventBusModule sensorModule;
    ViewModelModule utilsModule;
    ApplicationModule module;

    @Override
    public AppComponent build() {
        // Defaults are made in this fixed order: ApplicationModule, ProviderModule, CoreModule,
        // BindingsModule, BluetoothModule, EventBusModule, ViewModelModule. Any field already
        // non-null is kept as it is.
        if (this.module == null) {
            this.module = new ApplicationModule();
        }
        if (this.cacheModule == null) {
            this.cacheModule = new ProviderModule();
        }
        if (this.dataModule == null) {
            this.dataModule = new CoreModule();
        }
        if (this.preferencesModule == null) {
            this.preferencesModule = new BindingsModule();
        }
        if (this.networkModule == null) {
            this.networkModule = new BluetoothModule();
        }
        if (this.sensorModule == null) {
            this.sensorModule = new EventBusModule();
        }
        if (this.utilsModule == null) {
            this.utilsModule = new ViewModelModule();
        }
        // The application is checked only after the module defaults are made. If it is unset,
        // build throws IllegalStateException naming MainApplication's canonical class.
        if (this.application == null) {
            throw new IllegalStateException(MainApplication.class.getCanonicalName() + " must be set");
        }
        return new AppComponent2(this);
    }

    @Override
    public AppComponentBuilder setApplication(MainApplication application) {
        // Delegates to setApplication2, which returns the concrete ComponentBuilder, so the
        // interface method still returns this same builder for chaining.
        return this.setApplication2(application);
    }

    public ComponentBuilder setApplication2(MainApplication application) {
        // A null application fails here with a NullPointerException from checkNotNull, rather than
        // later in build.
        this.application = Preconditions.checkNotNull(application);
        return this;
    }
}
