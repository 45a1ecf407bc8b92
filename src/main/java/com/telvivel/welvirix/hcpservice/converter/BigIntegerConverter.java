package com.telvivel.welvirix.hcpservice.converter;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value;

import java.math.BigInteger;

/** Converter class for the {@link BigInteger} and the {@link Value.ProtoValue}. */
public class BigIntegerConverter extends Converter<BigInteger> {

  /**
   * Class constructor.
   *
   * @param valueType type of the value.
   */
  public BigIntegerConverter(ValueType valueType) {
    super(valueType);
  }

  /**
   * Converter that gets {@link BigInteger} from {@link Value.ProtoValue}
   *
   * @param value in protoValue
   */
  @Override
  public BigInteger convert(Value.ProtoValue value) {
    // Anything that is not tagged as a big integer falls back to the base converter, which logs
    // and returns null.
    if (value == null || value.getPrimitiveValueType()
        != Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_BIGINTEGER) {
      return super.convert(value);
    }

    // The number travels as its decimal string, so it keeps any size. A string that is not a valid
    // integer makes the BigInteger constructor throw NumberFormatException, which is not caught
    // here.
    return new BigInteger(value.getStringValue());
  }

  /**
   * Gets the {@link Value.ProtoValue} from {@link BigInteger} Function to convert Java Object to
   * ProtoBuf message.If the source Object is BigInteger then return this {@link Value.ProtoValue}
   * If is null,return super.
   *
   * @param o object value
   */
  @Override
  public Value.ProtoValue convertBack(Object o) {
    // Only BigInteger instances are accepted; a Long or Integer goes to the base converter and
    // becomes an empty value.
    if (o == null || !(o instanceof BigInteger)) {
      return super.convertBack(o);
    }

    // The value type comes from this instance, so the same class serves both BIG_INTEGER and
    // IDENTIFIER.
    return Value.ProtoValue.newBuilder().setStringValue(((BigInteger) o).toString())
        .setValueType(getValueType().getProtoValueType())
        .setPrimitiveValueType(Value.ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_BIGINTEGER)
        .build();
  }
}
