/*
 * Native bindings for string-to-enum and enum-to-string lookups and for Bluetooth LE
 * characteristic properties, used by MappingUtilities through one static instance. Extending
 * LibraryCommunicator means its static block loads the native libraries before any of these
 * methods can be bound.
 */
package com.telvivel.welvirix.hcpservice;

@SuppressWarnings({"SameParameterValue", "unused"})
public class MappingUtilitiesLibraryCommunicator extends LibraryCommunicator {
  // region Constructions
  protected MappingUtilitiesLibraryCommunicator() {
  }
  // endregion

  // region Methods
  //region String to enum and value to string
  protected native int stringToAccess(final String value);
  protected native String accessToString(final int value);
  protected native int stringToGroup(final String value);
  protected native String groupToString(final int value);
  protected native int stringToBrand(final String value);
  protected native String brandToString(final int value);
  protected native int stringToEventLevel(final String value);
  protected native String eventLevelToString(final int level);
  protected native int stringToEventHandling(final String value);
  protected native String eventHandlingToString(final int value);
  protected native int stringToProgramExecution(final String value);
  protected native String programExecutionToString(final int value);
  //endregion

  //region Bluetooth LE characteristics, looked up by UUID string
  protected native int bleCharacteristicValueType(final String characteristicUUID);
  protected native boolean isBleCharacteristicEncrypted(final String characteristicUUID);
  protected native boolean bleCharacteristicNeedsReversing(final String characteristicUUID);
  //endregion

  //endregion
}
