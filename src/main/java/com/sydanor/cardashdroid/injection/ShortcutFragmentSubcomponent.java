/*
 * Injects a ShortcutFragment through ShortcutFragmentInjector from the AppComponent2, setting the
 * EventBus, the ShortcutDao2, a ViewModelProvider.Factory, a view model and an IconRepository in
 * that order.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.repository.IconRepository;
import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
import android.arch.lifecycle.ViewModelProvider;
import com.sydanor.cardashdroid.dashboard.ShortcutFragment;
import com.sydanor.cardashdroid.dashboard.ShortcutFragmentInjector;

final class ShortcutFragmentSubcomponent implements IncomingCallSubcomponent {
  final AppComponent2 component;

  ShortcutFragmentSubcomponent(AppComponent2 _a, ShortcutFragmentBuilder _c) {
    this.component = _a;
  }

  private ShortcutFragment injectShortcutFragment(ShortcutFragment fragment)
  {
    ShortcutFragmentInjector.injectEventBus(fragment, (EventBus)this.component.eventBusProvider.get());
    // injectShortcutRepository receives a ShortcutDao2 from shortcutDaoProvider; each cast throws
    // ClassCastException if its provider is bound to another type.
    ShortcutFragmentInjector.injectShortcutRepository(fragment, (ShortcutDao2)this.component.shortcutDaoProvider.get());
    ShortcutFragmentInjector.injectViewModelFactory(fragment, (ViewModelProvider.Factory) this.component.viewModelFactoryProvider.get());
    // The view model comes from createShortcutViewModel on the component rather than from a
    // provider, and it is not cast.
    ShortcutFragmentInjector.injectViewModel(fragment, this.component.createShortcutViewModel());
    // iconRepositoryProvider is cast to IconRepository, not to ShortcutRepository.
    ShortcutFragmentInjector.injectIconRepository(fragment, (IconRepository)this.component.iconRepositoryProvider.get());
    return (fragment);
  }

  @Override
  public void inject(ShortcutFragment fragment) {
    injectShortcutFragment(fragment);
  }
}
