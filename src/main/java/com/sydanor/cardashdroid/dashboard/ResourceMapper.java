package com.sydanor.cardashdroid.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ResourceMapper {
   private ResourceMapper() {
   }

   // Kotlin-style constructor taking a default-constructor marker
   public ResourceMapper(DefaultConstructorMarker marker) {
      this();
   }

   /**
    * Positions 0 to 2 each get their own layout; any other value, including negatives, gets the
    * default one.
    */
   public final int getLayoutResId(int position) {
      int resId;
      switch(position) {
      case 0:
         resId = 2131362090;
         break;
      case 1:
         resId = 2131362062;
         break;
      case 2:
         resId = 2131362120;
         break;
      default:
         resId = 2131362200;
         break;
      }

      return resId;
   }

   /**
    * Position 0 and any value outside 1 to 3 keep the initial icon.
    */
   public final int getIconResId(int position) {
      int resId = 2131230938;
      switch(position) {
      case 1:
         resId = 2131230929;
         break;
      case 2:
         resId = 2131230923;
         break;
      case 3:
         resId = 2131230952;
         break;
      default:
         break;
      }

      return resId;
   }
}
