/*
 * Builds one converter per listed value type when the class loads and hands them out through a
 * singleton. Several scalar types share a converter class but each gets its own instance built
 * with its own type, so converters that write getValueType() stamp the registered type on output.
 * List types get a ListConverter given the element converter's class. Callers look a converter up
 * by type, then call convert or convertBack on it.
 */
package com.telvivel.welvirix.hcpservice.converter;

import com.telvivel.welvirix.hcpservice.ValueType;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory class for retrieving a converter instance for a specific value type.
 */
public class ConverterFactory {

  /**
   * Used only to report a lookup for a type with no registered converter.
   */
  private static Logger logger = LoggerFactory.getLogger(ConverterFactory.class);

  /**
   * Created eagerly during class initialisation, so the map is fully built before the first
   * getInstance call and no lazy locking is needed.
   */
  private static ConverterFactory instance = new ConverterFactory();

  /**
   * Filled only in the constructor and never changed after it, so lookups need no lock. The
   * converter objects in it are shared by every caller, so any converter that holds mutable state
   * must guard that state itself, as the date converters do with their formatters.
   */
  private final HashMap<ValueType, Converter<?>> converters;

  /**
   * There is only one unique converter instance per value type.
   */
  private ConverterFactory() {
    // HashMap.put replaces an earlier entry with the same key, so registering a type twice keeps
    // only the converter added last.
    converters = new HashMap<>();
    converters.put(ValueType.BOOLEAN, new BooleanConverter(ValueType.BOOLEAN));
    converters.put(ValueType.INTEGER, new IntegerConverter(ValueType.INTEGER));
    converters.put(ValueType.ENUMERATION, new EnumerationConverter(ValueType.ENUMERATION));
    // FloatConverter.convertBack writes getValueType().getProtoValueType(). For example, 21.5
    // written back through the TEMPERATURE_CELSIUS instance below carries that type rather than
    // FLOAT.
    converters.put(ValueType.FLOAT, new FloatConverter(ValueType.FLOAT));
    converters.put(ValueType.STRING, new StringConverter(ValueType.STRING));
    // This converter returns a Calendar for string input and an Integer for integer input, so
    // callers of this entry get an Object, not one fixed type.
    converters.put(ValueType.DATE_TIME, new DateTimeConverter(ValueType.DATE_TIME));
    converters.put(ValueType.TEMPERATURE_CELSIUS, new FloatConverter(ValueType.TEMPERATURE_CELSIUS));
    converters.put(ValueType.TEMPERATURE_FAHRENHEIT, new FloatConverter(ValueType.TEMPERATURE_FAHRENHEIT));
    converters.put(ValueType.PIN, new StringConverter(ValueType.PIN));
    // HexBinaryConverter always writes HEX_BINARY as the value type, whatever type it was built
    // with.
    converters.put(ValueType.HEX_BINARY, new HexBinaryConverter(ValueType.HEX_BINARY));
    // These integer-based types accept only Integer objects on convertBack. A Long or Short falls
    // through to the base converter and comes back as a NONE primitive.
    converters.put(ValueType.TIME_SPAN, new IntegerConverter(ValueType.TIME_SPAN));
    converters.put(ValueType.PERCENT, new FloatConverter(ValueType.PERCENT));
    converters.put(ValueType.DB_M, new IntegerConverter(ValueType.DB_M));
    converters.put(ValueType.WEIGHT, new IntegerConverter(ValueType.WEIGHT));
    converters.put(ValueType.LIQUID_VOLUME, new IntegerConverter(ValueType.LIQUID_VOLUME));
    converters.put(ValueType.UID, new UIDConverter(ValueType.UID));
    // Dates are parsed and formatted as yyyy-MM-dd in UTC, unlike DATE_TIME, which uses the
    // default time zone.
    converters.put(ValueType.DATE, new DateConverter(ValueType.DATE));
    converters.put(ValueType.TIME, new TimeConverter(ValueType.TIME));
    converters.put(ValueType.WATER_HARDNESS, new IntegerConverter(ValueType.WATER_HARDNESS));
    converters.put(ValueType.POINT2D, new Point2DConverter(ValueType.POINT2D));
    converters.put(ValueType.POSE2D, new Pose2DConverter(ValueType.POSE2D));
    converters.put(ValueType.LINE2D, new Line2DConverter(ValueType.LINE2D));
    converters.put(ValueType.RGB_COLOR, new RGBColorConverter(ValueType.RGB_COLOR));
    converters.put(ValueType.RPM, new IntegerConverter(ValueType.RPM));
    converters.put(ValueType.FLOWRATE, new IntegerConverter(ValueType.FLOWRATE));
    converters.put(ValueType.LENGTH, new FloatConverter(ValueType.LENGTH));
    converters.put(ValueType.AREA, new FloatConverter(ValueType.AREA));
    converters.put(ValueType.POWER, new FloatConverter(ValueType.POWER));
    converters.put(ValueType.ENERGY, new FloatConverter(ValueType.ENERGY));
    // Both entries carry the number as a decimal string with the BIGINTEGER primitive type, and
    // each stamps its own value type.
    converters.put(ValueType.BIG_INTEGER, new BigIntegerConverter(ValueType.BIG_INTEGER));
    converters.put(ValueType.IDENTIFIER, new BigIntegerConverter(ValueType.IDENTIFIER));
    converters.put(ValueType.SPEED, new FloatConverter(ValueType.SPEED));
    // ListConverter gets the element converter's class rather than an instance, along with its own
    // list type.
    converters.put(ValueType.BOOLEAN_LIST, new ListConverter(ValueType.BOOLEAN_LIST, BooleanConverter.class));
    converters.put(ValueType.INTEGER_LIST, new ListConverter(ValueType.INTEGER_LIST, IntegerConverter.class));
    converters.put(ValueType.ENUMERATION_LIST, new ListConverter(ValueType.ENUMERATION_LIST, EnumerationConverter.class));
    converters.put(ValueType.FLOAT_LIST, new ListConverter(ValueType.FLOAT_LIST, FloatConverter.class));
    converters.put(ValueType.STRING_LIST, new ListConverter(ValueType.STRING_LIST, StringConverter.class));
    converters.put(ValueType.DATE_TIME_LIST, new ListConverter(ValueType.DATE_TIME_LIST, DateTimeConverter.class));
    converters.put(ValueType.TEMPERATURE_CELSIUS_LIST, new ListConverter(ValueType.TEMPERATURE_CELSIUS_LIST, FloatConverter.class));
    converters.put(ValueType.TEMPERATURE_FAHRENHEIT_LIST, new ListConverter(ValueType.TEMPERATURE_FAHRENHEIT_LIST, FloatConverter.class));
    converters.put(ValueType.HEX_BINARY_LIST, new ListConverter(ValueType.HEX_BINARY_LIST, HexBinaryConverter.class));
    converters.put(ValueType.TIME_SPAN_LIST, new ListConverter(ValueType.TIME_SPAN_LIST, IntegerConverter.class));
    converters.put(ValueType.PERCENT_LIST, new ListConverter(ValueType.PERCENT_LIST, FloatConverter.class));
    converters.put(ValueType.DB_M_LIST, new ListConverter(ValueType.DB_M_LIST, IntegerConverter.class));
    converters.put(ValueType.WEIGHT_LIST, new ListConverter(ValueType.WEIGHT_LIST, IntegerConverter.class));
    converters.put(ValueType.LIQUID_VOLUME_LIST, new ListConverter(ValueType.LIQUID_VOLUME_LIST, IntegerConverter.class));
    converters.put(ValueType.UID_LIST, new ListConverter(ValueType.UID_LIST, UIDConverter.class));
    converters.put(ValueType.DATE_LIST, new ListConverter(ValueType.DATE_LIST, DateConverter.class));
    converters.put(ValueType.TIME_LIST, new ListConverter(ValueType.TIME_LIST, TimeConverter.class));
    converters.put(ValueType.WATER_HARDNESS_LIST, new ListConverter(ValueType.WATER_HARDNESS_LIST, IntegerConverter.class));
    converters.put(ValueType.POINT2D_LIST, new ListConverter(ValueType.POINT2D_LIST, Point2DConverter.class));
    converters.put(ValueType.POSE2D_LIST, new ListConverter(ValueType.POSE2D_LIST, Pose2DConverter.class));
    converters.put(ValueType.LINE2D_LIST, new ListConverter(ValueType.LINE2D_LIST, Line2DConverter.class));
    // PATH and POLYGON have no _LIST suffix but are registered exactly like POINT2D_LIST, as lists
    // of Point2D elements.
    converters.put(ValueType.PATH, new ListConverter(ValueType.PATH, Point2DConverter.class));
    converters.put(ValueType.POLYGON, new ListConverter(ValueType.POLYGON, Point2DConverter.class));
    converters.put(ValueType.RGB_COLOR_LIST, new ListConverter(ValueType.RGB_COLOR_LIST, RGBColorConverter.class));
    converters.put(ValueType.RPM_LIST, new ListConverter(ValueType.RPM_LIST, IntegerConverter.class));
    converters.put(ValueType.FLOWRATE_LIST, new ListConverter(ValueType.FLOWRATE_LIST, IntegerConverter.class));
    converters.put(ValueType.LENGTH_LIST, new ListConverter(ValueType.LENGTH_LIST, FloatConverter.class));
    converters.put(ValueType.AREA_LIST, new ListConverter(ValueType.AREA_LIST, FloatConverter.class));
    converters.put(ValueType.POWER_LIST, new ListConverter(ValueType.POWER_LIST, FloatConverter.class));
    converters.put(ValueType.ENERGY_LIST, new ListConverter(ValueType.ENERGY_LIST, FloatConverter.class));
    converters.put(ValueType.BIG_INTEGER_LIST, new ListConverter(ValueType.BIG_INTEGER_LIST, BigIntegerConverter.class));
    converters.put(ValueType.IDENTIFIER_LIST, new ListConverter(ValueType.IDENTIFIER_LIST, BigIntegerConverter.class));
    converters.put(ValueType.SPEED_LIST, new ListConverter(ValueType.SPEED_LIST, FloatConverter.class));
    // The time zone is handled as a plain string through StringConverter.
    converters.put(ValueType.TIMEZONE, new StringConverter(ValueType.TIMEZONE));
  }

  /**
   * Returns the singleton instance.
   */
  public static ConverterFactory getInstance() {
    // Returns the same instance on every call.
    return instance;
  }

  /**
   * Returns a converter for a specific value type.
   *
   * @param valueType the value type for which a converter is needed.
   * @return the converter for the specific value type, or null if none is registered.
   */
  public Converter<?> getConverterForType(ValueType valueType) {
    // A type with no entry, including null, returns null after logging an error, so callers must
    // check the result before calling convert or convertBack.
    if (converters.containsKey(valueType)) {
      return converters.get(valueType);
    }
    logger.error("No converter found for type: {}", valueType);
    return null;
  }
}
