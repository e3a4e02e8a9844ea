/*
 * Shows either all contacts or only favorites in a grid, first from a cached file and then from a
 * ContactsLoader. onCreateView reads the "isFav" argument and builds the adapter with a
 * GridContactListener. It calls loadContacts only when neither the contacts nor the call
 * permission is denied. loadContacts fills the adapter from the cache and starts loader 0 when
 * there is no cache, and always for favorites. onLoadFinished passes the result to
 * onContactsLoaded, which replaces the entries, writes the favorites cache and destroys the
 * loader. showPopupMenu is reached from GridContactListener.
 */
package com.sydanor.cardashdroid.dashboard

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.support.v4.app.LoaderManager
import android.support.v4.content.ContextCompat
import android.support.v4.content.Loader
import android.support.v7.app.AlertDialog
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import com.sydanor.cardashdroid.BaseFragment
import com.sydanor.cardashdroid.R
import com.sydanor.cardashdroid.adapters.ContactGridAdapter
import com.sydanor.cardashdroid.adapters.ContactsLoader
import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepository
import com.sydanor.cardashdroid.phone.Contact
import com.sydanor.cardashdroid.phone.ContactRepository
import com.sydanor.cardashdroid.utils.AppUtils
import com.sydanor.cardashdroid.utils.logging.Logger
import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller
import java.util.ArrayList
import java.util.HashMap

class ContactsGridFragment : BaseFragment(), LoaderManager.LoaderCallbacks<ArrayList<Contact>> {

    companion object {

        /**
         * Only the favorites instance gets a bundle, and onCreateView checks only that the key is
         * present. A plain instance has null arguments.
         */
        fun getInstance(isFav: Boolean): ContactsGridFragment {
            val fragment = ContactsGridFragment()
            if (isFav) {
                val bundle = Bundle()
                bundle.putBoolean("isFav", true)
                fragment.arguments = bundle
            }
            return fragment
        }

        /**
         * Returns true after starting the call; a null activity makes the !! throw.
         */
        fun makeCall(number: String, type: String, activity: Activity?): Boolean {
            AppUtils.callPhone(activity!!, number)
            return true
        }
    }

    private lateinit var gridView: RecyclerView
    private lateinit var mainview: View
    internal var isFavorites: Boolean = false
    private lateinit var progressBar: ProgressBar
    lateinit var contactRepository: ContactActionRepository
    /**
     * Set only when no cache was found, so the progress bar is shown and hidden only on that first
     * uncached load.
     */
    private var initialLoad: Boolean = false
    lateinit var adapter: ContactGridAdapter
    private var viewCache: HashMap<Int, View>? = null

    internal fun showPopupMenu(v: View) {
        val menu = PopupMenu(activity, v)
        menu.menuInflater.inflate(R.menu.menu_contact_grid_options, menu.menu)
        // The tag may be null, so the menu listener receives a nullable contact.
        val contact: Contact? = if (v.tag == null) null else v.tag as Contact
        menu.setOnMenuItemClickListener(ContextMenuListener(this, contact))
        menu.show()
    }

    fun showPhoneChoiceDialog(contact: Contact) {

        val phoneNumbers = ContactRepository.getPhoneNumbers(activity, contact.id)
        // Nothing is shown when the contact has no numbers.
        if (phoneNumbers != null && phoneNumbers.isNotEmpty()) {
            val numbers = arrayOfNulls<String>(phoneNumbers.size)
            for (i in numbers.indices) {
                val p = phoneNumbers[i]
                // Each label is the type followed by the number, e.g. type 2 and number "123" give
                // "2 123".
                numbers[i] = p.type.toString() + " " + p.number
            }
            val adapter = ArrayAdapter<String>(
                    activity,
                    android.R.layout.simple_list_item_1,
                    android.R.id.text1, numbers
            )
            // Item 0 is preselected. PhoneDialogListener gets the same list, so a chosen index
            // maps straight to phoneNumbers.
            AlertDialog.Builder(activity!!)
                    .setSingleChoiceItems(adapter, 0, PhoneDialogListener(this, contact, phoneNumbers))
                    .create()
                    .show()
        }
    }

    fun loadContactDetails(contact: Contact) {
        // Deletes the stored actions for this contact and runs ItemRefreshAction once that
        // completes. Nothing runs until subscribe() is called.
        contactRepository.deleteByContactId(contact.id.toString())
                .doOnCompleted(ItemRefreshAction(this, contact))
                .subscribe()
    }

    fun clearViewCache() {
        if (viewCache != null) viewCache!!.clear()
    }

    private fun loadContacts() {


        // Favorites and all contacts use separate files, so the two grids never read each other's
        // cache.
        val fileName = if (isFavorites) "cached_favs1.ser" else "cached_contacts1.ser"
        val contacts = AppUtils.loadSavedContacts(fileName, activity)

        // With a cache, all contacts are not reloaded at all, while favorites still refresh in the
        // background without the progress bar.
        if (contacts != null && contacts.isNotEmpty()) {
            Logger.debug("Cached contactacts grid: $fileName")
            adapter.replaceEntries(contacts)
            if (isFavorites) {
                loaderManager.initLoader(0, null, this)
            }
        } else {
            initialLoad = true
            loaderManager.initLoader(0, null, this)
        }
    }

    fun onContactsLoaded(loader: Loader<ArrayList<Contact>>, data: ArrayList<Contact>?) {
        // A load can finish after the fragment has left its activity; touching views or getString
        // then would fail.
        if (isDetached || !isAdded || activity == null) return
        if (initialLoad) progressBar.visibility = View.GONE


        if (isFavorites) {
            // Only the favorites cache is written here, even when data is null or empty.
            AppUtils.saveContacts("cached_favs1.ser", data, activity)
        }
        // A null result shows the empty message but leaves any cached entries in the adapter.
        if (data == null || data.isEmpty()) {
            val tv = mainview.findViewById<TextView>(R.id.details)
            tv.visibility = View.VISIBLE
            tv.text = getString(if (isFavorites) R.string.no_favorites else R.string.no_contacts)
        }
        if (data != null) adapter.replaceEntries(data)
        // Without this, a later initLoader(0) would reuse the finished loader and redeliver its
        // old data instead of loading again.
        loaderManager.destroyLoader(0)
    }

    override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<ArrayList<Contact>> {
        // The progress bar only becomes visible on the first load without a cache.
        if (initialLoad) progressBar.visibility = View.VISIBLE
        return ContactsLoader(activity?.applicationContext, isFavorites)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainview = inflater.inflate(R.layout.fragment_contacts_grid, container, false)

        gridView = mainview.findViewById(R.id.gridview)
        progressBar = mainview.findViewById(R.id.progressContacts)
        gridView.layoutManager = GridLayoutManager(activity, resources.getInteger(R.integer.columns), GridLayoutManager.VERTICAL, false)
        val scroller = mainview.findViewById<VerticalRecyclerViewFastScroller>(R.id.fastScroller)
        // The value stored under "isFav" is never read; only whether the key exists.
        isFavorites = arguments != null && arguments!!.containsKey("isFav")
        if (!isFavorites) {
            scroller.setRecyclerView(gridView)
            gridView.addOnScrollListener(scroller.onScrollListener)
        } else {
            scroller.visibility = View.GONE
        }
        // The adapter starts empty and is filled by loadContacts or the loader. contactRepository
        // is lateinit and must be assigned before this point, or this access throws.
        adapter = ContactGridAdapter(contactRepository, activity!!, ArrayList(), isFavorites, GridContactListener(this))
        gridView.adapter = adapter
        // This only checks that neither permission is PERMISSION_DENIED. If either is denied,
        // nothing loads and the grid stays empty.
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_DENIED
                && ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_DENIED) {
            loadContacts()
        } else {
            progressBar.visibility = View.GONE
        }
        return mainview
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onLoaderReset(loader: Loader<ArrayList<Contact>>) {

    }

    /**
     * Every loader result goes through onContactsLoaded, which holds the detach guard.
     */
    override fun onLoadFinished(loader: Loader<ArrayList<Contact>>, data: ArrayList<Contact>?) {
        onContactsLoaded(loader, data)
    }
}
