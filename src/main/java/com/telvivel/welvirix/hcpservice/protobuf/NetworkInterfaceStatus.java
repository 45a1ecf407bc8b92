package com.telvivel.welvirix.hcpservice.protobuf;

/**
 * Holder for the ProtoNetworkInterfaceStatus enum. It is never instantiated, and
 * registerAllExtensions has nothing to register.
 */
public final class NetworkInterfaceStatus {
  private NetworkInterfaceStatus() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code ProtoNetworkInterfaceStatus}
   */
  public enum ProtoNetworkInterfaceStatus
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     ** 0 **
     * Network interface status is undefined
     * </pre>
     *
     * <code>PROTO_NET_INT_STATUS_UNDEFINED = 0;</code>
     */
    PROTO_NET_INT_STATUS_UNDEFINED(0),
    /**
     * <pre>
     ** 1 **
     * Network interface is deactivated
     * </pre>
     *
     * <code>PROTO_NET_INT_STATUS_DEACTIVATED = 1;</code>
     */
    PROTO_NET_INT_STATUS_DEACTIVATED(1),
    /**
     * <pre>
     ** 2 **
     * Network is activated but not connected
     * </pre>
     *
     * <code>PROTO_NET_INT_STATUS_DISCONNECTED = 2;</code>
     */
    PROTO_NET_INT_STATUS_DISCONNECTED(2),
    /**
     * <pre>
     ** 3 **
     * Network is connected
     * </pre>
     *
     * <code>PROTO_NET_INT_STATUS_CONNECTED = 3;</code>
     */
    PROTO_NET_INT_STATUS_CONNECTED(3),
    /**
     * Each constant's number is its protobuf wire value, and the numbers run from 0 to 3.
     * Renumbering a constant changes how data encoded earlier decodes.
     */
    ;

    /**
     * <pre>
     ** 0 **
     * Network interface status is undefined
     * </pre>
     *
     * <code>PROTO_NET_INT_STATUS_UNDEFINED = 0;</code>
     */
    public static final int STATUS_UNDEFINED_NUMBER = 0;
    /**
     * <pre>
     ** 1 **
     * Network interface is deactivated
     * </pre>
     *
     * <code>PROTO_NET_INT_STATUS_DEACTIVATED = 1;</code>
     */
    public static final int STATUS_DEACTIVATED_NUMBER = 1;
    /**
     * <pre>
     ** 2 **
     * Network is activated but not connected
     * </pre>
     *
     * <code>PROTO_NET_INT_STATUS_DISCONNECTED = 2;</code>
     */
    public static final int STATUS_DISCONNECTED_NUMBER = 2;
    /**
     * <pre>
     ** 3 **
     * Network is connected
     * </pre>
     *
     * <code>PROTO_NET_INT_STATUS_CONNECTED = 3;</code>
     */
    public static final int STATUS_CONNECTED_NUMBER = 3;

    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ProtoNetworkInterfaceStatus valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a wire number to its constant. Any number outside 0 to 3, including negatives, yields
     * null rather than the undefined status, so callers must handle null.
     */
    public static ProtoNetworkInterfaceStatus forNumber(int value) {
      switch (value) {
        case 0: return PROTO_NET_INT_STATUS_UNDEFINED;
        case 1: return PROTO_NET_INT_STATUS_DEACTIVATED;
        case 2: return PROTO_NET_INT_STATUS_DISCONNECTED;
        case 3: return PROTO_NET_INT_STATUS_CONNECTED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ProtoNetworkInterfaceStatus>
        internalGetValueMap() {
      return valueMap;
    }
    /**
     * Lookup table handed to the protobuf runtime. It delegates to forNumber, so an unknown number
     * also yields null here.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ProtoNetworkInterfaceStatus> valueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ProtoNetworkInterfaceStatus>() {
              @Override
              public ProtoNetworkInterfaceStatus findValueByNumber(int number) {
                return ProtoNetworkInterfaceStatus.forNumber(number);
              }
            };

    /**
     * Fixed wire number, returned by getNumber.
     */
    private final int value;

    private ProtoNetworkInterfaceStatus(int value) {
      this.value = value;
    }
  }
}
