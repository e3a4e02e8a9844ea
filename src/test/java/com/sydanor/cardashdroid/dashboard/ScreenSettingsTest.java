/*
 * Tests the screen settings shown by ActivityGenericBundle and checks that their changes reach the
 * dashboard's pages. enabledScreens reads the enabled screen ids in the order the DAO returns
 * them. row finds a settings row by its screen name. pages lists the pager's item ids. Each test
 * pauses and stops the dashboard before it opens the settings, and restarts and resumes it
 * afterwards. The pages are checked after that return, so the dashboard must pick up the changes
 * when it comes back.
 */
package com.sydanor.cardashdroid.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sydanor.cardashdroid.ActivityGenericBundle;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Screens;
import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ScreenSettingsTest {

    /**
     * The read runs through Screens.query. The ids keep the DAO's order, because the assertions
     * compare ordered lists.
     */
    private static List<Integer> enabledScreens() throws Exception {
        return Screens.query(() -> {
            List<Integer> ids = new ArrayList<>();
            ShortcutDatabase.getInstance(RuntimeEnvironment.getApplication()).getScreenDao().getEnabledScreens()
                    .forEach(screen -> ids.add(screen.getScreenId()));
            return ids;
        });
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches the exact text of screen_name, among attached rows only.
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.screen_name)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no screen " + name);
    }

    /**
     * Item ids are used rather than positions, so a moved page shows its own id at its new place.
     */
    private static List<Long> pages(MainDashboard dashboard) {
        PagerAdapter adapter = ((ViewPager) dashboard.findViewById(R.id.dashboard_pager)).getAdapter();
        List<Long> pages = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            pages.add(((android.support.v4.app.FragmentPagerAdapter) adapter).getItemId(i));
        }
        return pages;
    }

    @Test
    public void theFirstTapShowsANewShortcutScreenOnTheDashboard() throws Exception {
        ActivityController<MainDashboard> shownDashboard = Robolectric.buildActivity(MainDashboard.class).setup();
        Screens.settle();
        // The dashboard is stopped here and restarted later, so the final check sees what it shows
        // on return rather than what it showed when created.
        shownDashboard.pause().stop();
        ActivityGenericBundle settings = Screens.start(ActivityGenericBundle.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityGenericBundle.class));
        RecyclerView hidden = (RecyclerView) settings.findViewById(R.id.lvDisabledScreens);

        // The first hidden row's action button turns that screen on.
        hidden.getChildAt(0).findViewById(R.id.btn_screen_action).performClick();
        Screens.settle();

        // The enabled screen, id 4, goes after the existing 0, 1 and 2.
        assertEquals(Arrays.asList(0, 1, 2, 4), enabledScreens());
        shownDashboard.restart().resume();
        Screens.settle();
        // Each page's item id equals its screen id.
        assertEquals(Arrays.asList(0L, 1L, 2L, 4L), pages(shownDashboard.get()));
    }

    @Test
    public void hidingMovingAddingAndResettingScreensChangesTheDashboardPages() throws Exception {
        ActivityController<MainDashboard> shownDashboard = Robolectric.buildActivity(MainDashboard.class).setup();
        Screens.settle();
        MainDashboard dashboard = shownDashboard.get();
        // A fresh dashboard shows screens 0, 1 and 2.
        assertEquals(Arrays.asList(0L, 1L, 2L), pages(dashboard));
        // the settings come over the dashboard
        shownDashboard.pause().stop();
        ActivityGenericBundle settings = Screens.start(ActivityGenericBundle.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityGenericBundle.class));
        RecyclerView shown = (RecyclerView) settings.findViewById(R.id.rv_enabled_screens);
        RecyclerView hidden = (RecyclerView) settings.findViewById(R.id.lvDisabledScreens);

        // Hiding Dialer removes screen 0, as the next assertion shows.
        row(shown, "Dialer").findViewById(R.id.btn_screen_action).performClick();
        Screens.settle();
        assertEquals(Arrays.asList(1, 2), enabledScreens());
        // the second shortcut screen
        hidden.getChildAt(hidden.getChildCount() - 1).findViewById(R.id.btn_screen_action).performClick();
        Screens.settle();
        ScreenSettingsFragment fragment = (ScreenSettingsFragment) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // onMove and then clearView are called directly, as a finished drag would call them,
        // moving row 0 onto row 1.
        ItemTouchHelper.Callback drag = new ScreenOrderTouchCallback(fragment, 3, 0);
        RecyclerView.ViewHolder dashboardRow = shown.findViewHolderForAdapterPosition(0);
        drag.onMove(shown, dashboardRow, shown.findViewHolderForAdapterPosition(1));
        drag.clearView(shown, dashboardRow);
        Screens.settle();

        shownDashboard.restart().resume();
        Screens.settle();
        // Traced: after hiding 0, the enabled screens are [1, 2]. Adding the shortcut screen makes
        // [1, 2, 6], and moving row 0 to row 1 gives [2, 1, 6].
        assertEquals(Arrays.asList(2L, 1L, 6L), pages(dashboard));
        ShortcutFragment added = (ShortcutFragment) ((android.support.v4.app.FragmentPagerAdapter)
                ((ViewPager) dashboard.findViewById(R.id.dashboard_pager)).getAdapter()).getItem(2);
        // The added page's fragment gets an "id" argument of 28.
        assertEquals(28, added.getArguments().getInt("id"));

        settings.findViewById(R.id.imgMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The first item of the settings menu brings back the default screens 0, 1 and 2.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Screens.settle();
        assertEquals(Arrays.asList(0, 1, 2), enabledScreens());
    }
}
