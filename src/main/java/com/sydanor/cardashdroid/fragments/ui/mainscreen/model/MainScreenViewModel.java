/*
 * Drives the main screen's menu and its subscription check, publishing results through two event
 * holders. Menu items come from the panel preference: resolveScreenItem maps the setting to at
 * most one item, which showSelectedItem posts directly and loadMenuItems reaches through
 * ResolveItemCallable and LoadMenuItemsAction. checkSubscription either starts a purchase query or
 * posts true at once, and the query's handle is kept so onCleared can reach it when the model is
 * destroyed.
 */
package com.sydanor.cardashdroid.fragments.ui.mainscreen.model;

import android.arch.lifecycle.ViewModel;

import com.sydanor.cardashdroid.billing.AppBillingClient;
import com.sydanor.cardashdroid.livedata.LiveEvent;
import com.sydanor.cardashdroid.preferences.PanelSetting;
import com.sydanor.cardashdroid.preferences.PreferencesApp;
import com.sydanor.cardashdroid.shortcut.BuiltInShortcutsMigration;

import e.ah;
import e.as;
import e.c.b_2;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import reactive.schedulers.SchedulersProvider;

public final class MainScreenViewModel extends ViewModel {

    private final AppBillingClient appBillingClient;
    @NotNull private final LiveEvent<List<MenuItem>> menuItems;
    @NotNull private final LiveEvent<Boolean> subscriptionRequired;
    private final BuiltInShortcutsMigration builtInShortcutsMigration;
    private final SchedulersProvider schedulersProvider;
    /**
     * Handle from the latest purchase query; null until checkSubscription starts one, and each new
     * query replaces it.
     */
    private as subscription;

    public MainScreenViewModel(  @NotNull BuiltInShortcutsMigration builtInShortcutsMigration,  @NotNull SchedulersProvider schedulersProvider,  @NotNull AppBillingClient appBillingClient)
    {
        super();
        this.builtInShortcutsMigration = builtInShortcutsMigration;
        this.schedulersProvider = schedulersProvider;
        this.appBillingClient = appBillingClient;
        this.menuItems = new LiveEvent<List<MenuItem>>();
        this.subscriptionRequired = new LiveEvent<Boolean>();
    }
    @NotNull
    public final LiveEvent<List<MenuItem>> getMenuItems()
    {

        return menuItems;
    }
    @NotNull
    public final LiveEvent<Boolean> getSubscriptionRequired()
    {

        return subscriptionRequired;
    }

    public final void migrateShortcuts()
    {
        builtInShortcutsMigration.migrate();
    }

    public final void loadMenuItems()
    {

        // The callable and the action each receive this model; io() is supplied to the chain
        // before mainThread().
        ah.a((Callable)       new ResolveItemCallable(this)).b(schedulersProvider.io()).a(schedulersProvider.mainThread()).a((b_2)               new LoadMenuItemsAction(this));
    }

    public final void showToggleButtons() {

        PreferencesApp preferences = PreferencesApp.get();
        // The preference picks the overflow variant or the regular toggle buttons; either way a
        // single-item list is posted.
        MenuItem toggleMenuItem = new MenuItem(preferences.isToggleButtonsInOverflow() ? MenuItemType.TOGGLE_BUTTONS_OVERFLOW : MenuItemType.TOGGLE_BUTTONS, true);
        List<MenuItem> items = CollectionsKt.listOf(toggleMenuItem);
        this.menuItems.postValue(items);
    }

    public final void showSelectedItem() {

        MenuItem toPost = this.resolveScreenItem();
        // A null item, from an unset or unmapped panel setting, means nothing is posted.
        if(toPost != null) {

            List<MenuItem> items = CollectionsKt.listOf(toPost);
            this.menuItems.postValue(items);
        }
    }

    public final void checkSubscription() {

        // A query runs only when no purchase is cached, the client is ready and subscriptions are
        // supported; if any of these fails, including when a purchase is already cached, true is
        // posted without querying.
        if(!this.appBillingClient.isPurchaseCached() && this.appBillingClient.isReady() && this.appBillingClient.isSubscriptionSupported()) {

            // Stored so onCleared can reach this query's handle; both actions passed last receive
            // this model.
            this.subscription = this.appBillingClient.queryPurchases().b(this.schedulersProvider.io()).a(this.schedulersProvider.mainThread()).a(2L, TimeUnit.SECONDS).a((b_2)(new SubscriptionSuccessAction(this)), (b_2)(new SubscriptionErrorAction(this)));
        } else {

            this.subscriptionRequired.postValue(true);
        }
    }
    @Override
    protected void onCleared() {

        as currentSubscription = this.subscription;
        // Null when no query was ever started, for example when checkSubscription took the posting
        // branch or was never called.
        if(currentSubscription != null) {

            currentSubscription.n_();
        }

        super.onCleared();
    }

    public static final MenuItem getCurrentItem(MainScreenViewModel model) {
        return model.resolveScreenItem();
    }

    private final MenuItem resolveScreenItem() {

        PreferencesApp preferences = PreferencesApp.get();
        PanelSetting panelSetting = preferences.getPanelSetting();
        MenuItemType currentScreenItemType = null;
        // A null setting skips the switch, which would otherwise throw on a null enum, and leaves
        // the type null.
        if(panelSetting != null) {

            switch(panelSetting)            {

                case GOOGLE_MUSIC: case BUILTIN_MUSIC: {

                    // Both music sources share one menu type, so GOOGLE_MUSIC and BUILTIN_MUSIC
                    // each give MenuItem(MUSIC_PLAYER, true).
                    currentScreenItemType = MenuItemType.MUSIC_PLAYER;
                    break;
                }
                case SPEEDOMETER:   {

                    currentScreenItemType = MenuItemType.SPEEDOMETER;
                    break;
                }
                case NONE:  {

                    // NONE still yields a real item of type NONE, so showSelectedItem posts it;
                    // only settings not listed here produce null.
                    currentScreenItemType = MenuItemType.NONE;
                    break;
                }
                default:
                    break;
            }
        }

        MenuItem screenItem = currentScreenItemType != null ? new MenuItem(currentScreenItemType, true) : (MenuItem)null;
        return screenItem;
    }

}
