package com.telvivel.welvirix.hcpservice.protobuf;

/**
 * Holder for the ProtoNetworkInterfaceType enum. It has a private constructor and no extensions to
 * register.
 */
public final class NetworkInterfaceType {
  private NetworkInterfaceType() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code ProtoNetworkInterfaceType}
   */
  public enum ProtoNetworkInterfaceType
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <pre>
     ** 0 **
     * Network interface type is undefined
     * </pre>
     *
     * <code>PROTO_NET_INT_TYPE_UNDEFINED = 0;</code>
     */
    PROTO_NET_INT_TYPE_UNDEFINED(0),
    /**
     * <pre>
     ** 1 **
     * Network interface type is WiFi
     * </pre>
     *
     * <code>PROTO_NET_INT_TYPE_WIFI = 1;</code>
     */
    PROTO_NET_INT_TYPE_WIFI(1),
    /**
     * <pre>
     ** 2 **
     * Network interface type is Ethernet
     * </pre>
     *
     * <code>PROTO_NET_INT_TYPE_ETHERNET = 2;</code>
     */
    PROTO_NET_INT_TYPE_ETHERNET(2),
    /**
     * The numbers 0 to 2 are wire values. Changing one alters how data encoded earlier decodes.
     */
    ;

    /**
     * <pre>
     ** 0 **
     * Network interface type is undefined
     * </pre>
     *
     * <code>PROTO_NET_INT_TYPE_UNDEFINED = 0;</code>
     */
    public static final int TYPE_UNDEFINED_NUMBER = 0;
    /**
     * <pre>
     ** 1 **
     * Network interface type is WiFi
     * </pre>
     *
     * <code>PROTO_NET_INT_TYPE_WIFI = 1;</code>
     */
    public static final int TYPE_WIFI_NUMBER = 1;
    /**
     * <pre>
     ** 2 **
     * Network interface type is Ethernet
     * </pre>
     *
     * <code>PROTO_NET_INT_TYPE_ETHERNET = 2;</code>
     */
    public static final int TYPE_ETHERNET_NUMBER = 2;

    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ProtoNetworkInterfaceType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for any number outside 0 to 2, and does not fall back to the undefined type.
     */
    public static ProtoNetworkInterfaceType forNumber(int value) {
      switch (value) {
        case 0: return PROTO_NET_INT_TYPE_UNDEFINED;
        case 1: return PROTO_NET_INT_TYPE_WIFI;
        case 2: return PROTO_NET_INT_TYPE_ETHERNET;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ProtoNetworkInterfaceType>
        internalGetValueMap() {
      return valueMap;
    }
    /**
     * Runtime lookup table. It gives the same null result as forNumber for unknown numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ProtoNetworkInterfaceType> valueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ProtoNetworkInterfaceType>() {
              @Override
              public ProtoNetworkInterfaceType findValueByNumber(int number) {
                return ProtoNetworkInterfaceType.forNumber(number);
              }
            };

    /**
     * Fixed wire number, read back by getNumber.
     */
    private final int value;

    private ProtoNetworkInterfaceType(int value) {
      this.value = value;
    }
  }
}
