/*
 * Action that sets the boolean preference stored under its index to true and then reloads the
 * dashboard shortcuts. Because of this order, the reload sees the new value.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.BaseFragment;

final class EnablePreferenceAction implements e.c.a_2 {
   final DashboardFragment presenter;
   final int index;

   EnablePreferenceAction(DashboardFragment presenter, int index) {
      this.presenter = presenter;
      this.index = index;
   }

   @Override
   public final void a() {
      BaseFragment.getPreferenceAppHelper().setBooleanForId(this.index, true);
      DashboardFragment.callLoadShortcuts(this.presenter);
   }
}
