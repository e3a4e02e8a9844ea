package com.sydanor.cardashdroid.injection;

/** Base Module for ActivitySearchContact.java */
public abstract class SearchContactModuleBase {

}
