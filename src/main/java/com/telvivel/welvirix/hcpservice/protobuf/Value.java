package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.p0_2;
import com.google.protobuf.u0_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Holder for the message types only; the private constructor prevents instances.
 */
public final class Value {
  private Value() {
  }

  /**
   * The body is empty, so no extensions are added to the registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.r_2 registry) {
  }

  public interface ProtoValueOrBuilder extends
      p0_2 {

    boolean hasValueType();

    ValueType.ProtoValueType getValueType();

    boolean hasPrimitiveValueType();

    Value.ProtoValue.ProtoPrimitiveValueType getPrimitiveValueType();

    boolean hasStringValue();

    String getStringValue();

    ByteString
        getStringValueBytes();

    boolean hasBoolValue();

    boolean getBoolValue();

    boolean hasIntValue();

    int getIntValue();

    boolean hasDoubleValue();

    double getDoubleValue();

    boolean hasContextValueType();

    ValueType.ProtoValueType getContextValueType();

    java.util.List<Value.ProtoValue>
        getListValueList();

    Value.ProtoValue getListValue(int index);

    int getListValueCount();

    java.util.List<Value.ProtoValue.ValueMap>
        getObjectValueList();

    Value.ProtoValue.ValueMap getObjectValue(int index);

    int getObjectValueCount();
  }

  /**
   * A value that can carry any mix of the scalar fields, a nested list (field 8) and object
   * entries (field 9). The setters are independent, so nothing here ties the set fields to
   * primitiveValueType.
   */
  public static final class ProtoValue extends
      GeneratedMessageLite<
          ProtoValue, ProtoValue.Builder> implements
      ProtoValueOrBuilder {
    /**
     * Strings start as "" and lists as empty, so getters on an unset field never return null.
     */
    private ProtoValue() {
      stringValue_ = "";
      listValue_ = GeneratedMessageLite.z4();
      objectValue_ = GeneratedMessageLite.z4();
    }

    public interface ValueMapOrBuilder extends
        p0_2 {

      boolean hasKey();

      String getKey();

      ByteString
          getKeyBytes();

      boolean hasValue();

      Value.ProtoValue getValue();
    }

    /**
     * One key/value entry of an object. ProtoValue holds a list of these as field 9.
     */
    public static final class ValueMap extends
        GeneratedMessageLite<
            ValueMap, ValueMap.Builder> implements
        ValueMapOrBuilder {
      private ValueMap() {
        key_ = "";
      }

      /**
       * Bit 0x1 records presence of key, bit 0x2 presence of value.
       */
      private int bitField0_;
      public static final int KEY_FIELD_NUMBER = 1;

      private String key_;

      @Override
      public boolean hasKey() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      @Override
      public String getKey() {
        return key_;
      }

      @Override
      public ByteString
          getKeyBytes() {
        return ByteString.D(key_);
      }

      private void setKey(
          String value) {
        // getClass() throws NullPointerException on null before the has bit is set, so a rejected
        // call changes nothing.
        value.getClass();
        bitField0_ |= 0x00000001;
        key_ = value;
      }

      private void clearKey() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // The default instance's key is the "" set in the constructor, so a cleared key reads as
        // "" with hasKey false.
        key_ = getDefaultInstance().getKey();
      }

      private void setKeyBytes(
          ByteString value) {
        value.getClass();
        // The field and the has bit change only after the conversion returns, so a throw leaves
        // both as they were.
        key_ = value.w0();
        bitField0_ |= 0x00000001;
      }

      public static final int VALUE_FIELD_NUMBER = 2;

      private Value.ProtoValue value_;

      @Override
      public boolean hasValue() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      @Override
      public Value.ProtoValue getValue() {
        // Never returns null. An unset value reads as the shared default instance, so use hasValue
        // to tell absent from empty.
        return value_ == null ? Value.ProtoValue.getDefaultInstance() : value_;
      }

      private void setValue(Value.ProtoValue value) {
        value.getClass();
        value_ = value;
        bitField0_ |= 0x00000002;
      }

      private void setValue(
          Value.ProtoValue.Builder builderForValue) {
        value_ = builderForValue.build_2();
        bitField0_ |= 0x00000002;
      }

      private void mergeValue(Value.ProtoValue value) {
        // A null or default current value is simply replaced. Otherwise the two are merged into a
        // new message. The test is by reference, so an empty message that is not the default
        // instance still takes the merge path.
        if (value_ != null &&
            value_ != Value.ProtoValue.getDefaultInstance()) {
          value_ =
            Value.ProtoValue.newBuilder(value_).mergeFrom(value).buildPartial_2();
        } else {
          value_ = value;
        }
        bitField0_ |= 0x00000002;
      }

      private void clearValue() {
        // Nulling value_ is enough, since getValue maps null back to the default instance.
        value_ = null;
        bitField0_ = (bitField0_ & ~0x00000002);
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.r1(1, getKey());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.V0(2, getValue());
        }
        e.r(output);
      }

      /**
       * Must count exactly what writeTo writes, key only with bit 0x1 and value only with bit 0x2.
       */
      @Override
      public int getSerializedSize() {
        // memoized size, -1 until computed
        int size = o;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          size += CodedOutputStream.Y(1, getKey());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream.K(2, getValue());
        }
        size += e.f();
        o = size;
        return size;
      }

      public static ValueMap parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.Z4(
            DEFAULT_INSTANCE, data);
      }

      public static ValueMap parseFrom(
          ByteBuffer data,
          com.google.protobuf.r_2 extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.a5(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static ValueMap parseFrom(ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.T4(
            DEFAULT_INSTANCE, data);
      }

      public static ValueMap parseFrom(ByteString data,
          com.google.protobuf.r_2 extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.U4(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static ValueMap parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.b5(
            DEFAULT_INSTANCE, data);
      }

      public static ValueMap parseFrom(
          byte[] data,
          com.google.protobuf.r_2 extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.c5(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static ValueMap parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessageLite.X4(
            DEFAULT_INSTANCE, input);
      }

      public static ValueMap parseFrom(
          InputStream input,
          com.google.protobuf.r_2 extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.Y4(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static ValueMap parseDelimitedFrom(InputStream input)
          throws IOException {
        return GeneratedMessageLite.R4(
            DEFAULT_INSTANCE, input);
      }

      public static ValueMap parseDelimitedFrom(
          InputStream input,
          com.google.protobuf.r_2 extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.S4(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static ValueMap parseFrom(
          com.google.protobuf.j_2 input)
          throws IOException {
        return GeneratedMessageLite.V4(
            DEFAULT_INSTANCE, input);
      }

      public static ValueMap parseFrom(
          com.google.protobuf.j_2 input,
          com.google.protobuf.r_2 extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.W4(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.M1();
      }
      public static Builder newBuilder(ValueMap prototype) {
        return (Builder) DEFAULT_INSTANCE.j2(prototype);
      }

      
      /**
       * Same pattern as the ProtoValue builder: every mutator calls A4() before touching o.
       */
      public static final class Builder extends
          GeneratedMessageLite.b_2<
              ValueMap, Builder> implements
          ValueMapOrBuilder {
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        @Override
        public boolean hasKey() {
          return o.hasKey();
        }
        @Override
        public String getKey() {
          return o.getKey();
        }
        @Override
        public ByteString
            getKeyBytes() {
          return o.getKeyBytes();
        }
        public Builder setKey(
            String value) {
          A4();
          o.setKey(value);
          return this;
        }
        public Builder clearKey() {
          A4();
          o.clearKey();
          return this;
        }
        public Builder setKeyBytes(
            ByteString value) {
          A4();
          o.setKeyBytes(value);
          return this;
        }

        @Override
        public boolean hasValue() {
          return o.hasValue();
        }
        @Override
        public Value.ProtoValue getValue() {
          return o.getValue();
        }
        public Builder setValue(Value.ProtoValue value) {
          A4();
          o.setValue(value);
          return this;
        }
        public Builder setValue(
            Value.ProtoValue.Builder builderForValue) {
          A4();
          o.setValue(builderForValue);
          return this;
        }
        public Builder mergeValue(Value.ProtoValue value) {
          A4();
          o.mergeValue(value);
          return this;
        }
        public Builder clearValue() {  A4();
          o.clearValue();
          return this;
        }
      }
      @Override
      protected final Object r3(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            return new ValueMap();
          }
          case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
          }
          // ValueMap has no repeated fields, so there is nothing to process here.
          case MAKE_IMMUTABLE: {
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            GeneratedMessageLite.k_2 visitor = (GeneratedMessageLite.k_2) arg0;
            ValueMap other = (ValueMap) arg1;
            key_ = visitor.r(hasKey(), key_, other.hasKey(), other.key_);
            value_ = visitor.m(value_, other.value_);
            // Presence bits are OR-ed in only for this one visitor; with any other visitor
            // bitField0_ keeps its current bits.
            if (visitor == GeneratedMessageLite.j_2.a) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.j_2 input = (com.google.protobuf.j_2) arg0;
            com.google.protobuf.r_2 extensionRegistry = (com.google.protobuf.r_2) arg1;
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
              try {
                int tag = input.Z();
                switch (tag) {
                  // Tag 0 ends the loop, as does a false result from i5 in the default branch.
                  case 0:
                    done = true;
                    break;
                  // Tag 10 is (1 << 3) | 2, field 1 as a length-delimited string. Tag 18 is field
                  // 2 in the same form.
                  case 10: {
                    String s = input.X();
                    bitField0_ |= 0x00000001;
                    key_ = s;
                    break;
                  }
                  // A repeated occurrence of field 2 does not replace the earlier value. When the
                  // has bit is already set, the newly parsed message is merged into the old one
                  // field by field.
                  case 18: {
                    Value.ProtoValue.Builder subBuilder = null;
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                      subBuilder = (Value.ProtoValue.Builder) value_.toBuilder_2();
                    }
                    value_ = input.I(Value.ProtoValue.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(value_);
                      value_ = subBuilder.buildPartial_2();
                    }
                    bitField0_ |= 0x00000002;
                    break;
                  }
                  default: {
                    if (!i5(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              } catch (InvalidProtocolBufferException ex) {
                // r3 declares no checked exceptions, so parse failures leave it wrapped in a
                // RuntimeException.
                throw new RuntimeException(ex.j(this));
              } catch (IOException ex) {
                throw new RuntimeException(
                    new InvalidProtocolBufferException(ex.getMessage()).j(this));
              }
            }
            return DEFAULT_INSTANCE;
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Double-checked creation: PARSER is volatile and re-read inside the lock, so
            // concurrent first callers all end up with the one shared parser.
            com.google.protobuf.u0_2<ValueMap> parser = PARSER;
            if (parser == null) {
              synchronized (ValueMap.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new GeneratedMessageLite.c_2<ValueMap>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
        }
        case GET_MEMOIZED_IS_INITIALIZED: {
          return (byte) 1;
        }
        case SET_MEMOIZED_IS_INITIALIZED: {
          return null;
        }
        }
        throw new UnsupportedOperationException();
      }

      private static final ValueMap DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new ValueMap();
        // The shared default instance is frozen
        DEFAULT_INSTANCE.G4();
      }

      public static ValueMap getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      private static volatile u0_2<ValueMap> PARSER;

      public static u0_2<ValueMap> parser() {
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Each constant's number is its wire value. The constants, the *_VALUE ints and forNumber must
     * all agree.
     */
    public enum ProtoPrimitiveValueType
        implements com.google.protobuf.y_2.c_2 {
      PROTO_PRIMITIVE_VALUE_TYPE_UNDEFINED(0),
      PROTO_PRIMITIVE_VALUE_TYPE_NONE(1),
      PROTO_PRIMITIVE_VALUE_TYPE_BOOLEAN(2),
      PROTO_PRIMITIVE_VALUE_TYPE_INTEGER(3),
      PROTO_PRIMITIVE_VALUE_TYPE_FLOAT(4),
      PROTO_PRIMITIVE_VALUE_TYPE_STRING(5),
      PROTO_PRIMITIVE_VALUE_TYPE_OBJECT(6),
      PROTO_PRIMITIVE_VALUE_TYPE_ARRAY(7),
      PROTO_PRIMITIVE_VALUE_TYPE_BIGINTEGER(8),
      PROTO_PRIMITIVE_VALUE_TYPE_INFER(9),
      ;

      public static final int PROTO_PRIMITIVE_VALUE_TYPE_UNDEFINED_VALUE = 0;
      public static final int PROTO_PRIMITIVE_VALUE_TYPE_NONE_VALUE = 1;
      public static final int PROTO_PRIMITIVE_VALUE_TYPE_BOOLEAN_VALUE = 2;
      public static final int PROTO_PRIMITIVE_VALUE_TYPE_INTEGER_VALUE = 3;
      public static final int PROTO_PRIMITIVE_VALUE_TYPE_FLOAT_VALUE = 4;
      public static final int PROTO_PRIMITIVE_VALUE_TYPE_STRING_VALUE = 5;
      public static final int PROTO_PRIMITIVE_VALUE_TYPE_OBJECT_VALUE = 6;
      public static final int PROTO_PRIMITIVE_VALUE_TYPE_ARRAY_VALUE = 7;
      public static final int PROTO_PRIMITIVE_VALUE_TYPE_BIGINTEGER_VALUE = 8;
      public static final int PROTO_PRIMITIVE_VALUE_TYPE_INFER_VALUE = 9;


      @Override
      public final int getNumber() { return value; }

      
      @Deprecated
      public static ProtoPrimitiveValueType valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Maps wire numbers 0 to 9 to constants. Any other number, negatives included, yields null,
       * which the parse code uses to reject unknown values.
       */
      public static ProtoPrimitiveValueType forNumber(int value) {
        switch (value) {
          case 0: return PROTO_PRIMITIVE_VALUE_TYPE_UNDEFINED;
          case 1: return PROTO_PRIMITIVE_VALUE_TYPE_NONE;
          case 2: return PROTO_PRIMITIVE_VALUE_TYPE_BOOLEAN;
          case 3: return PROTO_PRIMITIVE_VALUE_TYPE_INTEGER;
          case 4: return PROTO_PRIMITIVE_VALUE_TYPE_FLOAT;
          case 5: return PROTO_PRIMITIVE_VALUE_TYPE_STRING;
          case 6: return PROTO_PRIMITIVE_VALUE_TYPE_OBJECT;
          case 7: return PROTO_PRIMITIVE_VALUE_TYPE_ARRAY;
          case 8: return PROTO_PRIMITIVE_VALUE_TYPE_BIGINTEGER;
          case 9: return PROTO_PRIMITIVE_VALUE_TYPE_INFER;
          default: return null;
        }
      }

      public static com.google.protobuf.y_2.d_2<ProtoPrimitiveValueType>
          internalGetValueMap() {
        return VALUE_MAP;
      }
      private static final com.google.protobuf.y_2.d_2<
          ProtoPrimitiveValueType> VALUE_MAP =
          new com.google.protobuf.y_2.d_2<
              ProtoPrimitiveValueType>() {
                @Override
                public ProtoPrimitiveValueType findValueByNumber(int number) {
                  return ProtoPrimitiveValueType.forNumber(number);
                }
          };


      private final int value;

      private ProtoPrimitiveValueType(int value) {
        this.value = value;
      }
    }

    /**
     * One presence bit per singular field: 0x1 valueType, 0x2 primitiveValueType, 0x4 stringValue,
     * 0x8 boolValue, 0x10 intValue, 0x20 doubleValue, 0x40 contextValueType. Repeated fields have
     * no bit; only their size tells whether they are present.
     */
    private int bitField0_;
    public static final int VALUE_TYPE_FIELD_NUMBER = 1;

    private int valueType_;

    @Override
    public boolean hasValueType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * When forNumber finds no constant, PROTO_VALUE_TYPE_UNDEFINED is returned instead of null.
     */
    @Override
    public ValueType.ProtoValueType getValueType() {
      ValueType.ProtoValueType result = ValueType.ProtoValueType.forNumber(valueType_);
      return result == null ? ValueType.ProtoValueType.PROTO_VALUE_TYPE_UNDEFINED : result;
    }

    private void setValueType(ValueType.ProtoValueType value) {
      value.getClass();
      valueType_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }

    /**
     * Both the bit and the value return to 0, so a cleared field reads as unset and as its
     * default.
     */
    private void clearValueType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      valueType_ = 0;
    }

    public static final int PRIMITIVE_VALUE_TYPE_FIELD_NUMBER = 2;

    private int primitiveValueType_;

    @Override
    public boolean hasPrimitiveValueType() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    @Override
    public ProtoValue.ProtoPrimitiveValueType getPrimitiveValueType() {
      // Any stored number outside 0 to 9 reads as PROTO_PRIMITIVE_VALUE_TYPE_UNDEFINED instead of
      // null.
      ProtoValue.ProtoPrimitiveValueType result = ProtoValue.ProtoPrimitiveValueType.forNumber(primitiveValueType_);
      return result == null ? ProtoValue.ProtoPrimitiveValueType.PROTO_PRIMITIVE_VALUE_TYPE_UNDEFINED : result;
    }

    private void setPrimitiveValueType(ProtoValue.ProtoPrimitiveValueType value) {
      value.getClass();
      primitiveValueType_ = value.getNumber();
      bitField0_ |= 0x00000002;
    }

    private void clearPrimitiveValueType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      primitiveValueType_ = 0;
    }

    public static final int STRING_VALUE_FIELD_NUMBER = 3;

    private String stringValue_;

    @Override
    public boolean hasStringValue() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    @Override
    public String getStringValue() {
      return stringValue_;
    }

    @Override
    public ByteString
        getStringValueBytes() {
      return ByteString.D(stringValue_);
    }

    private void setStringValue(
        String value) {
      // getClass() throws NullPointerException on null before the has bit is set, so a rejected
      // call changes nothing.
      value.getClass();
      bitField0_ |= 0x00000004;
      stringValue_ = value;
    }

    private void clearStringValue() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // The default instance's string is the "" set in the constructor, so a cleared field reads
      // as "" with hasStringValue false.
      stringValue_ = getDefaultInstance().getStringValue();
    }

    private void setStringValueBytes(
        ByteString value) {
      value.getClass();
      // The field and the has bit change only after the conversion returns, so a throw leaves both
      // as they were.
      stringValue_ = value.w0();
      bitField0_ |= 0x00000004;
    }

    public static final int BOOL_VALUE_FIELD_NUMBER = 4;

    private boolean boolValue_;

    @Override
    public boolean hasBoolValue() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    @Override
    public boolean getBoolValue() {
      return boolValue_;
    }

    private void setBoolValue(boolean value) {
      bitField0_ |= 0x00000008;
      boolValue_ = value;
    }

    private void clearBoolValue() {
      bitField0_ = (bitField0_ & ~0x00000008);
      boolValue_ = false;
    }

    public static final int INT_VALUE_FIELD_NUMBER = 5;

    private int intValue_;

    @Override
    public boolean hasIntValue() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    @Override
    public int getIntValue() {
      return intValue_;
    }

    private void setIntValue(int value) {
      bitField0_ |= 0x00000010;
      intValue_ = value;
    }

    private void clearIntValue() {
      bitField0_ = (bitField0_ & ~0x00000010);
      intValue_ = 0;
    }

    public static final int DOUBLE_VALUE_FIELD_NUMBER = 6;

    private double doubleValue_;

    @Override
    public boolean hasDoubleValue() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    @Override
    public double getDoubleValue() {
      return doubleValue_;
    }

    private void setDoubleValue(double value) {
      bitField0_ |= 0x00000020;
      doubleValue_ = value;
    }

    private void clearDoubleValue() {
      bitField0_ = (bitField0_ & ~0x00000020);
      doubleValue_ = 0D;
    }

    public static final int CONTEXT_VALUE_TYPE_FIELD_NUMBER = 7;

    private int contextValueType_;

    @Override
    public boolean hasContextValueType() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    @Override
    public ValueType.ProtoValueType getContextValueType() {
      ValueType.ProtoValueType result = ValueType.ProtoValueType.forNumber(contextValueType_);
      return result == null ? ValueType.ProtoValueType.PROTO_VALUE_TYPE_UNDEFINED : result;
    }

    private void setContextValueType(ValueType.ProtoValueType value) {
      value.getClass();
      contextValueType_ = value.getNumber();
      bitField0_ |= 0x00000040;
    }

    private void clearContextValueType() {
      bitField0_ = (bitField0_ & ~0x00000040);
      contextValueType_ = 0;
    }

    public static final int LIST_VALUE_FIELD_NUMBER = 8;

    private com.google.protobuf.y_2.j_2<ProtoValue> listValue_;

    /**
     * Returns the field itself, not a copy. The Builder wraps it as unmodifiable before handing it
     * out.
     */
    @Override
    public java.util.List<Value.ProtoValue> getListValueList() {
      return listValue_;
    }
    public java.util.List<? extends Value.ProtoValueOrBuilder>
        getListValueOrBuilderList() {
      return listValue_;
    }

    @Override
    public int getListValueCount() {
      return listValue_.size();
    }
    @Override
    public Value.ProtoValue getListValue(int index) {
      return listValue_.get(index);
    }
    public Value.ProtoValueOrBuilder getListValueOrBuilder(
        int index) {
      return listValue_.get(index);
    }
    /**
     * Every list mutator calls this first. listValue_ may be swapped for a new list here, so no
     * reference to it should be held across the call.
     */
    private void ensureListValueIsMutable() {
      com.google.protobuf.y_2.j_2<ProtoValue> tmp = listValue_;
      if (!tmp.Y()) {
        listValue_ =
            GeneratedMessageLite.Q4(tmp);
       }
    }

    private void setListValue(
        int index, Value.ProtoValue value) {
      value.getClass();
      ensureListValueIsMutable();
      listValue_.set(index, value);
    }

    private void addListValue(Value.ProtoValue value) {
      value.getClass();
      ensureListValueIsMutable();
      listValue_.add(value);
    }

    private void addListValue(
        int index, Value.ProtoValue value) {
      value.getClass();
      ensureListValueIsMutable();
      listValue_.add(index, value);
    }

    private void addAllListValue(
        Iterable<? extends Value.ProtoValue> values) {
      ensureListValueIsMutable();
      com.google.protobuf.b_2.o(
          values, listValue_);
    }

    /**
     * A fresh list is assigned instead of emptying the current one, so lists already returned by
     * getListValueList keep their elements.
     */
    private void clearListValue() {
      listValue_ = GeneratedMessageLite.z4();
    }

    private void removeListValue(int index) {
      ensureListValueIsMutable();
      listValue_.remove(index);
    }

    private void setListValue(
        int index,
        Value.ProtoValue.Builder builderForValue) {
      ensureListValueIsMutable();
      listValue_.set(index, builderForValue.build_2());
    }

    private void addListValue(Value.ProtoValue.Builder builderForValue) {
      ensureListValueIsMutable();
      listValue_.add(builderForValue.build_2());
    }

    private void addListValue(
        int index,
        Value.ProtoValue.Builder builderForValue) {
      ensureListValueIsMutable();
      listValue_.add(index, builderForValue.build_2());
    }

    public static final int OBJECT_VALUE_FIELD_NUMBER = 9;

    private com.google.protobuf.y_2.j_2<Value.ProtoValue.ValueMap> objectValue_;

    @Override
    public java.util.List<Value.ProtoValue.ValueMap> getObjectValueList() {
      return objectValue_;
    }
    public java.util.List<? extends Value.ProtoValue.ValueMapOrBuilder>
        getObjectValueOrBuilderList() {
      return objectValue_;
    }

    @Override
    public int getObjectValueCount() {
      return objectValue_.size();
    }
    @Override
    public Value.ProtoValue.ValueMap getObjectValue(int index) {
      return objectValue_.get(index);
    }
    public Value.ProtoValue.ValueMapOrBuilder getObjectValueOrBuilder(
        int index) {
      return objectValue_.get(index);
    }
    /**
     * Every object-entry mutator calls this first. objectValue_ may be swapped for a new list
     * here, so no reference to it should be held across the call.
     */
    private void ensureObjectValueIsMutable() {
      com.google.protobuf.y_2.j_2<Value.ProtoValue.ValueMap> tmp = objectValue_;
      if (!tmp.Y()) {
        objectValue_ =
            GeneratedMessageLite.Q4(tmp);
       }
    }

    private void setObjectValue(
        int index, Value.ProtoValue.ValueMap value) {
      value.getClass();
      ensureObjectValueIsMutable();
      objectValue_.set(index, value);
    }

    private void addObjectValue(Value.ProtoValue.ValueMap value) {
      value.getClass();
      ensureObjectValueIsMutable();
      objectValue_.add(value);
    }

    private void addObjectValue(
        int index, Value.ProtoValue.ValueMap value) {
      value.getClass();
      ensureObjectValueIsMutable();
      objectValue_.add(index, value);
    }

    private void addAllObjectValue(
        Iterable<? extends Value.ProtoValue.ValueMap> values) {
      ensureObjectValueIsMutable();
      com.google.protobuf.b_2.o(
          values, objectValue_);
    }

    /**
     * A fresh list is assigned instead of emptying the current one, so lists already returned by
     * getObjectValueList keep their elements.
     */
    private void clearObjectValue() {
      objectValue_ = GeneratedMessageLite.z4();
    }

    private void removeObjectValue(int index) {
      ensureObjectValueIsMutable();
      objectValue_.remove(index);
    }

    private void setObjectValue(
        int index,
        Value.ProtoValue.ValueMap.Builder builderForValue) {
      ensureObjectValueIsMutable();
      objectValue_.set(index, builderForValue.build_2());
    }

    private void addObjectValue(Value.ProtoValue.ValueMap.Builder builderForValue) {
      ensureObjectValueIsMutable();
      objectValue_.add(builderForValue.build_2());
    }

    private void addObjectValue(
        int index,
        Value.ProtoValue.ValueMap.Builder builderForValue) {
      ensureObjectValueIsMutable();
      objectValue_.add(index, builderForValue.build_2());
    }

    /**
     * Fields go out in field-number order, each singular field only when its has bit is set.
     * Repeated fields write one entry per element, and nothing when empty.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.H0(1, valueType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.H0(2, primitiveValueType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.r1(3, getStringValue());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.w0(4, boolValue_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.R0(5, intValue_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.F0(6, doubleValue_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.H0(7, contextValueType_);
      }
      for (int i = 0; i < listValue_.size(); i++) {
        output.V0(8, listValue_.get(i));
      }
      for (int i = 0; i < objectValue_.size(); i++) {
        output.V0(9, objectValue_.get(i));
      }
      e.r(output);
    }

    /**
     * Must count exactly what writeTo writes. A field added to one method has to be added to the
     * other, or the cached size no longer matches the bytes written.
     */
    @Override
    public int getSerializedSize() {
      // memoized size, -1 until computed
      int size = o;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.r(1, valueType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.r(2, primitiveValueType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.Y(3, getStringValue());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.h(4, boolValue_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.B(5, intValue_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.p(6, doubleValue_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.r(7, contextValueType_);
      }
      for (int i = 0; i < listValue_.size(); i++) {
        size += CodedOutputStream.K(8, listValue_.get(i));
      }
      for (int i = 0; i < objectValue_.size(); i++) {
        size += CodedOutputStream.K(9, objectValue_.get(i));
      }
      size += e.f();
      o = size;
      return size;
    }

    public static Value.ProtoValue parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.Z4(
          DEFAULT_INSTANCE, data);
    }

    public static Value.ProtoValue parseFrom(
        ByteBuffer data,
        com.google.protobuf.r_2 extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.a5(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Value.ProtoValue parseFrom(ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.T4(
          DEFAULT_INSTANCE, data);
    }

    public static Value.ProtoValue parseFrom(ByteString data,
        com.google.protobuf.r_2 extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.U4(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Value.ProtoValue parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.b5(
          DEFAULT_INSTANCE, data);
    }

    public static Value.ProtoValue parseFrom(
        byte[] data,
        com.google.protobuf.r_2 extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.c5(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Value.ProtoValue parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.X4(
          DEFAULT_INSTANCE, input);
    }

    public static Value.ProtoValue parseFrom(
        InputStream input,
        com.google.protobuf.r_2 extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.Y4(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Value.ProtoValue parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.R4(
          DEFAULT_INSTANCE, input);
    }

    public static Value.ProtoValue parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.r_2 extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.S4(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Value.ProtoValue parseFrom(
        com.google.protobuf.j_2 input)
        throws IOException {
      return GeneratedMessageLite.V4(
          DEFAULT_INSTANCE, input);
    }

    public static Value.ProtoValue parseFrom(
        com.google.protobuf.j_2 input,
        com.google.protobuf.r_2 extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.W4(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.M1();
    }
    public static Builder newBuilder(Value.ProtoValue prototype) {
      return (Builder) DEFAULT_INSTANCE.j2(prototype);
    }

    
    /**
     * Getters read straight through to o, and every mutator calls A4() before touching o and
     * returns this for chaining. New mutators should keep that order.
     */
    public static final class Builder extends
        GeneratedMessageLite.b_2<
          Value.ProtoValue, Builder> implements
        Value.ProtoValueOrBuilder {

      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasValueType() {
        return o.hasValueType();
      }
      @Override
      public ValueType.ProtoValueType getValueType() {
        return o.getValueType();
      }
      public Builder setValueType(ValueType.ProtoValueType value) {
        A4();
        o.setValueType(value);
        return this;
      }
      public Builder clearValueType() {  A4();
        o.clearValueType();
        return this;
      }

      @Override
      public boolean hasPrimitiveValueType() {
        return o.hasPrimitiveValueType();
      }
      @Override
      public ProtoPrimitiveValueType getPrimitiveValueType() {
        return o.getPrimitiveValueType();
      }
      public Builder setPrimitiveValueType(ProtoPrimitiveValueType value) {
        A4();
        o.setPrimitiveValueType(value);
        return this;
      }
      public Builder clearPrimitiveValueType() {  A4();
        o.clearPrimitiveValueType();
        return this;
      }

      @Override
      public boolean hasStringValue() {
        return o.hasStringValue();
      }
      @Override
      public String getStringValue() {
        return o.getStringValue();
      }
      @Override
      public ByteString
          getStringValueBytes() {
        return o.getStringValueBytes();
      }
      public Builder setStringValue(
          String value) {
        A4();
        o.setStringValue(value);
        return this;
      }
      public Builder clearStringValue() {
        A4();
        o.clearStringValue();
        return this;
      }
      public Builder setStringValueBytes(
          ByteString value) {
        A4();
        o.setStringValueBytes(value);
        return this;
      }

      @Override
      public boolean hasBoolValue() {
        return o.hasBoolValue();
      }
      @Override
      public boolean getBoolValue() {
        return o.getBoolValue();
      }
      public Builder setBoolValue(boolean value) {
        A4();
        o.setBoolValue(value);
        return this;
      }
      public Builder clearBoolValue() {  A4();
        o.clearBoolValue();
        return this;
      }

      @Override
      public boolean hasIntValue() {
        return o.hasIntValue();
      }
      @Override
      public int getIntValue() {
        return o.getIntValue();
      }
      public Builder setIntValue(int value) {
        A4();
        o.setIntValue(value);
        return this;
      }
      public Builder clearIntValue() {  A4();
        o.clearIntValue();
        return this;
      }

      @Override
      public boolean hasDoubleValue() {
        return o.hasDoubleValue();
      }
      @Override
      public double getDoubleValue() {
        return o.getDoubleValue();
      }
      public Builder setDoubleValue(double value) {
        A4();
        o.setDoubleValue(value);
        return this;
      }
      public Builder clearDoubleValue() {  A4();
        o.clearDoubleValue();
        return this;
      }

      @Override
      public boolean hasContextValueType() {
        return o.hasContextValueType();
      }
      @Override
      public ValueType.ProtoValueType getContextValueType() {
        return o.getContextValueType();
      }
      public Builder setContextValueType(ValueType.ProtoValueType value) {
        A4();
        o.setContextValueType(value);
        return this;
      }
      public Builder clearContextValueType() {  A4();
        o.clearContextValueType();
        return this;
      }

      @Override
      public java.util.List<Value.ProtoValue> getListValueList() {
        // Wrapped so callers cannot change the list except through the mutators below.
        return java.util.Collections.unmodifiableList(
            o.getListValueList());
      }
      @Override
      public int getListValueCount() {
        return o.getListValueCount();
      }
      @Override
      public Value.ProtoValue getListValue(int index) {
        return o.getListValue(index);
      }
      public Builder setListValue(
          int index, Value.ProtoValue value) {
        A4();
        o.setListValue(index, value);
        return this;
      }
      public Builder setListValue(
          int index, Value.ProtoValue.Builder builderForValue) {
        A4();
        o.setListValue(index, builderForValue);
        return this;
      }
      public Builder addListValue(Value.ProtoValue value) {
        A4();
        o.addListValue(value);
        return this;
      }
      public Builder addListValue(
          int index, Value.ProtoValue value) {
        A4();
        o.addListValue(index, value);
        return this;
      }
      public Builder addListValue(
          Value.ProtoValue.Builder builderForValue) {
        A4();
        o.addListValue(builderForValue);
        return this;
      }
      public Builder addListValue(
          int index, Value.ProtoValue.Builder builderForValue) {
        A4();
        o.addListValue(index, builderForValue);
        return this;
      }
      public Builder addAllListValue(
          Iterable<? extends Value.ProtoValue> values) {
        A4();
        o.addAllListValue(values);
        return this;
      }
      public Builder clearListValue() {
        A4();
        o.clearListValue();
        return this;
      }
      public Builder removeListValue(int index) {
        A4();
        o.removeListValue(index);
        return this;
      }

      @Override
      public java.util.List<Value.ProtoValue.ValueMap> getObjectValueList() {
        return java.util.Collections.unmodifiableList(
            o.getObjectValueList());
      }
      @Override
      public int getObjectValueCount() {
        return o.getObjectValueCount();
      }
      @Override
      public Value.ProtoValue.ValueMap getObjectValue(int index) {
        return o.getObjectValue(index);
      }
      public Builder setObjectValue(
          int index, Value.ProtoValue.ValueMap value) {
        A4();
        o.setObjectValue(index, value);
        return this;
      }
      public Builder setObjectValue(
          int index, Value.ProtoValue.ValueMap.Builder builderForValue) {
        A4();
        o.setObjectValue(index, builderForValue);
        return this;
      }
      public Builder addObjectValue(Value.ProtoValue.ValueMap value) {
        A4();
        o.addObjectValue(value);
        return this;
      }
      public Builder addObjectValue(
          int index, Value.ProtoValue.ValueMap value) {
        A4();
        o.addObjectValue(index, value);
        return this;
      }
      public Builder addObjectValue(
          Value.ProtoValue.ValueMap.Builder builderForValue) {
        A4();
        o.addObjectValue(builderForValue);
        return this;
      }
      public Builder addObjectValue(
          int index, Value.ProtoValue.ValueMap.Builder builderForValue) {
        A4();
        o.addObjectValue(index, builderForValue);
        return this;
      }
      public Builder addAllObjectValue(
          Iterable<? extends Value.ProtoValue.ValueMap> values) {
        A4();
        o.addAllObjectValue(values);
        return this;
      }
      public Builder clearObjectValue() {
        A4();
        o.clearObjectValue();
        return this;
      }
      public Builder removeObjectValue(int index) {
        A4();
        o.removeObjectValue(index);
        return this;
      }
    }
    @Override
    protected final Object r3(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new Value.ProtoValue();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Both repeated lists are handled here; a new repeated field needs the same call.
        case MAKE_IMMUTABLE: {
          listValue_.G();
          objectValue_.G();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.k_2 visitor = (GeneratedMessageLite.k_2) arg0;
          Value.ProtoValue other = (Value.ProtoValue) arg1;
          valueType_ = visitor.q(hasValueType(), valueType_,
              other.hasValueType(), other.valueType_);
          primitiveValueType_ = visitor.q(hasPrimitiveValueType(), primitiveValueType_,
              other.hasPrimitiveValueType(), other.primitiveValueType_);
          stringValue_ = visitor.r(hasStringValue(), stringValue_,
              other.hasStringValue(), other.stringValue_);
          boolValue_ = visitor.i(hasBoolValue(), boolValue_,
              other.hasBoolValue(), other.boolValue_);
          intValue_ = visitor.q(hasIntValue(), intValue_,
              other.hasIntValue(), other.intValue_);
          doubleValue_ = visitor.x(hasDoubleValue(), doubleValue_,
              other.hasDoubleValue(), other.doubleValue_);
          contextValueType_ = visitor.q(hasContextValueType(), contextValueType_,
              other.hasContextValueType(), other.contextValueType_);
          listValue_ = visitor.u(listValue_, other.listValue_);
          objectValue_ = visitor.u(objectValue_, other.objectValue_);
          // Presence bits are OR-ed in only for this one visitor; with any other visitor
          // bitField0_ keeps its current bits.
          if (visitor == GeneratedMessageLite.j_2.a) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.j_2 input = (com.google.protobuf.j_2) arg0;
          com.google.protobuf.r_2 extensionRegistry = (com.google.protobuf.r_2) arg1;
          extensionRegistry.getClass();
          boolean done = false;
          while (!done) {
            try {
              int tag = input.Z();
              switch (tag) {
                // Tag 0 ends the loop, as does a false result from i5 in the default branch.
                case 0:
                  done = true;
                  break;
                // Tags are (field number << 3) | wire type. So 8 is field 1 as a varint, and 16,
                // 32, 40 and 56 decode the same way to fields 2, 4, 5 and 7.
                case 8: {
                  int rawValue = input.A();
                  // Only numbers the enum recognises are stored, so valueType_ holds either its
                  // default 0 or a recognised number, and its has bit stays clear otherwise.
                  if (ValueType.ProtoValueType.forNumber(rawValue) == null) {
                    // unknown enum numbers are kept as unknown fields
                    super.K4(1, rawValue);
                  } else {
                    bitField0_ |= 0x00000001;
                    valueType_ = rawValue;
                  }
                  break;
                }
                // Same rule as field 1: a number forNumber does not know leaves
                // primitiveValueType_ and its has bit untouched.
                case 16: {
                  int rawValue = input.A();
                  if (ProtoPrimitiveValueType.forNumber(rawValue) == null) {
                    super.K4(2, rawValue);
                  } else {
                    bitField0_ |= 0x00000002;
                    primitiveValueType_ = rawValue;
                  }
                  break;
                }
                // Tag 26 is (3 << 3) | 2, field 3 length-delimited. Tags 66 and 74 below are
                // fields 8 and 9 in the same form.
                case 26: {
                  String s = input.X();
                  bitField0_ |= 0x00000004;
                  stringValue_ = s;
                  break;
                }
                case 32: {
                  bitField0_ |= 0x00000008;
                  boolValue_ = input.v();
                  break;
                }
                case 40: {
                  bitField0_ |= 0x00000010;
                  intValue_ = input.G();
                  break;
                }
                // Tag 49 is (6 << 3) | 1, which is field 6 with wire type 1, a fixed 64-bit value.
                // The other scalars here use varint tags, whose low three bits are 0.
                case 49: {
                  bitField0_ |= 0x00000020;
                  doubleValue_ = input.z();
                  break;
                }
                // Same rule again for contextValueType_, with field 7 passed along for an
                // unrecognised number.
                case 56: {
                  int rawValue = input.A();
                  if (ValueType.ProtoValueType.forNumber(rawValue) == null) {
                    super.K4(7, rawValue);
                  } else {
                    bitField0_ |= 0x00000040;
                    contextValueType_ = rawValue;
                  }
                  break;
                }
                // Each occurrence appends one element, so list order follows wire order. Elements
                // are parsed with this same parser, so a list entry can itself carry lists and
                // object entries.
                case 66: {
                  ensureListValueIsMutable();
                  listValue_.add(input.I(parser(), extensionRegistry));
                  break;
                }
                // Entries are appended as they arrive and nothing merges entries with equal keys,
                // so duplicate keys remain separate entries.
                case 74: {
                  ensureObjectValueIsMutable();
                  objectValue_.add(input.I(Value.ProtoValue.ValueMap.parser(), extensionRegistry));
                  break;
                }
                // Any tag with another field number, or a known field number with an unexpected
                // wire type, lands here. The loop ends when i5 returns false.
                default: {
                  if (!i5(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException ex) {
              // r3 declares no checked exceptions, so parse failures leave it wrapped in a
              // RuntimeException.
              throw new RuntimeException(ex.j(this));
            } catch (IOException ex) {
              // An IOException becomes an InvalidProtocolBufferException carrying only its
              // message, then is wrapped the same way.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(ex.getMessage()).j(this));
            }
          }
          return DEFAULT_INSTANCE;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation: PARSER is volatile and re-read inside the lock, so concurrent
          // first callers all end up with the one shared parser.
          com.google.protobuf.u0_2<ProtoValue> parser = PARSER;
          if (parser == null) {
            synchronized (Value.ProtoValue.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.c_2<ProtoValue>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      // Reports 1 unconditionally; no field here is checked for completeness.
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      }
      throw new UnsupportedOperationException();
    }

    private static final Value.ProtoValue DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Value.ProtoValue();
      // The shared default instance is frozen
      DEFAULT_INSTANCE.G4();
    }

    /**
     * The one shared instance. getValue falls back to it, and mergeValue compares against it by
     * identity.
     */
    public static Value.ProtoValue getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile u0_2<Value.ProtoValue> PARSER;

    public static u0_2<Value.ProtoValue> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
