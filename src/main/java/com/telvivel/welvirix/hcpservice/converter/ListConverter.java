/*
 * Translates a Java List to and from a protobuf object that has two entries: "length", an integer
 * count, and "list", an array value holding the elements. The element converter class is passed to
 * the constructor and instantiated by reflection with the list's ValueType, so every element is
 * converted with that same value type. When reading, the stored length must equal the actual array
 * size. When writing, every element must convert successfully. Otherwise a warning is logged and
 * the base Converter result is used.
 */
package com.telvivel.welvirix.hcpservice.converter;

import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_ARRAY;
import static com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_OBJECT;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/*
 * Converter class for Lists
 */
public class ListConverter extends Converter<List> {

    /**
     * These two keys are shared by convert and convertBack and define the wire shape of a list.
     */
    protected final String lengthKey = "length";
    protected final String listKey = "list";
    /**
     * The count is encoded and decoded as an integer through an IntegerConverter with the list's
     * value type.
     */
    protected final Converter<Integer> lengthConverter;
    protected Converter elementConverter;
    
    public <T extends Converter> ListConverter(ValueType valueType, Class<T> elementConversionStrategy) {
        super(valueType);
        this.lengthConverter = new IntegerConverter(valueType);

        // For the sublevels we should spawn new converters which handle the elements' values themselves.
        try {
            // getConstructor only finds a public constructor taking exactly one ValueType. Any
            // reflective failure is logged and not thrown, so the constructor itself still
            // returns.
            Constructor<T> converterConstructor = elementConversionStrategy.getConstructor(ValueType.class);
            this.elementConverter = converterConstructor.newInstance(valueType);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            logger.error("Failed to properly initialize a list converter of value type {}, this is a critical internal failure", valueType);
            e.printStackTrace();
        }
    }

    /**
     * Function to convert protobuf to List object
     */
    @SuppressWarnings("unchecked")
    @Override
    public List convert(ProtoValue convertObject) {
        if (convertObject != null &&
            convertObject.getPrimitiveValueType() == PROTO_PRIMITIVE_VALUE_TYPE_OBJECT) {
            
            ProtoValue protoListLength = null;
            ProtoValue protoList = null;
            // Other keys and keyless entries are skipped. If a key repeats, the last occurrence
            // wins.
            for (ProtoValue.ValueMap entry: convertObject.getObjectValueList()) {
                if (entry.hasKey() && entry.getKey().equals(lengthKey)) {
                    protoListLength = entry.getValue();
                } else if (entry.hasKey() && entry.getKey().equals(listKey)) {
                    protoList = entry.getValue();
                }
            }
            
            if (protoListLength != null && protoList != null) {
                Integer length = this.lengthConverter.convert(protoListLength);
                // The Integer is unboxed for this comparison. For example, a length of 3 with 3
                // array values is read, but a length of 2 with 3 values is rejected with a
                // warning.
                if (length == protoList.getListValueCount()) {
                    List readList = new ArrayList<>();
                    // Elements are converted in their stored order. Whatever the element converter
                    // returns is added, including null.
                    for (ProtoValue nextEntry : protoList.getListValueList()) {
                        readList.add(this.elementConverter.convert(nextEntry));
                    }
                    return readList;
                } else {
                    logger.warn("List converter for value type {} failed to convert a list since "
                        + "the element count is inconsistent ({} vs {})", getValueType(), length, protoList.getListValueCount());
                }
            } else {
                logger.warn("List converter for value type {} failed to convert a list since "
                    + "the source object did not contain all of the required keys '" + listKey + "' and '" + lengthKey + "'",
                    getValueType());
             }
        }
        // This is reached on null or non-OBJECT input and after either warning.
        return (List) super.convert(convertObject);
    }

    /*
     * Convert a Java List into a ProtoValue representing the list with this converter's value type
     *
     * @return return the converted protobuf
     */
    @Override
    public ProtoValue convertBack(Object convertObject) {
        if (convertObject != null && convertObject instanceof List) {
            List objects = (List<?>) convertObject;
            List<ProtoValue.ValueMap> valueMaps = new ArrayList<>();
            
            // The length is encoded from size() before any element is converted, so it always
            // reflects the full input list.
            ProtoValue lengthValue = this.lengthConverter.convertBack(objects.size());
            
            // The elements go into an inner value marked ARRAY; the outer wrapper built below is
            // marked OBJECT.
            ProtoValue.Builder protoListBuilder = ProtoValue.newBuilder()
                .setValueType(getValueType().getProtoValueType()).setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_ARRAY);
          
            int convertCount = 0;
            // An element whose conversion returns null is left out of the array and is not
            // counted.
            for (Object nextObject : objects) {
                ProtoValue nextConverted = (ProtoValue) this.elementConverter.convertBack(nextObject);
                if (nextConverted != null) {
                    protoListBuilder.addListValue(nextConverted);
                convertCount++;
                }
             }

            // For example, with 3 input elements of which one converts to null, convertCount is 2.
            // The list is rejected so that the written length and the array size cannot disagree.
            if (convertCount == objects.size()) {
                ProtoValue list = protoListBuilder.build();
                
                ProtoValue.ValueMap lengthMap = ProtoValue.ValueMap.newBuilder().setValue(lengthValue).setKey(lengthKey).build();
                ProtoValue.ValueMap listMap = ProtoValue.ValueMap.newBuilder().setValue(list).setKey(listKey).build();
             
                valueMaps.add(lengthMap);
                valueMaps.add(listMap);
               
                // The length entry is added before the list entry. This builds the same object
                // shape that convert reads.
                ProtoValue protoList = ProtoValue.newBuilder().addAllObjectValue(valueMaps)
                                                       .setValueType(getValueType().getProtoValueType())
                                                       .setPrimitiveValueType(PROTO_PRIMITIVE_VALUE_TYPE_OBJECT).build();
               
                return protoList;
            } else {
                logger.warn("List converter for value type {} failed to convert-back a list since "
                    + "not all entries of the source object were properly converted", getValueType());
             }
        }
        return super.convertBack(convertObject);
    }

}
