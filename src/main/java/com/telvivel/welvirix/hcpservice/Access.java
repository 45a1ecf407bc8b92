package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.Access.ProtoAccess;

/**
 * Access level of a property, command, option or list. Values must equal the ordinals, because
 * MappingUtilities decodes native codes with values()[n]; the names match the domain Access, which
 * is looked up by name.
 */
public enum Access {
    UNDEFINED(0),
    NONE(1),
    READ(2),
    WRITE(3),
    READWRITE(4);

    private final int value;

    private Access(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isReadable() {
        return READ == this || READWRITE == this;
    }

    public boolean isWritable() {
        return WRITE == this || READWRITE == this;
    }

    /**
     * Proto levels without a case here, and null, map to UNDEFINED.
     */
    protected static Access fromProto(ProtoAccess protoAccess) {
        if (protoAccess == null) {
            return UNDEFINED;
        }
        switch (protoAccess) {
            case PROTO_ACCESS_NONE:
                return NONE;
            case PROTO_ACCESS_READ:
                return READ;
            case PROTO_ACCESS_WRITE:
                return WRITE;
            case PROTO_ACCESS_READWRITE:
                return READWRITE;
            default:
                return UNDEFINED;
        }
    }

    /**
     * A null access is sent as PROTO_ACCESS_UNDEFINED.
     */
    protected static ProtoAccess toProto(Access access) {
        if (access == null) {
            return ProtoAccess.PROTO_ACCESS_UNDEFINED;
        }
        switch (access) {
            case NONE:
                return ProtoAccess.PROTO_ACCESS_NONE;
            case READ:
                return ProtoAccess.PROTO_ACCESS_READ;
            case WRITE:
                return ProtoAccess.PROTO_ACCESS_WRITE;
            case READWRITE:
                return ProtoAccess.PROTO_ACCESS_READWRITE;
            default:
                return ProtoAccess.PROTO_ACCESS_UNDEFINED;
        }
    }
}
