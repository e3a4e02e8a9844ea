/*
 * Supplies a ContactActionRepository by fetching a ContactActionRepositoryImpl from its provider
 * and passing it through BindingsModule.provideAudioSource. get, the Provider overload and the
 * instance overload form a chain, and only the last of them checks for null.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepository;
import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepositoryImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlaybackBindingFactory implements Factory<ContactActionRepository> {
  private final BindingsModule module;
  private final Provider<ContactActionRepositoryImpl> provider;

  public PlaybackBindingFactory(BindingsModule module,
      Provider<ContactActionRepositoryImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ContactActionRepository get() {
    return provideAudioSource(module, provider);
  }

  public static ContactActionRepository provideAudioSource(BindingsModule instance,
      ContactActionRepositoryImpl impl) {
    // The module returns its argument, so this throws NullPointerException with the message only
    // when the provider produced null.
    return Preconditions.checkNotNull(instance.provideAudioSource(impl), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContactActionRepository provideAudioSource(BindingsModule instance,
      Provider<ContactActionRepositoryImpl> provider) {
    return provideAudioSource(instance, provider.get());
  }

  /**
   * Static creation path equal to calling the constructor; it does not call the provider.
   */
  public static PlaybackBindingFactory create(BindingsModule module,
      Provider<ContactActionRepositoryImpl> provider) {
    return new PlaybackBindingFactory(module, provider);
  }
}
