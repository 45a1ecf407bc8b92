package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.NetworkInterfaceType.ProtoNetworkInterfaceType;

/**
 * Maps network interface kinds between int codes, the protobuf enum and Java. Each value's int
 * code equals its ordinal, which the int lookup relies on.
 */
public enum NetworkInterfaceType {
  /**
   * Undefined type.
   */
  UNDEFINED(0),
  /**
   * WIFI.
   */
  WIFI(1),
  /**
   * Ethernet.
   */
  ETHERNET(2);

  private final int value;

  private NetworkInterfaceType(int value) {
    this.value = value;
  }

  /**
   * Returns the @NetworkInterfaceType corresponding to the int value.
   * 
   * @param value
   *          enum int value
   * @return the @NetworkInterfaceType
   */
  public static NetworkInterfaceType getNetworkInterfaceType(int value) {
    // Codes outside 0..2 (for example -1 or 3) fall back to UNDEFINED instead of throwing.
    if (value < 0 || value >= NetworkInterfaceType.values().length) {
      return NetworkInterfaceType.UNDEFINED;
    }
    // Indexing by ordinal only works while the declared order matches the codes 0, 1, 2;
    // reordering or adding a gap breaks this.
    return NetworkInterfaceType.values()[value];
  }

  /**
   * Converts proto type to {@link NetworkInterfaceType}.
   * 
   * @param interfaceType
   *          proto interface type
   * @return {@link NetworkInterfaceType}
   */
  protected static NetworkInterfaceType fromProto(ProtoNetworkInterfaceType interfaceType) {
    // A null argument throws NullPointerException here, because switching on an enum dereferences
    // it.
    switch (interfaceType) {
    case PROTO_NET_INT_TYPE_WIFI:
      return WIFI;
    case PROTO_NET_INT_TYPE_ETHERNET:
      return ETHERNET;
    case PROTO_NET_INT_TYPE_UNDEFINED:
    // Any proto value without its own case becomes UNDEFINED.
    default:
      return UNDEFINED;
    }
  }

  /**
   * Converts java type to {@link ProtoNetworkInterfaceType}.
   * 
   * @param interfaceType
   *          java written interface type
   * @return {@link ProtoNetworkInterfaceType}
   */
  protected static ProtoNetworkInterfaceType toProto(NetworkInterfaceType interfaceType) {
    switch (interfaceType) {
    case WIFI:
      return ProtoNetworkInterfaceType.PROTO_NET_INT_TYPE_WIFI;
    case ETHERNET:
      return ProtoNetworkInterfaceType.PROTO_NET_INT_TYPE_ETHERNET;
    case UNDEFINED:
    default:
      return ProtoNetworkInterfaceType.PROTO_NET_INT_TYPE_UNDEFINED;
    }
  }

  /**
   * Returns the int value of the enum.
   * 
   * @return enum int value
   */
  public int getValue() {
    return value;
  }
}
