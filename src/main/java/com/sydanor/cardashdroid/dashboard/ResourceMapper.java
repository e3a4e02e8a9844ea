/*
 * Maps a shortcut slot position to a button view id and to a default shortcut icon drawable.
 */
package com.sydanor.cardashdroid.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.sydanor.cardashdroid.R;

public final class ResourceMapper {
   private ResourceMapper() {
   }

   // Kotlin-style constructor taking a default-constructor marker
   public ResourceMapper(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * Positions 0 to 2 map to buttons 1 to 3. Every other value, including 3 and negative numbers,
    * maps to shortcutButton4.
    */
   public final int getLayoutResId(int position) {
      int resId;
      switch(position) {
      case 0:
         resId = R.id.shortcutButton1;
         break;
      case 1:
         resId = R.id.shortcutButton2;
         break;
      case 2:
         resId = R.id.shortcutButton3;
         break;
      default:
         resId = R.id.shortcutButton4;
         break;
      }

      return resId;
   }

   /**
    * Starts with the music icon, so position 0 and any value outside 1 to 3 return it. For
    * example, 2 gives contacts and 7 gives music.
    */
   public final int getIconResId(int position) {
      int resId = R.drawable.ic_shortcut_music;
      switch(position) {
      case 1:
         resId = R.drawable.ic_shortcut_navigation;
         break;
      case 2:
         resId = R.drawable.ic_shortcut_contacts;
         break;
      case 3:
         resId = R.drawable.ic_shortcut_voice;
         break;
      default:
         break;
      }

      return resId;
   }
}
