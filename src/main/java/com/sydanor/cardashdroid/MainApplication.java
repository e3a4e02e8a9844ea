/*
 * Application entry point that sets up app-wide services in onCreate in a fixed order. Resource
 * and preference helpers come first because configureLogging reads preferences. Crash reporting
 * follows, then a crash handler that wraps the handler installed before it, a Picasso singleton
 * that can also load package icons, and ads and vector support. The Dagger component comes last,
 * and its inject call must run before settingsStore and appInitializer are used. The class also
 * hands out the activity, service and support-fragment injectors for the rest of the app.
 */
package com.sydanor.cardashdroid;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.Service;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.evernote.android.job.JobManager;
import com.facebook.stetho.Stetho;
import com.google.android.gms.ads.MobileAds;
import com.sydanor.cardashdroid.control.LocationPollControl;
import com.sydanor.cardashdroid.injection.AppComponent;
import com.sydanor.cardashdroid.injection.AppComponent2;
import com.sydanor.cardashdroid.injection.InjectorMarker;
import com.sydanor.cardashdroid.jobs.AppJobCreator;
import com.sydanor.cardashdroid.jobs.WeatherJob;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.speech.GoogleAnalyticsHelper;
import com.sydanor.cardashdroid.speech.ResourceHelper;
import com.sydanor.cardashdroid.utils.PackageIconLoader;
import com.sydanor.cardashdroid.utils.logging.Logger;
import com.sydanor.cardashdroid.weather.WeatherKeyLoader;

import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.fabric.sdk.android.Fabric;

import org.jetbrains.annotations.NotNull;

public class MainApplication extends MultiDexApplication implements
        InjectorMarker, HasActivityInjector, HasServiceInjector, HasSupportFragmentInjector {

    /**
     * Null until onCreate runs PreferenceHelper.init; configureLogging depends on it.
     */
    private PreferenceHelper preferences;

    private AppComponent appComponent;


    /**
     * Neither this field nor appInitializer is assigned anywhere here except through
     * appComponent.inject, which onCreate calls before starting them.
     */
    LocationPollControl settingsStore;

    WeatherKeyLoader appInitializer;

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @NotNull
    public AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    /**
     * The three injector fields are filled by appComponent.inject; the accessors above return null
     * if called before that point in onCreate.
     */
    DispatchingAndroidInjector<Activity> activityInjector;

    DispatchingAndroidInjector<Fragment> fragmentInjector;

    DispatchingAndroidInjector<Service> serviceInjector;

    private Thread.UncaughtExceptionHandler defaultCrashHandler;
    private long mainThreadId;

    /**
     * Saves whatever default handler is installed at this point, after Crashlytics is set up, and
     * the id of the current thread, which is the main thread because onCreate runs there.
     * handleUncaughtException relies on both values.
     */
    private void installCrashHandler() {
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        mainThreadId = Thread.currentThread().getId();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    /**
     * Public so it can be called again after the hidden logging preference changes; the preference
     * defaults to false, which turns off both fragment debug logging and Logger.
     */
    public void configureLogging() {
        final boolean enabled = preferences.getBooleanValue("hidden_pref_logging", false);
        FragmentManager.enableDebugLogging(enabled);
        Logger.setEnabled(enabled);
    }

    /* package */ final void handleUncaughtException(Thread thread, Throwable ex) {
        // An exception is swallowed only when all of these hold: it comes from a thread other than
        // main, its top stack frame mentions com.google.android.gms, and its message contains the
        // quoted phrase. Everything else goes to the saved handler, and if there was none, nothing
        // more happens here.
        if (ex != null &&
                thread.getId() != mainThreadId && ex.getStackTrace() != null && ex.getStackTrace().length > 0 &&
                        ex.getStackTrace()[0].toString().contains("com.google.android.gms") &&
                        ex.getMessage() != null && ex.getMessage().contains("Results have already been set")) {
            // ignore this known Play Services error from background threads
            return;
        }
        if (defaultCrashHandler != null) {
            defaultCrashHandler.uncaughtException(thread, ex);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceHelper.init(this);
            Stetho.initializeWithDefaults(this);
        // Must run before configureLogging, which reads from these preferences.
        preferences = PreferenceHelper.init(getApplicationContext());
        GoogleAnalyticsHelper.init(this);
        configureLogging();

        Fabric.with(this, new Crashlytics());
        installCrashHandler();


        Picasso imageLoader = new Picasso.Builder(this)
                .addRequestHandler(new PackageIconLoader(this))
                                .build();

        // setSingletonInstance throws IllegalStateException when a singleton already exists;
        // catching it keeps the existing instance.
        try {
            Picasso.setSingletonInstance(imageLoader);
        } catch (IllegalStateException ex) {
            // already set
        }

        MobileAds.initialize(this, "DeletedByAllInOne");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Injection must happen here, before settingsStore.start and appInitializer.load at the
        // end of onCreate, since only inject assigns those fields.
        appComponent = AppComponent2.builder().setApplication(this).build();
        appComponent.inject(this);

        // The job creator is registered before WeatherJob is scheduled, so the job manager can
        // build that job.
        JobManager.create(this).addJobCreator(new AppJobCreator());
        WeatherJob.scheduleWeather(false);

        settingsStore.start();
        appInitializer.load();
    }
}
