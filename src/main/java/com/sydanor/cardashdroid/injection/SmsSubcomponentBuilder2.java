package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.sms.SmsReplyDialog;

import dagger.android.AndroidInjector;

/**
 * Builds the injector of one SmsReplyDialog.
 */
abstract class SmsSubcomponentBuilder2 extends AndroidInjector.Builder<SmsReplyDialog> {
}
