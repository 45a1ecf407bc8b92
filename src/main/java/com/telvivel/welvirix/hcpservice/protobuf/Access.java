/*
 * Defines ProtoAccess, a protobuf-lite enum whose five constants carry wire numbers 0 to 4, with a
 * matching int constant for each. forNumber turns a wire number back into a constant, and valueOf
 * and the valueFinder map handed to the protobuf runtime both go through it, so all three return
 * null for numbers they do not know. getNumber gives the reverse mapping from the number each
 * constant stores.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

public final class Access {
  private Access() {
  }

  /**
   * The body is empty, so calling it leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf enum {@code ProtoAccess}
   */
  public enum ProtoAccess
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>PROTO_ACCESS_UNDEFINED = 0;</code>
     */
    PROTO_ACCESS_UNDEFINED(0),
    /**
     * <code>PROTO_ACCESS_NONE = 1;</code>
     */
    PROTO_ACCESS_NONE(1),
    /**
     * <code>PROTO_ACCESS_READ = 2;</code>
     */
    PROTO_ACCESS_READ(2),
    /**
     * <code>PROTO_ACCESS_WRITE = 3;</code>
     */
    PROTO_ACCESS_WRITE(3),
    /**
     * <code>PROTO_ACCESS_READWRITE = 4;</code>
     */
    PROTO_ACCESS_READWRITE(4),
    ;

    /**
     * <code>PROTO_ACCESS_UNDEFINED = 0;</code>
     */
    public static final int UNDEFINED_VALUE = 0;
    /**
     * <code>PROTO_ACCESS_NONE = 1;</code>
     */
    public static final int NONE_VALUE = 1;
    /**
     * <code>PROTO_ACCESS_READ = 2;</code>
     */
    public static final int READ_VALUE = 2;
    /**
     * <code>PROTO_ACCESS_WRITE = 3;</code>
     */
    public static final int WRITE_VALUE = 3;
    /**
     * <code>PROTO_ACCESS_READWRITE = 4;</code>
     */
    public static final int READWRITE_VALUE = 4;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ProtoAccess valueOf(int value) {
      return forNumber(value);
    }

    /**
     * A number outside 0 to 4, such as 5 or -1, yields null instead of an exception, so callers
     * must check the result.
     */
    public static ProtoAccess forNumber(int value) {
      switch (value) {
        case 0: return PROTO_ACCESS_UNDEFINED;
        case 1: return PROTO_ACCESS_NONE;
        case 2: return PROTO_ACCESS_READ;
        case 3: return PROTO_ACCESS_WRITE;
        case 4: return PROTO_ACCESS_READWRITE;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ProtoAccess>
        internalGetValueMap() {
      return valueFinder;
    }

    /**
     * Delegates to forNumber, so lookups made through the protobuf runtime also return null for
     * unknown numbers.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ProtoAccess> valueFinder =
            new com.google.protobuf.Internal.EnumLiteMap<ProtoAccess>() {
              @Override
              public ProtoAccess findValueByNumber(int number) {
                return ProtoAccess.forNumber(number);
              }
            };


    /**
     * Set once by the constructor; each constant's number equals its *_VALUE field, e.g.
     * PROTO_ACCESS_WRITE holds 3.
     */
    private final int value;

    private ProtoAccess(int value) {
      this.value = value;
    }
  }


}
