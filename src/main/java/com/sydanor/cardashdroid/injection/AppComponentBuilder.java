/*
 * Declares how an AppComponent is built: setApplication takes the MainApplication, build returns
 * the component, and both results are non-null.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.MainApplication;

import org.jetbrains.annotations.NotNull;

public interface AppComponentBuilder {
    @NotNull
    AppComponent build();

    @NotNull
    AppComponentBuilder setApplication(@NotNull MainApplication application);
}
