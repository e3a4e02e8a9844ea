/*
 * Routes a tap on a contact's detail row by the entry's type: a PhoneNumber is dialled through
 * AppUtils, and any other entry is read as a NavigationTarget whose address opens a navigation
 * intent.
 */
package com.sydanor.cardashdroid;

import android.view.View;

import com.sydanor.cardashdroid.adapters.OnEntryClickListener;
import com.sydanor.cardashdroid.model.NavigationTarget;
import com.sydanor.cardashdroid.phone.PhoneNumber;
import com.sydanor.cardashdroid.utils.AppUtils;

/**
 * A tapped detail row of a contact: a number is called, an address is navigated to.
 */
final class DetailItemClickListener implements OnEntryClickListener {
    final ActivityShowSingleContact activity;

    DetailItemClickListener(ActivityShowSingleContact activity) {
        this.activity = activity;
    }

    @Override
    public void onEntryClick(View view, Object entry) {
        if (entry instanceof PhoneNumber) {
            AppUtils.callPhone(activity, ((PhoneNumber) entry).getNumber());
        } else {
            activity.startActivity(NavigationTarget.navigationIntent(((NavigationTarget) entry).getAddress()));
        }
    }
}
