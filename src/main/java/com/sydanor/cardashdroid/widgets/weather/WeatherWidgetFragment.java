/*
 * Main weather widget. It inflates and keeps its binding, calls load() on WeatherViewModel, and
 * then observes the weather with WeatherObserver. WeatherObserver gets only the fragment, so it
 * reaches the views through access$getBinding$p. That accessor only works once a has stored the
 * binding, and load() is called before the observer is attached. The view cache is cleared in ca.
 */
package com.sydanor.cardashdroid.widgets.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydanor.cardashdroid.base.BaseFragment;
import com.sydanor.cardashdroid.databinding.WidgetWeatherBinding;

import g.e.b.i_2;

import java.util.HashMap;

public final class WeatherWidgetFragment extends BaseFragment<WeatherViewModel> {

  /**
   * Null until a runs; it is read only through access$getBinding$p.
   */
  private WidgetWeatherBinding binding;
  private HashMap viewCache;
  private final Class<WeatherViewModel> viewModelClass = WeatherViewModel.class;

  @Override protected Class<WeatherViewModel> getViewModelClass() {
    return viewModelClass;
  }

  @Override public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    i_2.b(inflater, "inflater");
    binding = WidgetWeatherBinding.inflate(inflater, container, false);
    i_2.a(binding, "WidgetWeatherBinding.inf\u2026flater, container, false)");
    getViewModel().load();
    getViewModel().getWeather().a(this, new WeatherObserver(this));
    return binding.e();
  }

  /**
   * If binding is still null, it calls i_2.b with the field name and then throw null, which raises
   * a NullPointerException if that call returns.
   */
  public static final WidgetWeatherBinding access$getBinding$p(WeatherWidgetFragment weatherWidgetFragment) {
    WidgetWeatherBinding widgetWeatherBinding = weatherWidgetFragment.binding;
    if (widgetWeatherBinding != null) {
      return widgetWeatherBinding;
    }
    i_2.b("binding");
    throw null;
  }

  @Override public void ca() {
    super.ca();
    clearViewCache();
  }

  /**
   * Does nothing while viewCache is null.
   */
  @Override public void clearViewCache() {
    HashMap hashMap = viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }
}
