/*
 * Member-injection helpers that write an EventBus and an IconRepository directly into an
 * IconPickerFragment's fields. Each method sets one field and performs no checks.
 */
package com.sydanor.cardashdroid.dashboard;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.repository.IconRepository;

public final class FragmentInjector {
   public static void injectEventBus(IconPickerFragment fragment, EventBus eventBus) {
      fragment.eventBus = eventBus;
   }

   public static void injectIconRepository(IconPickerFragment fragment, IconRepository iconRepository) {
      fragment.iconRepository = iconRepository;
   }
}
