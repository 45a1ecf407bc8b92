/*
 * Translates a two-dimensional point between a protobuf object holding "x" and "y" entries and a
 * Point2D, in both directions. Both coordinates pass through a FloatConverter that shares this
 * converter's value type. Missing keys log a warning. Any other failure, or input of the wrong
 * kind, returns the base Converter result.
 */
package com.telvivel.welvirix.hcpservice.converter;

import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_OBJECT;

import com.telvivel.welvirix.hcpservice.Point2D;
import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;

import java.util.ArrayList;
import java.util.List;

/*
 * Converter class for Point2D
 */
public class Point2DConverter extends Converter<Point2D> {

    /**
     * These keys are shared by convert and convertBack, so changing one breaks round trips with
     * values written earlier.
     */
    protected final String xKey = "x";
    protected final String yKey = "y";
    protected final FloatConverter floatConverter;
    
    public Point2DConverter(ValueType valueType) {
        super(valueType);
        this.floatConverter = new FloatConverter(valueType);
    }

    /**
     * Function to convert a protobuf point value into a Point2D object
     */
    @Override
    public Point2D convert(ProtoValue convertObject) {
        // A null input or one not marked OBJECT falls back to the base result without a warning.
        if (convertObject != null &&
            convertObject.getPrimitiveValueType() == PROTO_PRIMITIVE_VALUE_TYPE_OBJECT) {

            ProtoValue protoX = null;
            ProtoValue protoY = null;
            // Unrelated or keyless entries are ignored. If a key repeats, the later entry wins.
            for (ProtoValue.ValueMap entry: convertObject.getObjectValueList()) {
                if (entry.hasKey() && entry.getKey().equals(xKey)) {
                    protoX = entry.getValue();
                } else if (entry.hasKey() && entry.getKey().equals(yKey)) {
                    protoY = entry.getValue();
                }
            }

            // Both keys are required; if either is missing, the warning below is logged.
            if (protoX != null && protoY != null) {
                Double poseX = this.floatConverter.convert(protoX);
                Double poseY = this.floatConverter.convert(protoY);
                // A coordinate that the float converter cannot read falls through to the base
                // result with no warning.
                if (poseX != null && poseY != null) {
                    return new Point2D(poseX, poseY);
                }
	        } else {
	            logger.warn("Point2D converter for value type {} failed to convert a line datum since the "
	                    + "source object did not contain all of the required keys '" + xKey + "' and '" + yKey + "'",
	                getValueType());
	        }
	    }

        return super.convert(convertObject);
    }

    /*
     * Function to convert to protobuf value depending of supported type by value handler
     *
     * @param convertObject object value to be converted
     *
     * @return returns the converted protobuf value, or a default value in case of error
     */
    @Override
    public ProtoValue convertBack(Object convertObject) {
        if (convertObject != null && convertObject instanceof Point2D) {
            List<ProtoValue.ValueMap> valueMaps = new ArrayList<ProtoValue.ValueMap>();
            
            // For the point (5, 7), the result is an object with x=5 and y=7, each encoded by the
            // float converter.
            ProtoValue xPoseValue = this.floatConverter.convertBack(((Point2D) convertObject).getX());
            ProtoValue yPoseValue = this.floatConverter.convertBack(((Point2D) convertObject).getY());
            ProtoValue.ValueMap xPoseMap = ProtoValue.ValueMap.newBuilder().setValue(xPoseValue).setKey(xKey).build();
            ProtoValue.ValueMap yPoseMap = ProtoValue.ValueMap.newBuilder().setValue(yPoseValue).setKey(yKey).build();
           
            valueMaps.add(xPoseMap);
            valueMaps.add(yPoseMap);
           
            // The value type comes from the constructor's ValueType, and OBJECT is the primitive
            // type that convert checks for.
            ProtoValue protoPose = ProtoValue.newBuilder().addAllObjectValue(valueMaps)
                                                   .setValueType(getValueType().getProtoValueType())
                                                   .setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_OBJECT).build();
           
            return protoPose;
        }
        // Any input that is not a Point2D is delegated to the base converter.
        return super.convertBack(convertObject);
    }
    
}
