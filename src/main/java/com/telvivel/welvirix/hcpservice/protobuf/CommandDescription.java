/*
 * Defines an immutable protocol-buffer lite message describing one command: a string key, an
 * access enum, availability and PIN-protection flags, a value-type enum and a nested value
 * description. Each field carries a presence bit in a single int, and writeTo, getSerializedSize,
 * the VISIT merge and stream parsing all read or update those bits. New messages come from
 * Builder, which copies the shared default instance before each change and forwards it to a
 * private setter. Bytes are turned into messages by the static parseFrom overloads, which pass the
 * default instance to the library parser; that parser then calls dynamicMethod.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Outer holder for the message class and its read-only interface; its only constructor is private,
 * so it is never instantiated.
 */
public final class CommandDescription {
  private CommandDescription() {}

  /**
   * Leaves the registry unchanged, because the body is empty.
   */
  public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static final class ProtoCommandDescription extends
      GeneratedMessageLite<
        ProtoCommandDescription, ProtoCommandDescription.Builder> implements
      ProtoCommandDescriptionOrBuilder {
    /**
     * Starting key_ at the empty string means getKey never returns null, even before any key is
     * set.
     */
    private ProtoCommandDescription() {
      key_ = "";
    }
    // presence bits of the optional fields
    private int bitField0;
    /**
     * Bit layout of bitField0: 0x01 key, 0x02 access, 0x04 available, 0x08 pinProtected, 0x10
     * valueType, 0x20 valueDescription; each has/set/clear trio and the write, size and parse
     * paths use the same masks.
     */
    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;
    @Override
    public boolean hasKey() {
      // Presence comes only from the bit, so a key explicitly set to "" still reports true here,
      // while a never-set key reports false with the same value.
      return ((bitField0 & 0x00000001) == 0x00000001);
    }
    @Override
    public String getKey() {
      return key_;
    }
    @Override
    public com.google.protobuf.ByteString
        getKeyBytes() {
      // Encodes the stored String as UTF-8 on every call, producing a new ByteString each time.
      return com.google.protobuf.ByteString.copyFromUtf8(key_);
    }
    private void setKey(
        String value) {
      // getClass() serves as a null check: a null value throws NullPointerException before the
      // presence bit or the field changes.
      value.getClass();
   bitField0 |= 0x00000001;
      key_ = value;
    }
    private void clearKey() {
      bitField0 = (bitField0 & ~0x00000001);
      // Restores the default instance's key, the empty string from the constructor, so getKey
      // keeps returning a non-null value after a clear.
      key_ = getDefaultInstance().getKey();
    }
    private void setKeyBytes(
        com.google.protobuf.ByteString value) {
      value.getClass();
      bitField0 |= 0x00000001;
      // Decodes the bytes as UTF-8 once here, so key_ always holds a String whichever setter was
      // used.
      key_ = value.toStringUtf8();
    }

    public static final int ACCESS_FIELD_NUMBER = 2;
    private int access_;
    @Override
    public boolean hasAccess() {
      return ((bitField0 & 0x00000002) == 0x00000002);
    }
    @Override
    public Access.ProtoAccess getAccess() {
      // The field stores the raw wire number; when no constant matches that number, callers get
      // PROTO_ACCESS_UNDEFINED rather than null.
      Access.ProtoAccess result = Access.ProtoAccess.forNumber(access_);
      return result == null ? Access.ProtoAccess.PROTO_ACCESS_UNDEFINED : result;
    }
    private void setAccess(Access.ProtoAccess value) {
      value.getClass();
      bitField0 |= 0x00000002;
      access_ = value.getNumber();
    }
    private void clearAccess() {
      bitField0 = (bitField0 & ~0x00000002);
      // Clearing writes the number 0 and drops the bit; whatever constant 0 maps to, hasAccess
      // then reports false.
      access_ = 0;
    }

    public static final int AVAILABLE_FIELD_NUMBER = 3;
    private boolean available_;
    @Override
    public boolean hasAvailable() {
      return ((bitField0 & 0x00000004) == 0x00000004);
    }
    @Override
    public boolean getAvailable() {
      return available_;
    }
    private void setAvailable(boolean value) {
      bitField0 |= 0x00000004;
      available_ = value;
    }
    private void clearAvailable() {
      bitField0 = (bitField0 & ~0x00000004);
      // The bit, not the value, controls serialization: after a clear, false is not written, but
      // after setAvailable(false) it is written.
      available_ = false;
    }

    public static final int PIN_PROTECTED_FIELD_NUMBER = 4;
    private boolean pinProtected_;
    @Override
    public boolean hasPinProtected() {
      return ((bitField0 & 0x00000008) == 0x00000008);
    }
    @Override
    public boolean getPinProtected() {
      return pinProtected_;
    }
    private void setPinProtected(boolean value) {
      bitField0 |= 0x00000008;
      pinProtected_ = value;
    }
    private void clearPinProtected() {
      bitField0 = (bitField0 & ~0x00000008);
      pinProtected_ = false;
    }

    public static final int VALUE_TYPE_FIELD_NUMBER = 5;
    private int valueType_;
    @Override
    public boolean hasValueType() {
      return ((bitField0 & 0x00000010) == 0x00000010);
    }
    @Override
    public ValueType.ProtoValueType getValueType() {
      ValueType.ProtoValueType result = ValueType.ProtoValueType.forNumber(valueType_);
      // As with access, an unmatched stored number reads back as PROTO_VALUE_TYPE_UNDEFINED.
      return result == null ? ValueType.ProtoValueType.PROTO_VALUE_TYPE_UNDEFINED : result;
    }
    private void setValueType(ValueType.ProtoValueType value) {
      value.getClass();
      bitField0 |= 0x00000010;
      valueType_ = value.getNumber();
    }
    private void clearValueType() {
      bitField0 = (bitField0 & ~0x00000010);
      valueType_ = 0;
    }

    public static final int VALUE_DESCRIPTION_FIELD_NUMBER = 6;
    private ValueDescription.ProtoValueDescription valueDescription_;
    @Override
    public boolean hasValueDescription() {
      return ((bitField0 & 0x00000020) == 0x00000020);
    }
    @Override
    public ValueDescription.ProtoValueDescription getValueDescription() {
      // Never returns null: an unset or cleared field yields the shared default
      // ProtoValueDescription.
      return valueDescription_ == null ? ValueDescription.ProtoValueDescription.getDefaultInstance() : valueDescription_;
    }
    private void setValueDescription(ValueDescription.ProtoValueDescription value) {
      value.getClass();
      valueDescription_ = value;
      bitField0 |= 0x00000020;
    }
    private void setValueDescription(
        ValueDescription.ProtoValueDescription.Builder builderForValue) {
      // The builder is built at call time, so later changes to builderForValue do not reach this
      // message.
      valueDescription_ = builderForValue.build();
      bitField0 |= 0x00000020;
    }
    @SuppressWarnings("ReferenceEquality")
    private void mergeValueDescription(ValueDescription.ProtoValueDescription value) {
      // If a non-default description is already held, the incoming one is merged into a copy of it
      // field by field; otherwise it simply replaces the field. For example, with an existing
      // description and an incoming one that sets only some fields, the fields the incoming one
      // leaves unset keep their old values.
      if (valueDescription_ != null &&
          valueDescription_ != ValueDescription.ProtoValueDescription.getDefaultInstance()) {
        valueDescription_ =
          ValueDescription.ProtoValueDescription.newBuilder(valueDescription_).mergeFrom(value).buildPartial();
      } else {
        valueDescription_ = value;
      }
      bitField0 |= 0x00000020;
    }
    /**
     * Setting null rather than the default lets the getter supply the shared default, and the
     * cleared bit keeps the field out of writeTo.
     */
    private void clearValueDescription() {  valueDescription_ = null;
      bitField0 = (bitField0 & ~0x00000020);
    }

    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // Fields are written in ascending field-number order, and only those whose presence bit is
      // set.
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        output.writeString(1, getKey());
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, access_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        output.writeBool(3, available_);
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        output.writeBool(4, pinProtected_);
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        output.writeEnum(5, valueType_);
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        // Goes through the getter so a present field is never written from a null reference.
        output.writeMessage(6, getValueDescription());
      }
      // Unknown fields come last, including enum numbers that parsing could not map and kept as
      // unknown varints.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first computation. After that the cached value
      // is returned, which is correct only because instances are changed solely through Builder's
      // copy-on-write path.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeStringSize(1, getKey());
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeEnumSize(2, access_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeBoolSize(3, available_);
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeBoolSize(4, pinProtected_);
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeEnumSize(5, valueType_);
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        // Message size includes the tag and length prefix. For example, an empty description adds
        // 2 bytes: one for tag 50 and one for length 0.
        size += CodedOutputStream.computeMessageSize(6, getValueDescription());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static ProtoCommandDescription parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // The ByteBuffer's remaining bytes are copied into a ByteString before parsing.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoCommandDescription parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoCommandDescription parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoCommandDescription parseFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoCommandDescription parseDelimitedFrom(java.io.InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoCommandDescription parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    private static final ProtoCommandDescription DEFAULT_INSTANCE;
    static {
      // A single shared default instance is frozen at class load; parsing, builders and
      // getDefaultInstance all start from it.
      DEFAULT_INSTANCE = new ProtoCommandDescription();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoCommandDescription, Builder> implements
        ProtoCommandDescriptionOrBuilder {
      // Construct using ProtoCommandDescription.newBuilder()
      private Builder() {
        // A new builder starts out wrapping the frozen default; the first mutation makes a private
        // copy through copyOnWrite.
        super(DEFAULT_INSTANCE);
      }


      @Override
      public boolean hasKey() {
        return instance.hasKey();
      }
      @Override
      public String getKey() {
        return instance.getKey();
      }
      @Override
      public com.google.protobuf.ByteString
          getKeyBytes() {
        return instance.getKeyBytes();
      }
      public Builder setKey(
          String value) {
        // copyOnWrite must run before any mutation so that a message already returned by build(),
        // or the shared default, is never changed.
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
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setKeyBytes(value);
        return this;
      }

      @Override
      public boolean hasAccess() {
        return instance.hasAccess();
      }
      @Override
      public Access.ProtoAccess getAccess() {
        return instance.getAccess();
      }
      public Builder setAccess(Access.ProtoAccess value) {
        copyOnWrite();
        instance.setAccess(value);
        return this;
      }
      public Builder clearAccess() {
        copyOnWrite();
        instance.clearAccess();
        return this;
      }

      @Override
      public boolean hasAvailable() {
        return instance.hasAvailable();
      }
      @Override
      public boolean getAvailable() {
        return instance.getAvailable();
      }
      public Builder setAvailable(boolean value) {
        copyOnWrite();
        instance.setAvailable(value);
        return this;
      }
      public Builder clearAvailable() {
        copyOnWrite();
        instance.clearAvailable();
        return this;
      }

      @Override
      public boolean hasPinProtected() {
        return instance.hasPinProtected();
      }
      @Override
      public boolean getPinProtected() {
        return instance.getPinProtected();
      }
      public Builder setPinProtected(boolean value) {
        copyOnWrite();
        instance.setPinProtected(value);
        return this;
      }
      public Builder clearPinProtected() {
        copyOnWrite();
        instance.clearPinProtected();
        return this;
      }

      @Override
      public boolean hasValueType() {
        return instance.hasValueType();
      }
      @Override
      public ValueType.ProtoValueType getValueType() {
        return instance.getValueType();
      }
      public Builder setValueType(ValueType.ProtoValueType value) {
        copyOnWrite();
        instance.setValueType(value);
        return this;
      }
      public Builder clearValueType() {
        copyOnWrite();
        instance.clearValueType();
        return this;
      }

      @Override
      public boolean hasValueDescription() {
        return instance.hasValueDescription();
      }
      @Override
      public ValueDescription.ProtoValueDescription getValueDescription() {
        return instance.getValueDescription();
      }
      public Builder setValueDescription(ValueDescription.ProtoValueDescription value) {
        copyOnWrite();
        instance.setValueDescription(value);
        return this;
      }
      public Builder setValueDescription(
          ValueDescription.ProtoValueDescription.Builder builderForValue) {
        copyOnWrite();
        // A null builderForValue fails at build() with NullPointerException, after copyOnWrite has
        // already run.
        instance.setValueDescription(builderForValue);
        return this;
      }
      public Builder mergeValueDescription(ValueDescription.ProtoValueDescription value) {
        copyOnWrite();
        // Applies the merge rule described on the private mergeValueDescription: combine with a
        // non-default existing value, otherwise replace.
        instance.mergeValueDescription(value);
        return this;
      }
      public Builder clearValueDescription() {
        copyOnWrite();
        instance.clearValueDescription();
        return this;
      }

    }
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Single entry point the lite runtime uses for creation, merging, parsing and parser lookup;
      // any request not handled by a case throws at the end.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoCommandDescription();
        }
        case IS_INITIALIZED: {
          // Returns a non-null object for this query; nothing in this message's parsing enforces a
          // required field.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing needs freezing here, since every field is a scalar, a String or an immutable
          // nested message.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProtoCommandDescription other = (ProtoCommandDescription) arg1;
          // Each visitor call gets presence and value from both sides, so a merge copies a field
          // from other only when other has it. For example, other with just access set changes
          // only access_.
          key_ = visitor.visitString(
              hasKey(), key_, other.hasKey(), other.key_);
          access_ = visitor.visitInt(hasAccess(),
              access_, other.hasAccess(), other.access_);
          available_ = visitor.visitBoolean(hasAvailable(),
              available_, other.hasAvailable(), other.available_);
          pinProtected_ = visitor.visitBoolean(hasPinProtected(),
              pinProtected_, other.hasPinProtected(), other.pinProtected_);
          valueType_ = visitor.visitInt(hasValueType(),
              valueType_, other.hasValueType(), other.valueType_);
          valueDescription_ = visitor.visitMessage(valueDescription_, other.valueDescription_);
          // Presence bits are combined only for a merge; other visitors leave bitField0 as it is.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // A null registry is rejected before any input is read.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          boolean done = false;
          while (!done) {
            try {
              // Tag 0 means the input is exhausted, which ends the loop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // parseUnknownField keeps unrecognised fields for reserialization; a false
                  // return marks an end-group tag, which also stops this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 shifted left by 3, OR wire type 2 (length-delimited).
                case 10: {
                  String s = input.readString();
                  bitField0 |= 0x00000001;
                  key_ = s;
                  break;
                }
                case 16: {
                  // Tag 16 is field 2 with varint wire type. A number with no ProtoAccess constant
                  // is kept as an unknown varint field, and the bit and access_ stay unchanged.
                  int rawValue = input.readEnum();
                  Access.ProtoAccess value = Access.ProtoAccess.forNumber(rawValue);
                  if (value == null) {
                    super.mergeVarintField(2, rawValue);
                  } else {
                    bitField0 |= 0x00000002;
                    access_ = rawValue;
                  }
                  break;
                }
                // Tags 24 and 32 are fields 3 and 4 as varints; a repeated occurrence overwrites
                // the earlier value.
                case 24: {
                  bitField0 |= 0x00000004;
                  available_ = input.readBool();
                  break;
                }
                case 32: {
                  bitField0 |= 0x00000008;
                  pinProtected_ = input.readBool();
                  break;
                }
                case 40: {
                  // Tag 40 is field 5 as a varint, with the same unknown-number handling as
                  // access.
                  int rawValue = input.readEnum();
                  ValueType.ProtoValueType value = ValueType.ProtoValueType.forNumber(rawValue);
                  if (value == null) {
                    super.mergeVarintField(5, rawValue);
                  } else {
                    bitField0 |= 0x00000010;
                    valueType_ = rawValue;
                  }
                  break;
                }
                case 50: {
                  GeneratedMessageLite.Builder subBuilder = null;
                  // Tag 50 is field 6, length-delimited. If field 6 has already appeared, the new
                  // occurrence is merged into the earlier one instead of replacing it, so split
                  // occurrences add up.
                  if (((bitField0 & 0x00000020) == 0x00000020)) {
                    subBuilder = (ValueDescription.ProtoValueDescription.Builder) valueDescription_.toBuilder();
                  }
                  valueDescription_ = input.readMessage(ValueDescription.ProtoValueDescription.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(valueDescription_);
                    valueDescription_ = (ValueDescription.ProtoValueDescription) subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000020;
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse errors leave dynamicMethod wrapped in RuntimeException, carrying this partly
              // filled message as the unfinished message.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // When the loop ends, control falls through from MERGE_FROM_STREAM into this case and
        // returns the default instance.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the class, together with the volatile field, makes sure only
          // one parser is created and that other threads see it fully built.
          if (PARSER == null) {    synchronized (ProtoCommandDescription.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Reached only for a request that no case handles.
      throw new UnsupportedOperationException();
    }


    private static volatile Parser<ProtoCommandDescription> PARSER;

    public static ProtoCommandDescription getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ProtoCommandDescription> parser() {
      // Goes through the default instance, so it returns the lazily created parser from
      // GET_PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ProtoCommandDescription input) {
      // Starts from a copy of the default and merges input into it, so input itself stays
      // unchanged.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(input);
    }
    public static ProtoCommandDescription parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Same as the one-argument ByteBuffer overload, but with extensions resolved against the
      // given registry.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoCommandDescription parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoCommandDescription parseFrom(byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoCommandDescription parseFrom(java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoCommandDescription parseDelimitedFrom(java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoCommandDescription parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

  }

  /**
   * Read-only view shared by the message and its Builder, so code that only reads can take either
   * one.
   */
  public interface ProtoCommandDescriptionOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasKey();
    String getKey();
    com.google.protobuf.ByteString
        getKeyBytes();

    boolean hasAccess();
    Access.ProtoAccess getAccess();

    boolean hasAvailable();
    boolean getAvailable();

    boolean hasPinProtected();
    boolean getPinProtected();

    boolean hasValueType();
    ValueType.ProtoValueType getValueType();

    boolean hasValueDescription();
    ValueDescription.ProtoValueDescription getValueDescription();
  }
}
