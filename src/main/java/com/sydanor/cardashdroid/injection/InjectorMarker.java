package com.sydanor.cardashdroid.injection;

/**
 * Marks the application class that holds the app component; ComponentProvider checks for it
 * before reading the component.
 */
public interface InjectorMarker {
}
