/*
 * Any object that can supply a non-null ViewGroup on request.
 */
package com.sydanor.cardashdroid.view;

import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

/**
 * Holds ViewGroup.
 */

public interface ViewGroupProvider {
    @NotNull ViewGroup getViewGroup();
}
