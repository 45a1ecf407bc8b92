package com.telvivel.welvirix.hcpservice.protobuf;

public  final class SynchronizationState {
  private SynchronizationState() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Protobuf enum {@code ProtoSynchronizationState}
   */
  public enum ProtoSynchronizationState
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>PROTO_SYNC_UNDEFINED = 0;</code>
     */
    PROTO_SYNC_UNDEFINED(0),
    /**
     * <code>PROTO_SYNC_PROCESSING = 1;</code>
     */
    PROTO_SYNC_PROCESSING(1),
    /**
     * <code>PROTO_SYNC_SYNCHRONIZED = 2;</code>
     */
    PROTO_SYNC_SYNCHRONIZED(2),
    /**
     * <code>PROTO_SYNC_UNSYNCHRONIZED = 3;</code>
     */
    PROTO_SYNC_UNSYNCHRONIZED(3),
    /**
     * <code>PROTO_SYNC_UNKNOWN = 4;</code>
     */
    PROTO_SYNC_UNKNOWN(4),
    /**
     * These numbers are what goes on the wire; renumbering an entry changes how stored or received
     * data is read.
     */
    ;

    /**
     * <code>PROTO_SYNC_UNDEFINED = 0;</code>
     */
    public static final int PROTO_SYNC_UNDEFINED_NUMBER = 0;
    /**
     * <code>PROTO_SYNC_PROCESSING = 1;</code>
     */
    public static final int PROTO_SYNC_PROCESSING_NUMBER = 1;
    /**
     * <code>PROTO_SYNC_SYNCHRONIZED = 2;</code>
     */
    public static final int PROTO_SYNC_SYNCHRONIZED_NUMBER = 2;
    /**
     * <code>PROTO_SYNC_UNSYNCHRONIZED = 3;</code>
     */
    public static final int PROTO_SYNC_UNSYNCHRONIZED_NUMBER = 3;
    /**
     * <code>PROTO_SYNC_UNKNOWN = 4;</code>
     */
    public static final int PROTO_SYNC_UNKNOWN_NUMBER = 4;


    @Override
    public final int getNumber() {
      // This returns the declared wire number, not the ordinal.
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ProtoSynchronizationState valueOf(int value) {
      return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static ProtoSynchronizationState forNumber(int value) {
      switch (value) {
        case 0: return PROTO_SYNC_UNDEFINED;
        case 1: return PROTO_SYNC_PROCESSING;
        case 2: return PROTO_SYNC_SYNCHRONIZED;
        case 3: return PROTO_SYNC_UNSYNCHRONIZED;
        case 4: return PROTO_SYNC_UNKNOWN;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ProtoSynchronizationState>
        internalGetValueMap() {
      return valueMap;
    }
    /**
     * Lookup delegates to forNumber and so also yields null for unlisted numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ProtoSynchronizationState> valueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ProtoSynchronizationState>() {
          @Override
          public ProtoSynchronizationState findValueByNumber(int number) {
            return ProtoSynchronizationState.forNumber(number);
          }
        };

    private final int value;

    private ProtoSynchronizationState(int value) {
      this.value = value;
    }

  }

}
