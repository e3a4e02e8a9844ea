/*
 * Empty subclass of WindowManager.LayoutParams that adds no fields or behaviour.
 */
package com.sydanor.cardashdroid.views;

import android.view.WindowManager;

public class CustomLayout extends WindowManager.LayoutParams{
}
