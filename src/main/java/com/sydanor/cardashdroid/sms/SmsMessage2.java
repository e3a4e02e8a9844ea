/*
 * Groups one sender's texts in a FIFO queue that is created on the first add. setMessage skips a
 * text equal to the queue head. joinMessages drains the queue into one newline-separated string,
 * which refreshLastMessage stores in lastMessage. peekMessage returns null and pollMessage returns
 * "" when nothing is queued.
 */
package com.sydanor.cardashdroid.sms;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Queue;

public class SmsMessage2 implements Serializable {
    public String sender;
    private Queue<String> messages = null;
    public String lastMessage;
    public String id;
    public MessageSource source;
    public Drawable icon;
    public String title;
    public NotificationData reply;

    public String refreshLastMessage() {
        lastMessage = joinMessages();
        return lastMessage;
    }

    public void addMessage(String message) {
        if (messages == null) {
            messages = new LinkedList<>();
        }
        messages.add(message);
    }

    /**
     * With an empty queue, including one just cleared by shouldClear, the text is always added.
     * Otherwise it is added only if it differs, ignoring case, from the head; for example, head
     * "Hi" and text "hi" adds nothing.
     */
    public void setMessage(String message, boolean shouldClear) {
        if (messages == null) {
            messages = new LinkedList<>();
        }
        if (shouldClear) {
            messages.clear();
        }
        String old = messages.peek();
        if (old == null && !message.equalsIgnoreCase(lastMessage)) {
            messages.add(message);
        } else if (old != null && !old.equalsIgnoreCase(message)) {
            messages.add(message);
        } else if (old == null) {
            messages.add(message);
        }
    }

    public String pollMessage() {
        if (messages != null) {
            if (!messages.isEmpty())
                return messages.poll();
        }
        return "";
    }

    /**
     * Polls until the head is null or empty, so the queue is consumed: ["a","b"] gives "a\nb\n"
     * and leaves the queue empty. A queued empty string stops the join at that point.
     */
    public String joinMessages() {
        if (messages != null) {
            if (!messages.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                while (!TextUtils.isEmpty(peekMessage())) {
                    sb.append(pollMessage() + "\n");
                }
                return sb.toString();
            }
        }
        return "";
    }

    public String peekMessage() {
        if (messages != null) {
            if (!messages.isEmpty())
                return messages.peek();
        }
        return null;
    }
}
