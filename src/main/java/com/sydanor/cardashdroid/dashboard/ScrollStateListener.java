/*
 * Switches DialerFragment's contactsAdapter.enableSections by list scroll state: only a fling
 * turns it on, while idle and touch scrolling turn it off and redraw the rows.
 */
package com.sydanor.cardashdroid.dashboard;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener {

    final DialerFragment owner;

    ScrollStateListener(DialerFragment owner) {
        this.owner = owner;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void onScrollStateChanged(AbsListView listView, int i) {
        switch (i) {
            case SCROLL_STATE_IDLE:
                this.owner.contactsAdapter.enableSections = false;
                this.owner.contactsAdapter.notifyDataSetChanged();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                this.owner.contactsAdapter.enableSections = false;
                this.owner.contactsAdapter.notifyDataSetChanged();
                break;
            // The fling case sets the flag without notifyDataSetChanged, so existing rows are not
            // rebound at that moment.
            case SCROLL_STATE_FLING:
                this.owner.contactsAdapter.enableSections = true;
                break;
            default:
                break;
        }
    }
}
