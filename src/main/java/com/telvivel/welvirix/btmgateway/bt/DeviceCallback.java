/*
 * Holds a handler, characteristic, write type, payload list, address and name until a
 * BluetoothDevice arrives through DeviceListener.onDevice, then passes all of them plus that
 * device to the static notifyWriteDone.
 */
package com.telvivel.welvirix.btmgateway.bt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.List;

import callbacks.DeviceListener;

/** Will call GattConnectionManager.notifyWriteDone with correct data */
public final class DeviceCallback implements DeviceListener {
  public final GattConnectionManager handler;
  public final BluetoothGattCharacteristic characteristic;
  public final int writeType;
  public final List payloads;
  public final String address;
  public final String name;

  public DeviceCallback(
      GattConnectionManager handler,
      BluetoothGattCharacteristic characteristic,
      int writeType,
      List payloads,
      String address,
      String name) {
    this.handler = handler;
    this.characteristic = characteristic;
    this.writeType = writeType;
    this.payloads = payloads;
    this.address = address;
    this.name = name;
  }

  @Override
  public final void onDevice(BluetoothDevice device) {
    // The handler instance is passed as the first argument because notifyWriteDone is static and
    // has no receiver of its own.
    GattConnectionManager.notifyWriteDone(
        handler, characteristic, writeType, payloads, address, name, device);
  }
}
