/*
 * Queries the billing client for details of three subscription products and logs purchase
 * completion or cancellation as analytics events. The query is asynchronous: loadSkuDetails hands
 * a SkuDetailsListener built around this model to the client and returns at once, so any result
 * comes back through that listener rather than a return value. subscriptions is an event holder
 * created here that the shown methods never fill.
 */
package com.sydanor.cardashdroid.fragments.model;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.content.res.Resources;

import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.sydanor.cardashdroid.analytics.EventType;
import com.sydanor.cardashdroid.analytics.FirebaseEvent;
import com.sydanor.cardashdroid.analytics.FirebaseTracker;
import com.sydanor.cardashdroid.billing.AppBillingClient;
import com.sydanor.cardashdroid.livedata.LiveEvent;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SubscriptionViewModel extends ViewModel {
    private final AppBillingClient billingClient;
    private final FirebaseTracker firebaseTracker ;
    @NotNull private final LiveEvent<List<SkuItem>> subscriptions;
    /**
     * Only the Resources are kept; the Context passed to the constructor is not stored.
     */
    private final Resources resources;

    public SubscriptionViewModel(  @NotNull   Context context,   @NotNull  AppBillingClient appBillingClient,  @NotNull  FirebaseTracker firebaseTracker)
    {

        super();
        billingClient = appBillingClient;
        this.firebaseTracker= firebaseTracker;
        subscriptions = new LiveEvent<List<SkuItem>>();
        resources = context.getResources();
    }
    @NotNull
    public final LiveEvent<List<SkuItem>> getSubscriptions() {

        return subscriptions;
    }

    public final void loadSkuDetails() {
        List<String> skusList = new ArrayList<>();
        skusList.add("car_dashdroid_yearly_subscription");
        skusList.add("car_dashdroid_half_year_subscription");
        skusList.add("car_dashdroid_three_months_subscription");
        // The "subs" type asks the billing library for subscription products rather than one-time
        // in-app products, so the three ids are looked up as subscriptions.
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skusList).setType("subs").build();
        AppBillingClient billingClient = this.billingClient;
        billingClient.querySkuDetails(skuDetailsParams, (SkuDetailsResponseListener) (new SkuDetailsListener(this)));
    }

    public final void onPurchaseComplete() {
        FirebaseTracker tracker = this.firebaseTracker;
        FirebaseEvent event = new FirebaseEvent(EventType.PURCHASE_COMPLETE, null, 2, null);
        tracker.track(event);
    }

    public final void onPurchaseCanceled() {
        FirebaseTracker tracker = this.firebaseTracker;
        FirebaseEvent event = new FirebaseEvent(EventType.PURCHASE_CANCELED, null, 2, null);
        tracker.track(event);
    }

    /**
     * Static accessor that lets code outside the class read the private resources field of a given
     * model.
     */
    public static final Resources getResources(SubscriptionViewModel model) {
        return model.resources;
    }
}
