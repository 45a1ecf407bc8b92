package com.telvivel.welvirix.hcpservice.converter;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType;

/** Converter class for the {@link Double} and the {@link ProtoValue}. */
public class FloatConverter extends Converter<Double> {

  /**
   * Class constructor
   *
   * @param valueType type of the value.
   */
  public FloatConverter(ValueType valueType) {
    super(valueType);
  }

  /**
   * Converter that gets {@link Double} from {@link ProtoValue}.
   *
   * @param value in protoValue
   */
  @Override
  public Double convert(ProtoValue value) {
    // Only FLOAT-tagged values are read; an INTEGER-tagged number is not widened and returns null.
    if (value == null
        || value.getPrimitiveValueType()
            != ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_FLOAT) {
      return super.convert(value);
    }

    return value.getDoubleValue();
  }

  /**
   * Gets the {@link ProtoValue} from {@link Double} Function to convert Java Object to ProtoBuf
   * message
   *
   * @param o object value
   */
  @Override
  public ProtoValue convertBack(Object o) {
    // Any Number is accepted and widened to double. A Long above 2^53 can lose precision, for
    // example 2^53+1 becomes 2^53.
    if (o == null || !(o instanceof Number)) {
      return super.convertBack(o);
    }

    return ProtoValue.newBuilder()
        .setDoubleValue(((Number) o).doubleValue())
        .setValueType(getValueType().getProtoValueType())
        .setPrimitiveValueType(ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_FLOAT)
        .build();
  }
}
