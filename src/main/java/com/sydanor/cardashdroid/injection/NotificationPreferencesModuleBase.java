package com.sydanor.cardashdroid.injection;

/* Base Module for NotificationPreferences.java */
public abstract class NotificationPreferencesModuleBase {

}
