/*
 * Plain holder for a PendingIntent, a label, a key and a list of RemoteInput objects that starts
 * empty rather than null.
 */
package com.sydanor.cardashdroid.sms;

import android.app.PendingIntent;
import android.support.v4.app.RemoteInput;

import java.util.ArrayList;

public class NotificationData {
    public PendingIntent replyIntent;
    public String label;
    public ArrayList<RemoteInput> remoteInputs = new ArrayList<>();
    public String key;
}
