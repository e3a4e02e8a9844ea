/*
 * Gives access to the application-wide component and cannot be instantiated, so callers use the
 * companion. getAppComponent throws a RuntimeException unless the application context implements
 * InjectorMarker, then casts it to MainApplication to get the component.
 */
package com.sydanor.cardashdroid.injection

import android.content.Context
import com.sydanor.cardashdroid.MainApplication

/**
 * Provides the application's components
 */
class ComponentProvider private constructor() {

    companion object {
        // Get the app's component
        fun getAppComponent(context: Context): AppComponent {
            if (context.applicationContext !is InjectorMarker) {
                throw RuntimeException("Application does not contains component: javaClass")
            }

            return (context.applicationContext as MainApplication).getAppComponent()
        }
    }

}
