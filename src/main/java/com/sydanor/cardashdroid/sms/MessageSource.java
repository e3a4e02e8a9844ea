/*
 * Lists the messaging origins a message can be tagged with, plus UNKNOWN.
 */
package com.sydanor.cardashdroid.sms;

public enum MessageSource {
    SMS, WHATSAPP, FACEBOOK, TELEGRAM, LINE, HANGOUT, SKYPE, UNKNOWN
}
