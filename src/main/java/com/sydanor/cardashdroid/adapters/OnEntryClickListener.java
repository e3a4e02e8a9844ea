package com.sydanor.cardashdroid.adapters;

import android.view.View;

/**
 * Delegate entry clicks to interested listeners
 */
public interface OnEntryClickListener {
  /**
   * entry is the raw list element, so receivers must check its type.
   */
  void onEntryClick(View view, Object entry);
}
