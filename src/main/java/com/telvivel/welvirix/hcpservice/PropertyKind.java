/*
 * Lists the kinds a property can have and converts them from the protobuf kind. Any unlisted proto
 * value becomes UNDEFINED, and there is no conversion in the other direction.
 */
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.Property;

public enum PropertyKind {
    UNDEFINED, STATUS, SETTING, OPTION, OTHER;

    protected static PropertyKind fromProto(Property.ProtoProperty.ProtoPropertyKind kind) {
        switch (kind) {
            case PROTO_KIND_STATUS:
                return STATUS;
            case PROTO_KIND_SETTING:
                return SETTING;
            case PROTO_KIND_OPTION:
                return OPTION;
            case PROTO_KIND_OTHER:
                return OTHER;
            case PROTO_KIND_UNDEFINED:
            default:
                return UNDEFINED;
        }
    }
}
