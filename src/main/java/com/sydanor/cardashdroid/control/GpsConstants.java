/*
 * Empty class; outside code can build it only through a DefaultConstructorMarker.
 */
package com.sydanor.cardashdroid.control;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GpsConstants {
  private GpsConstants() {
  }

  public GpsConstants(DefaultConstructorMarker marker) {
    this();
  }
}
