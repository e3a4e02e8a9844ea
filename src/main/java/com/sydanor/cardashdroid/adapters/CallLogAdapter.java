/*
 * Binds call history entries to rows that show a contact photo, a name or number, up to three
 * call-type icons and a date/duration summary. Entries are grouped by their dayGroup value. A row
 * shows a section header (today, yesterday or older) only when its group differs from the previous
 * entry's, so the list is expected in group order. Clicks go through CallLogViewHolder to the
 * listener field.
 */
package com.sydanor.cardashdroid.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.phone.CallEntry;
import com.sydanor.cardashdroid.phone.CallFormatter;
import com.sydanor.cardashdroid.phone.Contact;
import com.sydanor.cardashdroid.utils.AppUtils;
import com.sydanor.cardashdroid.utils.ImageLoadHelper;

import java.util.ArrayList;

public class CallLogAdapter extends RecyclerView.Adapter {

  ////**Icons to show**////
  private static int maxVisibleIcons = 3;
  /**
   * This field is static, so every constructor call replaces the label for all instances.
   */
  private static String voicemailLabel;
  ArrayList<CallEntry> calls ;
  OnEntryClickListener listener;
  private ImageLoadHelper imageLoader;
  private Context context;
  private CallFormatter formatter;

  public CallLogAdapter(Context context, ArrayList<CallEntry> calls) {
    setContext(context);
    this.calls = calls;
    this.imageLoader = new ImageLoadHelper(context);
    voicemailLabel = context.getString(R.string.voicemail);
  }

  private int getSectionIndex(int pos) {
    // Returns -1 for the first row, which never equals a real group, so the first row always gets
    // a header.
    return pos > 0 ? getCall(pos - 1).dayGroup : -1;
  }

  private void setContext(Context context) {
    this.formatter = new CallFormatter(context.getResources());
    this.context = context;
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private boolean isVoicemail(CharSequence number) {
    boolean supportsLollipop = AppUtils.supportsLollipop();
    if (supportsLollipop) {
      // From Lollipop on, the platform check is used, and a null number is never voicemail.
      return number == null ? false : PhoneNumberUtils.isVoiceMailNumber(number.toString());
    } else {
      try {
        TelephonyManager teleMgr =
            (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (teleMgr == null || number == null) return false;
        // Before Lollipop, the number is compared with the device's voicemail number. A missing
        // service, a null number or any exception, such as a null voicemail number, gives false.
        return teleMgr.getVoiceMailNumber().equals(number);
      } catch (Exception ex) {
        // Treat any lookup failure as not a voicemail number
      }
    }
    return false;
  }

  private CallEntry getCall(int position) {
    return calls.get(position);
  }

  /**
   * Returns the string to display for the given section.
   */
  private CharSequence getSectionTitle(int position) {
    if (position == DateUtils.DAY_BUCKET_TODAY) {
      return context.getResources().getString(R.string.today);
    }
    if (position == DateUtils.DAY_BUCKET_YESTERDAY) {
      return context.getResources().getString(R.string.yesterday);
    }
    // Any bucket other than today or yesterday, including DAY_BUCKET_WEEK_OLD, gets the week
    // label.
    return context.getResources().getString(R.string.week);
  }

  public CallLogViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
    View convertView =
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.call_log_item, viewGroup, false);
    return new CallLogViewHolder(this, convertView);
  }

  public void setListener(OnEntryClickListener listener) {
    this.listener = listener;
  }

  public void bindViewHolder(CallLogViewHolder viewHolder, int i) {
    final CallEntry call = getCall(i);
    int sectionNumber = call.dayGroup;

    // Show a section header when this call starts a new day group.
    if (sectionNumber != getSectionIndex(i)) {
      viewHolder.sectionHeader.setVisibility(View.VISIBLE);
      viewHolder.sectionHeader.setText(getSectionTitle(sectionNumber));
    } else {
      viewHolder.sectionHeader.setVisibility(View.GONE);
    }

    Contact contact = call.getContact();
    boolean isVoiceMsg = isVoicemail(call.getNumber());
    int maxHeight = isVoiceMsg ? 3 : 1;
    if (contact != null) {
      imageLoader.loadItem(contact, viewHolder.contactPhoto);
    } else {
      // Calls with no matched contact load the photo by number, with contact id 0.
      imageLoader.loadById(viewHolder.contactPhoto, 0L, call.getNumber(), null, maxHeight, true);
    }
    bindCallDetails(viewHolder, call, isVoiceMsg);
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
  public void bindCallDetails(CallLogViewHolder viewHolder, CallEntry call, boolean isVoiceMsg) {

    //Build information for history in one liner.
    int callTypeNumber = call.callTypes.size();

    //Set the Call Icon
    viewHolder.callTypeIcons.clear();
    // The icons were cleared first, which drops icons left from the row's previous binding; at
    // most maxVisibleIcons are added.
    for (int index = 0; index < callTypeNumber && index < maxVisibleIcons; ++index) {
      viewHolder.callTypeIcons.addCallType(call.callTypes.get(index));
    }
    viewHolder.callTypeIcons.refresh();

    // The count is shown only when icons were cut off. Five call types give 3 icons and a summary
    // built from 5 and the date; two call types give just the date and duration.
    Integer numCalls = (callTypeNumber > maxVisibleIcons) ? callTypeNumber : null;
    CharSequence dateAndDuration = formatter.getDateAndDuration(call);
    CharSequence callSummary = (numCalls != null) ? context.getString(R.string.call_log_item_count_and_date, numCalls,
        dateAndDuration) : dateAndDuration;
    viewHolder.summary.setText(callSummary);

    CharSequence name = formatter.getDisplayNumber(call.getNumber(), call.numberType, call.numberLabel);
    // Direction is reset on each bind because a recycled row may still be forced LTR from an
    // earlier number.
    viewHolder.name.setTextDirection(View.TEXT_DIRECTION_INHERIT);
    if (isVoiceMsg) {
      viewHolder.name.setText(voicemailLabel);
    } else {
      if (TextUtils.isEmpty(call.getName())) {
        // With no cached name, the formatted number is shown and forced left-to-right so its
        // digits keep their order in RTL layouts.
        viewHolder.name.setTextDirection(View.TEXT_DIRECTION_LTR);
      } else {
        name = call.getName();
      }
      viewHolder.name.setText(name);
    }
  }

  @Override public int getItemCount() {
    // A null list counts as empty.
    return calls == null ? 0 : calls.size();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindViewHolder((CallLogViewHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateViewHolder(parent, viewType);
  }
}
