package com.sydanor.cardashdroid.billing;

import android.app.Activity;
import android.content.Intent;

import com.sydanor.cardashdroid.ActivityDonation;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.ResetEvent;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The purchase flow of the settings: the donation screen's buy entry posts a ResetEvent on the
 * event bus, and while the settings are open this opens the purchase screen for it.
 */
public class PurchaseManager {
    private final EventBus eventBus;
    private Subscription subscription;

    public PurchaseManager(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void start(final Activity activity) {
        subscription = eventBus.observe(ResetEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> activity.startActivity(new Intent(activity, ActivityDonation.class)));
    }

    public void stop() {
        subscription = SubscriptionUtils.unsubscribeQuietly(subscription);
    }
}
