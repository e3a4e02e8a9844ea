/*
 * Forwards a row click to the screen listener looked up through ScreenAdapter, passing the
 * ScreenDatabaseModel captured when this listener was built.
 */
package com.sydanor.cardashdroid.adapters;

import android.view.View;

import com.sydanor.cardashdroid.screen.ScreenDatabaseModel;

final class ActionClickListener implements View.OnClickListener {

  final ScreenDatabaseModel shortcut;
  final ScreenAdapter adapter;

  ActionClickListener(ScreenAdapter adapter, ScreenDatabaseModel shortcut) {
    this.adapter = adapter;
    this.shortcut = shortcut;
  }

  @Override public final void onClick(View view) {
    // The listener is looked up when the click happens, and a null result drops the click.
    OnScreenClickListener listener = ScreenAdapter.getListener(adapter);
    if (listener != null) {
      listener.onScreenClick(shortcut);
    }
  }
}
