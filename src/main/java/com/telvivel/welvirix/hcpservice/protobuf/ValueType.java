/*
 * Gives a fixed integer number to each of a set of value kinds, as a Java enum that plugs into the
 * protobuf lite runtime through Internal.EnumLite. ProtoValueType stores one int per constant;
 * getNumber reads it back, and forNumber maps an int back to its constant or returns null for
 * anything outside 0 to 70. valueOf(int) and the shared EnumLiteMap both delegate to forNumber, so
 * every number-to-constant lookup here goes through one switch. The outer ValueType class holds no
 * state, cannot be instantiated, and its extension hook leaves the registry unchanged.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.Internal;

/**
 * Acts only as a final holder for the nested enum and one static method; it has no fields and no
 * instance behaviour.
 */
public final class ValueType {
  /**
   * The private constructor blocks instantiation, so every member has to be reached statically.
   */
  private ValueType() {}

  /**
   * The body is empty, so the registry passed in is never read or changed. Because the argument is
   * never dereferenced, even a null registry passes through without an exception.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  /**
   * There are 71 constants, numbered 0 through 70 without gaps. They cover plain scalars, measured
   * quantities, geometric shapes and list forms of many of these. Each number is written in three
   * places that must agree: the constructor argument, the matching _VALUE int constant and the
   * case label in forNumber. Adding or renumbering a constant without updating all three makes
   * forNumber return the wrong constant or null, while getNumber still reports the constructor's
   * number.
   */
  public enum ProtoValueType
      implements Internal.EnumLite {
    /**
     * <code>PROTO_VALUE_TYPE_UNDEFINED = 0;</code>
     */
    PROTO_VALUE_TYPE_UNDEFINED(0),
    /**
     * <code>PROTO_VALUE_TYPE_NONE = 1;</code>
     */
    PROTO_VALUE_TYPE_NONE(1),
    /**
     * <code>PROTO_VALUE_TYPE_BOOLEAN = 2;</code>
     */
    PROTO_VALUE_TYPE_BOOLEAN(2),
    /**
     * <code>PROTO_VALUE_TYPE_INTEGER = 3;</code>
     */
    PROTO_VALUE_TYPE_INTEGER(3),
    /**
     * <code>PROTO_VALUE_TYPE_ENUMERATION = 4;</code>
     */
    PROTO_VALUE_TYPE_ENUMERATION(4),
    /**
     * <code>PROTO_VALUE_TYPE_FLOAT = 5;</code>
     */
    PROTO_VALUE_TYPE_FLOAT(5),
    /**
     * <code>PROTO_VALUE_TYPE_STRING = 6;</code>
     */
    PROTO_VALUE_TYPE_STRING(6),
    /**
     * <code>PROTO_VALUE_TYPE_DATE_TIME = 7;</code>
     */
    PROTO_VALUE_TYPE_DATE_TIME(7),
    /**
     * <code>PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS = 8;</code>
     */
    PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS(8),
    /**
     * <code>PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT = 9;</code>
     */
    PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT(9),
    /**
     * <code>PROTO_VALUE_TYPE_PIN = 10;</code>
     */
    PROTO_VALUE_TYPE_PIN(10),
    /**
     * <code>PROTO_VALUE_TYPE_HEX_BINARY = 11;</code>
     */
    PROTO_VALUE_TYPE_HEX_BINARY(11),
    /**
     * <code>PROTO_VALUE_TYPE_TIME_SPAN = 12;</code>
     */
    PROTO_VALUE_TYPE_TIME_SPAN(12),
    /**
     * <code>PROTO_VALUE_TYPE_PERCENT = 13;</code>
     */
    PROTO_VALUE_TYPE_PERCENT(13),
    /**
     * <code>PROTO_VALUE_TYPE_DB_M = 14;</code>
     */
    PROTO_VALUE_TYPE_DB_M(14),
    /**
     * <code>PROTO_VALUE_TYPE_WEIGHT = 15;</code>
     */
    PROTO_VALUE_TYPE_WEIGHT(15),
    /**
     * <code>PROTO_VALUE_TYPE_LIQUID_VOLUME = 16;</code>
     */
    PROTO_VALUE_TYPE_LIQUID_VOLUME(16),
    /**
     * <code>PROTO_VALUE_TYPE_UID = 17;</code>
     */
    PROTO_VALUE_TYPE_UID(17),
    /**
     * <code>PROTO_VALUE_TYPE_DATE = 18;</code>
     */
    PROTO_VALUE_TYPE_DATE(18),
    /**
     * <code>PROTO_VALUE_TYPE_TIME = 19;</code>
     */
    PROTO_VALUE_TYPE_TIME(19),
    /**
     * <code>PROTO_VALUE_TYPE_WATER_HARDNESS = 20;</code>
     */
    PROTO_VALUE_TYPE_WATER_HARDNESS(20),
    /**
     * <code>PROTO_VALUE_TYPE_POINT2D = 21;</code>
     */
    PROTO_VALUE_TYPE_POINT2D(21),
    /**
     * <code>PROTO_VALUE_TYPE_POSE2D = 22;</code>
     */
    PROTO_VALUE_TYPE_POSE2D(22),
    /**
     * <code>PROTO_VALUE_TYPE_LINE2D = 23;</code>
     */
    PROTO_VALUE_TYPE_LINE2D(23),
    /**
     * <code>PROTO_VALUE_TYPE_RGB_COMPONENTS = 24;</code>
     */
    PROTO_VALUE_TYPE_RGB_COMPONENTS(24),
    /**
     * <code>PROTO_VALUE_TYPE_RPM = 25;</code>
     */
    PROTO_VALUE_TYPE_RPM(25),
    /**
     * <code>PROTO_VALUE_TYPE_FLOW_RATE = 26;</code>
     */
    PROTO_VALUE_TYPE_FLOW_RATE(26),
    /**
     * <code>PROTO_VALUE_TYPE_LENGTH = 27;</code>
     */
    PROTO_VALUE_TYPE_LENGTH(27),
    /**
     * <code>PROTO_VALUE_TYPE_AREA = 28;</code>
     */
    PROTO_VALUE_TYPE_AREA(28),
    /**
     * <code>PROTO_VALUE_TYPE_POWER = 29;</code>
     */
    PROTO_VALUE_TYPE_POWER(29),
    /**
     * <code>PROTO_VALUE_TYPE_ENERGY = 30;</code>
     */
    PROTO_VALUE_TYPE_ENERGY(30),
    /**
     * <code>PROTO_VALUE_TYPE_BIG_INTEGER = 31;</code>
     */
    PROTO_VALUE_TYPE_BIG_INTEGER(31),
    /**
     * <code>PROTO_VALUE_TYPE_IDENTIFIER = 32;</code>
     */
    PROTO_VALUE_TYPE_IDENTIFIER(32),
    /**
     * <code>PROTO_VALUE_TYPE_SPEED = 33;</code>
     */
    PROTO_VALUE_TYPE_SPEED(33),
    /**
     * <code>PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION = 34;</code>
     */
    PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION(34),
    /**
     * <code>PROTO_VALUE_TYPE_BOOLEAN_LIST = 35;</code>
     */
    PROTO_VALUE_TYPE_BOOLEAN_LIST(35),
    /**
     * <code>PROTO_VALUE_TYPE_INTEGER_LIST = 36;</code>
     */
    PROTO_VALUE_TYPE_INTEGER_LIST(36),
    /**
     * <code>PROTO_VALUE_TYPE_ENUMERATION_LIST = 37;</code>
     */
    PROTO_VALUE_TYPE_ENUMERATION_LIST(37),
    /**
     * <code>PROTO_VALUE_TYPE_FLOAT_LIST = 38;</code>
     */
    PROTO_VALUE_TYPE_FLOAT_LIST(38),
    /**
     * <code>PROTO_VALUE_TYPE_STRING_LIST = 39;</code>
     */
    PROTO_VALUE_TYPE_STRING_LIST(39),
    /**
     * <code>PROTO_VALUE_TYPE_DATE_TIME_LIST = 40;</code>
     */
    PROTO_VALUE_TYPE_DATE_TIME_LIST(40),
    /**
     * <code>PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS_LIST = 41;</code>
     */
    PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS_LIST(41),
    /**
     * <code>PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT_LIST = 42;</code>
     */
    PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT_LIST(42),
    /**
     * <code>PROTO_VALUE_TYPE_HEX_BINARY_LIST = 43;</code>
     */
    PROTO_VALUE_TYPE_HEX_BINARY_LIST(43),
    /**
     * <code>PROTO_VALUE_TYPE_TIME_SPAN_LIST = 44;</code>
     */
    PROTO_VALUE_TYPE_TIME_SPAN_LIST(44),
    /**
     * <code>PROTO_VALUE_TYPE_PERCENT_LIST = 45;</code>
     */
    PROTO_VALUE_TYPE_PERCENT_LIST(45),
    /**
     * <code>PROTO_VALUE_TYPE_DB_M_LIST = 46;</code>
     */
    PROTO_VALUE_TYPE_DB_M_LIST(46),
    /**
     * <code>PROTO_VALUE_TYPE_WEIGHT_LIST = 47;</code>
     */
    PROTO_VALUE_TYPE_WEIGHT_LIST(47),
    /**
     * <code>PROTO_VALUE_TYPE_LIQUID_VOLUME_LIST = 48;</code>
     */
    PROTO_VALUE_TYPE_LIQUID_VOLUME_LIST(48),
    /**
     * <code>PROTO_VALUE_TYPE_UID_LIST = 49;</code>
     */
    PROTO_VALUE_TYPE_UID_LIST(49),
    /**
     * <code>PROTO_VALUE_TYPE_DATE_LIST = 50;</code>
     */
    PROTO_VALUE_TYPE_DATE_LIST(50),
    /**
     * <code>PROTO_VALUE_TYPE_TIME_LIST = 51;</code>
     */
    PROTO_VALUE_TYPE_TIME_LIST(51),
    /**
     * <code>PROTO_VALUE_TYPE_WATER_HARDNESS_LIST = 52;</code>
     */
    PROTO_VALUE_TYPE_WATER_HARDNESS_LIST(52),
    /**
     * <code>PROTO_VALUE_TYPE_POINT2D_LIST = 53;</code>
     */
    PROTO_VALUE_TYPE_POINT2D_LIST(53),
    /**
     * <code>PROTO_VALUE_TYPE_POSE2D_LIST = 54;</code>
     */
    PROTO_VALUE_TYPE_POSE2D_LIST(54),
    /**
     * <code>PROTO_VALUE_TYPE_LINE2D_LIST = 55;</code>
     */
    PROTO_VALUE_TYPE_LINE2D_LIST(55),
    /**
     * <code>PROTO_VALUE_TYPE_PATH = 56;</code>
     */
    PROTO_VALUE_TYPE_PATH(56),
    /**
     * <code>PROTO_VALUE_TYPE_POLYGON = 57;</code>
     */
    PROTO_VALUE_TYPE_POLYGON(57),
    /**
     * <code>PROTO_VALUE_TYPE_RGB_COMPONENTS_LIST = 58;</code>
     */
    PROTO_VALUE_TYPE_RGB_COMPONENTS_LIST(58),
    /**
     * <code>PROTO_VALUE_TYPE_RPM_LIST = 59;</code>
     */
    PROTO_VALUE_TYPE_RPM_LIST(59),
    /**
     * <code>PROTO_VALUE_TYPE_FLOW_RATE_LIST = 60;</code>
     */
    PROTO_VALUE_TYPE_FLOW_RATE_LIST(60),
    /**
     * <code>PROTO_VALUE_TYPE_LENGTH_LIST = 61;</code>
     */
    PROTO_VALUE_TYPE_LENGTH_LIST(61),
    /**
     * <code>PROTO_VALUE_TYPE_AREA_LIST = 62;</code>
     */
    PROTO_VALUE_TYPE_AREA_LIST(62),
    /**
     * <code>PROTO_VALUE_TYPE_POWER_LIST = 63;</code>
     */
    PROTO_VALUE_TYPE_POWER_LIST(63),
    /**
     * <code>PROTO_VALUE_TYPE_ENERGY_LIST = 64;</code>
     */
    PROTO_VALUE_TYPE_ENERGY_LIST(64),
    /**
     * <code>PROTO_VALUE_TYPE_BIG_INTEGER_LIST = 65;</code>
     */
    PROTO_VALUE_TYPE_BIG_INTEGER_LIST(65),
    /**
     * <code>PROTO_VALUE_TYPE_IDENTIFIER_LIST = 66;</code>
     */
    PROTO_VALUE_TYPE_IDENTIFIER_LIST(66),
    /**
     * <code>PROTO_VALUE_TYPE_SPEED_LIST = 67;</code>
     */
    PROTO_VALUE_TYPE_SPEED_LIST(67),
    /**
     * <code>PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION_LIST = 68;</code>
     */
    PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION_LIST(68),
    /**
     * <code>PROTO_VALUE_TYPE_TIMEZONE = 69;</code>
     */
    PROTO_VALUE_TYPE_TIMEZONE(69),
    /**
     * <code>PROTO_VALUE_TYPE_OTHER = 70;</code>
     */
    PROTO_VALUE_TYPE_OTHER(70),
    /**
     * This semicolon ends the constant list and is required because the enum body goes on to
     * declare fields and methods. The _VALUE ints that follow are compile-time constants, so
     * unlike getNumber() they can serve as case labels in a switch over a raw int.
     */
    ;

    /**
     * <code>PROTO_VALUE_TYPE_UNDEFINED = 0;</code>
     */
    public static final int PROTO_VALUE_TYPE_UNDEFINED_VALUE = 0;
    /**
     * <code>PROTO_VALUE_TYPE_NONE = 1;</code>
     */
    public static final int PROTO_VALUE_TYPE_NONE_VALUE = 1;
    /**
     * <code>PROTO_VALUE_TYPE_BOOLEAN = 2;</code>
     */
    public static final int PROTO_VALUE_TYPE_BOOLEAN_VALUE = 2;
    /**
     * <code>PROTO_VALUE_TYPE_INTEGER = 3;</code>
     */
    public static final int PROTO_VALUE_TYPE_INTEGER_VALUE = 3;
    /**
     * <code>PROTO_VALUE_TYPE_ENUMERATION = 4;</code>
     */
    public static final int PROTO_VALUE_TYPE_ENUMERATION_VALUE = 4;
    /**
     * <code>PROTO_VALUE_TYPE_FLOAT = 5;</code>
     */
    public static final int PROTO_VALUE_TYPE_FLOAT_VALUE = 5;
    /**
     * <code>PROTO_VALUE_TYPE_STRING = 6;</code>
     */
    public static final int PROTO_VALUE_TYPE_STRING_VALUE = 6;
    /**
     * <code>PROTO_VALUE_TYPE_DATE_TIME = 7;</code>
     */
    public static final int PROTO_VALUE_TYPE_DATE_TIME_VALUE = 7;
    /**
     * <code>PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS = 8;</code>
     */
    public static final int PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS_VALUE = 8;
    /**
     * <code>PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT = 9;</code>
     */
    public static final int PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT_VALUE = 9;
    /**
     * <code>PROTO_VALUE_TYPE_PIN = 10;</code>
     */
    public static final int PROTO_VALUE_TYPE_PIN_VALUE = 10;
    /**
     * <code>PROTO_VALUE_TYPE_HEX_BINARY = 11;</code>
     */
    public static final int PROTO_VALUE_TYPE_HEX_BINARY_VALUE = 11;
    /**
     * <code>PROTO_VALUE_TYPE_TIME_SPAN = 12;</code>
     */
    public static final int PROTO_VALUE_TYPE_TIME_SPAN_VALUE = 12;
    /**
     * <code>PROTO_VALUE_TYPE_PERCENT = 13;</code>
     */
    public static final int PROTO_VALUE_TYPE_PERCENT_VALUE = 13;
    /**
     * <code>PROTO_VALUE_TYPE_DB_M = 14;</code>
     */
    public static final int PROTO_VALUE_TYPE_DB_M_VALUE = 14;
    /**
     * <code>PROTO_VALUE_TYPE_WEIGHT = 15;</code>
     */
    public static final int PROTO_VALUE_TYPE_WEIGHT_VALUE = 15;
    /**
     * <code>PROTO_VALUE_TYPE_LIQUID_VOLUME = 16;</code>
     */
    public static final int PROTO_VALUE_TYPE_LIQUID_VOLUME_VALUE = 16;
    /**
     * <code>PROTO_VALUE_TYPE_UID = 17;</code>
     */
    public static final int PROTO_VALUE_TYPE_UID_VALUE = 17;
    /**
     * <code>PROTO_VALUE_TYPE_DATE = 18;</code>
     */
    public static final int PROTO_VALUE_TYPE_DATE_VALUE = 18;
    /**
     * <code>PROTO_VALUE_TYPE_TIME = 19;</code>
     */
    public static final int PROTO_VALUE_TYPE_TIME_VALUE = 19;
    /**
     * <code>PROTO_VALUE_TYPE_WATER_HARDNESS = 20;</code>
     */
    public static final int PROTO_VALUE_TYPE_WATER_HARDNESS_VALUE = 20;
    /**
     * <code>PROTO_VALUE_TYPE_POINT2D = 21;</code>
     */
    public static final int PROTO_VALUE_TYPE_POINT2D_VALUE = 21;
    /**
     * <code>PROTO_VALUE_TYPE_POSE2D = 22;</code>
     */
    public static final int PROTO_VALUE_TYPE_POSE2D_VALUE = 22;
    /**
     * <code>PROTO_VALUE_TYPE_LINE2D = 23;</code>
     */
    public static final int PROTO_VALUE_TYPE_LINE2D_VALUE = 23;
    /**
     * <code>PROTO_VALUE_TYPE_RGB_COMPONENTS = 24;</code>
     */
    public static final int PROTO_VALUE_TYPE_RGB_COMPONENTS_VALUE = 24;
    /**
     * <code>PROTO_VALUE_TYPE_RPM = 25;</code>
     */
    public static final int PROTO_VALUE_TYPE_RPM_VALUE = 25;
    /**
     * <code>PROTO_VALUE_TYPE_FLOW_RATE = 26;</code>
     */
    public static final int PROTO_VALUE_TYPE_FLOW_RATE_VALUE = 26;
    /**
     * <code>PROTO_VALUE_TYPE_LENGTH = 27;</code>
     */
    public static final int PROTO_VALUE_TYPE_LENGTH_VALUE = 27;
    /**
     * <code>PROTO_VALUE_TYPE_AREA = 28;</code>
     */
    public static final int PROTO_VALUE_TYPE_AREA_VALUE = 28;
    /**
     * <code>PROTO_VALUE_TYPE_POWER = 29;</code>
     */
    public static final int PROTO_VALUE_TYPE_POWER_VALUE = 29;
    /**
     * <code>PROTO_VALUE_TYPE_ENERGY = 30;</code>
     */
    public static final int PROTO_VALUE_TYPE_ENERGY_VALUE = 30;
    /**
     * <code>PROTO_VALUE_TYPE_BIG_INTEGER = 31;</code>
     */
    public static final int PROTO_VALUE_TYPE_BIG_INTEGER_VALUE = 31;
    /**
     * <code>PROTO_VALUE_TYPE_IDENTIFIER = 32;</code>
     */
    public static final int PROTO_VALUE_TYPE_IDENTIFIER_VALUE = 32;
    /**
     * <code>PROTO_VALUE_TYPE_SPEED = 33;</code>
     */
    public static final int PROTO_VALUE_TYPE_SPEED_VALUE = 33;
    /**
     * <code>PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION = 34;</code>
     */
    public static final int PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION_VALUE = 34;
    /**
     * <code>PROTO_VALUE_TYPE_BOOLEAN_LIST = 35;</code>
     */
    public static final int PROTO_VALUE_TYPE_BOOLEAN_LIST_VALUE = 35;
    /**
     * <code>PROTO_VALUE_TYPE_INTEGER_LIST = 36;</code>
     */
    public static final int PROTO_VALUE_TYPE_INTEGER_LIST_VALUE = 36;
    /**
     * <code>PROTO_VALUE_TYPE_ENUMERATION_LIST = 37;</code>
     */
    public static final int PROTO_VALUE_TYPE_ENUMERATION_LIST_VALUE = 37;
    /**
     * <code>PROTO_VALUE_TYPE_FLOAT_LIST = 38;</code>
     */
    public static final int PROTO_VALUE_TYPE_FLOAT_LIST_VALUE = 38;
    /**
     * <code>PROTO_VALUE_TYPE_STRING_LIST = 39;</code>
     */
    public static final int PROTO_VALUE_TYPE_STRING_LIST_VALUE = 39;
    /**
     * <code>PROTO_VALUE_TYPE_DATE_TIME_LIST = 40;</code>
     */
    public static final int PROTO_VALUE_TYPE_DATE_TIME_LIST_VALUE = 40;
    /**
     * <code>PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS_LIST = 41;</code>
     */
    public static final int PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS_LIST_VALUE = 41;
    /**
     * <code>PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT_LIST = 42;</code>
     */
    public static final int PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT_LIST_VALUE = 42;
    /**
     * <code>PROTO_VALUE_TYPE_HEX_BINARY_LIST = 43;</code>
     */
    public static final int PROTO_VALUE_TYPE_HEX_BINARY_LIST_VALUE = 43;
    /**
     * <code>PROTO_VALUE_TYPE_TIME_SPAN_LIST = 44;</code>
     */
    public static final int PROTO_VALUE_TYPE_TIME_SPAN_LIST_VALUE = 44;
    /**
     * <code>PROTO_VALUE_TYPE_PERCENT_LIST = 45;</code>
     */
    public static final int PROTO_VALUE_TYPE_PERCENT_LIST_VALUE = 45;
    /**
     * <code>PROTO_VALUE_TYPE_DB_M_LIST = 46;</code>
     */
    public static final int PROTO_VALUE_TYPE_DB_M_LIST_VALUE = 46;
    /**
     * <code>PROTO_VALUE_TYPE_WEIGHT_LIST = 47;</code>
     */
    public static final int PROTO_VALUE_TYPE_WEIGHT_LIST_VALUE = 47;
    /**
     * <code>PROTO_VALUE_TYPE_LIQUID_VOLUME_LIST = 48;</code>
     */
    public static final int PROTO_VALUE_TYPE_LIQUID_VOLUME_LIST_VALUE = 48;
    /**
     * <code>PROTO_VALUE_TYPE_UID_LIST = 49;</code>
     */
    public static final int PROTO_VALUE_TYPE_UID_LIST_VALUE = 49;
    /**
     * <code>PROTO_VALUE_TYPE_DATE_LIST = 50;</code>
     */
    public static final int PROTO_VALUE_TYPE_DATE_LIST_VALUE = 50;
    /**
     * <code>PROTO_VALUE_TYPE_TIME_LIST = 51;</code>
     */
    public static final int PROTO_VALUE_TYPE_TIME_LIST_VALUE = 51;
    /**
     * <code>PROTO_VALUE_TYPE_WATER_HARDNESS_LIST = 52;</code>
     */
    public static final int PROTO_VALUE_TYPE_WATER_HARDNESS_LIST_VALUE = 52;
    /**
     * <code>PROTO_VALUE_TYPE_POINT2D_LIST = 53;</code>
     */
    public static final int PROTO_VALUE_TYPE_POINT2D_LIST_VALUE = 53;
    /**
     * <code>PROTO_VALUE_TYPE_POSE2D_LIST = 54;</code>
     */
    public static final int PROTO_VALUE_TYPE_POSE2D_LIST_VALUE = 54;
    /**
     * <code>PROTO_VALUE_TYPE_LINE2D_LIST = 55;</code>
     */
    public static final int PROTO_VALUE_TYPE_LINE2D_LIST_VALUE = 55;
    /**
     * <code>PROTO_VALUE_TYPE_PATH = 56;</code>
     */
    public static final int PROTO_VALUE_TYPE_PATH_VALUE = 56;
    /**
     * <code>PROTO_VALUE_TYPE_POLYGON = 57;</code>
     */
    public static final int PROTO_VALUE_TYPE_POLYGON_VALUE = 57;
    /**
     * <code>PROTO_VALUE_TYPE_RGB_COMPONENTS_LIST = 58;</code>
     */
    public static final int PROTO_VALUE_TYPE_RGB_COMPONENTS_LIST_VALUE = 58;
    /**
     * <code>PROTO_VALUE_TYPE_RPM_LIST = 59;</code>
     */
    public static final int PROTO_VALUE_TYPE_RPM_LIST_VALUE = 59;
    /**
     * <code>PROTO_VALUE_TYPE_FLOW_RATE_LIST = 60;</code>
     */
    public static final int PROTO_VALUE_TYPE_FLOW_RATE_LIST_VALUE = 60;
    /**
     * <code>PROTO_VALUE_TYPE_LENGTH_LIST = 61;</code>
     */
    public static final int PROTO_VALUE_TYPE_LENGTH_LIST_VALUE = 61;
    /**
     * <code>PROTO_VALUE_TYPE_AREA_LIST = 62;</code>
     */
    public static final int PROTO_VALUE_TYPE_AREA_LIST_VALUE = 62;
    /**
     * <code>PROTO_VALUE_TYPE_POWER_LIST = 63;</code>
     */
    public static final int PROTO_VALUE_TYPE_POWER_LIST_VALUE = 63;
    /**
     * <code>PROTO_VALUE_TYPE_ENERGY_LIST = 64;</code>
     */
    public static final int PROTO_VALUE_TYPE_ENERGY_LIST_VALUE = 64;
    /**
     * <code>PROTO_VALUE_TYPE_BIG_INTEGER_LIST = 65;</code>
     */
    public static final int PROTO_VALUE_TYPE_BIG_INTEGER_LIST_VALUE = 65;
    /**
     * <code>PROTO_VALUE_TYPE_IDENTIFIER_LIST = 66;</code>
     */
    public static final int PROTO_VALUE_TYPE_IDENTIFIER_LIST_VALUE = 66;
    /**
     * <code>PROTO_VALUE_TYPE_SPEED_LIST = 67;</code>
     */
    public static final int PROTO_VALUE_TYPE_SPEED_LIST_VALUE = 67;
    /**
     * <code>PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION_LIST = 68;</code>
     */
    public static final int PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION_LIST_VALUE = 68;
    /**
     * <code>PROTO_VALUE_TYPE_TIMEZONE = 69;</code>
     */
    public static final int PROTO_VALUE_TYPE_TIMEZONE_VALUE = 69;
    /**
     * <code>PROTO_VALUE_TYPE_OTHER = 70;</code>
     */
    public static final int PROTO_VALUE_TYPE_OTHER_VALUE = 70;


    /**
     * Implements EnumLite by returning the number given to the constructor, not the ordinal. For
     * example, PROTO_VALUE_TYPE_PATH returns 56.
     */
    @Override
    public final int getNumber() {
      // The method is final and reads only the immutable field, so repeated calls on the same
      // constant always return the same number.
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ProtoValueType valueOf(int value) {
      // Delegates straight to forNumber, so it shares the same mapping and also returns null
      // rather than throwing for an unknown number.
      return forNumber(value);
    }

    /**
     * Turns a raw number back into its constant. Every value from 0 to 70 resolves to exactly one
     * constant. Negative numbers and numbers above 70 fall through to the default branch and
     * return null, so callers must null-check before using the result.
     */
    public static ProtoValueType forNumber(int value) {
      // The lookup is an explicit switch rather than an array index or values()[n]. Resolution
      // therefore depends on the case labels alone and not on declaration order. Worked example:
      // forNumber(25) hits the case 25 label and returns PROTO_VALUE_TYPE_RPM, while forNumber(71)
      // matches no label and returns null.
      switch (value) {
        // Zero resolves to PROTO_VALUE_TYPE_UNDEFINED rather than null, so an int left at its Java
        // default of zero still maps to a real constant.
        case 0: return PROTO_VALUE_TYPE_UNDEFINED;
        case 1: return PROTO_VALUE_TYPE_NONE;
        case 2: return PROTO_VALUE_TYPE_BOOLEAN;
        case 3: return PROTO_VALUE_TYPE_INTEGER;
        case 4: return PROTO_VALUE_TYPE_ENUMERATION;
        case 5: return PROTO_VALUE_TYPE_FLOAT;
        case 6: return PROTO_VALUE_TYPE_STRING;
        case 7: return PROTO_VALUE_TYPE_DATE_TIME;
        case 8: return PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS;
        case 9: return PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT;
        case 10: return PROTO_VALUE_TYPE_PIN;
        case 11: return PROTO_VALUE_TYPE_HEX_BINARY;
        case 12: return PROTO_VALUE_TYPE_TIME_SPAN;
        case 13: return PROTO_VALUE_TYPE_PERCENT;
        case 14: return PROTO_VALUE_TYPE_DB_M;
        case 15: return PROTO_VALUE_TYPE_WEIGHT;
        case 16: return PROTO_VALUE_TYPE_LIQUID_VOLUME;
        case 17: return PROTO_VALUE_TYPE_UID;
        case 18: return PROTO_VALUE_TYPE_DATE;
        case 19: return PROTO_VALUE_TYPE_TIME;
        case 20: return PROTO_VALUE_TYPE_WATER_HARDNESS;
        case 21: return PROTO_VALUE_TYPE_POINT2D;
        case 22: return PROTO_VALUE_TYPE_POSE2D;
        case 23: return PROTO_VALUE_TYPE_LINE2D;
        case 24: return PROTO_VALUE_TYPE_RGB_COMPONENTS;
        case 25: return PROTO_VALUE_TYPE_RPM;
        case 26: return PROTO_VALUE_TYPE_FLOW_RATE;
        case 27: return PROTO_VALUE_TYPE_LENGTH;
        case 28: return PROTO_VALUE_TYPE_AREA;
        case 29: return PROTO_VALUE_TYPE_POWER;
        case 30: return PROTO_VALUE_TYPE_ENERGY;
        case 31: return PROTO_VALUE_TYPE_BIG_INTEGER;
        case 32: return PROTO_VALUE_TYPE_IDENTIFIER;
        case 33: return PROTO_VALUE_TYPE_SPEED;
        case 34: return PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION;
        // The list forms start here, but their numbers do not sit at a fixed offset from the
        // scalar forms. BOOLEAN is 2 and BOOLEAN_LIST is 35, a gap of 33. HEX_BINARY is 11 and
        // HEX_BINARY_LIST is 43, a gap of 32, because PIN at 10 has no list constant. A list
        // number therefore cannot be computed by adding an offset; it has to come from the
        // constant itself.
        case 35: return PROTO_VALUE_TYPE_BOOLEAN_LIST;
        case 36: return PROTO_VALUE_TYPE_INTEGER_LIST;
        case 37: return PROTO_VALUE_TYPE_ENUMERATION_LIST;
        case 38: return PROTO_VALUE_TYPE_FLOAT_LIST;
        case 39: return PROTO_VALUE_TYPE_STRING_LIST;
        case 40: return PROTO_VALUE_TYPE_DATE_TIME_LIST;
        case 41: return PROTO_VALUE_TYPE_TEMPERATURE_CELSIUS_LIST;
        case 42: return PROTO_VALUE_TYPE_TEMPERATURE_FAHRENHEIT_LIST;
        case 43: return PROTO_VALUE_TYPE_HEX_BINARY_LIST;
        case 44: return PROTO_VALUE_TYPE_TIME_SPAN_LIST;
        case 45: return PROTO_VALUE_TYPE_PERCENT_LIST;
        case 46: return PROTO_VALUE_TYPE_DB_M_LIST;
        case 47: return PROTO_VALUE_TYPE_WEIGHT_LIST;
        case 48: return PROTO_VALUE_TYPE_LIQUID_VOLUME_LIST;
        case 49: return PROTO_VALUE_TYPE_UID_LIST;
        case 50: return PROTO_VALUE_TYPE_DATE_LIST;
        case 51: return PROTO_VALUE_TYPE_TIME_LIST;
        case 52: return PROTO_VALUE_TYPE_WATER_HARDNESS_LIST;
        case 53: return PROTO_VALUE_TYPE_POINT2D_LIST;
        case 54: return PROTO_VALUE_TYPE_POSE2D_LIST;
        case 55: return PROTO_VALUE_TYPE_LINE2D_LIST;
        // PATH at 56 and POLYGON at 57 have no _LIST suffix, yet they sit between list constants
        // on both sides. Testing whether a number falls in a range is therefore not a reliable way
        // to tell list kinds from single kinds.
        case 56: return PROTO_VALUE_TYPE_PATH;
        case 57: return PROTO_VALUE_TYPE_POLYGON;
        // List constants resume at 58 with RGB_COMPONENTS_LIST and run through 68 with
        // PROGRAM_INSTRUCTION_LIST.
        case 58: return PROTO_VALUE_TYPE_RGB_COMPONENTS_LIST;
        case 59: return PROTO_VALUE_TYPE_RPM_LIST;
        case 60: return PROTO_VALUE_TYPE_FLOW_RATE_LIST;
        case 61: return PROTO_VALUE_TYPE_LENGTH_LIST;
        case 62: return PROTO_VALUE_TYPE_AREA_LIST;
        case 63: return PROTO_VALUE_TYPE_POWER_LIST;
        case 64: return PROTO_VALUE_TYPE_ENERGY_LIST;
        case 65: return PROTO_VALUE_TYPE_BIG_INTEGER_LIST;
        case 66: return PROTO_VALUE_TYPE_IDENTIFIER_LIST;
        case 67: return PROTO_VALUE_TYPE_SPEED_LIST;
        case 68: return PROTO_VALUE_TYPE_PROGRAM_INSTRUCTION_LIST;
        // TIMEZONE at 69 has no list counterpart among the constants, just as PIN at 10 has none.
        case 69: return PROTO_VALUE_TYPE_TIMEZONE;
        // At 70, OTHER is the highest number the switch accepts, and it marks the upper bound of
        // the valid range.
        case 70: return PROTO_VALUE_TYPE_OTHER;
        // This branch handles every int the cases above do not match, including negatives and
        // anything from 71 upward. It returns null instead of throwing, so an unrecognised number
        // shows up as a null result that the caller must handle.
        default: return null;
      }
    }

    /**
     * Returns the single map instance stored in the static field, so every call hands back the
     * same object and no new map is allocated.
     */
    public static Internal.EnumLiteMap<ProtoValueType> internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Created once during class initialisation, after all enum constants exist. It holds no state
     * of its own, so one shared instance serves every caller, on any thread.
     */
    private static final Internal.EnumLiteMap<
        ProtoValueType> internalValueMap =
          new Internal.EnumLiteMap<ProtoValueType>() {
            // Satisfies the EnumLiteMap contract for code that holds only the map and not the enum
            // class. It gives such code the same number-to-constant mapping that forNumber
            // provides.
            @Override
            public ProtoValueType findValueByNumber(int number) {
              // Delegating here keeps one mapping in one place. For example, findValueByNumber(13)
              // returns PROTO_VALUE_TYPE_PERCENT, and findValueByNumber(100) returns null exactly
              // as forNumber does.
              return ProtoValueType.forNumber(number);
            }
          };

    /**
     * Holds the protobuf number for the constant and is final, so it is set once and never
     * changes. It currently equals the ordinal only because the constants are declared in numeric
     * order. Reordering the declarations would change ordinal() but not this field, which is why
     * getNumber and the switch rely on it.
     */
    private final int value;

    /**
     * Enum constructors are implicitly private and run exactly once per constant, when the enum
     * class is initialised. The argument given in each constant declaration becomes that
     * constant's permanent number.
     */
    private ProtoValueType(int value) {
      // The assignment is the only write to the field. Every other member either reads it through
      // getNumber or refers to the numbers directly as case labels, so this line and those labels
      // must stay in agreement.
      this.value = value;
    }
  }
}
