package com.sydanor.cardashdroid.injection;

/**
 * Base Module for ScreensaverActivity.java
 */
public abstract class ScreensaverModuleBase {

}
