/*
 * Static setter that assigns the screensRepository field of a ScreenSettingsFragment from outside
 * that class.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.screen.ScreenRepository;

public final class CacheSourceSetter {
    public static void setSource(ScreenSettingsFragment fragment, ScreenRepository repository) {
        fragment.screensRepository = repository;
    }

}
