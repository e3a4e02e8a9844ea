/*
 * Turns each SMS_RECEIVED broadcast into SmsMessage2 entries for the prompt activity and, when
 * enabled, an auto-reply event on the EventBus. Nothing happens unless extras are present and the
 * notification service is running. Each PDU is parsed separately and stamped with its formatted
 * time. When reading is enabled, each one is queued, and IncomingSmsActivity is started only while
 * it is not visible.
 */
package com.sydanor.cardashdroid.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.SmsEvent;
import com.sydanor.cardashdroid.injection.DashboardComponentProvider;
import com.sydanor.cardashdroid.preferences.PreferenceHelper;
import com.sydanor.cardashdroid.utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

public class SmsBroadcastReceiver extends BroadcastReceiver {
  private PreferenceHelper preferences;

  @Inject
  EventBus eventBus;

  @Override
  public void onReceive(Context context, Intent intent) {
    // This must run before eventBus is used below; the field is injected afresh on every
    // broadcast.
    DashboardComponentProvider.getComponent(context).inject(this);
    // Read per broadcast: the settings exist only once the application has started.
    preferences = PreferenceHelper.getInstance();
    if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
      Bundle bundle = intent.getExtras();
      // Returning here skips both the prompt and the auto-reply.
      if (bundle == null || !AppUtils.isNotificationServiceRunning(context)) {
        return;
      }
      boolean showPrompt = preferences.isReadSmsEnabled();

      boolean sendAutoReply = this.preferences.isAutoReplyEnabled();
      // "H" counts hours 0-23, so 00:05 shows as "0:05". "h:mma" gives 12-hour time; for example,
      // 15:05 becomes "3:05PM" after the uppercase below.
      SimpleDateFormat format = new SimpleDateFormat(
              AppUtils.is24HourFormat(context) ?
                      "H:mm" :
                      "h:mma", Locale.getDefault());

      try {
        // A missing or malformed pdus extra throws inside this try and is only printed. A failure
        // on any part is handled the same way and also stops the parts after it.
        Object[] pdusObj = (Object[]) bundle.get("pdus");
        for (int i = 0; i < pdusObj.length; i++) {
          SmsMessage incomingMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
          SmsMessage2 messageObject = new SmsMessage2();
          messageObject.lastMessage = incomingMessage.getDisplayMessageBody();
          messageObject.sender = incomingMessage.getOriginatingAddress();

          messageObject.source = MessageSource.SMS;
          // Every message from one sender gets the same id; for example, sender "5550100" gives
          // "5550100_sms".
          messageObject.id = messageObject.sender + "_sms";

          Calendar calendar = Calendar.getInstance();
          calendar.setTimeInMillis(incomingMessage.getTimestampMillis());
          messageObject.title = format.format(calendar.getTime()).toUpperCase();
          // One auto-reply per message, not per part; it goes out as its own message so the
          // queued one keeps the received text.
          if (sendAutoReply && i == 0) {
            SmsMessage2 autoReply = new SmsMessage2();
            autoReply.sender = messageObject.sender;
            autoReply.lastMessage = preferences.getAutoReplyMessage();
            eventBus.post(new SmsEvent(autoReply));
          }
          if (showPrompt) {
            NotificationQueue.getStore().addNotification(messageObject, false);
            // Checked for each part; once the activity is visible, new entries only join the queue
            // it reads.
            if (!IncomingSmsActivity.isVisible) {
              context.startActivity(new Intent(context, IncomingSmsActivity.class)
                      .addFlags(268435456));
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
