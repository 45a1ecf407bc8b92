package com.telvivel.welvirix.hcpservice;

public class MappingUtilities {
  // region Attributes
  private static MappingUtilitiesLibraryCommunicator libraryCommunicator =
      new MappingUtilitiesLibraryCommunicator();
  // endregion

  // region Methods
  //region String to enum and value to string

  /**
   * Convert a string to {@link Access} value.
   * @param stringValue string value
   * @return {@link Access} enum
   */
  public static Access getAccess(final String stringValue) {
    // The native index is used as a position in values(), so enum declaration order must match the
    // library's numbering; an index out of range throws ArrayIndexOutOfBoundsException.
    final int accessValue = libraryCommunicator.stringToAccess(stringValue);
    return Access.values()[accessValue];
  }

  /**
   * Convert a {@link Access} instance to a string.
   * @param accessValue instance of {@link Access}
   * @return string value of access value
   */
  public static String getString(final Access accessValue) {
    // Passes getValue(), not the ordinal; it only matches the reverse lookup while the values
    // equal the declaration positions.
    return libraryCommunicator.accessToString(accessValue.getValue());
  }

  /**
   * Convert a string to {@link HomeApplianceGroup} value.
   * @param stringValue input string
   * @return {@link HomeApplianceGroup} value
   */
  public static HomeApplianceGroup getHomeApplianceGroup(final String stringValue) {
    final int groupValue = libraryCommunicator.stringToGroup(stringValue);
    // The same index rule applies: the HomeApplianceGroup declaration order must follow the native
    // numbering.
    return HomeApplianceGroup.values()[groupValue];
  }

  /**
   * Convert a {@link HomeApplianceGroup} value to a string.
   * @param groupValue group value to convert
   * @return string value of group value
   */
  public static String getString(final HomeApplianceGroup groupValue) {
    return libraryCommunicator.groupToString(groupValue.getValue());
  }

  /**
   * Convert a numeric home appliance group code, as advertised by an appliance, to a string.
   * @param groupValue group code
   * @return string value of the group
   */
  public static String getString(final int groupValue) {
    return libraryCommunicator.groupToString(groupValue);
  }

  /**
   * Convert a string to a {@link ProductBrand} value.
   * @param stringValue string to convert
   * @return instance of {@link ProductBrand}
   */
  public static ProductBrand getBrand(final String stringValue) {
    final int brandValue = libraryCommunicator.stringToBrand(stringValue);
    // An unrecognized brand string gives whatever index the library returns; no range check is
    // done here.
    return ProductBrand.values()[brandValue];
  }

  /**
   * Convert a {@link ProductBrand} value to a string.
   * @param brandValue brand value to convert
   * @return string value of brand
   */
  public static String getString(final ProductBrand brandValue) {
    return libraryCommunicator.brandToString(brandValue.getValue());
  }

  /**
   * Convert a string to an {@link EventLevel} value.
   * @param stringValue string to convert
   * @return an instance of event level
   */
  public static EventLevel getEventLevel(final String stringValue) {
    final int levelValue = libraryCommunicator.stringToEventLevel(stringValue);
    // The EventLevel constants must stay in the library's numeric order, or the mapping silently
    // gives the wrong level.
    return EventLevel.values()[levelValue];
  }

  /**
   * Convert an {@link EventLevel} value to string.
   * @param levelValue event level to convert
   * @return string value of event level
   */
  public static String getString(final EventLevel levelValue) {
    return libraryCommunicator.eventLevelToString(levelValue.getValue());
  }

  /**
   * Convert a string to an {@link EventHandling} value.
   * @param stringValue string to convert
   * @return an instance of event handling
   */
  public static EventHandling getEventHandling(final String stringValue) {
    final int handlingValue = libraryCommunicator.stringToEventHandling(stringValue);
    // The same positional mapping applies to EventHandling.
    return EventHandling.values()[handlingValue];
  }

  /**
   * Convert an event handling value to a string.
   * @param handlingValue handling to convert
   * @return string value of handling value
   */
  public static String getString(final EventHandling handlingValue) {
    return libraryCommunicator.eventHandlingToString(handlingValue.getValue());
  }

  /**
   * Convert a string to a program execution mode.
   * @param stringValue input string value
   * @return program execution value
   */
  public static ProgramExecution getProgramExecution(final String stringValue) {
    final int executionValue = libraryCommunicator.stringToProgramExecution(stringValue);
    // The same positional mapping applies to ProgramExecution.
    return ProgramExecution.values()[executionValue];
  }

  /**
   * Convert a program execution mode into its string representation.
   * @param executionMode program execution mode to convert
   * @return string value of program execution mode
   */
  public static String getString(final ProgramExecution executionMode) {
    return libraryCommunicator.programExecutionToString(executionMode.getValue());
  }
  //endregion

  //region Bluetooth LE characteristics
  /**
   * The value layout of a Bluetooth LE characteristic, looked up by its UUID string.
   * @param characteristicUUID characteristic UUID
   * @return the value type; UNDEFINED for an unknown characteristic
   */
  public static BLECharacteristicValueType getBleCharacteristicValueType(final String characteristicUUID) {
    final int valueType = libraryCommunicator.bleCharacteristicValueType(characteristicUUID);
    // The same positional mapping as the enums above; anything out of range is UNDEFINED.
    if (valueType < 0 || valueType >= BLECharacteristicValueType.values().length) {
      return BLECharacteristicValueType.UNDEFINED;
    }
    return BLECharacteristicValueType.values()[valueType];
  }

  /**
   * @param characteristicUUID characteristic UUID
   * @return whether the characteristic's value is encrypted
   */
  public static boolean isBleCharacteristicEncrypted(final String characteristicUUID) {
    return libraryCommunicator.isBleCharacteristicEncrypted(characteristicUUID);
  }

  /**
   * @param characteristicUUID characteristic UUID
   * @return whether the characteristic's bytes travel in reverse order
   */
  public static boolean bleCharacteristicNeedsReversing(final String characteristicUUID) {
    return libraryCommunicator.bleCharacteristicNeedsReversing(characteristicUUID);
  }
  //endregion

  //endregion
}
