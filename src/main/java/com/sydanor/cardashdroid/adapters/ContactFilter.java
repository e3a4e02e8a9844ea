/*
 * Filters ContactListAdapter's contacts on a typed query on the filter's worker thread and hands
 * the resulting list back to the adapter. All state lives in the adapter. The first filtering pass
 * snapshots the shown items into filterBackup and fills filterSource, later queries scan
 * filterSource, and an empty query returns the snapshot. Matching contacts are tagged in place
 * with the start and end of their match, and the adapter's getView later bolds that range.
 */
package com.sydanor.cardashdroid.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.utils.AppUtils;

class ContactFilter extends Filter {
   final ContactListAdapter adapter;

   @Override
   protected void publishResults(CharSequence charSequence, FilterResults results) {
      try {
         // Replaces the adapter's item list with the filtered list, so getCount and getView read
         // the filtered rows from here on.
         this.adapter.items = (ArrayList<Contact>) results.values;
         this.adapter.notifyDataSetChanged();
      } catch (Exception e) {
      }

   }

   @Override
   protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      List<Contact> filteredList = new ArrayList<>();
      // The snapshot is taken only while filterBackup is null or empty, so it keeps holding the
      // unfiltered list across later queries.
      if(this.adapter.filterBackup == null || this.adapter.filterBackup.size() == 0) {
         this.adapter.filterBackup = new ArrayList<>(this.adapter.items);
         AppUtils.copyContacts(this.adapter.items, this.adapter.filterSource);
      }

      if(constraint != null && constraint.length() != 0) {
         // Dialpad digits are replaced by their T9 letter patterns
         String translatted = "";
         // parseInt fails on anything but a digit, so letters and symbols are matched literally.
         for(int i = 0; i < constraint.length(); i++) {
            // Example: for the query "2a", '2' appends t9Map[2] and 'a' appends the quoted literal
            // "a", so the pattern is the two pieces joined in order.
            String character = "" + constraint.charAt(i);

            try {
               int digit = Integer.parseInt(character);
               translatted = translatted + AppUtils.t9Map[digit];
            } catch (Exception e) {
               translatted = translatted + Pattern.quote(character);
            }
         }

         // If * or # appears anywhere in the built pattern, no contact is scanned and the result
         // is an empty list.
         if(!translatted.contains("*") && !translatted.contains("#")) {
            for(int i = 0; i < this.adapter.filterSource.size(); i++) {
               Contact contact = this.adapter.filterSource.get(i);
               Pattern pat = Pattern.compile(translatted, 2);
               String contactName = contact.getName();
               String contactNumber = contact.getNumber() != null?contact.getNumber():"";
               boolean noMatch = false;
               Matcher matchName = pat.matcher(contactName);
               // The name is tried first and the number is tested only when the name has no match,
               // so each pass sets at most one pair of match bounds per contact.
               if(matchName.find()) {
                  contact.setNameMatchStart(matchName.start());
                  contact.setNameMatchEnd(matchName.end());
               } else {
                  Matcher matchNumber = pat.matcher(contactNumber);
                  if(matchNumber.find()) {
                     contact.setNumberMatchStart(matchNumber.start());
                     contact.setNumberMatchEnd(matchNumber.end());
                  } else {
                     noMatch = true;
                  }
               }

               if(!noMatch) {
                  filteredList.add(contact);
               }
            }
         }

         results.count = filteredList.size();
         results.values = filteredList;
      } else {
         results.count = this.adapter.filterBackup.size();
         results.values = this.adapter.filterBackup;
      }

      return results;
   }

   ContactFilter(ContactListAdapter adapter) {
      this.adapter = adapter;
   }
}
