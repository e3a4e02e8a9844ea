package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.ActivityShowSingleContact;

import dagger.android.AndroidInjector;

/** Base AndroidInjector.Builder for ActivityShowSingleContact.java */
public abstract class ShowSingleContactSubcomponentBuilderBase extends
    AndroidInjector.Builder<ActivityShowSingleContact> {

}
