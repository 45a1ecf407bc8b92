/*
 * Translates a two-dimensional pose between a protobuf object and a Pose2D, in both directions.
 * The object holds "x", "y" and an angle stored under "angleX". All three numbers pass through a
 * FloatConverter sharing this converter's value type, and convert and convertBack use the same
 * keys, so a written pose reads back unchanged in shape. Missing keys log a warning. Any other
 * failure, or input of the wrong kind, uses the base Converter result.
 */
package com.telvivel.welvirix.hcpservice.converter;

import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_OBJECT;

import com.telvivel.welvirix.hcpservice.Pose2D;
import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;

import java.util.ArrayList;
import java.util.List;

/*
 * Converter class for Pose2D
 */
public class Pose2DConverter extends Converter<Pose2D> {

    protected final String xKey = "x";
    protected final String yKey = "y";
    /**
     * The angle is stored under this key. convertBack fills it from getAngle, and convert passes
     * it as the third Pose2D constructor argument.
     */
    protected final String angleXKey = "angleX";
    protected final FloatConverter floatConverter;
    
    public Pose2DConverter(ValueType valueType) {
        super(valueType);
        this.floatConverter = new FloatConverter(valueType);
    }

    /**
     * Function to convert a protobuf pose value into a Pose Object
     */
    @Override
    public Pose2D convert(ProtoValue convertObject) {
        // Null or non-OBJECT input skips the key scan and returns the base result silently.
        if (convertObject != null &&
            convertObject.getPrimitiveValueType() == PROTO_PRIMITIVE_VALUE_TYPE_OBJECT) {

            ProtoValue protoX = null;
            ProtoValue protoY = null;
            ProtoValue protoAngleX = null;
            // Keyless and unknown entries are skipped. A repeated key keeps its last value.
            for (ProtoValue.ValueMap entry: convertObject.getObjectValueList()) {
                if (entry.hasKey() && entry.getKey().equals(xKey)) {
                    protoX = entry.getValue();
                } else if (entry.hasKey() && entry.getKey().equals(yKey)) {
                    protoY = entry.getValue();
                } else if (entry.hasKey() && entry.getKey().equals(angleXKey)) {
                    protoAngleX = entry.getValue();
                }
            }

            // All three entries are required. If, say, angleX is absent, the warning is logged
            // even when x and y are present.
            if (protoX != null && protoY != null && protoAngleX != null) {
                Double poseX = this.floatConverter.convert(protoX);
                Double poseY = this.floatConverter.convert(protoY);
                Double poseAngleX = this.floatConverter.convert(protoAngleX);

                // If any of the three fails float conversion, the base result is returned without
                // a warning.
                if (poseX != null && poseY != null && poseAngleX != null) {
                    return new Pose2D(poseX, poseY, poseAngleX);
                }
	        } else {
	            logger.warn("Pose2D converter for value type {} failed to convert a line datum since the "
	                    + "source object did not contain all of the required keys '" + xKey + "', '" + yKey + "' and '" + angleXKey + "'",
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
        if (convertObject != null && convertObject instanceof Pose2D) {
            List<ProtoValue.ValueMap> valueMaps = new ArrayList<ProtoValue.ValueMap>();
            
            ProtoValue xPoseValue = this.floatConverter.convertBack(((Pose2D) convertObject).getX());
            ProtoValue yPoseValue = this.floatConverter.convertBack(((Pose2D) convertObject).getY());
            // For a pose at (2, 3) with angle 0.5, the entries become x=2, y=3 and angleX=0.5, in
            // that order.
            ProtoValue angleXPoseValue = this.floatConverter.convertBack(((Pose2D) convertObject).getAngle());
            
            ProtoValue.ValueMap xPoseMap = ProtoValue.ValueMap.newBuilder().setValue(xPoseValue).setKey(xKey).build();
            ProtoValue.ValueMap yPoseMap = ProtoValue.ValueMap.newBuilder().setValue(yPoseValue).setKey(yKey).build();
            ProtoValue.ValueMap angleXPoseMap = ProtoValue.ValueMap.newBuilder().setValue(angleXPoseValue).setKey(angleXKey).build();
           
            valueMaps.add(xPoseMap);
            valueMaps.add(yPoseMap);
            valueMaps.add(angleXPoseMap);
           
            // The value type is taken from the constructor's ValueType, and the value is marked
            // OBJECT so that convert accepts it.
            ProtoValue protoPose = ProtoValue.newBuilder().addAllObjectValue(valueMaps)
                                                   .setValueType(getValueType().getProtoValueType())
                                                   .setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_OBJECT).build();
           
            return protoPose;
        }
        // Anything that is not a Pose2D goes to the base converter.
        return super.convertBack(convertObject);
    }
    
}
