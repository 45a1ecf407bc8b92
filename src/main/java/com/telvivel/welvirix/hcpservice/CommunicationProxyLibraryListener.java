/*
 * Callbacks handed to CommunicationProxyLibraryCommunicator's constructor: they report resource
 * and notification changes, discovered appliances as serialized bytes, close and error codes, HCA
 * connection state and Bluetooth device details, and ask the app to perform Bluetooth operations.
 * The connect, observe, read and write methods return a boolean result, while
 * disconnectBluetoothDevice returns nothing.
 */
package com.telvivel.welvirix.hcpservice;

public interface CommunicationProxyLibraryListener {
  void resourceChanged(String serialEntityChanges, String applianceLogKey);

  void discoveredHomeAppliances(byte[] serialHomeAppliances);

  void closeReported(
      int errorCode, String applianceLogKey, int connectionContextConnectionOptionsType);

  void hcaConnectionStateChanged(int errorCode);

  void notificationsShouldBeCleaned();

  void errorReported(int errorCode, int erroneousResource);

  void notificationChanged(byte[] serialNotification);

  void updateBluetoothPrilaBex(
      String applianceLogKey,
      String deviceName,
      String brand,
      String vib,
      String enumber,
      String dateOfManufacture,
      boolean isEab,
      String macAddress);

  boolean connectBluetoothDevice(String btAddress);

  void disconnectBluetoothDevice(String btAddress);

  boolean observeOnBluetoothDevice(String btAddress, String serviceUUIDToListen);

  boolean readFromBluetoothDevice(String btAddress, String serviceUUIDToRead);

  boolean writeToBluetoothDevice(String btAddress, String serviceUUIDToWrite, String valueToWrite);
}
