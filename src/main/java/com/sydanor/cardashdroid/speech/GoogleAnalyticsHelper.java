/*
 * Sends app usage events and screen views to Google Analytics, Crashlytics Answers and Firebase
 * Analytics through one process-wide instance. init must run before getInstance, which otherwise
 * fails through Preconditions; init builds the Google Analytics tracker and the Firebase handle.
 * Each trackEvent or trackScreen call first goes through startSession, which sends a one-time
 * APPLICATION_LAUNCH event marked as a new session, and then sends its own hit. The two checkout
 * events map to the dedicated checkout and purchase calls of Answers and Firebase, and every other
 * event becomes a custom event keyed by its action.
 */
package com.sydanor.cardashdroid.speech;

import android.content.Context;
import android.os.Bundle;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.crashlytics.android.answers.StartCheckoutEvent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydanor.cardashdroid.utils.validation.Preconditions;
import com.sydanor.cardashdroid.utils.logging.Logger;

public final class GoogleAnalyticsHelper {

    /**
     * Replaced on every init call, so a second init discards the earlier tracker and resets the
     * session flag.
     */
    private static GoogleAnalyticsHelper instance;

    private Tracker tracker;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Read and set under the lock in startSession, so the launch hit is sent at most once per
     * instance.
     */
    private boolean sessionStarted;

    private GoogleAnalyticsHelper() {
    }

    public static GoogleAnalyticsHelper getInstance() {
        Preconditions.checkNotNull(instance, "HelperGoogleAnalytics");
        return instance;
    }

    public static GoogleAnalyticsHelper init(Context context) {
        instance = new GoogleAnalyticsHelper();

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
        // Queued hits are sent in batches every 30 seconds rather than at once.
        analytics.setLocalDispatchPeriod(30);
        analytics.getLogger().setLogLevel(3);
        instance.tracker = analytics.newTracker("UA-00000000-0");
        instance.sessionStarted = false;
        instance.firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        return instance;
    }

    /**
     * Returns false only when there is no tracker, and callers then skip their Google Analytics
     * hit.
     */
    private boolean startSession() {
        synchronized (this) {
            if (tracker == null) {
                Logger.debug(
                    "The GoogleAnalyticsHelper has not been initialized. Tracking is disabled.");
                return false;
            }

            if (!sessionStarted) {
                Logger.debug("Google Analytics Session started.");
                tracker.send(new HitBuilders.EventBuilder() //
                    .setAction(AnalyticsEvent.APPLICATION_LAUNCH.action) //
                    .setCategory(AnalyticsEvent.APPLICATION_LAUNCH.category) //
                    .setNewSession() //
                    .build());
                sessionStarted = true;
            }
        }
        return true;
    }

    public void trackEvent(AnalyticsEvent event) {
        trackEvent(event, "");
    }

    /**
     * The Answers and Firebase logging below runs even when startSession returns false. For
     * example, CHECKOUT_SUCCESS with label "pro" logs a purchase named pro and a checkout_progress
     * event whose checkout_step is "Success pro".
     */
    public void trackEvent(AnalyticsEvent event, String label) {
        if (startSession()) {
            tracker.send(
                new HitBuilders.EventBuilder().setAction(event.action).setCategory(event.category)
                    .setLabel(label).build());
        }

        if (event == AnalyticsEvent.CHECKOUT_STARTED) {
            Answers.getInstance().logStartCheckout(new StartCheckoutEvent());
            firebaseAnalytics.logEvent("begin_checkout", null);
        } else if (event == AnalyticsEvent.CHECKOUT_SUCCESS) {
            Answers.getInstance().logPurchase(new PurchaseEvent().putItemName(label));
            Bundle params = new Bundle();
            params.putString("checkout_step", "Success " + label);
            firebaseAnalytics.logEvent("checkout_progress", params);
        } else {
            // Here the action names both the Answers event and its attribute, while the Firebase
            // parameter is keyed by the category.
            Answers.getInstance().logCustom(new CustomEvent(event.action).putCustomAttribute(event.action, label));
            Bundle params = new Bundle();
            params.putString(event.category, label);
            firebaseAnalytics.logEvent(event.action, params);
        }
    }

    public void trackScreen(ScreenName screenName) {
        if (startSession()) {
            // The tracker keeps this screen name, so later hits also carry it until another screen
            // is tracked.
            tracker.setScreenName(screenName.name());
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
