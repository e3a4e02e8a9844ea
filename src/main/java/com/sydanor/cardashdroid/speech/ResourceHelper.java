/*
 * Keeps the application Resources in a process-wide instance so that code without a Context can
 * read strings and display data. init must be called before getInstance, which otherwise fails
 * through Preconditions.
 */
package com.sydanor.cardashdroid.speech;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.sydanor.cardashdroid.utils.validation.Preconditions;

public class ResourceHelper {

    private static ResourceHelper instance;
    private Resources resources;

    private ResourceHelper() {
    }

    public static ResourceHelper getInstance() {
        Preconditions.checkNotNull(instance, "HelperResource");
        return instance;
    }

    public static ResourceHelper init(Context context) {
        instance = new ResourceHelper();
        instance.resources = context.getResources();
        return instance;
    }

    public String getString(int resourceId) {
        return resources.getString(resourceId);
    }

    public Resources getResources() {
        return resources;
    }

    /**
     * Only exact density buckets match. A device that reports a value between buckets, such as
     * 420, falls through to unknown.
     */
    public String getDensityName() {
        switch (resources.getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return "ldpi";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "mdpi";
            case DisplayMetrics.DENSITY_TV:
                return "tvdpi";
            case DisplayMetrics.DENSITY_HIGH:
                return "hdpi";
            case DisplayMetrics.DENSITY_XHIGH:
                return "xhdpi";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "xxhdpi";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "xxxhdpi";
        }

        return "unknown";
    }

}
