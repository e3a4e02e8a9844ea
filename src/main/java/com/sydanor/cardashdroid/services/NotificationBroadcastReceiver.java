/*
 * Handles the broadcasts that NotificationService registers. A stop action, under either of its
 * two strings, opens the dashboard with the close-app flag. An SMS_SENT result is shown as a short
 * toast. The service passed in is used as the context for both.
 */
package com.sydanor.cardashdroid.services;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.sydanor.cardashdroid.R;

class NotificationBroadcastReceiver extends BroadcastReceiver {

    final NotificationService service;


    NotificationBroadcastReceiver(NotificationService service) {
        this.service = service;

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(NotificationService.STOP_BROADCAST_ACTION) ||
                intent.getAction().equals(NotificationService.STOP_BROADCAST_ACTION_OLD))
        {

            // Activities started from a service context need FLAG_ACTIVITY_NEW_TASK, since there
            // is no calling activity task to join.
            Intent in = service.createDashboardIntent();
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(in);

        }
        else if(intent.getAction().equals(NotificationService.SMS_SENT))
        {
            // This is the code the system attaches when it fires the sent PendingIntent from
            // sendSms; only RESULT_OK counts as sent, and every other code shows the not-sent
            // toast.
            switch (getResultCode())
            {
                case Activity.RESULT_OK:
                    Toast.makeText(service.getApplicationContext(), R.string.smsSent, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    Toast.makeText(service.getApplicationContext(), R.string.smsNotSent, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
