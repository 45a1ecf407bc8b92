/*
 * Enumerates connection failure kinds, each paired with a fixed integer code from 0 to 22 in
 * declaration order; getValue returns that code, so TIMEOUT gives 2. Ordinal and value coincide
 * for every constant, but only getValue reads the explicit field.
 */
package com.telvivel.welvirix.hcpservice;

public enum ConnectionError {
  UNDEFINED(0),
  NONE(1),
  TIMEOUT(2),
  WEBSOCKET_FAILURE(3),
  HANDSHAKE_CODE(4),
  TOO_MANY_CONFLICTS(5),
  MESSAGE_COMPOSITION(6),
  SESSION_ERROR(7),
  HA_INCOMPATIBLE(8),
  ENCRYPTION(9),
  COM_MESSAGE(10),
  COM_HEADER(11),
  SERVICE_VERSION_MISMATCH(12),
  AUTHENTICATION(13),
  NO_RO_SERVICE(14),
  ASSISTED_PAIRING_FAILED(15),
  ASSISTED_PAIRING_FAILED_INCONSISTENT(16),
  ASSISTED_PAIRING_UNOBSERVABLE(17),
  ASSISTED_PAIRING_FULLY_UNOBSERVABLE(18),
  SAP_TIMEOUT_NO_RESPONSE(19),
  SAP_ERROR_RESPONSE(20),
  SAP_TIMEOUT_ERROR(21),
  OTHER(22);

  private final int value;

  ConnectionError(int value) {
    this.value = value;
  }

  public int getValue() {
    return this.value;
  }
}
