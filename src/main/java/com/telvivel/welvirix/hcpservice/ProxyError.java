package com.telvivel.welvirix.hcpservice;

/**
 * Errors reported by the proxy. Each int code equals the ordinal, but there is no lookup from an
 * int back to a constant.
 */
public enum ProxyError {

  /** undefined. */
  UNDEFINED(0),

  /** no error. */
  NONE(1),

  /** channel mismatch. */
  CHANNEL_MISSMATCH(2),

  /** HCA connection error. */
  HCA_CONNECTION(3),

  /** appliance mismatch. */
  APPLIANCE_MISSMATCH(4),

  /** The request was with invalid format. */
  INVALID_FORMAT(5),

  /** There is no connection. */
  NO_CONNECTION(6),

  /** There is no authentication token. */
  NO_AUTH_TOKEN(7),

  /** The native library is not loaded. */
  LIBRARY_ERROR(8);

  /**
   * Not declared final, although only the constructor assigns it.
   */
  private int value;

  private ProxyError(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
