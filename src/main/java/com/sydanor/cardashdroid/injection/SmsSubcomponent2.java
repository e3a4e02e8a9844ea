package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.sms.SmsReplyDialog;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for SmsReplyDialog.
 */
public interface SmsSubcomponent2 extends AndroidInjector<SmsReplyDialog> {
}
