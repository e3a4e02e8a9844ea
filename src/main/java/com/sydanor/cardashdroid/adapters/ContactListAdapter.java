/*
 * Feeds contact rows to a list view, supports a fast-scroll letter index and exposes a
 * dialpad-style filter. buildSections swaps in a new contact list and records, for each first
 * letter, the index of the first contact that starts with it. The SectionIndexer methods answer
 * from those two tables. ContactFilter reads and replaces items, filterSource and filterBackup
 * directly, and getView bolds the match ranges the filter stored on each contact.
 */
package com.sydanor.cardashdroid.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.avatar.AvatarRequest;
import com.sydanor.cardashdroid.avatar.ImageLoader;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.utils.AppUtils;

@SuppressLint({"DefaultLocale"})
public class ContactListAdapter extends BaseAdapter implements Filterable, SectionIndexer {
    ArrayList<Contact> items = new ArrayList<>();
    public boolean enableSections = false;
    Context context;
    // Contacts the filter scans; the field is package-visible so ContactFilter can fill it through
    // AppUtils.copyContacts.
    ArrayList<Contact> filterSource = new ArrayList<>();
    // Unfiltered snapshot taken on the first filter pass and returned for an empty query.
    List<Contact> filterBackup;
    private final ImageLoader imageLoader;
    // Holds one label per contact whose first letter could be read, in list order, so labels
    // repeat; example: names starting Ab, Ac, Ba give A, A, B.
    private String[] sectionLabels;
    // Maps each first letter to the index of the first contact starting with it; the example above
    // gives A to 0 and B to 2.
    private HashMap<String, Integer> sectionPositions = new HashMap<>();

    public ContactListAdapter(ArrayList<Contact> items, Context context) {
        buildSections(items);
        this.context = context;
        this.imageLoader = ImageLoader.getInstance(context);
    }

    private void loadImageById(ContactViewHolder holder, long id, String title, String details, int placeholder) {
        this.imageLoader.loadPhoto(holder.photoView, id, false, true, new AvatarRequest(title, details, placeholder, true));
    }

    private void loadImageByUri(ContactViewHolder holder, Uri uri, String title, String details, int placeholder) {
        this.imageLoader.loadPhoto(holder.photoView, uri, false, true, new AvatarRequest(title, details, placeholder, true));
    }

    private void buildSections(ArrayList<Contact> items) {
        ArrayList<String> labels = new ArrayList<>();
        // Clears the previous list object before dropping it, then adopts the caller's list itself
        // as items.
        this.items.clear();
        this.items = items;
        int pos = 0;
        for (int i = 0; i < items.size(); i++) {
            Contact entry = items.get(i);
            try {
                // A name that throws here, such as a null one, gets no label, but pos still
                // advances so stored positions stay aligned with items.
                String firstLetter = AppUtils.removeDiacritics(entry.getName().trim()).substring(0, 1).toUpperCase();
                labels.add(firstLetter);
                // Only the first contact per letter is recorded, which is why setItems must clear
                // this map before rebuilding.
                if (!this.sectionPositions.containsKey(firstLetter)) {
                    this.sectionPositions.put(firstLetter, Integer.valueOf(pos));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pos++;
        }
        this.sectionLabels = new String[labels.size()];
        labels.toArray(this.sectionLabels);
    }

    public void setItems(ArrayList<Contact> contacts) {
        this.items.clear();
        // Without this clear, letters from the old list would keep their old start positions.
        this.sectionPositions.clear();
        buildSections(contacts);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on each call, but all filter state lives on this adapter, so every
        // filter instance shares the same snapshot and source.
        return new ContactFilter(this);
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getPositionForSection(int section) {
        try {
            // An out-of-range section or a label missing from the map throws, and the catch turns
            // that into position 0.
            String sectionStartLetter = this.sectionLabels[section];
            return this.sectionPositions.get(sectionStartLetter).intValue();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int getSectionForPosition(int pos) {
        // Scans from the last section down and returns the first one whose start index is at or
        // below pos. Returns 0 if none is.
        for (int i = this.sectionLabels.length - 1; i >= 0; i--) {
            // Example: with labels A, A, B starting at 0, 0, 2, position 1 skips B because 2 is
            // greater than 1, and section 1 is returned.
            if (pos >= ((Integer) this.sectionPositions.get(this.sectionLabels[i])).intValue()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public Object[] getSections() {
        return this.sectionLabels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contact_list_item, parent, false);
            holder = new ContactViewHolder();
            holder.photoView = (ImageView) convertView.findViewById(R.id.imgContactListPhoto);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtContactListName);
            holder.detailView = (TextView) convertView.findViewById(R.id.txtContactListDetail);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        Contact contact = (Contact) getItem(position);
        // A new listener is set on each bind because a recycled row may now show a different
        // contact.
        holder.photoView.setOnClickListener(new ContactClickListener(this, contact, holder));
        Uri photoUri;
        // A stored photo URI takes precedence; otherwise the photo is looked up by contact id.
        if (contact.photoUri != null) {
            photoUri = Uri.parse(contact.photoUri);
            loadImageByUri(holder, photoUri, contact.getName(), contact.lookupKey, 1);
        } else {
            loadImageById(holder, contact.getId(), contact.getName(), contact.lookupKey, 1);
        }
        SpannableString name = new SpannableString(contact.getName() != null ? contact.getName() : "");
        // Bolds only a non-empty range with a non-negative start, using the bounds ContactFilter
        // stored on the contact.
        if (contact.getNameMatchStart() >= 0 && contact.getNameMatchEnd() > contact.getNameMatchStart()) {
            name.setSpan(new StyleSpan(Typeface.BOLD), contact.getNameMatchStart(), contact.getNameMatchEnd(), 0);
        }
        holder.nameView.setText(name, TextView.BufferType.SPANNABLE);
        SpannableString details = new SpannableString(contact.getNumber() != null ? contact.getNumber() : "");
        if (contact.getNumberMatchStart() >= 0 && contact.getNumberMatchEnd() > contact.getNumberMatchStart()) {
            details.setSpan(new StyleSpan(Typeface.BOLD), contact.getNumberMatchStart(), contact.getNumberMatchEnd(), 0);
        }
        holder.detailView.setText(details, TextView.BufferType.SPANNABLE);
        return convertView;
    }
}
