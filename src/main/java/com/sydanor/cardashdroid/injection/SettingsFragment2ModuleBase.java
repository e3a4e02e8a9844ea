package com.sydanor.cardashdroid.injection;

/* Base Module for SettingsFragment2.java */
public abstract class SettingsFragment2ModuleBase {

}
