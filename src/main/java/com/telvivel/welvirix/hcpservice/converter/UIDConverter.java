package com.telvivel.welvirix.hcpservice.converter;

import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_INTEGER;
import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;

import java.lang.reflect.Method;

/*
 * Converter class for UID Values
 */
public class UIDConverter extends Converter<Object> {

    public UIDConverter(ValueType valueType) {
        super(valueType);
    }

    /**
     * Function to convert protobuf UID to java Object
     * 
     * @param convertObject object value to be converted
     *
     * @return returns the UID key string, or the default conversion otherwise
     */
    @Override
    public Object convert(ProtoValue convertObject) {
        if (convertObject != null && 
            convertObject.getPrimitiveValueType() == PROTO_PRIMITIVE_VALUE_TYPE_STRING) {
            
            // Extract the UID key
            return convertObject.getStringValue();
        }
        return super.convert(convertObject);
    }

    /**
     * Function to convert to protobuf UID depending of supported type by value handler
     * 
     * @param convertObject object to be converted
     *
     * @return returns the converted protobuf value, or a default value in case of error
     */
    @Override
    public ProtoValue convertBack(Object convertObject) {
        if (convertObject != null) {
            // Integer keys are written as INTEGER, but convert reads only STRING, so they do not
            // round-trip.
            if (convertObject instanceof Integer) {
                Integer key = (Integer) convertObject;
                
                // Generate protobuf value and return it
                ProtoValue protoKey = ProtoValue.newBuilder().setIntValue(key)
                                                             .setValueType(com.telvivel.welvirix.hcpservice.protobuf.ValueType.ProtoValueType.PROTO_VALUE_TYPE_UID)
                                                             .setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_INTEGER).build();
                return protoKey;
            } else {
                String key;
                
                // Checks for the exact class, not instanceof; String is final, so this is the same
                // test.
                if (convertObject.getClass().equals(String.class)) {
                    // Just cast it to the key string
                    key = (String) convertObject;
                } else {
                    // The entity key must be extracted automatically using "getKey()", if it exists
                    try {
                        // Extract the "key" object and return it.
                        Method getKeyMethod = convertObject.getClass().getMethod("getKey");
                        // Any failure lands in the catch below and falls back to the base result:
                        // a missing getKey, an exception thrown from the call, or a return value
                        // that is not a String. A getKey that returns null also falls back to the
                        // base result.
                        key = (String) getKeyMethod.invoke(convertObject);
                        if (key == null) {
                            return super.convertBack(convertObject);
                        }
                    } catch (Exception e) {
                        logger.warn("When converting a UID value of value type {} failed to return the entity key; "
                                +"this is likely due to an API abuse", getValueType());
                        return super.convertBack(convertObject);
                    }
                }
                
                
                // Generate protobuf value and return it
                ProtoValue protoKey = ProtoValue.newBuilder().setStringValue(key)
                                                                .setValueType(com.telvivel.welvirix.hcpservice.protobuf.ValueType.ProtoValueType.PROTO_VALUE_TYPE_UID)
                                                                .setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_STRING).build();
                return protoKey;
            }
        }
        
        return super.convertBack(convertObject);
    }
    
}
