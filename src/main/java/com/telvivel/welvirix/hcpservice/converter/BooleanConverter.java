/*
 * Reads boolean protobuf values into Java Boolean objects and writes them back. Any value without
 * the BOOLEAN primitive type goes to the base Converter, which logs and returns null, or a value
 * whose primitive type is NONE.
 */
package com.telvivel.welvirix.hcpservice.converter;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType;
import com.telvivel.welvirix.hcpservice.protobuf.ValueType.ProtoValueType;

/** Converter class for value type Boolean. */
public class BooleanConverter extends Converter<Boolean> {

  /**
   * Class constructor.
   *
   * @param valueType type of the value.
   */
  public BooleanConverter(ValueType valueType) {
    super(valueType);
  }

  @Override
  public Boolean convert(ProtoValue value) {
    // Checking the primitive type before calling getBoolValue means a mismatched value gives null,
    // not a default false.
    if (value == null
        || value.getPrimitiveValueType()
            != ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_BOOLEAN) {
      return super.convert(value);
    }

    return value.getBoolValue();
  }

  @Override
  public ProtoValue convertBack(Object o) {
    if (o == null || !(o instanceof Boolean)) {
      return super.convertBack(o);
    }

    // The value type is fixed to BOOLEAN here rather than taken from getValueType().
    return ProtoValue.newBuilder()
        .setBoolValue((boolean) o)
        .setValueType(ProtoValueType.PROTO_VALUE_TYPE_BOOLEAN)
        .setPrimitiveValueType(ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_BOOLEAN)
        .build();
  }
}
