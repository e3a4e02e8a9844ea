/*
 * Writes a contact list to DialerFragment.CACHE_FILE_LOCATION on an AsyncTask worker thread,
 * passing the owning fragment's activity to AppUtils.saveContacts. doInBackground casts its raw
 * arguments and hands them to saveInBackground, which saves only the first list and returns null.
 */
package com.sydanor.cardashdroid.dashboard;

import android.os.AsyncTask;

import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.utils.AppUtils;

import java.util.ArrayList;

class CacheSaveTask extends AsyncTask {

    private final DialerFragment owner;

    CacheSaveTask(DialerFragment owner) {
        this.owner = owner;
    }

    protected Void saveInBackground(ArrayList<Contact>... _contacts) {

        try {
            AppUtils.saveContacts(DialerFragment.CACHE_FILE_LOCATION, _contacts[0], this.owner.getActivity());
        } catch (Exception _exception) {
        }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return saveInBackground((ArrayList<Contact>[]) objects);
    }
}
