/*
 * Translates a two-dimensional line between a protobuf object value and a Line2D, in both
 * directions. Its four coordinate keys are shared by convert and convertBack, so a line written by
 * one is read back by the other. Each coordinate is encoded and decoded through a FloatConverter
 * built with the same value type. Input of the wrong kind, or a line that cannot be read or
 * written, falls back to the base Converter result.
 */
package com.telvivel.welvirix.hcpservice.converter;

import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_OBJECT;

import com.telvivel.welvirix.hcpservice.Line2D;
import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;

import java.util.ArrayList;
import java.util.List;

/*
 * Converter class for Line2D Coordinates
 */
public class Line2DConverter extends Converter<Line2D> {

	/**
	 * The same four key strings are used when reading and when writing, so changing one changes
	 * the wire format in both directions.
	 */
	protected final String x1Key   = "x1";
	protected final String y1Key   = "y1";
	protected final String x2Key   = "x2";
	protected final String y2Key   = "y2";
	/**
	 * Created in the constructor with this converter's ValueType, so the coordinate values carry
	 * the same value type as the enclosing line.
	 */
	protected final FloatConverter floatConverter;
	
	public Line2DConverter(ValueType valueType) {
		super(valueType);
        floatConverter = new FloatConverter(valueType);
	}

	/**
	 * Function to convert a protobuf line into a Line2D structure given by its start and end coordinates.
	 */
	@Override
	public Line2D convert(ProtoValue convertObject) {
        // A null input, or one whose primitive type is not OBJECT, goes straight to the base
        // result without any warning.
        if (convertObject != null &&
            convertObject.getPrimitiveValueType() == PROTO_PRIMITIVE_VALUE_TYPE_OBJECT) {
            
            ProtoValue protoX1 = null;
            ProtoValue protoY1 = null;
            ProtoValue protoX2 = null;
            ProtoValue protoY2 = null;
        	// Entries without a key, or with any other key, are ignored; if a key appears twice,
        	// the later entry overwrites the earlier one.
        	for (ProtoValue.ValueMap entry: convertObject.getObjectValueList()) {
        	    if (entry.hasKey() && entry.getKey().equals(this.x1Key)) {
        	        protoX1 = entry.getValue();
        	    } else if (entry.hasKey() && entry.getKey().equals(this.y1Key)) {
        	        protoY1 = entry.getValue();
        	    } else if (entry.hasKey() && entry.getKey().equals(this.x2Key)) {
        	        protoX2 = entry.getValue();
        	    } else if (entry.hasKey() && entry.getKey().equals(this.y2Key)) {
        	        protoY2 = entry.getValue();
        	    }
        	}

        	// All four keys must be present; if any is missing, the warning is logged and the base
        	// result is returned.
        	if (protoX1 != null && protoY1 != null && protoX2 != null && protoY2 != null) {
        	    Double x1 = this.floatConverter.convert(protoX1);
        	    Double y1 = this.floatConverter.convert(protoY1);
        	    Double x2 = this.floatConverter.convert(protoX2);
        	    Double y2 = this.floatConverter.convert(protoY2);
        	    
        	    // If any coordinate fails float conversion, control falls through to the base
        	    // result without the missing-key warning.
        	    if (x1 != null && y1 != null && x2 != null && y2 != null) {
        	        return new Line2D(x1, y1, x2, y2);
        	    }
	        } else {
	            logger.warn("Line2D converter for value type {} failed to convert a line datum since the "
	                    + "source object did not contain all of the required keys '" + x1Key + "', '" + y1Key + "', '" + x2Key + "' and '" + y2Key + "'",
	                getValueType());
	        }
        }
 
        return super.convert(convertObject);
	}

	 /*
     * Function to convert to protobuf value depending of supported type by value handler.
     *
     * @param convertObject object value to be converted
     *
     * @return returns the converted protobuf value, or a default value in case of error
     */
	@Override
    public ProtoValue convertBack(Object convertObject) {
        if (convertObject != null && convertObject instanceof Line2D) {
            List<ProtoValue.ValueMap> valueMaps = new ArrayList<ProtoValue.ValueMap>();
            
            // For a line from (1, 2) to (3, 4), this produces x1=1, y1=2, x2=3 and y2=4, with the
            // start point supplying the first pair.
            ProtoValue protoX1 = this.floatConverter.convertBack(((Line2D) convertObject).getStart().getX());
            ProtoValue protoY1 = this.floatConverter.convertBack(((Line2D) convertObject).getStart().getY());
            ProtoValue protoX2 = this.floatConverter.convertBack(((Line2D) convertObject).getEnd().getX());
            ProtoValue protoY2 = this.floatConverter.convertBack(((Line2D) convertObject).getEnd().getY());
            
            ProtoValue.ValueMap x1Map = ProtoValue.ValueMap.newBuilder().setValue(protoX1).setKey(this.x1Key).build();
            ProtoValue.ValueMap y1Map = ProtoValue.ValueMap.newBuilder().setValue(protoY1).setKey(this.y1Key).build();
            ProtoValue.ValueMap x2Map = ProtoValue.ValueMap.newBuilder().setValue(protoX2).setKey(this.x2Key).build();
            ProtoValue.ValueMap y2Map = ProtoValue.ValueMap.newBuilder().setValue(protoY2).setKey(this.y2Key).build();
           
            valueMaps.add(x1Map);
            valueMaps.add(y1Map);
            valueMaps.add(x2Map);
            valueMaps.add(y2Map);
           
            // The outer value is marked OBJECT, which is the primitive type convert checks before
            // it reads the keys.
            ProtoValue protoLine = ProtoValue.newBuilder().addAllObjectValue(valueMaps)
                                                   .setValueType(getValueType().getProtoValueType())
                                                   .setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_OBJECT).build();
           
            return protoLine;
        }

        // Any input that is not a Line2D, including null, is handed to the base converter.
        return super.convertBack(convertObject);
    }

}
