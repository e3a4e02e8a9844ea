/*
 * Feeds weather to the view from two sources. start subscribes WeatherLoadedAction to
 * WeatherRepository.loadWeather. It also subscribes WeatherEventAction to WeatherEvent updates
 * from the bus, observed on the scheduler from the injected provider. getWeather casts the value
 * from a delegate built from WeatherInitializer.INSTANCE.
 */
package com.sydanor.cardashdroid.widgets.weather;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.sydanor.cardashdroid.bus.EventBus;
import com.sydanor.cardashdroid.bus.event.model.WeatherEvent;
import com.sydanor.cardashdroid.widgets.weather.model.WeatherInfo;
import com.sydanor.cardashdroid.widgets.weather.repository.WeatherRepository;

import e.as;

import org.jetbrains.annotations.NotNull;

/**
 * The lifecycle framework calls onCleared when it discards this view model, which is the point
 * where both stored handles get n_.
 */
public final class WeatherViewModel extends ViewModel {
    private final WeatherRepository weatherRepository;
    private final EventBus eventBus;
    private final f.a.a_2 schedulersProvider;
    private as weatherSubscription;
    private as loadSubscription;
    @NotNull
    private final a.d_2 weatherDelegate = a.e_2.a((a.e.a.a_2)WeatherInitializer.INSTANCE);
    @NotNull
    public final MutableLiveData<WeatherInfo> getWeather() {
        a.d_2 delegate = this.weatherDelegate;
        return (MutableLiveData<WeatherInfo>)delegate.a();
    }

    /**
     * Both the load subscription and the event subscription are kept in fields. A second call
     * releases the previous subscriptions before replacing them, and onCleared releases both.
     */
    public final void start() {
        if (this.loadSubscription != null) {
            this.loadSubscription.n_();
        }
        if (this.weatherSubscription != null) {
            this.weatherSubscription.n_();
        }
        // Only the event subscription below gets the provider's scheduler and an error action;
        // this one takes a single action.
        this.loadSubscription = this.weatherRepository.loadWeather().a((e.c.b_2)(new WeatherLoadedAction(this)));
        this.weatherSubscription = this.eventBus.observe(WeatherEvent.class).a(this.schedulersProvider.a()).a((e.c.b_2)(new WeatherEventAction(this)), (e.c.b_2)WeatherErrorAction.INSTANCE);
    }

    @Override
    protected void onCleared() {
        as subscription = this.weatherSubscription;
        if (subscription != null) {
            subscription.n_();
        }
        if (this.loadSubscription != null) {
            this.loadSubscription.n_();
        }
        // The parent's onCleared runs after both handles have had n_ called, and either handle may
        // be null if start never ran.
        super.onCleared();
    }

    public WeatherViewModel(@NotNull WeatherRepository weatherRepository, @NotNull EventBus eventBus, @NotNull f.a.a_2 schedulersProvider) {
        super();
        this.weatherRepository = weatherRepository;
        this.eventBus = eventBus;
        this.schedulersProvider = schedulersProvider;
    }
}
