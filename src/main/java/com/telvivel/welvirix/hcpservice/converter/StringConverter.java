package com.telvivel.welvirix.hcpservice.converter;

import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_INTEGER;
import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;

/*
 * Converter class for String Values
 */
public class StringConverter extends Converter<String> {

    public StringConverter(ValueType valueType) {
        super(valueType);
    }

    /**
     * Function to convert protobuf string to java String Object
     * 
     * @param convertObject object value to be converted
     *
     * @return returns the converted string object
     */
    @Override
    public String convert(ProtoValue convertObject) {
        // Only the STRING primitive type is read; an integer-typed value falls to the base
        // conversion, even though convertBack can write one.
        if (convertObject != null && 
            convertObject.getPrimitiveValueType() == PROTO_PRIMITIVE_VALUE_TYPE_STRING) {
            
            // Convert to string
            return convertObject.getStringValue();
        }
       
        return super.convert(convertObject);
    }

    /**
     * Function to convert to protobuf value depending of supported type by value handler
     * 
     * @param convertObject object value to be converted
     *
     * @return returns the converted protobuf value, or a default value in case of error
     */
    @Override
    public ProtoValue convertBack(Object convertObject) {
        
        if (convertObject != null) {
            if (convertObject instanceof String) {
                String value = (String) convertObject;
                
                // Generate protobuf value and return it
                ProtoValue protoString = ProtoValue.newBuilder().setStringValue(value)
                                                                .setValueType(getValueType().getProtoValueType())
                                                                .setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_STRING).build();
                return protoString;
            } else if (convertObject instanceof Integer) {
                Integer value = (Integer) convertObject;
                // Generate protobuf value and return it
                ProtoValue protoString = ProtoValue.newBuilder().setIntValue(value)
                                                                .setValueType(getValueType().getProtoValueType())
                                                                .setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_INTEGER).build();
                return protoString;
            }
        }
                  
        return super.convertBack(convertObject);
    }
    
    
}
