/*
 * Maps a program's execution mode between this enum, its protobuf counterpart and plain integers.
 * The undefined case and any unmatched value both convert to UNDEFINED in each direction.
 */
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.ProgramExecution.ProtoProgramExecution;

public enum ProgramExecution {
    UNDEFINED(0), NONE(1), SELECT_ONLY(2), START_ONLY(3), SELECT_AND_START(4);

    private final int value;

    ProgramExecution(int value) {
        this.value = value;
    }

    /**
     * The default branch covers any proto constant not listed, returning UNDEFINED rather than
     * failing.
     */
    protected static ProgramExecution fromProto(ProtoProgramExecution programExecution) {
        switch (programExecution) {
            case PROTO_PROGRAM_EXECUTION_NONE:
                return NONE;
            case PROTO_PROGRAM_EXECUTION_SELECT_ONLY:
                return SELECT_ONLY;
            case PROTO_PROGRAM_EXECUTION_START_ONLY:
                return START_ONLY;
            case PROTO_PROGRAM_EXECUTION_SELECT_AND_START:
                return SELECT_AND_START;
            case PROTO_PROGRAM_EXECUTION_UNDEFINED:
            default:
                return UNDEFINED;
        }
    }

    /**
     * Mirror of fromProto, so a round trip returns the same constant for each of the five modes.
     */
    protected static ProtoProgramExecution toProto(ProgramExecution programExecution) {
        switch (programExecution) {
            case NONE:
                return ProtoProgramExecution.PROTO_PROGRAM_EXECUTION_NONE;
            case SELECT_ONLY:
                return ProtoProgramExecution.PROTO_PROGRAM_EXECUTION_SELECT_ONLY;
            case START_ONLY:
                return ProtoProgramExecution.PROTO_PROGRAM_EXECUTION_START_ONLY;
            case SELECT_AND_START:
                return ProtoProgramExecution.PROTO_PROGRAM_EXECUTION_SELECT_AND_START;
            case UNDEFINED:
            default:
                return ProtoProgramExecution.PROTO_PROGRAM_EXECUTION_UNDEFINED;
        }
    }

    /**
     * Decodes by position in values(), which matches the value field because values run 0 to 4 in
     * declaration order. For example, 3 gives START_ONLY, while 5 or -1 give UNDEFINED.
     */
    public static ProgramExecution getProgramExecution(int num) {
        if (num >= 0 && num < ProgramExecution.values().length) {
            return ProgramExecution.values()[num];
        }

        return UNDEFINED;
    }

    public int getValue() {
        return value;
    }
}
