package com.sydanor.cardashdroid.model;

/**
 * An installed app (an icon pack, for instance): its package and its name.
 */
public class AppDataProvider {
    private final String packageName;
    private final String name;

    public AppDataProvider(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }
}
