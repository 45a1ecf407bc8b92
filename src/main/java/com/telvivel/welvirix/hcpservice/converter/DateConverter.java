/*
 * Parses yyyy-MM-dd strings into Date objects at midnight UTC and formats Date objects back into
 * that pattern. One formatter per instance is shared by both directions and locked on every use,
 * because SimpleDateFormat keeps internal state and the factory shares one instance across
 * callers.
 */
package com.telvivel.welvirix.hcpservice.converter;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType;
import com.telvivel.welvirix.hcpservice.protobuf.ValueType.ProtoValueType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Converter class for value type Date. */
public class DateConverter extends Converter<Date> {

  /**
   * This logger is named after DateTimeConverter, so parse failures here appear under that class's
   * name.
   */
  private static final Logger dateLogger = LoggerFactory.getLogger(DateTimeConverter.class);
  private final DateFormat dateFormat;

  /**
   * Class constructor.
   *
   * @param valueType type of the value.
   */
  public DateConverter(ValueType valueType) {
    super(valueType);

    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    // Fixing UTC makes a round trip independent of the device's time zone, so the same string
    // always maps to the same instant.
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  @Override
  public Date convert(ProtoValue value) {
    if (value == null
        || value.getPrimitiveValueType()
            != ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING) {
      return super.convert(value);
    }

    Date dateTime = null;

    try {
      synchronized (dateFormat) {
        // DateFormat.parse reads from the start of the text and may ignore trailing characters.
        // Because leniency is not turned off, out-of-range month or day numbers roll over instead
        // of failing.
        dateTime = dateFormat.parse(value.getStringValue());
      }
    } catch (ParseException e) {
      dateLogger.error(String.format(
              "Failed to parse date string %s, exception: %s", value.getStringValue(), e.toString()));
      e.printStackTrace();
    }

    // A failed parse leaves dateTime null. The base class then logs an error, since the string
    // value is set, and returns null.
    if (dateTime != null) return dateTime;

    return super.convert(value);
  }

  @Override
  public ProtoValue convertBack(Object o) {
    if (o == null || !(o instanceof Date)) {
      return super.convertBack(o);
    }

    String data;
    synchronized (dateFormat) {
      data = dateFormat.format(o);
    }

    return ProtoValue.newBuilder()
            .setStringValue(data)
            .setValueType(ProtoValueType.PROTO_VALUE_TYPE_DATE)
            .setPrimitiveValueType(ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING)
            .build();
  }
}
