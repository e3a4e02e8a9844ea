/*
 * Loads the contact list off the main thread through ContactRepository. The last delivered list is
 * kept in a static cache shared by every loader instance. onStartLoading delivers that cache at
 * once when it is present and otherwise starts a background load. deliverResult stores each result
 * in the cache before passing it on, and stopping or resetting the loader empties the cache.
 */
package com.sydanor.cardashdroid.adapters;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;

import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.phone.ContactRepository;

public class ContactsLoader extends AsyncTaskLoader<ArrayList<Contact>> {
    private static ArrayList<Contact> cachedContacts = null;
    private ContactRepository contactRepository;
    private boolean resetOnLoad = false;

    public ContactsLoader(Context context) {
        super(context);
        this.contactRepository = new ContactRepository();
    }

    public ContactsLoader(Context context, boolean resetOnLoad) {
        super(context);
        this.contactRepository = new ContactRepository();
        this.resetOnLoad = resetOnLoad;
        // Resetting here drops the shared cache, so the first start performs a fresh load;
        // resetOnLoad is also passed on to the repository.
        if (resetOnLoad) {
            reset();
        }
    }

    public ArrayList<Contact> loadContacts() {
        try {
            // Returns null when there is no context, and an empty list when loading throws any
            // Exception or Error.
            return getContext() == null ? null : contactRepository.getContacts(getContext(), this.resetOnLoad);
        } catch (Exception | Error e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void deliverCanceled(ArrayList<Contact> contacts) {
        super.onCanceled(contacts);
    }

    public void deliverContacts(ArrayList<Contact> contacts) {
        cachedContacts = contacts;
        super.deliverResult(cachedContacts);
    }

    @Override
    public void deliverResult(ArrayList<Contact> contacts) {
        deliverContacts(contacts);
    }

    @Override
    public void forceLoad() {
        super.forceLoad();
    }

    @Override
    public ArrayList<Contact> loadInBackground() {
        return loadContacts();
    }

    @Override
    public void onCanceled(ArrayList<Contact> contacts) {
        deliverCanceled(contacts);
    }

    @Override
    protected void onReset() {
        onStopLoading();
        if (cachedContacts != null) {
            cachedContacts = null;
        }
    }

    @Override
    protected void onStartLoading() {
        if (cachedContacts != null) {
            deliverContacts(cachedContacts);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Because the cache is cleared on stop, the first start after any stop loads again instead
        // of reusing the cache.
        cachedContacts = null;
        cancelLoad();
    }
}
