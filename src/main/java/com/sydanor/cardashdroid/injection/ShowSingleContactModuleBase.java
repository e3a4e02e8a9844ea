package com.sydanor.cardashdroid.injection;

/**
 * Base Module for ActivityShowSingleContact.java
 */
public abstract class ShowSingleContactModuleBase {

}
