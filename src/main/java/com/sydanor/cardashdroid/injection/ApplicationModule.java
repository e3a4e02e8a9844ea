package com.sydanor.cardashdroid.injection;

import android.content.Context;

import com.sydanor.cardashdroid.MainApplication;

/**
 * Hands out the application as the Context of the whole graph.
 */
public final class ApplicationModule {

    Context provideContext(MainApplication application) {
        return application;
    }
}
