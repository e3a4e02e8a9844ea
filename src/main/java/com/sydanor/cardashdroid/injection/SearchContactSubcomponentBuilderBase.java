package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivitySearchContact;

import dagger.android.AndroidInjector;

/** Base AndroidInjector.Builder for ActivitySearchContact.java */
public abstract class SearchContactSubcomponentBuilderBase extends
    AndroidInjector.Builder<ActivitySearchContact> {

}
