/*
 * Clock widget fragment that only inflates widget_clock, without attaching it to the container,
 * and clears its view cache when its view is destroyed.
 */
package com.sydanor.cardashdroid.widgets.clock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.Fragment;

import com.sydanor.cardashdroid.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ClockWidgetFragment extends Fragment {

  private HashMap viewCache;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // A null inflater throws here, before any inflation starts.
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.widget_clock, container, false);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * Safe to call while viewCache is still null; in that case it does nothing.
   */
  public void clearViewCache() {
    HashMap hashMap = viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }
}
