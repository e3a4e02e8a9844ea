package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.preferences.ListPreferenceType;

public final class PreferenceTypeSwitchMap {
   /**
    * Maps enum ordinal to switch labels 1 to 4. Entries left at 0 match no case, so a newly added
    * constant falls to the default branch.
    */
   public static final int[] $SwitchMap$com$sydanor$cardashdroid$preferences$ListPreferenceType = new int[ListPreferenceType.values().length];

   static {
      $SwitchMap$com$sydanor$cardashdroid$preferences$ListPreferenceType[ListPreferenceType.SPEEDOMETER.ordinal()] = 1;
      $SwitchMap$com$sydanor$cardashdroid$preferences$ListPreferenceType[ListPreferenceType.BUILTIN_MUSIC.ordinal()] = 2;
      $SwitchMap$com$sydanor$cardashdroid$preferences$ListPreferenceType[ListPreferenceType.GOOGLE_MUSIC.ordinal()] = 3;
      $SwitchMap$com$sydanor$cardashdroid$preferences$ListPreferenceType[ListPreferenceType.NONE.ordinal()] = 4;
   }
}
