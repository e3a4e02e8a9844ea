/*
 * Callback that ScreenAdapter invokes with the screen whose action button was tapped.
 */
package com.sydanor.cardashdroid.adapters;

import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;

import org.jetbrains.annotations.NotNull;

public interface OnScreenActionListener {
   void onActionSelected(@NotNull ScreenDatabaseModel screen);
}
