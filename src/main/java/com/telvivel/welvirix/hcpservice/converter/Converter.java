package com.telvivel.welvirix.hcpservice.converter;

import com.telvivel.welvirix.hcpservice.ValueType;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue;
import com.telvivel.welvirix.hcpservice.protobuf.Value.ProtoValue.ProtoPrimitiveValueType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract converter class that takes a {@link ProtoValue} as input and converts it to the specific
 * output type. Each value type has a specific implementation of this converter.
 */
@SuppressWarnings({"WeakerAccess", "unchecked", "SameParameterValue"})
public abstract class Converter<T> {
  // A single logger is shared by all subclasses, so their messages are logged under this class.
  protected static final Logger logger = LoggerFactory.getLogger(Converter.class);

  private final ValueType valueType;

  /**
   * Class constructor.
   *
   * @param valueType type of the value.
   */
  public Converter(ValueType valueType) {
    this.valueType = valueType;
  }

  /**
   * Converts a {@link ProtoValue} into the specific output type.
   *
   * @param value the {@link ProtoValue} that should be converted.
   * @return the total result.
   */
  public T convert(ProtoValue value) {
    // A value with no payload and a NONE primitive type counts as empty and is only traced. Any
    // other mismatch is logged as an error.
    if (value == null
        || (!value.hasBoolValue()
        && !value.hasDoubleValue()
        && !value.hasIntValue()
        && !value.hasStringValue()
        && value.getPrimitiveValueType() == ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_NONE)) {
      logger.trace("Converter for value type {} has been invoked with a null source", valueType);
    } else {
      logger.error(
          "Cannot convert Value with primitive type {} to ValueType {}",
          value.getPrimitiveValueType().toString(),
          valueType);
    }
    // Null is the common answer for "empty" and "wrong type", so callers cannot tell the two apart
    // from the result.
    return null;
  }

  /**
   * Function to convert Java Object type to ProtoBuf message.
   *
   * @param o the Object which should be converted
   * @return the total result.
   */
  public ProtoValue convertBack(Object o) {
    // The base convertBack never throws. It turns null or an unsupported object into a message
    // that carries only the value type, with primitive type NONE.
    if (o != null) {
      logger.error("Cannot convert object of class {} to ValueType {}", o.getClass().toString(), valueType);
    } else {
      logger.trace(
          "Converter-back for value type {} has been invoked with a null source", valueType);
    }
    return ProtoValue.newBuilder()
        .setValueType(getValueType().getProtoValueType())
        .setPrimitiveValueType(ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_NONE)
        .build();
  }

  public ValueType getValueType() {
    return valueType;
  }
}
