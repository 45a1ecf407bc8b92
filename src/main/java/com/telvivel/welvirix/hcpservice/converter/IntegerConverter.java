package com.telvivel.welvirix.hcpservice.converter;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType;

/** Converter class for the value type Integer. */
public class IntegerConverter extends Converter<Integer> {

  /**
   * Class constructor.
   *
   * @param valueType type of the value.
   */
  public IntegerConverter(ValueType valueType) {
    super(valueType);
  }

  /**
   * Gets {@link Integer} from {@link ProtoValue}
   *
   * @param value in ProtoValue
   */
  @Override
  public Integer convert(ProtoValue value) {
    // Only INTEGER-tagged values are read, so the same converter serves TIME_SPAN, WEIGHT, RPM and
    // the other integer units.
    if (value == null
        || value.getPrimitiveValueType()
            != ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_INTEGER) {
      return super.convert(value);
    }

    return value.getIntValue();
  }

  /**
   * Gets the {@link ProtoValue} from {@link Integer} Function to convert Java Object to ProtoBuf
   * message.
   *
   * @param o object value
   */
  @Override
  public ProtoValue convertBack(Object o) {
    // Only Integer is accepted. Long, Short and Double are not narrowed and become an empty value.
    if (o == null || !(o instanceof Integer)) {
      return super.convertBack(o);
    }

    // The value type comes from this instance, so each unit keeps its own proto value type.
    return ProtoValue.newBuilder()
        .setIntValue((int) o)
        .setValueType(getValueType().getProtoValueType())
        .setPrimitiveValueType(ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_INTEGER)
        .build();
  }
}
