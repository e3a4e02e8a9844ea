/*
 * Callback receiving a clicked view and the adapter position of its row.
 */
package com.sydanor.cardashdroid.adapters;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface OnItemClickListener {

  void onItemClick(@NotNull View view, int position);

}
