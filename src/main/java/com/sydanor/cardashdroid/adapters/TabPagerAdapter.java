/*
 * Supplies the fragments and titles of a tabbed ViewPager from TabInfo entries added in order.
 * Each addTab stores its entry under the next index, optionally with an uppercased title string.
 * getItem reuses a fragment the FragmentManager already holds under the pager's switcher tag.
 * Otherwise it instantiates the tab's class with the tab's arguments.
 */
package com.sydanor.cardashdroid.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import java.util.Locale;
import com.sydanor.cardashdroid.R;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private FragmentManager fragmentManager;
    private SparseArray<String> titles;
    private final SparseArray<TabInfo> tabs = new SparseArray<>();
    private int tabCount = 0;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }

    private String makeFragmentTag(int viewId, int index) {
        // Example: viewId 100 and index 2 give android:switcher:100:2, the same pattern
        // FragmentPagerAdapter uses when it tags its fragments.
        return "android:switcher:" + viewId + ":" + index;
    }

    public void addTab(TabInfo tab) {
        this.tabs.put(this.tabCount, tab);
        this.tabCount++;
    }

    public void addTab(TabInfo tab, int title) {
        // Titles are stored only once a titled tab is added; after that, a tab added without a
        // title has a null title.
        if (this.titles == null) {
            this.titles = new SparseArray<>();
        }
        this.titles.put(this.tabCount, this.context.getString(title).toUpperCase(Locale.getDefault()));
        addTab(tab);
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        String fragmentTag = makeFragmentTag(R.id.vp_pager, position);
        Fragment fragment = this.fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            TabInfo info = (TabInfo) this.tabs.get(position);
            fragment = Fragment.instantiate(this.context, info.fragmentClass.getName(), info.arguments);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (this.titles != null) {
            return (CharSequence) this.titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
