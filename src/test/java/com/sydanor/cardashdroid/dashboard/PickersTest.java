/*
 * Tests two pickers: the activity picker that a shortcut slot opens, and the icon pack picker in
 * the settings. tapRow clicks the row that shows a given title. tab finds the list of the picker
 * tab for one item type. The first test checks the result intent for the special tab and for the
 * apps tab, and that hiding special apps drops a tab. The second installs two fake icon packs in
 * the shadow package manager and opens settings, then general, then icon pack. It checks that a
 * pack without an app filter is refused with a toast, while a pack that has one is stored and a
 * dialog is shown.
 */
package com.sydanor.cardashdroid.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sydanor.cardashdroid.ActivityPicker;
import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.Screens;
import com.sydanor.cardashdroid.model.ItemType;
import com.sydanor.cardashdroid.permissions.ActivityPermissions;
import com.sydanor.cardashdroid.preferences.ActivitySettings;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The app picker and the icon pack picker. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Only the rows attached as children are searched, so the row must already be laid out. If no
     * title matches, an AssertionError fails the test and names the title.
     */
    private static void tapRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = (TextView) row.findViewById(R.id.txtAppTitle);
            // contentEquals compares against any CharSequence. Rows without a txtAppTitle view are
            // skipped.
            if (label != null && title.contentEquals(label.getText())) {
                row.performClick();
                // Settling runs the work posted by the click before the caller checks the result.
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Finds the AppPickerFragment whose appType matches among the created fragments, so the pager
     * must have built that tab first.
     */
    private static RecyclerView tab(ActivityPicker picker, ItemType type) {
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppPickerFragment && ((AppPickerFragment) fragment).appType == type) {
                return ((AppPickerFragment) fragment).appList;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void theSpecialTabHandsBackTheActionAndTheAppsTabTheActivity() {
        ActivityPicker picker = Screens.start(ActivityPicker.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPicker.class));
        ViewPager tabs = (ViewPager) picker.findViewById(R.id.vp_pager);
        // With the default intent there are three tabs, special apps included.
        assertEquals(3, tabs.getAdapter().getCount());
        // Jumping to index 2 without animation makes the pager create the special tab and its rows
        // before the search.
        tabs.setCurrentItem(2, false);
        Screens.settle();
        tapRow(tab(picker, ItemType.SPECIAL), picker.getString(R.string.folder_default));

        Intent result = shadowOf(picker).getResultIntent();
        assertTrue(picker.isFinishing());
        assertEquals(ItemType.SPECIAL.ordinal(), result.getIntExtra("appType", -1));
        // The default folder row returns special id 4.
        assertEquals(4, result.getIntExtra("appSpecialId", -1));

        // showSpecialApps set to false leaves two tabs.
        picker = Screens.start(ActivityPicker.class, new Intent(RuntimeEnvironment.getApplication(), ActivityPicker.class)
                .putExtra("showSpecialApps", false));
        assertEquals(2, ((ViewPager) picker.findViewById(R.id.vp_pager)).getAdapter().getCount());
        // The app itself is listed on the apps tab under its own name.
        tapRow(tab(picker, ItemType.APP), picker.getString(R.string.app_name));

        result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(ItemType.APP.ordinal(), result.getIntExtra("appType", -1));
        // The returned intent names ActivityPermissions as the activity for the app's entry.
        assertEquals(ActivityPermissions.class.getName(), result.getComponent().getClassName());
    }

    /** An installed icon pack; its resources hold an app filter when appFilter is not 0. */
    private static void installPack(String packageName, String label, int appFilter) {
        // The shadow package manager holds the pack, so the picker can find it and read its label.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        ResolveInfo theme = new ResolveInfo();
        theme.activityInfo = new ActivityInfo();
        theme.activityInfo.packageName = packageName;
        theme.activityInfo.name = packageName + ".Themes";
        // Registers the pack as answering the org.adw.launcher.THEMES intent. Both packs answer
        // it, and the test expects a count of two.
        packages.addResolveInfoForIntent(new Intent("org.adw.launcher.THEMES"), theme);
        Resources app = RuntimeEnvironment.getApplication().getResources();
        // ShadowPackageManager.resources maps a package name to the Resources returned for it.
        // This subclass shares the app's assets, display metrics and configuration, but answers
        // getIdentifier itself.
        ShadowPackageManager.resources.put(packageName, new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pack) {
                // Only a lookup of "appfilter" returns appFilter, and every other lookup returns
                // 0. With appFilter 0, even the app filter is not found.
                return "appfilter".equals(name) ? appFilter : 0;
            }
        });
    }

    @Test
    public void theIconPackPickerOfTheSettingsAppliesAPackAndRefusesOneWithoutAnAppFilter() {
        // Any nonzero resource id of the app lets the appfilter lookup succeed. "Broken icons"
        // gets 0.
        installPack("com.example.icons", "Round icons", R.xml.searchable_contacts);
        installPack("com.example.broken", "Broken icons", 0);
        ActivitySettings settings = Screens.start(ActivitySettings.class, new Intent(RuntimeEnvironment.getApplication(), ActivitySettings.class));
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.activity_content);
        // The general entry replaces the fragment in activity_content, so the fragment is looked
        // up again below.
        list.findPreference("settings_general").performClick();
        Screens.settle();
        PreferenceFragmentCompat main = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.activity_content);
        main.findPreference(settings.getString(R.string.pref_icon_pack)).performClick();
        Screens.settle();
        // The icon pack picker is added as a fragment tagged "icons".
        IconPickerFragment picker = (IconPickerFragment) settings.getSupportFragmentManager().findFragmentByTag("icons");
        RecyclerView packs = (RecyclerView) picker.getView().findViewById(R.id.onSugarRecycler);
        assertEquals(2, packs.getAdapter().getItemCount());

        tapRow(packs, "Broken icons");
        // The failure toast is formatted with the pack's label.
        assertEquals(settings.getString(R.string.icon_pack_failed, "Broken icons"), ShadowToast.getTextOfLatestToast());
        // A refused pack leaves no icon package stored.
        assertNull(PreferenceHelper.getInstance().getIconInfo().getPackageName());

        tapRow(packs, "Round icons");
        assertEquals("com.example.icons", PreferenceHelper.getInstance().getIconInfo().getPackageName());
        // After a pack is accepted, a dialog is shown and the stored icon info has a non-empty
        // name.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PreferenceHelper.getInstance().getIconInfo().getName().isEmpty());
    }
}
