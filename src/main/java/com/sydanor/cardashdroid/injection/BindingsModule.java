/*
 * Binds five repository and loader interfaces to their implementations: each method takes the
 * concrete object and returns the same reference typed as its interface. Factories such as
 * PlaybackBindingFactory and WeatherBindingFactory call these methods on each get and reject a
 * null result, so no object is created or copied here.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepository;
import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepositoryImpl;
import com.sydanor.cardashdroid.repository.IconRepository;
import com.sydanor.cardashdroid.repository.IconRepositoryImpl;
import com.sydanor.cardashdroid.screen.ScreenRepository;
import com.sydanor.cardashdroid.screen.ScreenRepositoryImpl;
import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
import com.sydanor.cardashdroid.shortcut.ShortcutRepository;
import com.sydanor.cardashdroid.weather.ForecastLoader;
import com.sydanor.cardashdroid.weather.OpenWeatherForecastLoader;

import org.jetbrains.annotations.NotNull;

public final class BindingsModule {
  @NotNull
   public final ContactActionRepository provideAudioSource(
     @NotNull ContactActionRepositoryImpl impl)
  {
    ContactActionRepository result = impl;
    return result;
  }

  @NotNull
  public final IconRepository provideStorage(
     @NotNull IconRepositoryImpl impl)
  {
    IconRepository result = impl;
    return result;
  }

  @NotNull
  public final ScreenRepository provideSettingsStore(
     @NotNull ScreenRepositoryImpl impl)
  {
    ScreenRepository result = impl;
    return result;
  }

  /**
   * ShortcutRepository is returned as ShortcutDao2, so callers asking for the DAO type receive the
   * repository object itself.
   */
  @NotNull
  public final ShortcutDao2 provideShortcuts(
     @NotNull ShortcutRepository impl)
  {
    ShortcutDao2 result = impl;
    return result;
  }

  @NotNull
  public final ForecastLoader provideWeatherSource(
     @NotNull OpenWeatherForecastLoader impl)
  {
    ForecastLoader result = impl;
    return result;
  }
}
