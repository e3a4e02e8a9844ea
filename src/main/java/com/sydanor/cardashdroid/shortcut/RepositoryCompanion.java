/*
 * Holds no state; ShortcutRepository.Companion is built by passing a null marker to its public
 * constructor.
 */
package com.sydanor.cardashdroid.shortcut;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RepositoryCompanion {

  private RepositoryCompanion() {
  }

  public RepositoryCompanion(DefaultConstructorMarker marker) {
    this();
  }

}
