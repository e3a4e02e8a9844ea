/*
 * AndroidInjector contract whose inject method takes an ActivitySearchContact instance.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivitySearchContact;

import dagger.android.AndroidInjector;

public interface SearchContactSubcomponentBuilder extends
    AndroidInjector<ActivitySearchContact> {

}
