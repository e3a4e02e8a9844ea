package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.sms.SmsComposeDialog;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one SmsComposeDialog.
 */
abstract class SmsReceiverSubcomponentBuilder2 extends AndroidInjector.Builder<SmsComposeDialog> {
}
