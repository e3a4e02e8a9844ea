package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.sms.SmsComposeDialog;

import dagger.android.AndroidInjector;

/**
 * The AndroidInjector type for SmsComposeDialog.
 */
public interface SmsReceiverSubcomponent extends AndroidInjector<SmsComposeDialog> {
}
