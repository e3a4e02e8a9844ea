package com.sydanor.cardashdroid.control;

import android.content.Context;
import android.location.Geocoder;
import android.os.Handler;

import org.jetbrains.annotations.NotNull;

import com.sydanor.cardashdroid.R;
import com.sydanor.cardashdroid.data.EventBus;
import com.sydanor.cardashdroid.data.events.TextEvent;
import com.sydanor.cardashdroid.network.LocationGeocoder;
import com.sydanor.cardashdroid.utils.logging.Logger;

/**
 * Periodically reverse-geocodes the user's last updated location and posts the resulting
 * address text on the event bus, falling back to the Google REST API when the platform
 * geocoder fails.
 */
public final class AddressResolver implements AddressLookupControl {
  private final Handler handler;

  private final GpsManager userGpsManager;
  private final LocationGeocoder googleRestApi;
  private final EventBus eventBus;

  /**
   * Delay between lookups in milliseconds. It is fixed at 5000 in the constructor, so an address
   * is refreshed about every five seconds.
   */
  private final long intervalMillis;
  private final AddressRetryTask retryTask;
  private final String noAddressText;
  private final Geocoder geocoder;
  /** Set by start and cleared by stop; a lookup that finishes after stop plans no next one. */
  private boolean running;

  /** Posts "----" while both providers are enabled, otherwise the no-address text. */
  private final void publishEmptyAddress() {
    String address = "";
    if (this.userGpsManager.isGpsEnabled() && this.userGpsManager.isNetworkEnabled()) {
      address = "----";
    } else {
      address = this.noAddressText;
    }
    Logger.debug("Address empty --- ");
    this.eventBus.post(new TextEvent(address));
  }

  @Override public void stop() {
    // Removing the task cancels the next scheduled lookup; one still in flight ends the cycle.
    this.running = false;
    this.userGpsManager.setAddressTracking(false);
    this.handler.removeCallbacks(this.retryTask);
  }

  @Override public void start() {
    this.running = true;
    this.userGpsManager.setAddressTracking(true);
    // The first lookup runs immediately. Each result handler schedules the next one.
    this.handler.post(this.retryTask);
  }

  public AddressResolver(@NotNull Context context, @NotNull GpsManager userGpsManager,
      @NotNull LocationGeocoder googleRestApi, @NotNull EventBus eventBus) {
    this.userGpsManager = userGpsManager;
    this.googleRestApi = googleRestApi;
    this.eventBus = eventBus;
    this.handler = new Handler();
    this.intervalMillis = 5000L;
    // Resolved once here, so later changes to the string resource are not seen by this instance.
    this.noAddressText = context.getString(R.string.no_address);
    // Built from this context, so the platform geocoder uses the default locale.
    this.geocoder = new Geocoder(context);
    this.retryTask = new AddressRetryTask(this);
  }

  /**
   * Static accessors let the package-level callback classes reach this class's private state.
   */
  public static final void callPublishEmptyAddress(AddressResolver receiver) {
    receiver.publishEmptyAddress();
  }

  @NotNull public static final GpsManager getUserGpsManager(
      AddressResolver receiver) {
    return receiver.userGpsManager;
  }

  @NotNull public static final Handler getHandler(
      AddressResolver receiver) {
    return receiver.handler;
  }

  @NotNull public static final LocationGeocoder getGoogleRestApi(
      AddressResolver receiver) {
    return receiver.googleRestApi;
  }

  public static final boolean isRunning(AddressResolver receiver) {
    return receiver.running;
  }

  public static final long getIntervalMillis(AddressResolver receiver) {
    return receiver.intervalMillis;
  }

  @NotNull public static final Geocoder getGeocoder(AddressResolver receiver) {
    return receiver.geocoder;
  }

  @NotNull public static final EventBus getEventBus(
      AddressResolver receiver) {
    return receiver.eventBus;
  }

}
