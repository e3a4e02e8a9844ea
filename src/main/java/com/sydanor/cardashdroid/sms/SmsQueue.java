package com.sydanor.cardashdroid.sms;

import android.text.TextUtils;

import com.sydanor.cardashdroid.utils.logging.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds one entry per message id. Entries are kept in insertion order, so the next notification
 * chosen is the earliest arrival.
 */
public class SmsQueue {

    public HashMap<String, SmsMessage2> notifications = new LinkedHashMap<>();
    private SmsMessage2 currentNotification;

    public void clear() {
        notifications.clear();
    }

    public void setCurrent(SmsMessage2 m) {
        currentNotification = m;
    }

    /**
     * For a known id, only msg.lastMessage is kept. It is merged into the stored object and the
     * rest of msg is dropped. For a new id, lastMessage becomes its first queued text.
     */
    public void addNotification(SmsMessage2 msg, boolean shouldClear) {
        if (msg != null) {
            if (notifications.containsKey(msg.id)) {
                // Another message
                SmsMessage2 smsMessage = notifications.get(msg.id);
                smsMessage.setMessage(msg.lastMessage, shouldClear);
                notifications.remove(msg.id);
                notifications.put(msg.id, smsMessage);
            } else {
                msg.addMessage(msg.lastMessage);
                notifications.put(msg.id, msg);
            }
        }
    }

    public boolean contains(String id) {
        return notifications.containsKey(id);
    }

    public SmsMessage2 getCurrent() {
        return currentNotification;
    }

    public SmsMessage2 dismissNotification(String id) {
        return findNextNotification(id, true);
    }

    public String getCurrentId() {
        if (currentNotification == null) {
            return "";
        }
        return currentNotification.id;
    }

    public SmsMessage2 peekNotification(String id) {
        return findNextNotification(id, false);
    }

    /**
     * Unlike addNotification, this replaces any entry already stored under the same id.
     */
    public void insertNotification(SmsMessage2 msg) {
        msg.addMessage(msg.lastMessage);
        notifications.put(msg.id, msg);
    }

    public SmsMessage2 removeNotification(SmsMessage2 msg) {
        return msg == null ? null : notifications.remove(msg.id);
    }

    /**
     * When shouldDismiss is false, an entry for id that still has queued text is returned and stays
     * in the map; otherwise the entry for id is removed. currentNotification is cleared only when
     * the map ends up empty.
     */
    private SmsMessage2 findNextNotification(String id, boolean shouldDismiss) {
        if (this.notifications.containsKey(id)) {
            SmsMessage2 msg = notifications.get(id);
            if (shouldDismiss || TextUtils.isEmpty(msg.peekMessage())) {
                this.notifications.remove(msg.id);
            }

            if (TextUtils.isEmpty(msg.peekMessage())) {
                if (this.notifications.size() == 0) {
                    // All messages finished
                    this.currentNotification = null;
                    return null;
                }
                // Loop through all notifications until a new message is found
                return firstWithMessage(shouldDismiss);
            } else {
                return msg;
            }
        }

        return firstWithMessage(shouldDismiss);
    }

    /**
     * Returns the first entry with queued text and leaves it in the map. With shouldDismiss,
     * drained entries passed on the way are removed through the iterator, which avoids
     * ConcurrentModificationException.
     */
    private SmsMessage2 firstWithMessage(boolean shouldDismiss) {
        Iterator<Map.Entry<String, SmsMessage2>> iterator = this.notifications.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, SmsMessage2> pair = iterator.next();
            SmsMessage2 m = pair.getValue();

            if (!TextUtils.isEmpty(m.peekMessage())) {
                Logger.debug("Notification return  message " + m.peekMessage() + " sender " + m.sender + " id " + m.id);
                return m;
            } else {
                if (shouldDismiss) {
                    Logger.debug("Removing notif " + m.id + " sender " + m.sender);
                    iterator.remove();


                    // Remove the current icon
                    if (currentNotification != null && currentNotification.id.equals(m.id)) {
                        if (currentNotification.icon != null) {
                            currentNotification.icon = null;
                        }
                    }
                }
            }
        }

        return null;
    }
}
