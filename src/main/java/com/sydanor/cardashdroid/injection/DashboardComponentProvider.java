package com.sydanor.cardashdroid.injection;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * Static access point to the application component.
 */
public final class DashboardComponentProvider {

    public static final ComponentProvider.Companion component = ComponentProvider.Companion;


    /**
     * Returns the {@link AppComponent} for the given context.
     *
     * @param context the context used to obtain the component
     * @return the application component
     */
    @NotNull
    public static final AppComponent getComponent(@NotNull Context context) {
        // Every call goes through the single static ComponentProvider held by this class.
        return component.getAppComponent(context);
    }
}
