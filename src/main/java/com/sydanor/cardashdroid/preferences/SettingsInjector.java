/*
 * Stores the given PurchaseManager in the purchaseManager field of the given ActivitySettings; no
 * other state is touched.
 */
package com.sydanor.cardashdroid.preferences;

import com.sydanor.cardashdroid.billing.PurchaseManager;

public final class SettingsInjector {
    public static void injectPresenter(ActivitySettings instance, PurchaseManager presenter) {
        instance.purchaseManager = presenter;
    }
}
