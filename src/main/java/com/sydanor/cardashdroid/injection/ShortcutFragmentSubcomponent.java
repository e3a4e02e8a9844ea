package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.repository.IconRepository;
import com.sydanor.cardashdroid.shortcut.ShortcutRepository;
import com.sydanor.cardashdroid.dashboard.ShortcutFragment;
import com.sydanor.cardashdroid.dashboard.ShortcutFragmentInjector;

final class ShortcutFragmentSubcomponent implements IncomingCallSubcomponent {
  final AppComponent2 component;

  ShortcutFragmentSubcomponent(AppComponent2 _a, ShortcutFragmentBuilder _c) {
    this.component = _a;
  }

  /**
   * Sets five members in turn. The view model comes from createShortcutViewModel on every call,
   * not from a provider.
   */
  private ShortcutFragment injectShortcutFragment(ShortcutFragment fragment)
  {
    ShortcutFragmentInjector.injectEventBus(fragment, (EventBus)this.component.fileHelperProvider.d());
    ShortcutFragmentInjector.injectShortcutRepository(fragment, (ShortcutRepository)this.component.shortcutRepositoryProvider.d());
    // viewModelFactoryProvider must yield an android.arch.lifecycle.aw, or the cast throws
    // ClassCastException.
    ShortcutFragmentInjector.injectViewModelFactory(fragment, (android.arch.lifecycle.aw) this.component.viewModelFactoryProvider.d());
    ShortcutFragmentInjector.injectViewModel(fragment, this.component.createShortcutViewModel());
    // shortcutStoreProvider is cast to IconRepository, not to ShortcutRepository.
    ShortcutFragmentInjector.injectIconRepository(fragment, (IconRepository)this.component.shortcutStoreProvider.d());
    return (fragment);
  }

  @Override
  public void inject(ShortcutFragment fragment) {
    injectShortcutFragment(fragment);
  }
}
