/*
 * Passes street name events to the view. start subscribes to StreetNameEvent on the bus, observed
 * on the scheduler from the injected provider, and then starts the geocode manager. stop calls n_
 * on the stored handle before stopping the manager. The live data is created empty in the
 * constructor, so it holds null until a value is set.
 */
package com.sydanor.cardashdroid.widgets.street;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.sydanor.cardashdroid.bus.EventBus;
import com.sydanor.cardashdroid.bus.event.model.StreetNameEvent;
import com.sydanor.cardashdroid.location.StreetGeoCodeManager;

import e.as;

import org.jetbrains.annotations.NotNull;

/**
 * Provides the current street name to the view and starts or stops
 * the street geocode manager.
 */
public final class StreetNameViewModel extends ViewModel {
    private final f.a.a_2 schedulersProvider;
    private final StreetGeoCodeManager streetGeoCodeManager;
    private final EventBus eventBus;
    private as streetSubscription;
    @NotNull
    private final MutableLiveData<String> streetName;
    @NotNull
    public final MutableLiveData<String> getStreetName() {
        return this.streetName;
    }

    private final void subscribeToStreetName() {
        // The handle is kept so stop can call n_ on it, and StreetNameErrorAction.INSTANCE
        // receives stream errors.
        this.streetSubscription = this.eventBus.observe(StreetNameEvent.class).a(this.schedulersProvider.a()).a((e.c.b_2)(new StreetNameAction(this)), (e.c.b_2)StreetNameErrorAction.INSTANCE);
    }

    public final void stop() {
        as subscription = this.streetSubscription;
        // The handle is null when stop runs before any start.
        if (subscription != null) {
            subscription.n_();
        }

        this.streetGeoCodeManager.stop();
    }

    public final void start() {
        this.subscribeToStreetName();
        this.streetGeoCodeManager.start();
    }

    public StreetNameViewModel(@NotNull StreetGeoCodeManager streetGeoCodeManager, @NotNull f.a.a_2 schedulersProvider, @NotNull EventBus eventBus) {
        super();
        this.streetGeoCodeManager = streetGeoCodeManager;
        this.schedulersProvider = schedulersProvider;
        this.eventBus = eventBus;
        this.streetName = new MutableLiveData<>();
    }

}
