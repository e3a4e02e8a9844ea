/*
 * Weather widget that shows the location. It inflates its binding, and WeatherLocationObserver,
 * which holds the binding, writes weather updates into it. It marks the city text as selected and
 * then starts the shared WeatherViewModel. The view cache is cleared in ca.
 */
package com.sydanor.cardashdroid.widgets.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydanor.cardashdroid.base.BaseFragment;
import com.sydanor.cardashdroid.databinding.WidgetWeatherLocationBinding;

import g.e.b.i_2;

import java.util.HashMap;

public final class WeatherLocationWidgetFragment extends BaseFragment<WeatherViewModel> {

  private HashMap viewCache;
  private final Class<WeatherViewModel> viewModelClass = WeatherViewModel.class;

  @Override protected Class<WeatherViewModel> getViewModelClass() {
    return viewModelClass;
  }

  @Override public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    i_2.b(inflater, "inflater");
    WidgetWeatherLocationBinding binding = WidgetWeatherLocationBinding.inflate(inflater, container, false);
    // Checks that inflate returned a binding and reports a failure with this message.
    i_2.a(binding, "WidgetWeatherLocationBin\u2026flater, container, false)");
    // The observer is attached before start() is triggered.
    getViewModel().getWeather().a(this, new WeatherLocationObserver(binding));
    TextView textView = binding.weatherCity;
    i_2.a(textView, "binding.weatherCity");
    // A TextView's marquee scrolling runs only while it is selected, so this lets a long city name
    // scroll if the layout uses marquee.
    textView.setSelected(true);
    getViewModel().start();
    return binding.e();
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
