/*
 * Reads date-time values into a Calendar when they arrive as yyyy-MM-dd'T'HH:mm:ss strings, passes
 * integer values through as Integer, and writes only Calendar objects back as strings. The mix of
 * return types is why the class is typed as Converter<Object>.
 */
package com.telvivel.welvirix.hcpservice.converter;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType;
import com.telvivel.welvirix.hcpservice.protobuf.ValueType.ProtoValueType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Converter class for value type DateTime */
public class DateTimeConverter extends Converter<Object> {

  private static final Logger dateTimeLogger = LoggerFactory.getLogger(DateTimeConverter.class);
  private final DateFormat dateFormat;

  /**
   * Class constructor.
   *
   * @param valueType type of the value.
   */
  public DateTimeConverter(ValueType valueType) {
    super(valueType);
    // No time zone is set, so parsing and formatting use the JVM default zone, unlike
    // DateConverter's UTC.
    dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
  }

  @Override
  public Object convert(ProtoValue value) {
    if (value != null) {
      if (value.getPrimitiveValueType() == ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING) {
        try {

          Date date;
          synchronized (dateFormat) {
            date = dateFormat.parse(value.getStringValue());
          }
          // Calendar.getInstance also uses the default zone and locale, so the returned fields
          // match the zone the string was parsed in.
          Calendar calendar = Calendar.getInstance();
          calendar.setTime(date);

          return calendar;
        } catch (ParseException e) {
          dateTimeLogger.warn(
                  "When converting a date-time of value type {} failed to convert String to Date, exception: {}",
                  this.getValueType(),
                  e);
          // Returns null directly, skipping the base-class logging.
          return null;
        }
      } else if( value.getPrimitiveValueType() == ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_INTEGER) {
        // The raw integer is returned as an Integer, not turned into a Calendar. convertBack
        // accepts only a Calendar, so this Integer yields null if written back.
        return value.getIntValue();
      } else if( value.getPrimitiveValueType() != ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_NONE) {
        // A NONE primitive skips this warning and goes to the base class, which logs at trace or
        // error level depending on whether any value field is set.
        dateTimeLogger.warn("When converting a date-time of value type {} found that the source object {} is not of type String or Integer, but has an unsupported primitive type {}",
                this.getValueType(),
                value,
                value.getPrimitiveValueType());
      }
    }
    return super.convert(value);
  }

  @Override
  public ProtoValue convertBack(Object o) {

    if (o != null) {
      if (o instanceof Calendar) {
        String data;
        synchronized (dateFormat) {
          data = dateFormat.format(((Calendar) o).getTime());
        }
        return ProtoValue.newBuilder()
                .setStringValue(data)
                .setValueType(ProtoValueType.PROTO_VALUE_TYPE_DATE_TIME)
                .setPrimitiveValueType(ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING)
                .build();
      } else {
        dateTimeLogger.warn(
                "When converting a date-time of value type {} found that the source object {} is not of type Date",
                this.getValueType(),
                o);
        // Unlike the base class, a non-Calendar object gets null here rather than a value with a
        // NONE primitive, so callers must handle null.
        return null;
      }
    }

    // Only a null input reaches this line, and it gets the base value with a NONE primitive.
    return super.convertBack(o);
  }
}
