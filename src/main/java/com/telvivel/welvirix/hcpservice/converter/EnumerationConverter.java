/*
 * Reads enumeration values with the inherited StringConverter logic and writes them back from
 * either a String name or an Integer code. Each form keeps its matching primitive type, so
 * whichever form the caller supplies is preserved in the message.
 */
package com.telvivel.welvirix.hcpservice.converter;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType;

/** Converter class for value type Enumeration. */
public class EnumerationConverter extends StringConverter {

  /**
   * Class constructor.
   *
   * @param valueType type of the value.
   */
  public EnumerationConverter(ValueType valueType) {
    super(valueType);
  }

  @Override
  public ProtoValue convertBack(Object o) {
    if (o == null) {
      // Null and unsupported types go to StringConverter's convertBack.
      return super.convertBack(o);
    }

    ProtoValue protoValue;
    // For example, "ON" becomes a STRING primitive holding "ON", and 5 becomes an INTEGER
    // primitive holding 5. Both take their value type from getValueType().
    if (o instanceof String) {
      protoValue = ProtoValue.newBuilder().setStringValue((String) o)
              .setValueType(getValueType().getProtoValueType())
              .setPrimitiveValueType(ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_STRING)
              .build();
    }

    else if (o instanceof Integer) {
      protoValue = ProtoValue.newBuilder().setIntValue((int) o)
              .setValueType(getValueType().getProtoValueType())
              .setPrimitiveValueType(ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_INTEGER)
              .build();
    }
    else
    {
      return super.convertBack(o);
    }

    return protoValue;
  }
}
