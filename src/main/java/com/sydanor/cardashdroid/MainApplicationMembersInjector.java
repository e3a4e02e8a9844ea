/*
 * Static setters that write each dependency straight into a package-visible field of
 * MainApplication; the fields stay null until these setters have run.
 */
package com.sydanor.cardashdroid;

import android.app.Activity;
import android.app.Service;
import android.support.v4.app.Fragment;

import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.weather.WeatherKeyLoader;

import dagger.android.DispatchingAndroidInjector;

/**
 * Sets the injected fields of MainApplication, one static setter per field.
 */
public final class MainApplicationMembersInjector {
    /**
     * Never instantiated; only the static setters are used.
     */
    private MainApplicationMembersInjector() {
    }

    /**
     * The LocationPollControl is stored in the field named settingsStore.
     */
    public static void injectLocationPollControl(MainApplication instance, LocationPollControl settingsStore) {
        instance.settingsStore = settingsStore;
    }

    /**
     * The three dispatching injectors are one per component kind: activities, support fragments
     * and services.
     */
    public static void injectActivityInjector(MainApplication instance, DispatchingAndroidInjector<Activity> injector) {
        instance.activityInjector = injector;
    }

    public static void injectFragmentInjector(MainApplication instance, DispatchingAndroidInjector<Fragment> injector) {
        instance.fragmentInjector = injector;
    }

    public static void injectServiceInjector(MainApplication instance, DispatchingAndroidInjector<Service> injector) {
        instance.serviceInjector = injector;
    }

    /**
     * The WeatherKeyLoader is stored in the field named appInitializer.
     */
    public static void injectWeatherKeyLoader(MainApplication instance, WeatherKeyLoader appInitializer) {
        instance.appInitializer = appInitializer;
    }
}
