/*
 * Reacts to power broadcasts for the dashboard. When a Bluetooth device is connected, power was
 * just connected and NotificationService is not running, it broadcasts a Bluetooth update for the
 * first connected device to its own package. Otherwise it stays idle unless NotificationService is
 * running, in which case it sends that service a start request saying whether the screen should be
 * on. isCharging is a standalone helper that reads the sticky battery broadcast.
 */
package com.sydanor.cardashdroid.receivers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.sydanor.cardashdroid.bluetooth.BluetoothUserManager;
import com.sydanor.cardashdroid.injection.DashboardComponentProvider;
import com.sydanor.cardashdroid.services.NotificationService;
import com.sydanor.cardashdroid.utils.logging.Logger;

public class ChargingOnReceiver extends BroadcastReceiver {


  /**
   * Set by the injection call at the start of onReceive or through ReceiverBinder; null until one
   * of them runs.
   */
  BluetoothUserManager bluetoothManager;



  public static boolean isCharging(Context context){
    IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    // With a null receiver nothing is registered; the call just returns the last sticky
    // ACTION_BATTERY_CHANGED intent.
    Intent batteryStatus = context.registerReceiver(null, ifilter);
    // EXTRA_PLUGGED is 0 when running on battery and -1 only if the extra is absent; neither
    // counts as charging.
    int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED,-1);
    boolean usbCharge = (status == BatteryManager.BATTERY_PLUGGED_USB);
    boolean acCharge = (status == BatteryManager.BATTERY_PLUGGED_AC);
    boolean charging = acCharge || usbCharge;
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
      boolean wirelessCharge = status == BatteryManager.BATTERY_PLUGGED_WIRELESS;
      charging = charging || wirelessCharge;
    }
    return charging;

  }


  @Override public void onReceive(Context context, Intent intent) {
    Logger.debug("ChargingOnReceiver called");
    // The first condition reads bluetoothManager on every call, so injection has to happen before
    // it.
    DashboardComponentProvider.getComponent(context).inject(this);
    if(bluetoothManager.hasConnectedDevices() &&(
        intent.getAction().equals(Intent.ACTION_POWER_CONNECTED))
    && !NotificationService.isRunning){
      Logger.debug("mandando intentBT OnCharging");
      // The re-check names the connected device, which BluetoothReceiver looks up again.
      context.sendBroadcast(new Intent("com.sydanor.cardashdroid.UPDATE_BLUETOOTH")
          .setPackage(context.getPackageName())
          .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter()
              .getRemoteDevice(bluetoothManager.getConnectedDevices().get(0))));
    }
   else if (!NotificationService.isRunning){
      Logger.debug("Car dashdroid it's not active");
      return;
    }else{
      Logger.debug("iniciando Notif service,");
      Logger.debug("action"+(intent.getAction().equals(Intent.ACTION_POWER_CONNECTED) ? "connected" : "discconnected"));
      Intent service = new Intent(context,NotificationService.class);
      // screen_on is true for ACTION_POWER_CONNECTED and false for any other action, such as a
      // power disconnect.
      service.putExtra("screen_on",intent.getAction().equals(Intent.ACTION_POWER_CONNECTED));
      context.startService(service);
    }

  }
}
