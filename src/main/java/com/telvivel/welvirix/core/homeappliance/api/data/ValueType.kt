/*
 * Enumerates the value types of appliance data: scalar types first, then list types, ending with
 * OTHER. Most scalar types have a matching entry with a _LIST suffix, though UNDEFINED and NONE do
 * not. Code that derives a list type by appending the suffix must handle the exceptions.
 */
package com.telvivel.welvirix.core.homeappliance.api.data

/**
 * Value types of appliance data.
 */
enum class ValueType {
    UNDEFINED,
    NONE,
    BOOLEAN,
    INTEGER,
    ENUMERATION,
    FLOAT,
    STRING,
    DATE_TIME,
    TEMPERATURE_CELSIUS,
    TEMPERATURE_FAHRENHEIT,
    PIN,
    HEX_BINARY,
    TIME_SPAN, // ISO8601
    PERCENT,
    DB_M,
    WEIGHT,
    LIQUID_VOLUME,
    //custom formats
    UID,
    DATE,
    TIME,
    WATER_HARDNESS,
    POINT2D,
    POSE2D,
    LINE2D,
    RGB_COLOR,
    RPM,
    FLOWRATE,
    LENGTH,
    AREA,
    POWER,
    ENERGY,
    BIG_INTEGER,
    IDENTIFIER,
    SPEED,
    PROGRAM_INSTRUCTION,
    WEIGHT_POUND,
    LOCALE_STRING,
    UUID,
    TIMEZONE,
    BOOLEAN_LIST,
    INTEGER_LIST,
    ENUMERATION_LIST,
    FLOAT_LIST,
    STRING_LIST,
    DATE_TIME_LIST,
    TEMPERATURE_CELSIUS_LIST,
    TEMPERATURE_FAHRENHEIT_LIST,
    //PIN missing
    HEX_BINARY_LIST,
    TIME_SPAN_LIST, // ISO8601
    PERCENT_LIST,
    DB_M_LIST,
    WEIGHT_LIST,
    LIQUID_VOLUME_LIST,
    //custom formats
    UID_LIST,
    DATE_LIST,
    TIME_LIST,
    WATER_HARDNESS_LIST,
    POINT2D_LIST,
    POSE2D_LIST,
    LINE2D_LIST,
    /**
     * PATH and POLYGON sit among the list types but have no _LIST suffix and no scalar
     * counterpart.
     */
    PATH,
    POLYGON,
    RGB_COLOR_LIST,
    RPM_LIST,
    FLOWRATE_LIST,
    LENGTH_LIST,
    AREA_LIST,
    POWER_LIST,
    ENERGY_LIST,
    BIG_INTEGER_LIST,
    IDENTIFIER_LIST,
    SPEED_LIST,
    PROGRAM_INSTRUCTION_LIST,
    WEIGHT_POUND_LIST,
    LOCALE_STRING_LIST,
    UUID_LIST,
    TIMEZONE_LIST,
    /**
     * Entries carry no explicit codes, so inserting one before OTHER shifts the ordinal of every
     * later entry.
     */
    OTHER
}
