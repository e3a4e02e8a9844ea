/*
 * Maps a layout resource ID and an inflated root view to the matching ViewDataBinding subclass. A
 * static table first turns each of sixteen R.layout IDs into a small local code. The single-view
 * getDataBinder then switches on that code and picks the concrete binding by comparing the root
 * view's tag string; for two layouts the tag tells a portrait variant from a landscape one.
 * Unknown layout IDs yield null rather than an error, and collectDependencies supplies one more
 * mapper from the base adapters library. The lookup table is filled once during class
 * initialization and is only read afterwards.
 */
package com.sydanor.cardashdroid;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.FragmentMainScreenBinding;
import databinding.FragmentMainScreenLandBinding;
import databinding.FragmentOnboardingWelcomeBinding;
import databinding.FragmentPremiumBinding;
import databinding.FragmentSubscriptionBinding;
import databinding.ItemPremiumRestoreBinding;
import databinding.ItemPremiumSubscriptionBinding;
import databinding.MessageIncomingBinding;
import databinding.MessageIncomingLandBinding;
import databinding.PremiumLifetimeItemViewBinding;
import databinding.PremiumSubscriptionItemViewBinding;
import databinding.WidgetClockBinding;
import databinding.WidgetSpeedometerBinding;
import databinding.WidgetStreetNameBinding;
import databinding.WidgetToggleOverflowBinding;
import databinding.WidgetToogleButtonsBinding;
import databinding.WidgetWeatherBinding;
import databinding.WidgetWeatherLocationBinding;

/**
 * Holds no instance state, so one instance can serve any number of calls.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

  /**
   * The local codes run densely from 1 to 16 and start at 1 because SparseIntArray.get returns 0
   * for a missing key. A positive code therefore means "known layout". Adding a layout needs a new
   * distinct positive code, a put in the static block and a matching switch case.
   */
  private static final int LAYOUT_FRAGMENTMAINSCREEN = 1;

  private static final int LAYOUT_FRAGMENTONBOARDINGWELCOME = 2;

  private static final int LAYOUT_FRAGMENTPREMIUM = 3;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 4;

  private static final int LAYOUT_ITEMPREMIUMRESTORE = 5;

  private static final int LAYOUT_ITEMPREMIUMSUBSCRIPTION = 6;

  private static final int LAYOUT_MESSAGEINCOMING = 7;

  private static final int LAYOUT_PREMIUMLIFETIMEITEMVIEW = 8;

  private static final int LAYOUT_PREMIUMSUBSCRIPTIONITEMVIEW = 9;

  private static final int LAYOUT_WIDGETCLOCK = 10;

  private static final int LAYOUT_WIDGETSPEEDOMETER = 11;

  private static final int LAYOUT_WIDGETSTREETNAME = 12;

  private static final int LAYOUT_WIDGETTOGGLEOVERFLOW = 13;

  private static final int LAYOUT_WIDGETTOOGLEBUTTONS = 14;

  private static final int LAYOUT_WIDGETWEATHER = 15;

  private static final int LAYOUT_WIDGETWEATHERLOCATION = 16;

  /**
   * The initial capacity of 16 equals the number of entries put below. More entries would still
   * fit because the array grows as needed.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // The keys are the real resource IDs, whose values are not fixed in the source. The switch
    // therefore works on the local codes instead of on R.layout values directly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.fragment_main_screen, LAYOUT_FRAGMENTMAINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.fragment_onboarding_welcome, LAYOUT_FRAGMENTONBOARDINGWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.fragment_premium, LAYOUT_FRAGMENTPREMIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.item_premium_restore, LAYOUT_ITEMPREMIUMRESTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.item_premium_subscription, LAYOUT_ITEMPREMIUMSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.message_incoming, LAYOUT_MESSAGEINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.premium_lifetime_item_view, LAYOUT_PREMIUMLIFETIMEITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.premium_subscription_item_view, LAYOUT_PREMIUMSUBSCRIPTIONITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.widget_clock, LAYOUT_WIDGETCLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.widget_speedometer, LAYOUT_WIDGETSPEEDOMETER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.widget_street_name, LAYOUT_WIDGETSTREETNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.widget_toggle_overflow, LAYOUT_WIDGETTOGGLEOVERFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.widget_toogle_buttons, LAYOUT_WIDGETTOOGLEBUTTONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.widget_weather, LAYOUT_WIDGETWEATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sydanor.cardashdroid.R.layout.widget_weather_location, LAYOUT_WIDGETWEATHERLOCATION);
  }

  /**
   * Returns a fresh one-element list on every call, holding a new instance of the library's base
   * adapters mapper. Through it the caller can also reach the mappings that the library itself
   * defines.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a single root view. It looks up the local code, requires a non-null tag
   * for known layouts, and returns the binding whose expected tag equals the view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view,
      int layoutId) {
    // An ID missing from the table reads as 0. For example, a layout from another module gives 0,
    // skips the whole block and returns null at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to this mapper, so a view of an unknown
      // layout may have no tag at all.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag cannot be matched to any variant. This case
        // fails at once with a RuntimeException instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // fragment_main_screen has two variants. A root inflated from the landscape resource
        // carries "layout-land/fragment_main_screen_0" and gets FragmentMainScreenLandBinding. The
        // default resource's tag gives FragmentMainScreenBinding. The tags are compared by exact
        // equality, so the two checks cannot both match.
        case  LAYOUT_FRAGMENTMAINSCREEN: {
          if ("layout-land/fragment_main_screen_0".equals(tag)) {
            return new FragmentMainScreenLandBinding(component, view);
          }
          if ("layout/fragment_main_screen_0".equals(tag)) {
            return new FragmentMainScreenBinding(component, view);
          }
          // Any other tag, such as one belonging to a different layout, throws
          // IllegalArgumentException naming the layout and the received tag.
          throw new IllegalArgumentException("The tag for fragment_main_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGWELCOME: {
          if ("layout/fragment_onboarding_welcome_0".equals(tag)) {
            return new FragmentOnboardingWelcomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPREMIUM: {
          if ("layout/fragment_premium_0".equals(tag)) {
            return new FragmentPremiumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTION: {
          if ("layout/fragment_subscription_0".equals(tag)) {
            return new FragmentSubscriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREMIUMRESTORE: {
          if ("layout/item_premium_restore_0".equals(tag)) {
            return new ItemPremiumRestoreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_premium_restore is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREMIUMSUBSCRIPTION: {
          if ("layout/item_premium_subscription_0".equals(tag)) {
            return new ItemPremiumSubscriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_premium_subscription is invalid. Received: " + tag);
        }
        // message_incoming is the other layout with a landscape variant, chosen by its tag in the
        // same way as fragment_main_screen.
        case  LAYOUT_MESSAGEINCOMING: {
          if ("layout-land/message_incoming_0".equals(tag)) {
            return new MessageIncomingLandBinding(component, view);
          }
          if ("layout/message_incoming_0".equals(tag)) {
            return new MessageIncomingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_incoming is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIUMLIFETIMEITEMVIEW: {
          if ("layout/premium_lifetime_item_view_0".equals(tag)) {
            return new PremiumLifetimeItemViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_lifetime_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIUMSUBSCRIPTIONITEMVIEW: {
          if ("layout/premium_subscription_item_view_0".equals(tag)) {
            return new PremiumSubscriptionItemViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for premium_subscription_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETCLOCK: {
          if ("layout/widget_clock_0".equals(tag)) {
            return new WidgetClockBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_clock is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSPEEDOMETER: {
          if ("layout/widget_speedometer_0".equals(tag)) {
            return new WidgetSpeedometerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_speedometer is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETSTREETNAME: {
          if ("layout/widget_street_name_0".equals(tag)) {
            return new WidgetStreetNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_street_name is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTOGGLEOVERFLOW: {
          if ("layout/widget_toggle_overflow_0".equals(tag)) {
            return new WidgetToggleOverflowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_toggle_overflow is invalid. Received: " + tag);
        }
        // The expected tag contains the layout name spelled exactly as in the resource,
        // "widget_toogle_buttons", so it must match that resource name character for character.
        case  LAYOUT_WIDGETTOOGLEBUTTONS: {
          if ("layout/widget_toogle_buttons_0".equals(tag)) {
            return new WidgetToogleButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_toogle_buttons is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETWEATHER: {
          if ("layout/widget_weather_0".equals(tag)) {
            return new WidgetWeatherBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_weather is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETWEATHERLOCATION: {
          if ("layout/widget_weather_location_0".equals(tag)) {
            return new WidgetWeatherLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_weather_location is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not in the table, because every known case either returns
    // a binding or throws.
    return null;
  }

  /**
   * Handles the multi-view form. A null or empty array gives null before any lookup. For a known
   * layout, only the first view's tag is checked, and a missing tag throws. In every other case
   * this form returns null, since none of the sixteen layouts is resolved here.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same 0-for-missing lookup as the single-view form, so an unknown ID skips the tag
    // check and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
