package com.sydanor.cardashdroid;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.sydanor.cardashdroid.control.GpsManager;
import com.sydanor.cardashdroid.dashboard.DashboardFragment;
import com.sydanor.cardashdroid.dashboard.DialerFragment;
import com.sydanor.cardashdroid.dashboard.ShortcutFragment;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.screen.DefaultScreens;
import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;
import com.sydanor.cardashdroid.screen.ScreenRepository;
import com.sydanor.cardashdroid.services.NotificationService;
import com.sydanor.cardashdroid.speech.ScreenName;
import com.sydanor.cardashdroid.utils.SubscriptionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The main screen: the enabled screens of ScreenRepository as swipeable pages, in their order,
 * opened on the default one (the dashboard).
 */
public class MainDashboard extends BaseActivity {
    public static final int SCREEN_DIALER = 0;
    public static final int SCREEN_DASHBOARD = 1;
    public static final int SCREEN_SHORTCUTS = 2;

    GpsManager gpsManager;
    EventBus eventBus;
    ScreenRepository screenRepository;

    private ViewPager pager;
    private Subscription screensSubscription;

    @Override
    public ScreenName getAnalyticsScreen() {
        return ScreenName.SCREEN_MAIN;
    }

    /** The page for a screen id, or null when this build has no page for it. */
    static Fragment createScreen(int screenId) {
        switch (screenId) {
            case SCREEN_DIALER:
                return new DialerFragment();
            case SCREEN_DASHBOARD:
                return new DashboardFragment();
            case SCREEN_SHORTCUTS:
                return new ShortcutFragment();
            default:
                return screenId > SCREEN_SHORTCUTS ? extraShortcuts(screenId) : null;
        }
    }

    /**
     * The shortcut screens the screen settings add (ids 4 to 6): each a grid of its own slots,
     * after the 4 dashboard buttons and the first grid's 8.
     */
    private static Fragment extraShortcuts(int screenId) {
        Bundle args = new Bundle();
        args.putInt("id", 4 + (screenId - 3) * ShortcutFragment.getDefaultShortcutSize());
        Fragment page = new ShortcutFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setActionBarMode(ActionBarMode.NO_ACTION_BAR);
        super.onCreate(savedInstanceState);
        if (closeOnStopRequest(getIntent())) {
            return;
        }
        setContentView(R.layout.activity_main_dashboard);
        pager = (ViewPager) findViewById(R.id.dashboard_pager);
        loadScreens();
        showPendingSms();
        // The service speaks, reads messages and keeps the notification while the dashboard runs.
        startService(new Intent(this, NotificationService.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        closeOnStopRequest(intent);
    }

    /**
     * The service opens the dashboard with its notificationAction flag when the program is to
     * stop (its STOP broadcast and its notification's action): then the program closes.
     */
    private boolean closeOnStopRequest(Intent intent) {
        if (!intent.getBooleanExtra(getString(R.string.notificationAction), false)) {
            return false;
        }
        startActivity(new Intent(this, ActivityCloseApp.class));
        finish();
        return true;
    }

    /** A fresh database has no screens yet: the default ones are stored first. */
    private void loadScreens() {
        screensSubscription = screenRepository.getEnabledScreens().subscribe(screens -> {
            if (screens.isEmpty()) {
                rx.Completable inserts = rx.Completable.complete();
                for (ScreenDatabaseModel screen : DefaultScreens.getDefaultScreens(getResources())) {
                    inserts = inserts.andThen(screenRepository.insert(screen));
                }
                screensSubscription = inserts.subscribe(this::loadScreens, Throwable::printStackTrace);
            } else {
                showScreens(screens);
            }
        }, Throwable::printStackTrace);
    }

    private void showScreens(List<ScreenDatabaseModel> screens) {
        final List<Integer> pages = new ArrayList<>();
        int current = 0;
        for (ScreenDatabaseModel screen : screens) {
            if (createScreen(screen.getScreenId()) != null) {
                if (screen.getIsDefault()) {
                    current = pages.size();
                }
                pages.add(screen.getScreenId());
            }
        }
        if (pager.getAdapter() != null && ((ScreenPagerAdapter) pager.getAdapter()).pages.equals(pages)) {
            return;
        }
        pager.setAdapter(new ScreenPagerAdapter(getSupportFragmentManager(), pages));
        pager.setCurrentItem(current, false);
    }

    /** The screen settings may have changed the pages while the dashboard was away. */
    @Override
    protected void onRestart() {
        super.onRestart();
        SubscriptionUtils.unsubscribeQuietly(screensSubscription);
        loadScreens();
    }

    @Override
    protected void onDestroy() {
        SubscriptionUtils.unsubscribeQuietly(screensSubscription);
        super.onDestroy();
    }

    /** One page per screen id; the page's item id is its screen id, so pages keep their state. */
    static final class ScreenPagerAdapter extends FragmentPagerAdapter {
        private final List<Integer> pages;

        ScreenPagerAdapter(FragmentManager manager, List<Integer> pages) {
            super(manager);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return createScreen(pages.get(position));
        }

        @Override
        public long getItemId(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
