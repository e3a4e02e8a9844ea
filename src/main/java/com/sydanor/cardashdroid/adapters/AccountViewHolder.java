/*
 * Holds the three child views of one account row so AccountListAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.sydanor.cardashdroid.adapters;

import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
    final AccountListAdapter adapter;
    public ImageView iconView;
    public TextView subtitleView;
    public TextView titleView;

    AccountViewHolder(AccountListAdapter accountListAdapter) {
        this.adapter = accountListAdapter;
    }
}
