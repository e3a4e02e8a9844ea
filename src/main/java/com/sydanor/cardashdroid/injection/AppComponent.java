/*
 * Declares the members-injection entry points of the application-level component: one inject
 * overload each for the application, three receivers, a remote-control service and a weather job.
 * ComponentBuilder.build returns its AppComponent2 implementation.
 */
package com.sydanor.cardashdroid.injection;

import com.sydanor.cardashdroid.MainApplication;
import com.sydanor.cardashdroid.bluetooth.BluetoothReceiver;
import com.sydanor.cardashdroid.jobs.WeatherJob;
import com.sydanor.cardashdroid.receivers.ChargingOnReceiver;
import com.sydanor.cardashdroid.sms.SmsBroadcastReceiver;
import com.velsavan.muscplayer.utils.RemoteControlService;

import org.jetbrains.annotations.NotNull;

public interface AppComponent {
    void inject(@NotNull BluetoothReceiver receiver);
    void inject(@NotNull MainApplication application);

    void inject(@NotNull ChargingOnReceiver receiver);

    void inject(@NotNull SmsBroadcastReceiver receiver);

    void inject(@NotNull RemoteControlService service);

    void inject(@NotNull WeatherJob job);
}
