package com.sydanor.cardashdroid.injection;

/* Base Module for SettingsFragment.java */
public abstract class SettingsPreferenceModuleBase {

}
