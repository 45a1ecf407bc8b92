package com.telvivel.welvirix.hcpservice.converter;

import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING;

import android.graphics.Color;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;

/*
 * Converter class for RGB Color
 */
public class RGBColorConverter extends Converter<Integer> {

    public RGBColorConverter(ValueType valueType) {
        super(valueType);
    }

    /**
     * Function to convert protobuf to a color int
     * 
     * @param convertObject object value to be converted
     *
     * @return returns the converted color int
     */
    @Override
    public Integer convert(ProtoValue convertObject) {
        if (convertObject != null && 
            convertObject.getPrimitiveValueType() == PROTO_PRIMITIVE_VALUE_TYPE_STRING) {
            
            // The parsing is left to the Android tools
            String color = convertObject.getStringValue();
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
            // nothing here catches it, so the exception reaches the caller.
            return Color.parseColor(color);
        }
       
        return super.convert(convertObject);
    }

    /**
     * Function to convert a color into its corresponding protobuf type. Note that only the standard RRGGBB format is produced
     * for this conversion, hence there is no alpha channel support at this point.
     * 
     * @param convertObject the java object to be converted
     *
     * @return the corresponding converted ProtoValue value
     */
    @Override
    public ProtoValue convertBack(Object convertObject) {
        if (convertObject != null && convertObject instanceof Integer) {
            int color = (Integer) convertObject;
            // Build the RRGGBB string, i.e. ignore the alpha channel
            StringBuilder colorString = new StringBuilder("#");
            colorString.append(toHexComponent(Color.red(color)));
            colorString.append(toHexComponent(Color.green(color)));
            colorString.append(toHexComponent(Color.blue(color)));
            
            // The value type is always RGB_COMPONENTS, whatever value type this converter was
            // built with.
            ProtoValue protoColor = ProtoValue.newBuilder().setStringValue(colorString.toString())
                    .setValueType(com.telvivel.welvirix.hcpservice.protobuf.ValueType.ProtoValueType.PROTO_VALUE_TYPE_RGB_COMPONENTS)
                    .setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_STRING).build();
            return protoColor;
        }
    
        return super.convertBack(convertObject);
    }
    
    /**
     * Function to convert color component into its corresponding two-letter hex string representation.
     * 
     * @param component the value to be converted
     */
    private String toHexComponent(Integer component) {
        String hexString = Integer.toHexString(component);
        // Components are 0 to 255, so at most one zero is needed for padding. For example, 10
        // gives "a", which is padded to "0a".
        return (hexString.length() == 1) ? ("0" + hexString) : hexString;
    }

}
