/*
 * Reads time values from protobuf as either a java.sql.Time parsed from a string or a raw integer,
 * and writes a Time back as a string. A string is read with Time.valueOf, and convertBack writes
 * with Time.toString. Both use the hh:mm:ss form, so a written time parses back. Other primitive
 * types are logged, except NONE, and every unhandled case goes to the base Converter.
 */
package com.telvivel.welvirix.hcpservice.converter;

import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_INTEGER;
import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_NONE;
import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;

import java.sql.Time;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Converter class for Time values
 */
public class TimeConverter extends Converter<Object> {
    /**
     * This static logger is used for the time-specific warnings below.
     */
    private static final Logger timeLogger = LoggerFactory.getLogger(DateTimeConverter.class);
    
    public TimeConverter(ValueType valueType) {
        super(valueType);
    }

    /**
     * Function to convert protobuf to Time object
     */
    @Override
    public Object convert(ProtoValue convertObject) {
        // Null input skips every branch and goes straight to the base result.
        if( convertObject != null ) {
            
            if ( convertObject.getPrimitiveValueType() == PROTO_PRIMITIVE_VALUE_TYPE_STRING) {
                // Convert the String into a decent time
                Time convertedTime = null;
            
                try {
                // Time.valueOf expects hh:mm:ss. For example, "14:05:30" parses, while "14:05"
                // throws IllegalArgumentException and lands in the catch.
                convertedTime = Time.valueOf(convertObject.getStringValue());
                } catch (Exception e) {
                    timeLogger.warn(String.format("Attempted but failed to convert the string to a legal time: %s, exception: %s", convertObject.getStringValue(), e.toString()));
                    e.printStackTrace();
                }
                // A failed parse returns null here rather than the base result.
                return convertedTime;
               
            } else if ( convertObject.getPrimitiveValueType() == PROTO_PRIMITIVE_VALUE_TYPE_INTEGER ) {
                // The integer is returned as an Integer rather than a Time, which is why the
                // declared type is Object.
                return convertObject.getIntValue();
            } else if (convertObject.getPrimitiveValueType() != PROTO_PRIMITIVE_VALUE_TYPE_NONE) {
                timeLogger.warn("Source object {} is not of type String or Integer, but has an unsupported primitive type {}", convertObject, convertObject.getPrimitiveValueType());
            }
        }
        return super.convert(convertObject);
    }

    /*
     * Convert a Time into a ProtoValue representing a complete time stamp (to the second)
     * @return return the converted ProtoValue
     */
    @Override
    public ProtoValue convertBack(Object convertObject) {
       
        // Check if convertObject is in fact a Time
        if (convertObject != null && convertObject instanceof Time) {
           
            // Time.toString yields hh:mm:ss, for example "14:05:30". The value type is always
            // TIME, whatever ValueType was passed to the constructor.
            return ProtoValue.newBuilder().setStringValue(convertObject.toString())
                                          .setValueType(com.telvivel.welvirix.hcpservice.protobuf.ValueType.ProtoValueType.PROTO_VALUE_TYPE_TIME)
                                          .setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_STRING).build();
        }
       
        // Any input that is not a Time, including null, is handed to the base converter.
        return super.convertBack(convertObject);
    }

}
