/*
 * Opens a map for one fixed address when tapped, starting the intent from
 * NavigationTarget.mapIntent through the adapter's context with an extra flag added.
 */
package com.sydanor.cardashdroid.adapters;

import android.view.View;

import com.sydanor.cardashdroid.model.NavigationTarget;

class MapLinkListener implements View.OnClickListener {
    final DetailAdapter adapter;
    final String address;

    MapLinkListener(DetailAdapter adapter, String address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        this.adapter.context.startActivity(NavigationTarget.mapIntent(this.address).addFlags(268435456));
    }
}
