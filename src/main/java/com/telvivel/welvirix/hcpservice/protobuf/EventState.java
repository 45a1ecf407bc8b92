/*
 * Holds the ProtoEventState enum, whose wire numbers 0 to 3 map to constants in both directions,
 * plus an empty extension hook. ProtoEvent stores this enum as its int field number 2 and uses
 * forNumber both to read that field and to decide, while parsing, whether a number is recognised.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

public final class EventState {
  private EventState() {}

  public enum ProtoEventState
      implements com.google.protobuf.Internal.EnumLite {
    PROTO_EVENT_UNDEFINED(0),
    PROTO_EVENT_OFF(1),
    PROTO_EVENT_PRESENT(2),
    PROTO_EVENT_CONFIRMED(3),
    ;

    public static final int UNDEFINED_NUMBER = 0;
    public static final int OFF_NUMBER = 1;
    public static final int PRESENT_NUMBER = 2;
    public static final int CONFIRMED_NUMBER = 3;

    @java.lang.Override
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static ProtoEventState valueOf(int value) {
      return forNumber(value);
    }

    /**
     * A null return, for example for 4, makes ProtoEvent's parser route the value to
     * mergeVarintField instead of its eventState field.
     */
    public static ProtoEventState forNumber(int value) {
      switch (value) {
        case 0: return PROTO_EVENT_UNDEFINED;
        case 1: return PROTO_EVENT_OFF;
        case 2: return PROTO_EVENT_PRESENT;
        case 3: return PROTO_EVENT_CONFIRMED;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ProtoEventState>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ProtoEventState> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ProtoEventState>() {
            @java.lang.Override
            public ProtoEventState findValueByNumber(int number) {
              return ProtoEventState.forNumber(number);
            }
          };

    private final int value;

    private ProtoEventState(int value) {
      this.value = value;
    }
  }


  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
