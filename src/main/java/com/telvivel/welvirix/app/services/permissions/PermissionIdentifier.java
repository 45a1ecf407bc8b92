package com.telvivel.welvirix.app.services.permissions;

/**
 * Enum holding all relevant permissions the app might request, holding a unique identifier of the
 * given permission.
 */
public enum PermissionIdentifier {

  /**
   * Values serve as request codes for the system dialog and as keys for pending requests, so they
   * must stay unique.
   */
  READ_EXTERNAL_STORAGE(0),
  WRITE_EXTERNAL_STORAGE(1),
  READ_WRITE_EXTERNAL_STORAGE(2),
  ACCESS_FINE_LOCATION(3),
  CAMERA(4),
  ACCESS_BLUETOOTH(5);

  final int value;

  PermissionIdentifier(final int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
