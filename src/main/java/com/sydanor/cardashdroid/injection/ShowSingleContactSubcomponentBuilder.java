/*
 * AndroidInjector contract whose inject method takes an ActivityShowSingleContact instance.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityShowSingleContact;

import dagger.android.AndroidInjector;

public interface ShowSingleContactSubcomponentBuilder extends
    AndroidInjector<ActivityShowSingleContact> {

}
