package com.sydanor.cardashdroid.widgets.clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.l.a.h_2;

import com.sydanor.cardashdroid.R;

import g.e.b.i_2;

import java.util.HashMap;

/**
 * Clock widget with a fixed layout, with no view model or binding.
 */
public final class ClockWidgetFragment extends h_2 {

  private HashMap viewCache;

  @Override public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    i_2.b(inflater, "inflater");
    // attachToRoot is false, so the inflated layout itself comes back and the caller attaches it.
    return inflater.inflate(R.layout.widget_clock, container, false);
  }

  @Override public void ca() {
    super.ca();
    clearViewCache();
  }

  /**
   * Does nothing while the cache has not been created.
   */
  public void clearViewCache() {
    HashMap hashMap = viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }
}
