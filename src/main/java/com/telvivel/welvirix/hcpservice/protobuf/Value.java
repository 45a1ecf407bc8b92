/*
 * Defines a recursive, self-describing value message for the protobuf lite runtime. A ProtoValue
 * carries three enum tags (two from ValueType and one nested enum), optional scalar payloads
 * (string, bool, int, double), a repeated list of child ProtoValues and a repeated list of
 * ValueMap key/value entries whose values are again ProtoValues, so arrays and objects can nest to
 * any depth. Each message records which singular fields were set in the bitmask bitField0_, and
 * that mask drives the hasX methods, writeTo, getSerializedSize and merging. Callers build
 * instances through Builders that copy-on-write a wrapped instance and call its private setters,
 * and parse through the static parseFrom methods, which the runtime serves through dynamicMethod.
 * The frozen DEFAULT_INSTANCE of each class is the starting point for builders, the fallback for
 * unset nested values and the prototype for a lazily created parser.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Acts only as a namespace for the message types, their read interfaces and the nested enum; it
 * holds no state of its own.
 */
public final class Value {
  /**
   * The private constructor keeps the holder from being instantiated.
   */
  private Value() {
  }

  /**
   * The body is empty because no extensions are declared here, so calling it leaves the registry
   * unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Read-only view shared by ProtoValue and its Builder, so code that only reads fields can accept
   * either a built message or a builder in progress.
   */
  public interface ProtoValueOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasValueType();

    /**
     * Never returns null: a stored number with no ValueType constant is reported as
     * PROTO_VALUE_TYPE_UNDEFINED, so check hasValueType to tell an unset field from an unknown
     * one.
     */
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

    /**
     * Repeated fields have no has method; an empty list and an absent field look the same and
     * serialize to nothing.
     */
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
   * One node of the value tree. A ProtoValue with list children represents an array, and one with
   * ValueMap entries represents an object. Each ValueMap entry holds a further ProtoValue, which
   * makes the type recursive.
   */
  public static final class ProtoValue extends
      GeneratedMessageLite<
          ProtoValue, ProtoValue.Builder> implements
      ProtoValueOrBuilder {
    /**
     * Fields start with non-null defaults, so getters never return null. Both lists start as the
     * library's shared immutable empty list, which ensureListValueIsMutable and
     * ensureObjectValueIsMutable replace on the first write.
     */
    private ProtoValue() {
      stringValue_ = "";
      listValue_ = GeneratedMessageLite.emptyProtobufList();
      objectValue_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Read-only view shared by ValueMap and its Builder.
     */
    public interface ValueMapOrBuilder extends
        MessageLiteOrBuilder {

      boolean hasKey();

      String getKey();

      ByteString
          getKeyBytes();

      boolean hasValue();

      Value.ProtoValue getValue();
    }

    /**
     * One key/value pair inside an object-style ProtoValue. Nothing here checks that keys are
     * unique: two entries with the same key are both kept and written in list order, and any
     * lookup by key is left to the caller.
     */
    public static final class ValueMap extends
        GeneratedMessageLite<
            ValueMap, ValueMap.Builder> implements
        ValueMapOrBuilder {
      private ValueMap() {
        key_ = "";
      }

      /**
       * Presence bits for this entry: 0x1 marks key_ as set and 0x2 marks value_ as set.
       */
      private int bitField0_;
      /**
       * On the wire, field 1 with length-delimited wire type 2 gives tag (1 << 3) | 2 = 10, which
       * MERGE_FROM_STREAM matches.
       */
      public static final int KEY_FIELD_NUMBER = 1;

      private String key_;

      @Override
      public boolean hasKey() {
        // Presence comes from the bit, not from comparing key_ with its default, so a key
        // explicitly set to the default value still counts as present and is written.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }

      @Override
      public String getKey() {
        return key_;
      }

      @Override
      public ByteString
          getKeyBytes() {
        // Encodes key_ to UTF-8 on every call, so each call builds a new ByteString.
        return ByteString.copyFromUtf8(key_);
      }

      private void setKey(
          String value) {
        // The getClass call throws NullPointerException for a null argument before the bit is set,
        // so a failed call leaves the entry unchanged.
        value.getClass();
        bitField0_ |= 0x00000001;
        key_ = value;
      }

      private void clearKey() {
        bitField0_ = (bitField0_ & ~0x00000001);
        // Resets key_ to the default instance's key and clears the bit, so hasKey returns false
        // and writeTo skips field 1 afterwards.
        key_ = getDefaultInstance().getKey();
      }

      private void setKeyBytes(
          ByteString value) {
        value.getClass();
        // The bytes are decoded as UTF-8 and stored as a String; getKeyBytes encodes again on each
        // read rather than keeping these bytes.
        key_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
      }

      /**
       * Field 2 is also length-delimited, so its tag is (2 << 3) | 2 = 18.
       */
      public static final int VALUE_FIELD_NUMBER = 2;

      /**
       * Stays null until set or parsed; getValue hides the null by returning the ProtoValue
       * default instance.
       */
      private Value.ProtoValue value_;

      @Override
      public boolean hasValue() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }

      @Override
      public Value.ProtoValue getValue() {
        // Never returns null, so callers can chain getters on an unset value; only hasValue tells
        // an absent value from an explicit empty one.
        return value_ == null ? Value.ProtoValue.getDefaultInstance() : value_;
      }

      private void setValue(Value.ProtoValue value) {
        // A null argument throws here before value_ or the bit changes.
        value.getClass();
        value_ = value;
        bitField0_ |= 0x00000002;
      }

      private void setValue(
          Value.ProtoValue.Builder builderForValue) {
        // Stores the builder's built message, so later changes to that builder are not seen by
        // this entry. A null builder fails with NullPointerException before the bit is set.
        value_ = builderForValue.build();
        bitField0_ |= 0x00000002;
      }

      /**
       * Merges field by field into an existing value, or simply stores the argument when there is
       * nothing to merge into. Example: an existing value with intValue 3 and list [a], merged
       * with one holding stringValue x and list [b], gives intValue 3, stringValue x and list [a,
       * b].
       */
      private void mergeValue(Value.ProtoValue value) {
        if (value_ != null &&
            value_ != Value.ProtoValue.getDefaultInstance()) {
          // Copies the current value into a builder, merges the argument over it and uses
          // buildPartial, so no initialization check runs on the result.
          value_ =
            Value.ProtoValue.newBuilder(value_).mergeFrom(value).buildPartial();
        } else {
          value_ = value;
        }
        bitField0_ |= 0x00000002;
      }

      private void clearValue() {
        // After clearing, getValue falls back to the default instance again.
        value_ = null;
        bitField0_ = (bitField0_ & ~0x00000002);
      }

      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        // Fields are written in field-number order, and only those whose presence bit is set.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeString(1, getKey());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeMessage(2, getValue());
        }
        // Tags that were not recognized during parsing are written back unchanged, so a
        // parse-then-write round trip keeps them.
        unknownFields.writeTo(output);
      }

      @Override
      public int getSerializedSize() {
        // memoized size, -1 until computed
        int size = memoizedSerializedSize;
        // The cached size is reused on later calls; writeTo relies on nested sizes that are cached
        // in the same way.
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // Counts the tag, the length prefix and the UTF-8 bytes. For example, key ab gives 1 tag
          // byte + 1 length byte + 2 data bytes = 4.
          size += CodedOutputStream.computeStringSize(1, getKey());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          // Counts the tag, the length prefix and the nested value's size, which recursively uses
          // that value's own cached getSerializedSize.
          size += CodedOutputStream.computeMessageSize(2, getValue());
        }
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
      }

      public static ValueMap parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
        // The buffer's remaining bytes are copied into a ByteString before parsing.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
      }

      public static ValueMap parseFrom(
          ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
      }

      /**
       * Each parseFrom overload hands the input to the library with DEFAULT_INSTANCE as the
       * prototype and throws InvalidProtocolBufferException when the bytes are not a valid
       * encoding.
       */
      public static ValueMap parseFrom(ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }

      public static ValueMap parseFrom(ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static ValueMap parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
      }

      public static ValueMap parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
      }

      public static ValueMap parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }

      public static ValueMap parseFrom(
          InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Reads a varint length prefix and then exactly that many bytes, so several entries can be
       * read one after another from a single stream; it returns null when the stream is already at
       * its end.
       */
      public static ValueMap parseDelimitedFrom(InputStream input)
          throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
            DEFAULT_INSTANCE, input);
      }

      public static ValueMap parseDelimitedFrom(
          InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static ValueMap parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
      }

      public static ValueMap parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
      }

      /**
       * Starts from the default instance, so every field of the new builder begins unset.
       */
      public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(ValueMap prototype) {
        // Merges the prototype into a fresh builder, giving an independent copy that can be
        // changed without touching the prototype.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      
      /**
       * Same pattern as the ProtoValue builder: every mutator calls copyOnWrite() before touching instance.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
              ValueMap, Builder> implements
          ValueMapOrBuilder {
        /**
         * Starts by wrapping the shared default instance; the first mutation makes a private copy
         * before writing.
         */
        private Builder() {
          super(DEFAULT_INSTANCE);
        }


        @Override
        public boolean hasKey() {
          // Getters read the current instance directly, so they reflect changes already made
          // through this builder.
          return instance.hasKey();
        }
        @Override
        public String getKey() {
          return instance.getKey();
        }
        @Override
        public ByteString
            getKeyBytes() {
          return instance.getKeyBytes();
        }
        public Builder setKey(
            String value) {
          // copyOnWrite must come before the private setter: it detaches a message already
          // returned by build(), so changing the builder afterwards cannot alter that message.
          copyOnWrite();
          instance.setKey(value);
          return this;
        }
        public Builder clearKey() {
          copyOnWrite();
          instance.clearKey();
          return this;
        }
        public Builder setKeyBytes(
            ByteString value) {
          copyOnWrite();
          instance.setKeyBytes(value);
          return this;
        }

        @Override
        public boolean hasValue() {
          return instance.hasValue();
        }
        @Override
        public Value.ProtoValue getValue() {
          return instance.getValue();
        }
        public Builder setValue(Value.ProtoValue value) {
          copyOnWrite();
          instance.setValue(value);
          return this;
        }
        public Builder setValue(
            Value.ProtoValue.Builder builderForValue) {
          copyOnWrite();
          instance.setValue(builderForValue);
          return this;
        }
        public Builder mergeValue(Value.ProtoValue value) {
          copyOnWrite();
          instance.mergeValue(value);
          return this;
        }
        public Builder clearValue() {  copyOnWrite();
          instance.clearValue();
          return this;
        }
      }
      /**
       * Single dispatch point through which the lite runtime creates, merges, parses, freezes and
       * compares entries.
       */
      @Override
      protected final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // Creates a mutable blank entry, which copyOnWrite and parsing then fill in.
            return new ValueMap();
          }
          case IS_INITIALIZED: {
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // Freezing needs no work here because an entry has no list fields; its nested
            // ProtoValue is a separate message.
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          // The same visit serves merging and other field-wise walks the runtime performs; only a
          // merge should change the presence bits.
          case VISIT: {
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
            ValueMap other = (ValueMap) arg1;
            // With the merge visitor, the other entry's key replaces this one only when the other
            // has it set.
            key_ = visitor.visitString(hasKey(), key_, other.hasKey(), other.key_);
            // Nested values are visited as messages, so a merge combines them recursively instead
            // of replacing them.
            value_ = visitor.visitMessage(value_, other.value_);
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
              // For a merge, presence is the union of both masks: this 0x1 merged with other 0x2
              // gives 0x3.
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
            // Forces a NullPointerException at once if the runtime passes a null registry.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
              try {
                int tag = input.readTag();
                switch (tag) {
                  // Tag 0 ends the loop, as does a false result from parseUnknownField in the default branch.
                  case 0:
                    done = true;
                    break;
                  // Field 1 string; a repeated occurrence in the input overwrites the earlier key.
                  case 10: {
                    String s = input.readString();
                    bitField0_ |= 0x00000001;
                    key_ = s;
                    break;
                  }
                  case 18: {
                    Value.ProtoValue.Builder subBuilder = null;
                    // A second occurrence of field 2 merges into the value already read instead of
                    // replacing it, so two encoded halves combine into one value.
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                      subBuilder = (Value.ProtoValue.Builder) value_.toBuilder();
                    }
                    // Reads the length-prefixed nested value with the ProtoValue parser, which
                    // recurses into its own MERGE_FROM_STREAM.
                    value_ = input.readMessage(Value.ProtoValue.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(value_);
                      value_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00000002;
                    break;
                  }
                  default: {
                    // The library stores an unrecognized tag in unknownFields so writeTo can emit
                    // it again.
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              } catch (InvalidProtocolBufferException ex) {
                // dynamicMethod declares no checked exceptions, so parse failures leave it wrapped in a
                // RuntimeException.
                throw new RuntimeException(ex.setUnfinishedMessage(this));
              } catch (IOException ex) {
                throw new RuntimeException(
                    new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
              }
            }
            // The parsed fields are written into this instance; the returned default instance is
            // not the parse result.
            return DEFAULT_INSTANCE;
          }
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Double-checked locking: the first reader creates the parser under the class lock and
            // later readers see it through the volatile field without locking.
            com.google.protobuf.Parser<ValueMap> parser = PARSER;
            if (parser == null) {
              synchronized (ValueMap.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new GeneratedMessageLite.DefaultInstanceBasedParser<ValueMap>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
        }
        }
        // Reached for any method constant that the switch does not handle.
        throw new UnsupportedOperationException();
      }

      /**
       * Shared empty entry used as the prototype for builders and the parser, and as the reset
       * value for clearKey.
       */
      private static final ValueMap DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new ValueMap();
        // The shared default instance is frozen
        DEFAULT_INSTANCE.makeImmutable();
      }

      public static ValueMap getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Volatile so that the unlocked first read in GET_PARSER sees a fully constructed parser.
       */
      private static volatile Parser<ValueMap> PARSER;

      public static Parser<ValueMap> parser() {
        // Goes through getParserForType, which ends in the GET_PARSER branch and its lazy
        // creation.
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    /**
     * Nested tag for a value's basic kind; the numbers 0 through 9 are what travel on the wire in
     * field 2.
     */
    public enum ProtoPrimitiveValueType
        implements com.google.protobuf.Internal.EnumLite {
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
      /**
       * There is no constant for unrecognized numbers; forNumber returns null for them, and the
       * parser keeps such numbers as unknown fields.
       */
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


      /**
       * Returns the wire number that writeEnum and the int constants below use.
       */
      @Override
      public final int getNumber() { return value; }

      
      @Deprecated
      public static ProtoPrimitiveValueType valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Maps wire numbers to constants and returns null outside 0 to 9. For example, forNumber(10)
       * is null, which getPrimitiveValueType turns into PROTO_PRIMITIVE_VALUE_TYPE_UNDEFINED.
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

      public static com.google.protobuf.Internal.EnumLiteMap<ProtoPrimitiveValueType>
          internalGetValueMap() {
        return VALUE_MAP;
      }
      /**
       * Adapter the library uses to look up constants by number; it delegates to forNumber and so
       * also returns null for unknown numbers.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<
          ProtoPrimitiveValueType> VALUE_MAP =
          new com.google.protobuf.Internal.EnumLiteMap<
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
     * Presence bits for the seven singular fields, from 0x1 for field 1 up to 0x40 for field 7.
     * The two repeated fields have no bit and are present exactly when non-empty.
     */
    private int bitField0_;
    public static final int VALUE_TYPE_FIELD_NUMBER = 1;

    /**
     * Stored as the raw enum number rather than the constant, so the value copied during merging
     * is the number itself.
     */
    private int valueType_;

    @Override
    public boolean hasValueType() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    @Override
    public ValueType.ProtoValueType getValueType() {
      // The stored number is converted on every read, and a number with no constant is reported as
      // UNDEFINED rather than as null.
      ValueType.ProtoValueType result = ValueType.ProtoValueType.forNumber(valueType_);
      return result == null ? ValueType.ProtoValueType.PROTO_VALUE_TYPE_UNDEFINED : result;
    }

    private void setValueType(ValueType.ProtoValueType value) {
      // A null constant throws before the number or the bit is stored.
      value.getClass();
      valueType_ = value.getNumber();
      bitField0_ |= 0x00000001;
    }

    private void clearValueType() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Clearing stores number 0 and drops the bit, so writeTo skips field 1.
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
      // Same conversion as getValueType, using the nested enum with
      // PROTO_PRIMITIVE_VALUE_TYPE_UNDEFINED as the fallback.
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

    /**
     * String payload, field 3; it is written only when bit 0x4 is set.
     */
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
      // Encodes to UTF-8 on each call rather than caching the bytes.
      return ByteString.copyFromUtf8(stringValue_);
    }

    private void setStringValue(
        String value) {
      value.getClass();
      bitField0_ |= 0x00000004;
      stringValue_ = value;
    }

    private void clearStringValue() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Resets to the default instance's string and clears bit 0x4.
      stringValue_ = getDefaultInstance().getStringValue();
    }

    private void setStringValueBytes(
        ByteString value) {
      value.getClass();
      // The bytes are decoded and stored as a String; the bit is set after the assignment, so
      // decoding happens before any state changes.
      stringValue_ = value.toStringUtf8();
      bitField0_ |= 0x00000004;
    }

    public static final int BOOL_VALUE_FIELD_NUMBER = 4;

    /**
     * Bool payload, field 4, written as a one-byte varint after tag (4 << 3) | 0 = 32.
     */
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
      // Clearing also restores false, so getBoolValue matches a fresh instance.
      boolValue_ = false;
    }

    public static final int INT_VALUE_FIELD_NUMBER = 5;

    /**
     * Int payload, field 5, written with writeInt32. A negative number is sign-extended to a
     * 10-byte varint, so -1 costs 1 tag byte + 10 bytes = 11.
     */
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

    /**
     * Double payload, field 6, written as a fixed 8-byte value after tag (6 << 3) | 1 = 49, so it
     * always costs 9 bytes.
     */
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

    /**
     * Second ValueType tag, field 7, handled exactly like valueType_, including the UNDEFINED
     * fallback on read.
     */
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

    /**
     * Array children, each a full ProtoValue. Nothing here limits nesting depth; when parsing,
     * depth is bounded by the input stream's recursion limit.
     */
    private com.google.protobuf.Internal.ProtobufList<ProtoValue> listValue_;

    @Override
    public java.util.List<Value.ProtoValue> getListValueList() {
      // Returns the internal list itself. On a built message the list is frozen, so callers cannot
      // change it through this view.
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
      // Throws IndexOutOfBoundsException for an index outside 0 to getListValueCount() - 1.
      return listValue_.get(index);
    }
    public Value.ProtoValueOrBuilder getListValueOrBuilder(
        int index) {
      return listValue_.get(index);
    }
    /**
     * Every list mutator must call this first. The field may hold the shared empty list or a list
     * frozen at build time, and writing to either throws UnsupportedOperationException, so a
     * mutable copy replaces it.
     */
    private void ensureListValueIsMutable() {
      com.google.protobuf.Internal.ProtobufList<ProtoValue> tmp = listValue_;
      if (!tmp.isModifiable()) {
        listValue_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }

    private void setListValue(
        int index, Value.ProtoValue value) {
      value.getClass();
      ensureListValueIsMutable();
      // Replaces an existing element; the index must already exist, because set does not grow the
      // list.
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
      // Inserts at the index and shifts later elements, so index getListValueCount() appends.
      listValue_.add(index, value);
    }

    private void addAllListValue(
        Iterable<? extends Value.ProtoValue> values) {
      ensureListValueIsMutable();
      // The library helper appends every element of the iterable in order after any existing
      // children.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, listValue_);
    }

    private void clearListValue() {
      // Clearing swaps in the shared empty list instead of emptying the current one, so a list
      // that was shared or frozen is never mutated.
      listValue_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeListValue(int index) {
      ensureListValueIsMutable();
      // Removes the element and shifts later ones down, so the indices of the following children
      // drop by one.
      listValue_.remove(index);
    }

    private void setListValue(
        int index,
        Value.ProtoValue.Builder builderForValue) {
      ensureListValueIsMutable();
      // Builder overloads store a built snapshot, so later changes to the passed builder do not
      // reach this list.
      listValue_.set(index, builderForValue.build());
    }

    private void addListValue(Value.ProtoValue.Builder builderForValue) {
      ensureListValueIsMutable();
      listValue_.add(builderForValue.build());
    }

    private void addListValue(
        int index,
        Value.ProtoValue.Builder builderForValue) {
      ensureListValueIsMutable();
      listValue_.add(index, builderForValue.build());
    }

    public static final int OBJECT_VALUE_FIELD_NUMBER = 9;

    /**
     * Object entries in list order; duplicate keys are kept as separate entries.
     */
    private com.google.protobuf.Internal.ProtobufList<Value.ProtoValue.ValueMap> objectValue_;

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
     * Same role as ensureListValueIsMutable, but for objectValue_.
     */
    private void ensureObjectValueIsMutable() {
      com.google.protobuf.Internal.ProtobufList<Value.ProtoValue.ValueMap> tmp = objectValue_;
      if (!tmp.isModifiable()) {
        objectValue_ =
            GeneratedMessageLite.mutableCopy(tmp);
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
      com.google.protobuf.AbstractMessageLite.addAll(
          values, objectValue_);
    }

    private void clearObjectValue() {
      // Same as clearListValue: swaps in the shared empty list instead of emptying the current
      // one.
      objectValue_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeObjectValue(int index) {
      ensureObjectValueIsMutable();
      objectValue_.remove(index);
    }

    private void setObjectValue(
        int index,
        Value.ProtoValue.ValueMap.Builder builderForValue) {
      ensureObjectValueIsMutable();
      objectValue_.set(index, builderForValue.build());
    }

    private void addObjectValue(Value.ProtoValue.ValueMap.Builder builderForValue) {
      ensureObjectValueIsMutable();
      objectValue_.add(builderForValue.build());
    }

    private void addObjectValue(
        int index,
        Value.ProtoValue.ValueMap.Builder builderForValue) {
      ensureObjectValueIsMutable();
      objectValue_.add(index, builderForValue.build());
    }

    /**
     * Writes set singular fields in field-number order, then each list child and each object entry
     * as its own length-delimited field, then the retained unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeEnum(1, valueType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, primitiveValueType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getStringValue());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBool(4, boolValue_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeInt32(5, intValue_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeDouble(6, doubleValue_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeEnum(7, contextValueType_);
      }
      // Each child is written under tag 8 as its own field occurrence, so the order of children is
      // kept on the wire.
      for (int i = 0; i < listValue_.size(); i++) {
        output.writeMessage(8, listValue_.get(i));
      }
      for (int i = 0; i < objectValue_.size(); i++) {
        output.writeMessage(9, objectValue_.get(i));
      }
      // Retained unknown fields, including enum numbers without a constant, are written last.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoized size, -1 until computed
      int size = memoizedSerializedSize;
      // The first call does the full recursive count and caches it; later calls return the cached
      // value.
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // An enum costs its tag byte plus the varint of the number; for example, number 3 in field
        // 1 costs 2 bytes.
        size += CodedOutputStream.computeEnumSize(1, valueType_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeEnumSize(2, primitiveValueType_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeStringSize(3, getStringValue());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeBoolSize(4, boolValue_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeInt32Size(5, intValue_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.computeDoubleSize(6, doubleValue_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.computeEnumSize(7, contextValueType_);
      }
      for (int i = 0; i < listValue_.size(); i++) {
        // Each child costs its tag, a length prefix and its own cached size, so the cost of a deep
        // tree is counted once per node.
        size += CodedOutputStream.computeMessageSize(8, listValue_.get(i));
      }
      for (int i = 0; i < objectValue_.size(); i++) {
        size += CodedOutputStream.computeMessageSize(9, objectValue_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static Value.ProtoValue parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Each parseFrom overload delegates to the library with DEFAULT_INSTANCE as the prototype;
      // malformed bytes raise InvalidProtocolBufferException.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static Value.ProtoValue parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    public static Value.ProtoValue parseFrom(ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Value.ProtoValue parseFrom(ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Value.ProtoValue parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }

    public static Value.ProtoValue parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Value.ProtoValue parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Value.ProtoValue parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads one varint-length-prefixed message, so several values can share a stream; it returns
     * null at end of stream.
     */
    public static Value.ProtoValue parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Value.ProtoValue parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Value.ProtoValue parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }

    public static Value.ProtoValue parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Returns a builder with every field unset.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Value.ProtoValue prototype) {
      // Copies every set field and list element of the prototype into a new builder.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    
    /**
     * Getters read straight through to instance, and every mutator calls copyOnWrite() before touching instance and
     * returns this for chaining. New mutators should keep that order.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          Value.ProtoValue, Builder> implements
        Value.ProtoValueOrBuilder {

      /**
       * Starts out wrapping the shared default instance; the first mutation makes a private copy.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasValueType() {
        return instance.hasValueType();
      }
      @Override
      public ValueType.ProtoValueType getValueType() {
        return instance.getValueType();
      }
      /**
       * A null constant throws NullPointerException inside the private setter, after copyOnWrite
       * has already run.
       */
      public Builder setValueType(ValueType.ProtoValueType value) {
        copyOnWrite();
        instance.setValueType(value);
        return this;
      }
      public Builder clearValueType() {  copyOnWrite();
        instance.clearValueType();
        return this;
      }

      @Override
      public boolean hasPrimitiveValueType() {
        return instance.hasPrimitiveValueType();
      }
      @Override
      public ProtoPrimitiveValueType getPrimitiveValueType() {
        return instance.getPrimitiveValueType();
      }
      public Builder setPrimitiveValueType(ProtoPrimitiveValueType value) {
        copyOnWrite();
        instance.setPrimitiveValueType(value);
        return this;
      }
      public Builder clearPrimitiveValueType() {  copyOnWrite();
        instance.clearPrimitiveValueType();
        return this;
      }

      @Override
      public boolean hasStringValue() {
        return instance.hasStringValue();
      }
      @Override
      public String getStringValue() {
        return instance.getStringValue();
      }
      @Override
      public ByteString
          getStringValueBytes() {
        return instance.getStringValueBytes();
      }
      public Builder setStringValue(
          String value) {
        copyOnWrite();
        instance.setStringValue(value);
        return this;
      }
      public Builder clearStringValue() {
        copyOnWrite();
        instance.clearStringValue();
        return this;
      }
      public Builder setStringValueBytes(
          ByteString value) {
        copyOnWrite();
        instance.setStringValueBytes(value);
        return this;
      }

      @Override
      public boolean hasBoolValue() {
        return instance.hasBoolValue();
      }
      @Override
      public boolean getBoolValue() {
        return instance.getBoolValue();
      }
      public Builder setBoolValue(boolean value) {
        copyOnWrite();
        instance.setBoolValue(value);
        return this;
      }
      public Builder clearBoolValue() {  copyOnWrite();
        instance.clearBoolValue();
        return this;
      }

      @Override
      public boolean hasIntValue() {
        return instance.hasIntValue();
      }
      @Override
      public int getIntValue() {
        return instance.getIntValue();
      }
      public Builder setIntValue(int value) {
        copyOnWrite();
        instance.setIntValue(value);
        return this;
      }
      public Builder clearIntValue() {  copyOnWrite();
        instance.clearIntValue();
        return this;
      }

      @Override
      public boolean hasDoubleValue() {
        return instance.hasDoubleValue();
      }
      @Override
      public double getDoubleValue() {
        return instance.getDoubleValue();
      }
      public Builder setDoubleValue(double value) {
        copyOnWrite();
        instance.setDoubleValue(value);
        return this;
      }
      public Builder clearDoubleValue() {  copyOnWrite();
        instance.clearDoubleValue();
        return this;
      }

      @Override
      public boolean hasContextValueType() {
        return instance.hasContextValueType();
      }
      @Override
      public ValueType.ProtoValueType getContextValueType() {
        return instance.getContextValueType();
      }
      public Builder setContextValueType(ValueType.ProtoValueType value) {
        copyOnWrite();
        instance.setContextValueType(value);
        return this;
      }
      public Builder clearContextValueType() {  copyOnWrite();
        instance.clearContextValueType();
        return this;
      }

      @Override
      public java.util.List<Value.ProtoValue> getListValueList() {
        // Wraps the instance's list in an unmodifiable view, so children can change only through
        // the builder methods. A later mutation may swap in a new list, so a view taken earlier
        // can miss it.
        return java.util.Collections.unmodifiableList(
            instance.getListValueList());
      }
      @Override
      public int getListValueCount() {
        return instance.getListValueCount();
      }
      @Override
      public Value.ProtoValue getListValue(int index) {
        return instance.getListValue(index);
      }
      /**
       * Index rules follow the private setters: set needs an existing index, add accepts 0 to
       * getListValueCount().
       */
      public Builder setListValue(
          int index, Value.ProtoValue value) {
        copyOnWrite();
        instance.setListValue(index, value);
        return this;
      }
      public Builder setListValue(
          int index, Value.ProtoValue.Builder builderForValue) {
        copyOnWrite();
        instance.setListValue(index, builderForValue);
        return this;
      }
      public Builder addListValue(Value.ProtoValue value) {
        copyOnWrite();
        instance.addListValue(value);
        return this;
      }
      public Builder addListValue(
          int index, Value.ProtoValue value) {
        copyOnWrite();
        instance.addListValue(index, value);
        return this;
      }
      public Builder addListValue(
          Value.ProtoValue.Builder builderForValue) {
        copyOnWrite();
        instance.addListValue(builderForValue);
        return this;
      }
      public Builder addListValue(
          int index, Value.ProtoValue.Builder builderForValue) {
        copyOnWrite();
        instance.addListValue(index, builderForValue);
        return this;
      }
      /**
       * Appends after any existing children; it does not replace them.
       */
      public Builder addAllListValue(
          Iterable<? extends Value.ProtoValue> values) {
        copyOnWrite();
        instance.addAllListValue(values);
        return this;
      }
      public Builder clearListValue() {
        copyOnWrite();
        instance.clearListValue();
        return this;
      }
      public Builder removeListValue(int index) {
        copyOnWrite();
        instance.removeListValue(index);
        return this;
      }

      @Override
      public java.util.List<Value.ProtoValue.ValueMap> getObjectValueList() {
        // Same unmodifiable view as getListValueList, over the object entries.
        return java.util.Collections.unmodifiableList(
            instance.getObjectValueList());
      }
      @Override
      public int getObjectValueCount() {
        return instance.getObjectValueCount();
      }
      @Override
      public Value.ProtoValue.ValueMap getObjectValue(int index) {
        return instance.getObjectValue(index);
      }
      public Builder setObjectValue(
          int index, Value.ProtoValue.ValueMap value) {
        copyOnWrite();
        instance.setObjectValue(index, value);
        return this;
      }
      public Builder setObjectValue(
          int index, Value.ProtoValue.ValueMap.Builder builderForValue) {
        copyOnWrite();
        instance.setObjectValue(index, builderForValue);
        return this;
      }
      public Builder addObjectValue(Value.ProtoValue.ValueMap value) {
        copyOnWrite();
        instance.addObjectValue(value);
        return this;
      }
      public Builder addObjectValue(
          int index, Value.ProtoValue.ValueMap value) {
        copyOnWrite();
        instance.addObjectValue(index, value);
        return this;
      }
      public Builder addObjectValue(
          Value.ProtoValue.ValueMap.Builder builderForValue) {
        copyOnWrite();
        instance.addObjectValue(builderForValue);
        return this;
      }
      public Builder addObjectValue(
          int index, Value.ProtoValue.ValueMap.Builder builderForValue) {
        copyOnWrite();
        instance.addObjectValue(index, builderForValue);
        return this;
      }
      public Builder addAllObjectValue(
          Iterable<? extends Value.ProtoValue.ValueMap> values) {
        copyOnWrite();
        instance.addAllObjectValue(values);
        return this;
      }
      public Builder clearObjectValue() {
        copyOnWrite();
        instance.clearObjectValue();
        return this;
      }
      public Builder removeObjectValue(int index) {
        copyOnWrite();
        instance.removeObjectValue(index);
        return this;
      }
    }
    /**
     * Single dispatch point through which the lite runtime creates, merges, parses, freezes and
     * compares ProtoValues.
     */
    @Override
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // Creates a mutable blank instance, which copyOnWrite and parsing then fill in.
          return new Value.ProtoValue();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezing both lists at build time is what makes later builder edits go through
          // ensureListValueIsMutable and ensureObjectValueIsMutable, which copy them first.
          listValue_.makeImmutable();
          objectValue_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // One visit serves merging and other field-wise walks; only a merge may change presence
        // bits.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          Value.ProtoValue other = (Value.ProtoValue) arg1;
          // Under the merge visitor, each singular field takes the other's value only when the
          // other has it set.
          valueType_ = visitor.visitInt(hasValueType(), valueType_,
              other.hasValueType(), other.valueType_);
          primitiveValueType_ = visitor.visitInt(hasPrimitiveValueType(), primitiveValueType_,
              other.hasPrimitiveValueType(), other.primitiveValueType_);
          stringValue_ = visitor.visitString(hasStringValue(), stringValue_,
              other.hasStringValue(), other.stringValue_);
          boolValue_ = visitor.visitBoolean(hasBoolValue(), boolValue_,
              other.hasBoolValue(), other.boolValue_);
          intValue_ = visitor.visitInt(hasIntValue(), intValue_,
              other.hasIntValue(), other.intValue_);
          doubleValue_ = visitor.visitDouble(hasDoubleValue(), doubleValue_,
              other.hasDoubleValue(), other.doubleValue_);
          contextValueType_ = visitor.visitInt(hasContextValueType(), contextValueType_,
              other.hasContextValueType(), other.contextValueType_);
          // A merge appends the other's list to this one: [a] merged with [b, c] gives [a, b, c].
          listValue_ = visitor.visitList(listValue_, other.listValue_);
          objectValue_ = visitor.visitList(objectValue_, other.objectValue_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            // For a merge, presence is the union of both masks, so a field set on either side
            // stays present.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
          // Forces a NullPointerException at once if the registry is null.
          extensionRegistry.getClass();
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 ends the loop, as does a false result from parseUnknownField in the default branch.
                case 0:
                  done = true;
                  break;
                // Field 1 as a varint, tag (1 << 3) | 0 = 8.
                case 8: {
                  int rawValue = input.readEnum();
                  // For an unknown number the bit stays clear and valueType_ keeps its previous
                  // value, so a known value read earlier from the same field survives.
                  if (ValueType.ProtoValueType.forNumber(rawValue) == null) {
                    // unknown enum numbers are kept as unknown fields
                    super.mergeVarintField(1, rawValue);
                  } else {
                    bitField0_ |= 0x00000001;
                    valueType_ = rawValue;
                  }
                  break;
                }
                // Field 2 as a varint, checked against the nested enum; an unknown number goes to
                // unknown fields under field 2.
                case 16: {
                  int rawValue = input.readEnum();
                  if (ProtoPrimitiveValueType.forNumber(rawValue) == null) {
                    super.mergeVarintField(2, rawValue);
                  } else {
                    bitField0_ |= 0x00000002;
                    primitiveValueType_ = rawValue;
                  }
                  break;
                }
                // Field 3 string, tag 26; a repeated occurrence overwrites the earlier value.
                case 26: {
                  String s = input.readString();
                  bitField0_ |= 0x00000004;
                  stringValue_ = s;
                  break;
                }
                // Field 4, tag 32, where a nonzero varint reads as true.
                case 32: {
                  bitField0_ |= 0x00000008;
                  boolValue_ = input.readBool();
                  break;
                }
                // Field 5, tag 40; the varint is read as a 32-bit int, so a sign-extended 10-byte
                // encoding of -1 reads back as -1.
                case 40: {
                  bitField0_ |= 0x00000010;
                  intValue_ = input.readInt32();
                  break;
                }
                // Field 6, tag 49, read as fixed 8 bytes.
                case 49: {
                  bitField0_ |= 0x00000020;
                  doubleValue_ = input.readDouble();
                  break;
                }
                // Field 7, tag 56; unknown numbers are kept under field 7 the same way as for
                // field 1.
                case 56: {
                  int rawValue = input.readEnum();
                  if (ValueType.ProtoValueType.forNumber(rawValue) == null) {
                    super.mergeVarintField(7, rawValue);
                  } else {
                    bitField0_ |= 0x00000040;
                    contextValueType_ = rawValue;
                  }
                  break;
                }
                // Field 8, tag 66. Each occurrence appends one child parsed recursively with this
                // class's parser; the list is made mutable first because it may still be the
                // shared empty list.
                case 66: {
                  ensureListValueIsMutable();
                  listValue_.add(input.readMessage(parser(), extensionRegistry));
                  break;
                }
                // Field 9, tag 74. Each occurrence appends one ValueMap entry, with no key
                // deduplication.
                case 74: {
                  ensureObjectValueIsMutable();
                  objectValue_.add(input.readMessage(Value.ProtoValue.ValueMap.parser(), extensionRegistry));
                  break;
                }
                // Any tag with another field number, or a known field number with an unexpected
                // wire type, lands here. The loop ends when parseUnknownField returns false.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException ex) {
              // dynamicMethod declares no checked exceptions, so parse failures leave it wrapped in a
              // RuntimeException.
              throw new RuntimeException(ex.setUnfinishedMessage(this));
            } catch (IOException ex) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(ex.getMessage()).setUnfinishedMessage(this));
            }
          }
          // The parsed fields are written into this instance; the returned default instance is not
          // the parse result.
          return DEFAULT_INSTANCE;
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER creates the parser once, and later calls
          // skip the lock.
          com.google.protobuf.Parser<ProtoValue> parser = PARSER;
          if (parser == null) {
            synchronized (Value.ProtoValue.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<ProtoValue>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      // Reached for any method constant that the switch does not handle.
      throw new UnsupportedOperationException();
    }

    /**
     * Shared empty value used as the builder and parser prototype, as the reset source for
     * clearStringValue and as what ValueMap.getValue returns for an unset value.
     */
    private static final Value.ProtoValue DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new Value.ProtoValue();
      // The shared default instance is frozen
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static Value.ProtoValue getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so that the unlocked first read in GET_PARSER sees a fully built parser.
     */
    private static volatile Parser<Value.ProtoValue> PARSER;

    /**
     * Resolves through getParserForType to the GET_PARSER branch; MERGE_FROM_STREAM uses it for
     * nested list children.
     */
    public static Parser<Value.ProtoValue> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }
}
