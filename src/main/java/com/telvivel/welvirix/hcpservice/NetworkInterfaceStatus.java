package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.NetworkInterfaceStatus.ProtoNetworkInterfaceStatus;

/**
 * enum for the status of a network interface
 */
public enum NetworkInterfaceStatus {
  //region Values

  //@formatter:off
  /** Unknown network interface status */
  UNDEFINED (0),

  /** Network interface is deactivated */
  DEACTIVATED (1),

  /** Network interface is disconnected */
  DISCONNECTED (2),

  /** Network interface is connected */
  CONNECTED (3);
  //@formatter:on
  //endregion

  //region Attributes
  private final int value;
  //endregion

  //region Construction
  NetworkInterfaceStatus(final int value) {
    this.value = value;
  }
  //endregion

  //region Methods
  public static NetworkInterfaceStatus getNetworkInterfaceStatus(final int value) {
    // Out-of-range values, negatives included, map to UNDEFINED instead of throwing; this depends
    // on each value being equal to its position.
    if ((value < 0) || (value >= values().length)) {
      return UNDEFINED;
    }
    return values()[value];
  }


  protected static NetworkInterfaceStatus fromProto(final ProtoNetworkInterfaceStatus proto) {
    // Proto statuses without a match here, the undefined one included, become UNDEFINED.
    switch (proto) {
      case PROTO_NET_INT_STATUS_DEACTIVATED:
        return DEACTIVATED;
      case PROTO_NET_INT_STATUS_DISCONNECTED:
        return DISCONNECTED;
      case PROTO_NET_INT_STATUS_CONNECTED:
        return CONNECTED;
      default:
        return UNDEFINED;
    }
  }

  protected static ProtoNetworkInterfaceStatus toProto(final NetworkInterfaceStatus type) {
    // A null argument throws NullPointerException at the switch.
    switch (type) {
      case DEACTIVATED:
        return ProtoNetworkInterfaceStatus.PROTO_NET_INT_STATUS_DEACTIVATED;
      case DISCONNECTED:
        return ProtoNetworkInterfaceStatus.PROTO_NET_INT_STATUS_DISCONNECTED;
      case CONNECTED:
        return ProtoNetworkInterfaceStatus.PROTO_NET_INT_STATUS_CONNECTED;
      default:
        return ProtoNetworkInterfaceStatus.PROTO_NET_INT_STATUS_UNDEFINED;
    }
  }

  public int getValue() {
    return value;
  }
  //endregion
}
