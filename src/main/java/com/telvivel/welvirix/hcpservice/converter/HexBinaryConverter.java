package com.telvivel.welvirix.hcpservice.converter;

import android.util.Base64;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType;
import com.telvivel.welvirix.hcpservice.protobuf.ValueType.ProtoValueType;

/** Converter class for the {@link Byte} and the {@link ProtoValue}. */
public class HexBinaryConverter extends Converter<Byte[]> {

  /**
   * Class constructor
   *
   * @param valueType type of the value.
   */
  public HexBinaryConverter(ValueType valueType) {
    super(valueType);
  }

  /**
   * Function to get {@link Byte} from {@link ProtoValue} message
   *
   * @param value Message that contains different types of Protobuf Value
   */
  @Override
  public Byte[] convert(ProtoValue value) {
    // The bytes arrive as a string, despite the class name; they are decoded as Base64, not as
    // hex.
    if (value == null
        || value.getPrimitiveValueType()
            != ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING) {
      return super.convert(value);
    }

    try {
      // URL-safe alphabet with no padding or line breaks. For example, two bytes 0xFF 0xFF decode
      // from "__8". This must match the flags used in convertBack.
      byte[] decoded = Base64.decode(value.getStringValue(),
          Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
      Byte[] res = new Byte[decoded.length];
      for (int i = 0; i < decoded.length; i++) {
        res[i] = decoded[i];
      }
      return res;
    } catch (IllegalArgumentException e) {
      // The warning is logged through the shared Converter logger, and the method then falls
      // through to the base converter, which returns null.
      logger.warn(
          "Converter for value type {} has been invoked with an invalid input string: {}",
          getValueType(),
          value.getStringValue());
    }
    return super.convert(value);
  }

  /**
   * Function to convert {@link Byte} into {@link ProtoValue} message.
   *
   * @param o value from Java Object.
   */
  @Override
  public ProtoValue convertBack(Object o) {
    // Only boxed Byte[] is accepted; a primitive byte[] fails instanceof and becomes an empty
    // value.
    if (o == null || !(o instanceof Byte[])) {
      return super.convertBack(o);
    }

    byte[] bytes = new byte[((Byte[]) o).length];
    for (int i = 0; i < bytes.length; i++) {
      // A null element throws NullPointerException here.
      bytes[i] = ((Byte[]) o)[i].byteValue();
    }

    final String encoded = android.util.Base64.encodeToString(bytes,
        android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
    // The value type is fixed to HEX_BINARY regardless of this instance's type.
    return ProtoValue.newBuilder()
        .setStringValue(encoded)
        .setValueType(ProtoValueType.PROTO_VALUE_TYPE_HEX_BINARY)
        .setPrimitiveValueType(ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING)
        .build();
  }
}
