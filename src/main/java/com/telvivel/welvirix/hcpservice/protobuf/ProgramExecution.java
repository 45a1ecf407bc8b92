/*
 * Defines the enum of execution modes that ProgramDescription stores in its programExecution field
 * as wire numbers 0 to 4. forNumber maps a wire number back to its constant and returns null for
 * any other number. ProgramDescription uses that null to keep unknown numbers out of the field and
 * to fall back to UNDEFINED when reading. internalValueMap exposes the same lookup through the
 * protobuf runtime's EnumLiteMap interface.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

public final class ProgramExecution {
  private ProgramExecution() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public enum ProtoProgramExecution
      implements com.google.protobuf.Internal.EnumLite {
    /**
     * <code>PROTO_PROGRAM_EXECUTION_UNDEFINED = 0;</code>
     */
    PROTO_PROGRAM_EXECUTION_UNDEFINED(0),
    /**
     * <code>PROTO_PROGRAM_EXECUTION_NONE = 1;</code>
     */
    PROTO_PROGRAM_EXECUTION_NONE(1),
    /**
     * <code>PROTO_PROGRAM_EXECUTION_SELECT_ONLY = 2;</code>
     */
    PROTO_PROGRAM_EXECUTION_SELECT_ONLY(2),
    /**
     * <code>PROTO_PROGRAM_EXECUTION_START_ONLY = 3;</code>
     */
    PROTO_PROGRAM_EXECUTION_START_ONLY(3),
    /**
     * <code>PROTO_PROGRAM_EXECUTION_SELECT_AND_START = 4;</code>
     */
    PROTO_PROGRAM_EXECUTION_SELECT_AND_START(4),
    ;

    /**
     * <code>PROTO_PROGRAM_EXECUTION_UNDEFINED = 0;</code>
     */
    public static final int UNDEFINED_VALUE = 0;
    /**
     * <code>PROTO_PROGRAM_EXECUTION_NONE = 1;</code>
     */
    public static final int NONE_VALUE = 1;
    /**
     * <code>PROTO_PROGRAM_EXECUTION_SELECT_ONLY = 2;</code>
     */
    public static final int SELECT_ONLY_VALUE = 2;
    /**
     * <code>PROTO_PROGRAM_EXECUTION_START_ONLY = 3;</code>
     */
    public static final int START_ONLY_VALUE = 3;
    /**
     * <code>PROTO_PROGRAM_EXECUTION_SELECT_AND_START = 4;</code>
     */
    public static final int SELECT_AND_START_VALUE = 4;


    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ProtoProgramExecution valueOf(int value) {
      // Same lookup as forNumber, including the null result for unmapped numbers.
      return forNumber(value);
    }

    /**
     * Explicit switch from wire number to constant; for example, 3 gives START_ONLY and 5 or -1
     * gives null, which callers must handle.
     */
    public static ProtoProgramExecution forNumber(int value) {
      switch (value) {
        case 0: return PROTO_PROGRAM_EXECUTION_UNDEFINED;
        case 1: return PROTO_PROGRAM_EXECUTION_NONE;
        case 2: return PROTO_PROGRAM_EXECUTION_SELECT_ONLY;
        case 3: return PROTO_PROGRAM_EXECUTION_START_ONLY;
        case 4: return PROTO_PROGRAM_EXECUTION_SELECT_AND_START;
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<ProtoProgramExecution>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to forNumber, so the runtime and this class agree on which numbers map to a
     * constant.
     */
    private static final com.google.protobuf.Internal.EnumLiteMap<
        ProtoProgramExecution> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<ProtoProgramExecution>() {
            @Override
            public ProtoProgramExecution findValueByNumber(int number) {
              return ProtoProgramExecution.forNumber(number);
            }
          };

    /**
     * Wire number for this constant, returned by getNumber and written to the output as a varint.
     */
    private final int value;

    private ProtoProgramExecution(int value) {
      this.value = value;
    }
  }

}
