/*
 * Pairs a fragment class with its argument bundle so TabPagerAdapter can instantiate that tab's
 * fragment.
 */
package com.sydanor.cardashdroid.adapters;

import android.os.Bundle;

public class TabInfo {
    public Bundle arguments;
    public Class<?> fragmentClass;

    public TabInfo(Class<?> fragmentClass, Bundle arguments) {
        this.arguments = arguments;
        this.fragmentClass = fragmentClass;
    }
}
