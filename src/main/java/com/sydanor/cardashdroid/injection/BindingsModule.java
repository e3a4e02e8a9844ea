package com.sydanor.cardashdroid.injection;

//STAGED import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepository;
//STAGED import com.sydanor.cardashdroid.avatar.contactaction.ContactActionRepositoryImpl;
//STAGED import com.sydanor.cardashdroid.repository.IconRepository;
//STAGED import com.sydanor.cardashdroid.repository.IconRepositoryImpl;
//STAGED import com.sydanor.cardashdroid.screen.ScreenRepository;
//STAGED import com.sydanor.cardashdroid.screen.ScreenRepositoryImpl;
//STAGED import com.sydanor.cardashdroid.shortcut.ShortcutDao2;
//STAGED import com.sydanor.cardashdroid.shortcut.ShortcutRepository;
import com.sydanor.cardashdroid.weather.ForecastLoader;
import com.sydanor.cardashdroid.weather.OpenWeatherForecastLoader;

import org.jetbrains.annotations.NotNull;

/**
 * Each method returns its implementation argument unchanged, typed as its interface. Look up a
 * binding by its return type, because the method names differ from the types they bind.
 */
public final class BindingsModule {
//STAGED   @NotNull
//STAGED    public final ContactActionRepository provideAudioSource(
//STAGED      @NotNull ContactActionRepositoryImpl impl)
//STAGED   {
//STAGED     ContactActionRepository result = impl;
//STAGED     return result;
//STAGED   }

//STAGED   @NotNull
//STAGED   public final IconRepository provideStorage(
//STAGED      @NotNull IconRepositoryImpl impl)
//STAGED   {
//STAGED     IconRepository result = impl;
//STAGED     return result;
//STAGED   }

//STAGED   @NotNull
//STAGED   public final ScreenRepository provideSettingsStore(
//STAGED      @NotNull ScreenRepositoryImpl impl)
//STAGED   {
//STAGED     ScreenRepository result = impl;
//STAGED     return result;
//STAGED   }

  /**
   * Here ShortcutRepository is the implementation and ShortcutDao2 the interface callers receive.
   */
//STAGED   @NotNull
//STAGED   public final ShortcutDao2 provideShortcuts(
//STAGED      @NotNull ShortcutRepository impl)
//STAGED   {
//STAGED     ShortcutDao2 result = impl;
//STAGED     return result;
//STAGED   }

  @NotNull
  public final ForecastLoader provideWeatherSource(
     @NotNull OpenWeatherForecastLoader impl)
  {
    ForecastLoader result = impl;
    return result;
  }
}
