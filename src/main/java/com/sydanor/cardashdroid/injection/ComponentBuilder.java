package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.MainApplication;
import com.sydanor.cardashdroid.viewmodel.ViewModelModule;

import dagger.internal.Preconditions;

/**
 * Gathers modules for AppComponent2. Only the MainApplication is required; every other module
 * falls back to a new default instance.
 */
final class ComponentBuilder implements AppComponentBuilder {
    ApplicationModule application;
    CoreModule cacheModule;
    ProviderModule dataModule;
    EventBusModule networkModule;
    BindingsModule preferencesModule;
    BluetoothModule sensorModule;
    ViewModelModule utilsModule;
    MainApplication module;

    @Override
    public AppComponent build() {
        // Defaults are assigned before the application check, so a build that throws still leaves
        // them set on this builder.
        if (this.application == null) {
            this.application = new ApplicationModule();
        }
        if (this.cacheModule == null) {
            this.cacheModule = new CoreModule();
        }
        if (this.dataModule == null) {
            this.dataModule = new ProviderModule();
        }
        if (this.preferencesModule == null) {
            this.preferencesModule = new BindingsModule();
        }
        if (this.networkModule == null) {
            this.networkModule = new EventBusModule();
        }
        if (this.sensorModule == null) {
            this.sensorModule = new BluetoothModule();
        }
        if (this.utilsModule == null) {
            this.utilsModule = new ViewModelModule();
        }
        // If setApplication was never called, build throws IllegalStateException.
        if (this.module == null) {
            throw new IllegalStateException(MainApplication.class.getCanonicalName() + " must be set");
        }
        // AppComponent2 receives this builder with every module field non-null.
        return new AppComponent2(this);
    }

    @Override
    public AppComponentBuilder setApplication(MainApplication application) {
        // Delegates so that chained calls can keep the concrete ComponentBuilder type. A null
        // application throws.
        return this.setApplication2(application);
    }

    public ComponentBuilder setApplication2(MainApplication application) {
        this.module = Preconditions.checkNotNull(application);
        return this;
    }
}
