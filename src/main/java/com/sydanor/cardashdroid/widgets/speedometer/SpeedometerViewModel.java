/*
 * Turns raw speed into text for the view. start subscribes to SpeedEvent on the event bus, shows
 * the speed manager's current speed right away, and then starts the manager. stop stops the
 * manager and calls n_ on the stored subscription handle. Each speed arrives in meters per second,
 * is converted with the unit choice read once at construction, is cut to a whole number, and is
 * posted with the unit label to the user speed live data.
 */
package com.sydanor.cardashdroid.widgets.speedometer;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import com.sydanor.cardashdroid.bus.EventBus;
import com.sydanor.cardashdroid.bus.event.model.SpeedEvent;
import com.sydanor.cardashdroid.location.SpeedManager;
import com.sydanor.cardashdroid.preferences.PreferencesApp;
import com.sydanor.cardashdroid.utils.SpeedConverter;
import com.sydanor.cardashdroid.widgets.speedometer.model.SpeedModel;

import e.as;

import org.jetbrains.annotations.NotNull;

/**
 * Presents the current speed and its unit of measurement to the view
 * and starts or stops the speed manager.
 */
public final class SpeedometerViewModel extends ViewModel {
    @NotNull
    private final a.d_2 userSpeedDelegate = a.e_2.a((a.e.a.a_2) UserSpeedInitializer.INSTANCE);
    private final boolean isMetric;
    private String speedUnit;
    private final SpeedManager speedManager;
    private final EventBus eventBus;
    private as speedSubscription;
    @NotNull
    public final MutableLiveData<SpeedModel> getUserSpeed() {
        a.d_2 delegate = this.userSpeedDelegate;
        return (MutableLiveData<SpeedModel>) delegate.a();
    }

    private final void showSpeed(float metersSec) {
        float speed;
        String userSpeed;
        // The cast truncates toward zero, so a converted 57.9 shows as 57 and -0.5 shows as 0.
        speed = SpeedConverter.convert(metersSec, this.isMetric);
        userSpeed = String.valueOf((int)speed);
        // postValue lets this run off the main thread, but the live data applies the value later
        // on the main thread, so observers may see only the last of several quick posts.
        this.getUserSpeed().postValue(new SpeedModel(userSpeed, this.speedUnit));
    }

    /**
     * Lets the speed event callback show a new speed.
     */
    public static final void dispatchSpeed(SpeedometerViewModel model, float metersSec) {
        model.showSpeed(metersSec);
    }

    private final void refreshSpeed() {
        this.showSpeed(this.speedManager.getCurrentSpeed());
    }

    private final void subscribeToSpeed() {
        // Events are observed on the scheduler from e.a.b.a_2.a(), with SpeedEventAction taking
        // each event and SpeedErrorAction taking errors; the handle is kept so stop can call n_ on
        // it.
        this.speedSubscription = this.eventBus.observe(SpeedEvent.class).a(e.a.b.a_2.a()).a((e.c.b_2)(new SpeedEventAction(this)), (e.c.b_2)SpeedErrorAction.INSTANCE);
    }

    public final void stop() {
        this.speedManager.stop();
        as subscription = this.speedSubscription;
        // The handle is null when stop runs before any start.
        if (subscription != null) {
            subscription.n_();
        }

    }

    public final void start() {
        // The subscription is made before the manager starts, and the current speed is shown first
        // so the view gets a value without waiting for an event.
        this.subscribeToSpeed();
        this.refreshSpeed();
        this.speedManager.start();
    }

    public SpeedometerViewModel(@NotNull Context context, @NotNull SpeedManager speedManager, @NotNull EventBus eventBus) {
        super();
        this.speedManager = speedManager;
        this.eventBus = eventBus;
        PreferencesApp preferences = PreferencesApp.get();
        // The unit flag is read only here, so a changed preference applies only to a new view
        // model; it drives both the conversion in showSpeed and the label chosen below.
        this.isMetric = preferences.isMetricUnits();
        String unit = context.getString(this.isMetric ? 2131755394 : 2131757464);
        this.speedUnit = unit;
    }
}
