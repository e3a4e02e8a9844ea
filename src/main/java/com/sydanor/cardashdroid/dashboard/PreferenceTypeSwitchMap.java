/*
 * Lookup table that maps each DisplayPanel ordinal to a switch case number from 1 to 4. For
 * example, the GOOGLE_MUSIC ordinal holds 3.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.preferences.DisplayPanel;

public final class PreferenceTypeSwitchMap {
   /**
    * Sized by DisplayPanel.values().length, so any constant not assigned below maps to 0.
    */
   public static final int[] $SwitchMap$com$sydanor$cardashdroid$preferences$ListPreferenceType = new int[DisplayPanel.values().length];

   static {
      $SwitchMap$com$sydanor$cardashdroid$preferences$ListPreferenceType[DisplayPanel.SPEEDOMETER.ordinal()] = 1;
      $SwitchMap$com$sydanor$cardashdroid$preferences$ListPreferenceType[DisplayPanel.BUILTIN_MUSIC.ordinal()] = 2;
      $SwitchMap$com$sydanor$cardashdroid$preferences$ListPreferenceType[DisplayPanel.GOOGLE_MUSIC.ordinal()] = 3;
      $SwitchMap$com$sydanor$cardashdroid$preferences$ListPreferenceType[DisplayPanel.NONE.ordinal()] = 4;
   }
}
