/*
 * Maps the app's value types to and from the protobuf ProtoValueType enum that the native core
 * uses. Going out, each constant reports the proto type it stores, and constants that store none
 * report PROTO_VALUE_TYPE_OTHER instead. Coming in, protobuf's forNumber decodes a proto number,
 * and a linear scan over the constants then finds the match. Several constants are sent as OTHER,
 * but only OTHER matches that type on the way back, so only constants that store their own proto
 * type survive a round trip.
 */
package com.telvivel.welvirix.hcpservice;

import com.telvivel.welvirix.hcpservice.protobuf.ValueType.ProtoValueType;

/**
 * Type of a property's or command's value. The names match the domain ValueType, which is looked
 * up by name. Each constant carries its proto type; the few that the proto does not know carry
 * none and are sent as PROTO_VALUE_TYPE_OTHER.
 */
public enum ValueType {
    /**
     * Declaration order matters to the lookup only if two constants shared a proto type. As
     * listed, each proto type appears at most once, so every stored proto type maps back to the
     * constant that stores it.
     */
    UNDEFINED(ProtoValueType.PROTO_VALUE_TYPE_UNDEFINED),
    NONE(ProtoValueType.PROTO_VALUE_TYPE_NONE),
    BOOLEAN(ProtoValueType.PROTO_VALUE_TYPE_BOOLEAN),
    INTEGER(ProtoValueType.PROTO_VALUE_TYPE_INTEGER),
    ENUMERATION(ProtoValueType.PROTO_VALUE_TYPE_ENUMERATION),
    FLOAT(ProtoValueType.PROTO_VALUE_TYPE_FLOAT),
    STRING(ProtoValueType.PROTO_VALUE_TYPE_STRING),
    DATE_TIME(ProtoValueType.PROTO_VALUE_TYPE_DATE_TIME),
    TEMPERATURE_CELSIUS(ProtoValueType.PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS),
    TEMPERATURE_FAHRENHEIT(ProtoValueType.PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT),
    PIN(ProtoValueType.PROTO_VALUE_TYPE_PIN),
    HEX_BINARY(ProtoValueType.PROTO_VALUE_TYPE_HEX_BINARY),
    TIME_SPAN(ProtoValueType.PROTO_VALUE_TYPE_TIME_SPAN),
    PERCENT(ProtoValueType.PROTO_VALUE_TYPE_PERCENT),
    DB_M(ProtoValueType.PROTO_VALUE_TYPE_DB_M),
    WEIGHT(ProtoValueType.PROTO_VALUE_TYPE_WEIGHT),
    LIQUID_VOLUME(ProtoValueType.PROTO_VALUE_TYPE_LIQUID_VOLUME),
    UID(ProtoValueType.PROTO_VALUE_TYPE_UID),
    DATE(ProtoValueType.PROTO_VALUE_TYPE_DATE),
    TIME(ProtoValueType.PROTO_VALUE_TYPE_TIME),
    WATER_HARDNESS(ProtoValueType.PROTO_VALUE_TYPE_WATER_HARDNESS),
    POINT2D(ProtoValueType.PROTO_VALUE_TYPE_POINT2D),
    POSE2D(ProtoValueType.PROTO_VALUE_TYPE_POSE2D),
    LINE2D(ProtoValueType.PROTO_VALUE_TYPE_LINE2D),
    RGB_COLOR(ProtoValueType.PROTO_VALUE_TYPE_RGB_COMPONENTS),
    RPM(ProtoValueType.PROTO_VALUE_TYPE_RPM),
    FLOWRATE(ProtoValueType.PROTO_VALUE_TYPE_FLOW_RATE),
    LENGTH(ProtoValueType.PROTO_VALUE_TYPE_LENGTH),
    AREA(ProtoValueType.PROTO_VALUE_TYPE_AREA),
    POWER(ProtoValueType.PROTO_VALUE_TYPE_POWER),
    ENERGY(ProtoValueType.PROTO_VALUE_TYPE_ENERGY),
    BIG_INTEGER(ProtoValueType.PROTO_VALUE_TYPE_BIG_INTEGER),
    IDENTIFIER(ProtoValueType.PROTO_VALUE_TYPE_IDENTIFIER),
    SPEED(ProtoValueType.PROTO_VALUE_TYPE_SPEED),
    PROGRAM_INSTRUCTION(ProtoValueType.PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION),
    /**
     * These three store no proto type. getProtoValueType sends them as PROTO_VALUE_TYPE_OTHER, and
     * convertFromProtoValueType can never return them, so a WEIGHT_POUND that is sent out comes
     * back as OTHER.
     */
    WEIGHT_POUND(null),
    LOCALE_STRING(null),
    UUID(null),
    TIMEZONE(ProtoValueType.PROTO_VALUE_TYPE_TIMEZONE),
    BOOLEAN_LIST(ProtoValueType.PROTO_VALUE_TYPE_BOOLEAN_LIST),
    INTEGER_LIST(ProtoValueType.PROTO_VALUE_TYPE_INTEGER_LIST),
    ENUMERATION_LIST(ProtoValueType.PROTO_VALUE_TYPE_ENUMERATION_LIST),
    FLOAT_LIST(ProtoValueType.PROTO_VALUE_TYPE_FLOAT_LIST),
    STRING_LIST(ProtoValueType.PROTO_VALUE_TYPE_STRING_LIST),
    DATE_TIME_LIST(ProtoValueType.PROTO_VALUE_TYPE_DATE_TIME_LIST),
    TEMPERATURE_CELSIUS_LIST(ProtoValueType.PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS_LIST),
    TEMPERATURE_FAHRENHEIT_LIST(ProtoValueType.PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT_LIST),
    HEX_BINARY_LIST(ProtoValueType.PROTO_VALUE_TYPE_HEX_BINARY_LIST),
    TIME_SPAN_LIST(ProtoValueType.PROTO_VALUE_TYPE_TIME_SPAN_LIST),
    PERCENT_LIST(ProtoValueType.PROTO_VALUE_TYPE_PERCENT_LIST),
    DB_M_LIST(ProtoValueType.PROTO_VALUE_TYPE_DB_M_LIST),
    WEIGHT_LIST(ProtoValueType.PROTO_VALUE_TYPE_WEIGHT_LIST),
    LIQUID_VOLUME_LIST(ProtoValueType.PROTO_VALUE_TYPE_LIQUID_VOLUME_LIST),
    UID_LIST(ProtoValueType.PROTO_VALUE_TYPE_UID_LIST),
    DATE_LIST(ProtoValueType.PROTO_VALUE_TYPE_DATE_LIST),
    TIME_LIST(ProtoValueType.PROTO_VALUE_TYPE_TIME_LIST),
    WATER_HARDNESS_LIST(ProtoValueType.PROTO_VALUE_TYPE_WATER_HARDNESS_LIST),
    POINT2D_LIST(ProtoValueType.PROTO_VALUE_TYPE_POINT2D_LIST),
    POSE2D_LIST(ProtoValueType.PROTO_VALUE_TYPE_POSE2D_LIST),
    LINE2D_LIST(ProtoValueType.PROTO_VALUE_TYPE_LINE2D_LIST),
    PATH(ProtoValueType.PROTO_VALUE_TYPE_PATH),
    POLYGON(ProtoValueType.PROTO_VALUE_TYPE_POLYGON),
    RGB_COLOR_LIST(ProtoValueType.PROTO_VALUE_TYPE_RGB_COMPONENTS_LIST),
    RPM_LIST(ProtoValueType.PROTO_VALUE_TYPE_RPM_LIST),
    FLOWRATE_LIST(ProtoValueType.PROTO_VALUE_TYPE_FLOW_RATE_LIST),
    LENGTH_LIST(ProtoValueType.PROTO_VALUE_TYPE_LENGTH_LIST),
    AREA_LIST(ProtoValueType.PROTO_VALUE_TYPE_AREA_LIST),
    POWER_LIST(ProtoValueType.PROTO_VALUE_TYPE_POWER_LIST),
    ENERGY_LIST(ProtoValueType.PROTO_VALUE_TYPE_ENERGY_LIST),
    BIG_INTEGER_LIST(ProtoValueType.PROTO_VALUE_TYPE_BIG_INTEGER_LIST),
    IDENTIFIER_LIST(ProtoValueType.PROTO_VALUE_TYPE_IDENTIFIER_LIST),
    SPEED_LIST(ProtoValueType.PROTO_VALUE_TYPE_SPEED_LIST),
    PROGRAM_INSTRUCTION_LIST(ProtoValueType.PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION_LIST),
    /**
     * Like the constants with null above, these four are sent as OTHER and are never produced by
     * decoding.
     */
    WEIGHT_POUND_LIST(null),
    LOCALE_STRING_LIST(null),
    UUID_LIST(null),
    TIMEZONE_LIST(null),
    /**
     * OTHER is the one constant whose stored proto type is PROTO_VALUE_TYPE_OTHER, so decoding
     * that type yields OTHER.
     */
    OTHER(ProtoValueType.PROTO_VALUE_TYPE_OTHER);

    /**
     * Null for the constants that have no proto type. The lookup reads this field directly rather
     * than through the getter, so those constants never match.
     */
    private final ProtoValueType protoValueType;

    private ValueType(ProtoValueType protoValueType) {
        this.protoValueType = protoValueType;
    }

    /**
     * The proto type sent to the native core.
     */
    public ProtoValueType getProtoValueType() {
        // For UUID the field is null, so this returns PROTO_VALUE_TYPE_OTHER; for FLOAT it returns
        // PROTO_VALUE_TYPE_FLOAT unchanged. Callers never receive null.
        return protoValueType != null ? protoValueType : ProtoValueType.PROTO_VALUE_TYPE_OTHER;
    }

    /**
     * Proto types without a constant here, and null, give UNDEFINED.
     */
    public static ValueType convertFromProtoValueType(ProtoValueType protoValueType) {
        // Without this guard, a null argument would match the first constant whose field is null
        // (WEIGHT_POUND) instead of giving UNDEFINED.
        if (protoValueType != null) {
            // Scans all constants in declaration order; the first one whose stored proto type
            // equals the argument is returned.
            for (ValueType valueType : values()) {
                if (valueType.protoValueType == protoValueType) {
                    return valueType;
                }
            }
        }
        // Reached for null and for any proto type that no constant stores.
        return UNDEFINED;
    }

    /**
     * Decodes the proto number the native core reports; unknown numbers give UNDEFINED.
     */
    public static ValueType getValueType(int protoNumber) {
        // ProtoValueType.forNumber returns null for numbers that the proto enum does not define,
        // and that null ends as UNDEFINED; the number of PROTO_VALUE_TYPE_STRING, for example,
        // gives STRING.
        return convertFromProtoValueType(ProtoValueType.forNumber(protoNumber));
    }
}
