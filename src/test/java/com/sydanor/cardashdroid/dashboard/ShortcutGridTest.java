/*
 * Tests the dashboard's shortcut grid: filling a slot from the picker's answer, launching,
 * dragging, removing through the overflow menu, hiding that menu when labels are off, and the
 * folder dialog. grid finds the page fragment. stored reads the database row of a top-level slot.
 * pickApp taps a slot, checks that the picker started, and then delivers the picker's answer
 * straight to onActivityResult. On this page, adapter position p is stored in slot p + 4, so
 * positions 0, 1 and 2 map to slots 4, 5 and 6.
 */
package com.sydanor.cardashdroid.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.sydanor.cardashdroid.ActivityPicker;
import com.sydanor.cardashdroid.MainDashboard;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Screens;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.shortcut.ShortcutDatabase;
import com.sydanor.cardashdroid.shortcut.model.ShortcutDatabaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ShortcutGridTest {

    private static ShortcutFragment grid(MainDashboard dashboard) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            // The exact class check leaves out subclasses such as FolderNameDialog, which pickApp
            // also accepts as a ShortcutFragment.
            if (fragment.getClass() == ShortcutFragment.class) {
                return (ShortcutFragment) fragment;
            }
        }
        throw new AssertionError("no shortcut page");
    }

    /**
     * Folder -1 selects top-level entries. An empty slot returns null, as the tests assert.
     */
    private static ShortcutDatabaseModel stored(int slot) throws Exception {
        return Screens.query(() -> ShortcutDatabase.getInstance(RuntimeEnvironment.getApplication()).getShortcutDao()
                .findByShortcutAndFolder(slot, -1));
    }

    private static RecyclerView list(ShortcutFragment grid) {
        return (RecyclerView) grid.getView().findViewById(R.id.shortcut_grid);
    }

    /** Taps an empty slot and answers the picker with the dashboard itself as the app. */
    private static void pickApp(ShortcutFragment grid, int position) {
        // The view holder exists only for a laid-out position.
        list(grid).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent picker = Screens.nextStarted();
        assertEquals(ActivityPicker.class.getName(), picker.getComponent().getClassName());
        // Request code 1 and the extras appType and component make up the answer the picker would
        // send.
        grid.onActivityResult(1, Activity.RESULT_OK, new Intent()
                .putExtra("appType", ItemType.APP.ordinal())
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), MainDashboard.class)));
        Screens.settle();
    }

    @Test
    public void aPickedAppFillsTheTappedSlotAndATapLaunchesIt() throws Exception {
        ShortcutFragment grid = grid(Screens.dashboard());
        // The page holds eight slots.
        assertEquals(8, grid.getAdapter().getItemCount());
        list(grid).findViewHolderForAdapterPosition(2).itemView.performClick();
        // A tap on an empty top-level slot asks the picker to include special apps.
        assertTrue(Screens.nextStarted().getBooleanExtra("showSpecialApps", false));

        pickApp(grid, 2);

        // the page's container starts at slot 4
        assertTrue(stored(6).getIntent().contains("MainDashboard"));
        assertEquals(ItemType.APP.ordinal(), grid.getAdapter().getShortcut(2).getItemType());
        list(grid).findViewHolderForAdapterPosition(2).itemView.performClick();
        // A tap on a filled slot starts the stored component.
        assertEquals(MainDashboard.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }

    @Test
    public void draggingAShortcutMovesItToTheDroppedSlot() throws Exception {
        ShortcutFragment grid = grid(Screens.dashboard());
        pickApp(grid, 0);
        RecyclerView list = list(grid);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        ItemTouchHelper.Callback drag = new ShortcutTouchCallback(grid, 3, 12);

        // Moving position 0 onto position 2 carries the shortcut from slot 4 to slot 6.
        drag.onMove(list, first, list.findViewHolderForAdapterPosition(2));
        drag.clearView(list, first);
        Screens.settle();

        assertNull(stored(4));
        assertEquals(ItemType.APP.ordinal(), stored(6).getItemType());
    }

    @Test
    public void theOverflowMenuRemovesAShortcut() throws Exception {
        ShortcutFragment grid = grid(Screens.dashboard());
        pickApp(grid, 1);
        assertNotNull(stored(5));

        list(grid).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.overflowShortcut).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu item with id 2 removes the shortcut from the database and empties the slot.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2));
        Screens.settle();

        assertNull(stored(5));
        // An emptied slot reports item type -1 in the adapter.
        assertEquals(-1, grid.getAdapter().getShortcut(1).getItemType());
    }

    @Test
    public void withLabelsTurnedOffTheShortcutsShowNoOverflowButton() throws Exception {
        // The preference is written before the dashboard is built, so the grid reads it when it is
        // created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_show_labels", false).apply();
        ShortcutFragment grid = grid(Screens.dashboard());
        pickApp(grid, 1);

        assertEquals(View.GONE, list(grid).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.overflowShortcut).getVisibility());
    }

    @Test
    public void withoutAPurchaseAFolderKeepsItsFirstSlotsLockedAndItsNameIsSavedOnClose() throws Exception {
        MainDashboard dashboard = Screens.dashboard();
        ShortcutFragment grid = grid(dashboard);
        list(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker intent from this tap is taken so that it does not affect later checks.
        Screens.nextStarted();
        grid.onActivityResult(1, Activity.RESULT_OK, new Intent()
                .putExtra("appType", ItemType.SPECIAL.ordinal()).putExtra("appName", "Folder").putExtra("appSpecialId", 4));
        Screens.settle();
        ShortcutDatabaseModel folder = stored(4);
        assertEquals(ItemType.SPECIAL.ordinal(), folder.getItemType());

        // Tapping the folder slot opens a FolderNameDialog tagged "dialog".
        list(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.settle();
        FolderNameDialog dialog = (FolderNameDialog) dashboard.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(dialog);
        // the folder's slots start at 0, under the purchase threshold
        pickApp(dialog, 0);
        list(dialog).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.overflowShortcut).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu item 3 on a slot below the threshold shows a dialog instead of starting anything.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked.isShowing());
        assertNull(Screens.nextStarted());

        ((EditText) dialog.getView().findViewById(R.id.folder_title)).setText("  Trips ");
        dialog.dismiss();
        Screens.settle();
        // The folder's row is read by its database id, so the check holds wherever the folder
        // sits.
        assertEquals("Trips", Screens.query(() -> ShortcutDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getShortcutDao().findById((int) folder.getId())).getTitle());
    }
}
