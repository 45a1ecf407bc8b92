package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Holder class for the message types and their OrBuilder interfaces. It is not instantiated.
 */
public final class ValueDescription {
  private ValueDescription() {
  }

  /**
   * No extensions are declared here, so registration adds nothing to registry.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Protobuf type {@code ProtoValueDescription}
   */
  public static final class ProtoValueDescription extends
      GeneratedMessageLite<
          ProtoValueDescription, ProtoValueDescription.Builder> implements
      ProtoValueDescriptionOrBuilder {
    /**
     * Instances come only from the default instance, builders or parsing.
     */
    private ProtoValueDescription() {
    }
    /**
     * Presence bits: 0x1 default_value, 0x2 enum_constraint, 0x4 numeric_constraint, 0x8
     * string_constraint. A cleared bit keeps the field off the wire whatever the reference holds.
     */
    private int bitField0_;
    public static final int DEFAULT_VALUE_FIELD_NUMBER = 1;
    private Value.ProtoValue defaultValue_;
    /**
     * <code>.ProtoValue default_value = 1;</code>
     * @return {@code true} if the defaultValue field is set.
     */
    @Override
    public boolean hasDefaultValue() {
      // Presence is decided by the bit, not by the reference. writeTo and getSerializedSize use
      // the same bit to decide whether field 1 is emitted.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>.ProtoValue default_value = 1;</code>
     * @return The defaultValue.
     */
    @Override
    public Value.ProtoValue getDefaultValue() {
      // Never returns null: an unset field reads as ProtoValue's default instance. "Unset" and
      // "set to an empty value" read back alike, so only hasDefaultValue tells them apart.
      return defaultValue_ == null ? Value.ProtoValue.getDefaultInstance() : defaultValue_;
    }
    /**
     * <code>.ProtoValue default_value = 1;</code>
     */
    private void setDefaultValueInternal(Value.ProtoValue value) {
      // getClass() throws NullPointerException for a null argument. It runs before the assignment,
      // so a null is never stored and the bit is never set for it.
      value.getClass();
  defaultValue_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.ProtoValue default_value = 1;</code>
     */
    private void setDefaultValueFromBuilder(Value.ProtoValue.Builder builderForValue) {
      // The stored value is what build() returns at the time of this call.
      defaultValue_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.ProtoValue default_value = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeDefaultValueInternal(Value.ProtoValue value) {
      // When nothing is stored yet, or the stored value is the shared default instance, the
      // incoming value is taken as is and no builder copy is made. Otherwise the incoming fields
      // are merged over the existing ones, and buildPartial skips the initialization check. The
      // comparison with the default instance is by identity on purpose, hence the
      // ReferenceEquality suppression.
      if (defaultValue_ != null &&
          defaultValue_ != Value.ProtoValue.getDefaultInstance()) {
        defaultValue_ =
          Value.ProtoValue.newBuilder(defaultValue_).mergeFrom(value).buildPartial();
      } else {
        defaultValue_ = value;
      }
      // Set in both branches, so a merge always marks the field present, even when the incoming
      // value is empty.
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.ProtoValue default_value = 1;</code>
     */
    private void clearDefaultValueInternal() {  defaultValue_ = null;
      // After clearing, getDefaultValue returns the default instance and writeTo omits field 1.
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int ENUM_CONSTRAINT_FIELD_NUMBER = 2;
    private ProtoEnumConstraint enumConstraint_;
    /**
     * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
     * @return {@code true} if the enumConstraint field is set.
     */
    @Override
    public boolean hasEnumConstraint() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
     * @return The enumConstraint.
     */
    @Override
    public ProtoEnumConstraint getEnumConstraint() {
      // An unset enum_constraint reads as ProtoEnumConstraint's default instance, which has three
      // empty lists. hasEnumConstraint distinguishes that from an explicitly empty constraint.
      return enumConstraint_ == null ? ProtoEnumConstraint.getDefaultInstance() : enumConstraint_;
    }
    /**
     * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
     */
    private void setEnumConstraintInternal(ProtoEnumConstraint value) {
      // Rejects null with NullPointerException before the field or bit changes.
      value.getClass();
  enumConstraint_ = value;
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
     */
    private void setEnumConstraintFromBuilder(ProtoEnumConstraint.Builder builderForValue) {
      enumConstraint_ = builderForValue.build();
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeEnumConstraintInternal(ProtoEnumConstraint value) {
      // Same rule as the default_value merge. An empty or default current value is replaced
      // outright; otherwise the lists of value are combined into a fresh copy of the current one.
      if (enumConstraint_ != null &&
          enumConstraint_ != ProtoEnumConstraint.getDefaultInstance()) {
        enumConstraint_ =
          ProtoEnumConstraint.newBuilder(enumConstraint_).mergeFrom(value).buildPartial();
      } else {
        enumConstraint_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
     */
    private void clearEnumConstraintInternal() {  enumConstraint_ = null;
      // Clears bit 0x2 so field 2 is left out of serialisation.
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    public static final int NUMERIC_CONSTRAINT_FIELD_NUMBER = 3;
    private ProtoNumericConstraint numericConstraint_;
    /**
     * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
     * @return {@code true} if the numericConstraint field is set.
     */
    @Override
    public boolean hasNumericConstraint() {
      // Bit 0x4 marks numeric_constraint as present.
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
     * @return The numericConstraint.
     */
    @Override
    public ProtoNumericConstraint getNumericConstraint() {
      // Falls back to ProtoNumericConstraint's default instance, never null.
      return numericConstraint_ == null ? ProtoNumericConstraint.getDefaultInstance() : numericConstraint_;
    }
    /**
     * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
     */
    private void setNumericConstraintInternal(ProtoNumericConstraint value) {
      // Null is rejected here, before anything is stored.
      value.getClass();
  numericConstraint_ = value;
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
     */
    private void setNumericConstraintFromBuilder(ProtoNumericConstraint.Builder builderForValue) {
      numericConstraint_ = builderForValue.build();
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeNumericConstraintInternal(ProtoNumericConstraint value) {
      // Identity check against the shared default instance. Only a real stored value is merged
      // field by field.
      if (numericConstraint_ != null &&
          numericConstraint_ != ProtoNumericConstraint.getDefaultInstance()) {
        numericConstraint_ =
          ProtoNumericConstraint.newBuilder(numericConstraint_).mergeFrom(value).buildPartial();
      } else {
        numericConstraint_ = value;
      }
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
     */
    private void clearNumericConstraintInternal() {  numericConstraint_ = null;
      // Clears bit 0x4. The next read returns the default instance.
      bitField0_ = (bitField0_ & ~0x00000004);
    }

    public static final int STRING_CONSTRAINT_FIELD_NUMBER = 4;
    private ProtoStringConstraint stringConstraint_;
    /**
     * <code>.ProtoStringConstraint string_constraint = 4;</code>
     * @return {@code true} if the stringConstraint field is set.
     */
    @Override
    public boolean hasStringConstraint() {
      // Bit 0x8 marks string_constraint as present.
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>.ProtoStringConstraint string_constraint = 4;</code>
     * @return The stringConstraint.
     */
    @Override
    public ProtoStringConstraint getStringConstraint() {
      // Falls back to ProtoStringConstraint's default instance when nothing is stored.
      return stringConstraint_ == null ? ProtoStringConstraint.getDefaultInstance() : stringConstraint_;
    }
    /**
     * <code>.ProtoStringConstraint string_constraint = 4;</code>
     */
    private void setStringConstraintInternal(ProtoStringConstraint value) {
      // Throws NullPointerException on null before touching stringConstraint_.
      value.getClass();
  stringConstraint_ = value;
      bitField0_ |= 0x00000008;
    }
    /**
     * <code>.ProtoStringConstraint string_constraint = 4;</code>
     */
    private void setStringConstraintFromBuilder(ProtoStringConstraint.Builder builderForValue) {
      stringConstraint_ = builderForValue.build();
      bitField0_ |= 0x00000008;
    }
    /**
     * <code>.ProtoStringConstraint string_constraint = 4;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeStringConstraintInternal(ProtoStringConstraint value) {
      // An unset or default current value is replaced by value directly. Otherwise the two are
      // merged with buildPartial.
      if (stringConstraint_ != null &&
          stringConstraint_ != ProtoStringConstraint.getDefaultInstance()) {
        stringConstraint_ =
          ProtoStringConstraint.newBuilder(stringConstraint_).mergeFrom(value).buildPartial();
      } else {
        stringConstraint_ = value;
      }
      bitField0_ |= 0x00000008;
    }
    /**
     * <code>.ProtoStringConstraint string_constraint = 4;</code>
     */
    private void clearStringConstraintInternal() {  stringConstraint_ = null;
      // Clears bit 0x8 so field 4 is skipped by writeTo.
      bitField0_ = (bitField0_ & ~0x00000008);
    }

    /**
     * Fields are written in ascending field number, each only when its presence bit is set. A
     * field explicitly set to an empty message is still written, as a tag plus a zero length.
     * getSerializedSize must test the same bits in the same way, or the size reported to an
     * enclosing writer won't match the bytes produced.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getDefaultValue());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, getEnumConstraint());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, getNumericConstraint());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeMessage(4, getStringConstraint());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first computation. After that the cached number
      // is returned without walking the fields again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeMessageSize counts the tag, the length varint and the nested bytes. A 5-byte
        // nested value under field 1 costs 1 + 1 + 5 = 7. An empty nested message still costs 2.
        size += CodedOutputStream
          .computeMessageSize(1, getDefaultValue());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, getEnumConstraint());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(3, getNumericConstraint());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeMessageSize(4, getStringConstraint());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parse overload passes DEFAULT_INSTANCE to GeneratedMessageLite as the prototype for
     * the new message. The overloads differ only in the input type and whether an extension
     * registry is given.
     */
    public static ProtoValueDescription parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoValueDescription parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoValueDescription parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoValueDescription parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoValueDescription parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoValueDescription parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoValueDescription parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoValueDescription parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes. This allows several
     * messages to follow one another on the same stream.
     */
    public static ProtoValueDescription parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoValueDescription parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoValueDescription parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoValueDescription parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoValueDescription prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ProtoValueDescription}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoValueDescription, Builder> implements
        ProtoValueDescriptionOrBuilder {
      // Construct using ProtoValueDescription.newBuilder()
      private Builder() {
        // The builder starts from the shared default instance. Each mutator calls copyOnWrite
        // before its first change, so the default instance itself is never modified.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.ProtoValue default_value = 1;</code>
       * @return {@code true} if the defaultValue field is set.
       */
      @Override
      public boolean hasDefaultValue() {
        // Reads go straight to the builder's current instance, without a copy.
        return ((ProtoValueDescription) instance).hasDefaultValue();
      }
      /**
       * <code>.ProtoValue default_value = 1;</code>
       * @return The defaultValue.
       */
      @Override
      public Value.ProtoValue getDefaultValue() {
        return ((ProtoValueDescription) instance).getDefaultValue();
      }
      /**
       * <code>.ProtoValue default_value = 1;</code>
       */
      public Builder setDefaultValue(Value.ProtoValue value) {
        // copyOnWrite comes first, so messages already built from this builder keep their values
        // when the builder changes.
        copyOnWrite();
        instance.setDefaultValueInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue default_value = 1;</code>
       */
      public Builder setDefaultValue(
          Value.ProtoValue.Builder builderForValue) {
        copyOnWrite();
        instance.setDefaultValueFromBuilder(builderForValue);
        return this;
      }
      /**
       * <code>.ProtoValue default_value = 1;</code>
       */
      public Builder mergeDefaultValue(Value.ProtoValue value) {
        // Merges into the builder's own copy. A previously built message is not affected.
        copyOnWrite();
        instance.mergeDefaultValueInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue default_value = 1;</code>
       */
      public Builder clearDefaultValue() {
        // Clearing also goes through copyOnWrite, so only this builder's instance loses the field.
        copyOnWrite();
        instance.clearDefaultValueInternal();
        return this;
      }

      /**
       * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
       * @return {@code true} if the enumConstraint field is set.
       */
      @Override
      public boolean hasEnumConstraint() {
        return ((ProtoValueDescription) instance).hasEnumConstraint();
      }
      /**
       * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
       * @return The enumConstraint.
       */
      @Override
      public ProtoEnumConstraint getEnumConstraint() {
        return ((ProtoValueDescription) instance).getEnumConstraint();
      }
      /**
       * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
       */
      public Builder setEnumConstraint(ProtoEnumConstraint value) {
        copyOnWrite();
        instance.setEnumConstraintInternal(value);
        return this;
      }
      /**
       * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
       */
      public Builder setEnumConstraint(
          ProtoEnumConstraint.Builder builderForValue) {
        copyOnWrite();
        instance.setEnumConstraintFromBuilder(builderForValue);
        return this;
      }
      /**
       * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
       */
      public Builder mergeEnumConstraint(ProtoEnumConstraint value) {
        copyOnWrite();
        instance.mergeEnumConstraintInternal(value);
        return this;
      }
      /**
       * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
       */
      public Builder clearEnumConstraint() {
        copyOnWrite();
        instance.clearEnumConstraintInternal();
        return this;
      }

      /**
       * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
       * @return {@code true} if the numericConstraint field is set.
       */
      @Override
      public boolean hasNumericConstraint() {
        return ((ProtoValueDescription) instance).hasNumericConstraint();
      }
      /**
       * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
       * @return The numericConstraint.
       */
      @Override
      public ProtoNumericConstraint getNumericConstraint() {
        return ((ProtoValueDescription) instance).getNumericConstraint();
      }
      /**
       * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
       */
      public Builder setNumericConstraint(ProtoNumericConstraint value) {
        copyOnWrite();
        instance.setNumericConstraintInternal(value);
        return this;
      }
      /**
       * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
       */
      public Builder setNumericConstraint(
          ProtoNumericConstraint.Builder builderForValue) {
        copyOnWrite();
        instance.setNumericConstraintFromBuilder(builderForValue);
        return this;
      }
      /**
       * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
       */
      public Builder mergeNumericConstraint(ProtoNumericConstraint value) {
        copyOnWrite();
        instance.mergeNumericConstraintInternal(value);
        return this;
      }
      /**
       * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
       */
      public Builder clearNumericConstraint() {
        copyOnWrite();
        instance.clearNumericConstraintInternal();
        return this;
      }

      /**
       * <code>.ProtoStringConstraint string_constraint = 4;</code>
       * @return {@code true} if the stringConstraint field is set.
       */
      @Override
      public boolean hasStringConstraint() {
        return ((ProtoValueDescription) instance).hasStringConstraint();
      }
      /**
       * <code>.ProtoStringConstraint string_constraint = 4;</code>
       * @return The stringConstraint.
       */
      @Override
      public ProtoStringConstraint getStringConstraint() {
        return ((ProtoValueDescription) instance).getStringConstraint();
      }
      /**
       * <code>.ProtoStringConstraint string_constraint = 4;</code>
       */
      public Builder setStringConstraint(ProtoStringConstraint value) {
        copyOnWrite();
        instance.setStringConstraintInternal(value);
        return this;
      }
      /**
       * <code>.ProtoStringConstraint string_constraint = 4;</code>
       */
      public Builder setStringConstraint(
          ProtoStringConstraint.Builder builderForValue) {
        copyOnWrite();
        instance.setStringConstraintFromBuilder(builderForValue);
        return this;
      }
      /**
       * <code>.ProtoStringConstraint string_constraint = 4;</code>
       */
      public Builder mergeStringConstraint(ProtoStringConstraint value) {
        copyOnWrite();
        instance.mergeStringConstraintInternal(value);
        return this;
      }
      /**
       * <code>.ProtoStringConstraint string_constraint = 4;</code>
       */
      public Builder clearStringConstraint() {
        copyOnWrite();
        instance.clearStringConstraintInternal();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoValueDescription();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // No field is inspected. The result is always non-null, including for sub-messages that
        // were built with buildPartial.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze here. Every field is a message reference or the int bit field, unlike
        // ProtoEnumConstraint, whose lists are frozen in this case.
        case MAKE_IMMUTABLE: {
          return null;
        }
        // The visitor combines each sub-message pair. Only the merge visitor ORs in the other
        // side's presence bits, so a field set on either side stays set. For any other visitor
        // bitField0_ is left unchanged.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProtoValueDescription other = (ProtoValueDescription) arg1;
          defaultValue_ = visitor.visitMessage(
              defaultValue_, other.defaultValue_);
          enumConstraint_ = visitor.visitMessage(
              enumConstraint_, other.enumConstraint_);
          numericConstraint_ = visitor.visitMessage(
              numericConstraint_, other.numericConstraint_);
          stringConstraint_ = visitor.visitMessage(
              stringConstraint_, other.stringConstraint_);
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads one tag at a time until tag 0, which means the input is used up. A tag is the
        // field number shifted left by three, ORed with wire type 2 for length-delimited data.
        // Field 1 gives 10, field 2 gives 18, field 3 gives 26 and field 4 gives 34. A known field
        // number arriving with another wire type produces a different tag and lands in the default
        // branch.
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          // Throws NullPointerException before any bytes are read when no extension registry is
          // supplied.
          extensionRegistry.getClass();
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  Value.ProtoValue.Builder subBuilder = null;
                  // If field 1 already arrived earlier in the stream, the new occurrence is merged
                  // into the old one instead of replacing it. This follows the protobuf rule for a
                  // singular message field repeated on the wire. The old value is captured as a
                  // builder before readMessage overwrites defaultValue_.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = (Value.ProtoValue.Builder) defaultValue_.toBuilder();
                  }
                  defaultValue_ = input.readMessage(
                      Value.ProtoValue.parser(), extensionRegistry);
                  // The merged result uses buildPartial, so no initialization check runs here. The
                  // presence bit is set below whether or not a merge happened.
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(defaultValue_);
                    defaultValue_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 18: {
                  ProtoEnumConstraint.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = (ProtoEnumConstraint.Builder) enumConstraint_.toBuilder();
                  }
                  enumConstraint_ = input.readMessage(
                      ProtoEnumConstraint.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(enumConstraint_);
                    enumConstraint_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
                case 26: {
                  ProtoNumericConstraint.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    subBuilder = (ProtoNumericConstraint.Builder) numericConstraint_.toBuilder();
                  }
                  numericConstraint_ = input.readMessage(
                      ProtoNumericConstraint.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(numericConstraint_);
                    numericConstraint_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000004;
                  break;
                }
                case 34: {
                  ProtoStringConstraint.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000008) == 0x00000008)) {
                    subBuilder = (ProtoStringConstraint.Builder) stringConstraint_.toBuilder();
                  }
                  stringConstraint_ = input.readMessage(
                      ProtoStringConstraint.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(stringConstraint_);
                    stringConstraint_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000008;
                  break;
                }
                // Any tag not listed above goes to parseUnknownField. A false result ends the loop
                // without an error, just like tag 0.
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM has no return of its own. Once its loop ends, execution falls into
        // this case and returns DEFAULT_INSTANCE, which makes the stream merge return a non-null
        // value.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Double-checked locking. The outer null test skips the lock once the parser exists. The
        // inner test stops two threads that both saw null from each building a parser. PARSER is
        // volatile, so a thread that reads it non-null also sees a fully constructed parser.
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (ProtoValueDescription.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
        // Always reports "initialized", consistent with IS_INITIALIZED checking nothing.
        // The memoized value is fixed, so a request to store one is ignored.
      }
      // Only reached for a MethodToInvoke value none of the cases above handle.
      throw new UnsupportedOperationException();
    }


    /**
     * Created and frozen once, at class load, and shared by every caller. The getters and merge
     * helpers of enclosing messages compare against it by identity, so it must remain a single
     * object.
     */
    private static final ProtoValueDescription DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ProtoValueDescription();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoValueDescription getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Filled in lazily under GET_PARSER. It is volatile for the double-checked lock there.
     */
    private static volatile Parser<ProtoValueDescription> PARSER;

    /**
     * Goes through the default instance, so every caller gets the same lazily created parser.
     */
    public static Parser<ProtoValueDescription> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Implemented by both the message and its Builder, so read-only code can accept either.
   */
  public interface ProtoValueDescriptionOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.ProtoValue default_value = 1;</code>
     * @return {@code true} if the defaultValue field is set.
     */
    boolean hasDefaultValue();
    /**
     * <code>.ProtoValue default_value = 1;</code>
     * @return The defaultValue.
     */
    Value.ProtoValue getDefaultValue();

    /**
     * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
     * @return {@code true} if the enumConstraint field is set.
     */
    boolean hasEnumConstraint();
    /**
     * <code>.ProtoEnumConstraint enum_constraint = 2;</code>
     * @return The enumConstraint.
     */
    ProtoEnumConstraint getEnumConstraint();

    /**
     * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
     * @return {@code true} if the numericConstraint field is set.
     */
    boolean hasNumericConstraint();
    /**
     * <code>.ProtoNumericConstraint numeric_constraint = 3;</code>
     * @return The numericConstraint.
     */
    ProtoNumericConstraint getNumericConstraint();

    /**
     * <code>.ProtoStringConstraint string_constraint = 4;</code>
     * @return {@code true} if the stringConstraint field is set.
     */
    boolean hasStringConstraint();
    /**
     * <code>.ProtoStringConstraint string_constraint = 4;</code>
     * @return The stringConstraint.
     */
    ProtoStringConstraint getStringConstraint();
  }

  /**
   * Protobuf type {@code ProtoEnumConstraint}
   */
  public static final class ProtoEnumConstraint extends
      GeneratedMessageLite<
          ProtoEnumConstraint, ProtoEnumConstraint.Builder> implements
      ProtoEnumConstraintOrBuilder {
    /**
     * All three lists start as the shared empty protobuf list, so a fresh message allocates no
     * storage. The ensure...Mutable helpers copy before the first write.
     */
    private ProtoEnumConstraint() {
      validMembers_ =   emptyProtobufList();
      members_ =   emptyProtobufList();
      allMembers_ =   emptyProtobufList();
    }
    public static final int VALID_MEMBERS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<String> validMembers_;
    /**
     * <code>repeated string valid_members = 1;</code>
     * @return A list containing the validMembers.
     */
    @Override
    public List<String>
        getValidMembersList() {
      // Returns the backing list without a copy. MAKE_IMMUTABLE freezes it, and the Builder hands
      // out only an unmodifiable view of it.
      return validMembers_;
    }
    /**
     * <code>repeated string valid_members = 1;</code>
     * @return The count of validMembers.
     */
    @Override
    public int getValidMembersCount() {
      return validMembers_.size();
    }
    /**
     * <code>repeated string valid_members = 1;</code>
     * @param index The index of the element to return.
     * @return The validMembers at the given index.
     */
    @Override
    public String getValidMembers(int index) {
      return validMembers_.get(index);
    }
    /**
     * <code>repeated string valid_members = 1;</code>
     * @param index The index of the value to return.
     * @return The bytes of the validMembers at the given index.
     */
    @Override
    public ByteString
        getValidMembersBytes(int index) {
      // A new ByteString is encoded from the stored string on each call. Only the String form is
      // kept.
      return ByteString.copyFromUtf8(
          validMembers_.get(index));
    }
    private void ensureValidMembersMutable() {
      Internal.ProtobufList<String> tmp = validMembers_;
      // Copies before the first write, because both the initial empty list and a list frozen by
      // MAKE_IMMUTABLE report themselves as not modifiable.
      if (!tmp.isModifiable()) {
        validMembers_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string valid_members = 1;</code>
     * @param index The index to set the value at.
     * @param value The validMembers to set.
     */
    private void setValidMembersInternal(
        int index,
        String value) {
      // A null element is rejected before the list is copied or changed.
      value.getClass();
    ensureValidMembersMutable();
      // Replaces an element at an existing index only. It does not grow the list.
      validMembers_.set(index, value);
    }
    /**
     * <code>repeated string valid_members = 1;</code>
     * @param value The validMembers to add.
     */
    private void addValidMembersInternal(
        String value) {
      value.getClass();
    ensureValidMembersMutable();
      // Appends at the end. Duplicates are kept and the order is what goes on the wire.
      validMembers_.add(value);
    }
    /**
     * <code>repeated string valid_members = 1;</code>
     * @param value The bytes of the validMembers to add.
     */
    private void addValidMembersBytesInternal(
        ByteString value) {
      value.getClass();
    ensureValidMembersMutable();
      // The bytes are decoded to a String straight away, so the list only ever holds strings.
      validMembers_.add(value.toStringUtf8());
    }
    /**
     * <code>repeated string valid_members = 1;</code>
     * @param values The validMembers to add.
     */
    private void addAllValidMembersInternal(
        Iterable<String> values) {
      // Makes the list writable once before adding every element from values, in iteration order.
      ensureValidMembersMutable();
      AbstractMessageLite.addAll(
          values, validMembers_);
    }
    /**
     * <code>repeated string valid_members = 1;</code>
     */
    private void clearValidMembersInternal() {  validMembers_ =   emptyProtobufList();
    }

    public static final int MEMBERS_FIELD_NUMBER = 2;
    private Internal.ProtobufList<String> members_;
    /**
     * <code>repeated string members = 2;</code>
     * @return A list containing the members.
     */
    @Override
    public List<String>
        getMembersList() {
      return members_;
    }
    /**
     * <code>repeated string members = 2;</code>
     * @return The count of members.
     */
    @Override
    public int getMembersCount() {
      return members_.size();
    }
    /**
     * <code>repeated string members = 2;</code>
     * @param index The index of the element to return.
     * @return The members at the given index.
     */
    @Override
    public String getMembers(int index) {
      return members_.get(index);
    }
    /**
     * <code>repeated string members = 2;</code>
     * @param index The index of the value to return.
     * @return The bytes of the members at the given index.
     */
    @Override
    public ByteString
        getMembersBytes(int index) {
      // Encodes a fresh ByteString from the members entry on every call.
      return ByteString.copyFromUtf8(
          members_.get(index));
    }
    private void ensureMembersMutable() {
      Internal.ProtobufList<String> tmp = members_;
      // Same copy-before-write rule as for valid_members.
      if (!tmp.isModifiable()) {
        members_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string members = 2;</code>
     * @param index The index to set the value at.
     * @param value The members to set.
     */
    private void setMembersInternal(
        int index,
        String value) {
      value.getClass();
    ensureMembersMutable();
      // Overwrites an existing element of members. The index must already exist.
      members_.set(index, value);
    }
    /**
     * <code>repeated string members = 2;</code>
     * @param value The members to add.
     */
    private void addMembersInternal(
        String value) {
      value.getClass();
    ensureMembersMutable();
      // Appends to members. The same string may appear more than once.
      members_.add(value);
    }
    /**
     * <code>repeated string members = 2;</code>
     * @param value The bytes of the members to add.
     */
    private void addMembersBytesInternal(
        ByteString value) {
      value.getClass();
    ensureMembersMutable();
      // Decodes to a String at once; only strings are stored.
      members_.add(value.toStringUtf8());
    }
    /**
     * <code>repeated string members = 2;</code>
     * @param values The members to add.
     */
    private void addAllMembersInternal(
        Iterable<String> values) {
      ensureMembersMutable();
      AbstractMessageLite.addAll(
          values, members_);
    }
    /**
     * <code>repeated string members = 2;</code>
     */
    private void clearMembersInternal() {  members_ =   emptyProtobufList();
    }

    public static final int ALL_MEMBERS_FIELD_NUMBER = 3;
    private Internal.ProtobufList<String> allMembers_;
    /**
     * <code>repeated string all_members = 3;</code>
     * @return A list containing the allMembers.
     */
    @Override
    public List<String>
        getAllMembersList() {
      return allMembers_;
    }
    /**
     * <code>repeated string all_members = 3;</code>
     * @return The count of allMembers.
     */
    @Override
    public int getAllMembersCount() {
      return allMembers_.size();
    }
    /**
     * <code>repeated string all_members = 3;</code>
     * @param index The index of the element to return.
     * @return The allMembers at the given index.
     */
    @Override
    public String getAllMembers(int index) {
      return allMembers_.get(index);
    }
    /**
     * <code>repeated string all_members = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the allMembers at the given index.
     */
    @Override
    public ByteString
        getAllMembersBytes(int index) {
      // Returns freshly encoded bytes of the all_members entry.
      return ByteString.copyFromUtf8(
          allMembers_.get(index));
    }
    private void ensureAllMembersMutable() {
      Internal.ProtobufList<String> tmp = allMembers_;
      // Copies the shared or frozen list before the first change to all_members.
      if (!tmp.isModifiable()) {
        allMembers_ =
            GeneratedMessageLite.mutableCopy(tmp);
       }
    }
    /**
     * <code>repeated string all_members = 3;</code>
     * @param index The index to set the value at.
     * @param value The allMembers to set.
     */
    private void setAllMembersInternal(
        int index,
        String value) {
      value.getClass();
    ensureAllMembersMutable();
      // Replaces an existing all_members element without changing the size.
      allMembers_.set(index, value);
    }
    /**
     * <code>repeated string all_members = 3;</code>
     * @param value The allMembers to add.
     */
    private void addAllMembersItemInternal(
        String value) {
      // Named ...ItemInternal because addAllMembersInternal already names the bulk add for
      // members.
      value.getClass();
    ensureAllMembersMutable();
      allMembers_.add(value);
    }
    /**
     * <code>repeated string all_members = 3;</code>
     * @param value The bytes of the allMembers to add.
     */
    private void addAllMembersBytesInternal(
        ByteString value) {
      value.getClass();
    ensureAllMembersMutable();
      // The bytes become a String before they are added to all_members.
      allMembers_.add(value.toStringUtf8());
    }
    /**
     * <code>repeated string all_members = 3;</code>
     * @param values The allMembers to add.
     */
    private void addAllAllMembersInternal(
        Iterable<String> values) {
      // Bulk append to all_members. The list is made writable once, not per element.
      ensureAllMembersMutable();
      AbstractMessageLite.addAll(
          values, allMembers_);
    }
    /**
     * <code>repeated string all_members = 3;</code>
     */
    private void clearAllMembersInternal() {  allMembers_ =   emptyProtobufList();
    }

    /**
     * Each element becomes its own tag-and-string record. Order within a list is kept and
     * duplicates are written as many times as they occur. An empty list writes nothing. Lists go
     * out in field order 1, 2, 3.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      for (int i = 0; i < validMembers_.size(); i++) {
        output.writeString(1, validMembers_.get(i));
      }
      for (int i = 0; i < members_.size(); i++) {
        output.writeString(2, members_.get(i));
      }
      for (int i = 0; i < allMembers_.size(); i++) {
        output.writeString(3, allMembers_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 marks "not yet computed". Any other value is returned straight from the cache.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      {
        // Each element adds its length varint plus its UTF-8 bytes, and the line after the block
        // adds one tag byte per element. For valid_members ["on", "off"]: data is (1 + 2) + (1 +
        // 3) = 7, plus 2 tag bytes, for 9 in total. An empty list adds 0.
        int dataSize = 0;
        for (int i = 0; i < validMembers_.size(); i++) {
          dataSize += CodedOutputStream
            .computeStringSizeNoTag(validMembers_.get(i));
        }
        size += dataSize;
        // One tag byte per element is enough because tags 10, 18 and 26 are all below 128 and fit
        // a single varint byte. A field number of 16 or more would give a tag of at least 130 and
        // need two bytes.
        size += 1 * getValidMembersList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < members_.size(); i++) {
          dataSize += CodedOutputStream
            .computeStringSizeNoTag(members_.get(i));
        }
        size += dataSize;
        size += 1 * getMembersList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < allMembers_.size(); i++) {
          dataSize += CodedOutputStream
            .computeStringSizeNoTag(allMembers_.get(i));
        }
        size += dataSize;
        size += 1 * getAllMembersList().size();
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static ProtoEnumConstraint parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoEnumConstraint parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoEnumConstraint parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoEnumConstraint parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoEnumConstraint parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoEnumConstraint parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoEnumConstraint parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoEnumConstraint parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoEnumConstraint parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoEnumConstraint parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoEnumConstraint parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoEnumConstraint parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoEnumConstraint prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ProtoEnumConstraint}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoEnumConstraint, Builder> implements
        ProtoEnumConstraintOrBuilder {
      // Construct using ProtoEnumConstraint.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated string valid_members = 1;</code>
       * @return A list containing the validMembers.
       */
      @Override
      public List<String>
          getValidMembersList() {
        // Wrapped read-only so callers cannot change the builder's instance behind copyOnWrite.
        return Collections.unmodifiableList(
            ((ProtoEnumConstraint) instance).getValidMembersList());
      }
      /**
       * <code>repeated string valid_members = 1;</code>
       * @return The count of validMembers.
       */
      @Override
      public int getValidMembersCount() {
        return ((ProtoEnumConstraint) instance).getValidMembersCount();
      }
      /**
       * <code>repeated string valid_members = 1;</code>
       * @param index The index of the element to return.
       * @return The validMembers at the given index.
       */
      @Override
      public String getValidMembers(int index) {
        return ((ProtoEnumConstraint) instance).getValidMembers(index);
      }
      /**
       * <code>repeated string valid_members = 1;</code>
       * @param index The index of the value to return.
       * @return The bytes of the validMembers at the given index.
       */
      @Override
      public ByteString
          getValidMembersBytes(int index) {
        return ((ProtoEnumConstraint) instance).getValidMembersBytes(index);
      }
      /**
       * <code>repeated string valid_members = 1;</code>
       * @param index The index to set the value at.
       * @param value The validMembers to set.
       * @return This builder for chaining.
       */
      public Builder setValidMembers(
          int index, String value) {
        // Copies first, then replaces an existing element; the index must be within the current
        // size.
        copyOnWrite();
        instance.setValidMembersInternal(index, value);
        return this;
      }
      /**
       * <code>repeated string valid_members = 1;</code>
       * @param value The validMembers to add.
       * @return This builder for chaining.
       */
      public Builder addValidMembers(
          String value) {
        // Appends one element to valid_members on the builder's private copy.
        copyOnWrite();
        instance.addValidMembersInternal(value);
        return this;
      }
      /**
       * <code>repeated string valid_members = 1;</code>
       * @param value The bytes of the validMembers to add.
       * @return This builder for chaining.
       */
      public Builder addValidMembersBytes(
          ByteString value) {
        copyOnWrite();
        instance.addValidMembersBytesInternal(value);
        return this;
      }
      /**
       * <code>repeated string valid_members = 1;</code>
       * @param values The validMembers to add.
       * @return This builder for chaining.
       */
      public Builder addAllValidMembers(
          Iterable<String> values) {
        // Appends every element of values to valid_members, in iteration order.
        copyOnWrite();
        instance.addAllValidMembersInternal(values);
        return this;
      }
      /**
       * <code>repeated string valid_members = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearValidMembers() {
        copyOnWrite();
        instance.clearValidMembersInternal();
        return this;
      }

      /**
       * <code>repeated string members = 2;</code>
       * @return A list containing the members.
       */
      @Override
      public List<String>
          getMembersList() {
        // Read-only view of the current members list.
        return Collections.unmodifiableList(
            ((ProtoEnumConstraint) instance).getMembersList());
      }
      /**
       * <code>repeated string members = 2;</code>
       * @return The count of members.
       */
      @Override
      public int getMembersCount() {
        return ((ProtoEnumConstraint) instance).getMembersCount();
      }
      /**
       * <code>repeated string members = 2;</code>
       * @param index The index of the element to return.
       * @return The members at the given index.
       */
      @Override
      public String getMembers(int index) {
        return ((ProtoEnumConstraint) instance).getMembers(index);
      }
      /**
       * <code>repeated string members = 2;</code>
       * @param index The index of the value to return.
       * @return The bytes of the members at the given index.
       */
      @Override
      public ByteString
          getMembersBytes(int index) {
        return ((ProtoEnumConstraint) instance).getMembersBytes(index);
      }
      /**
       * <code>repeated string members = 2;</code>
       * @param index The index to set the value at.
       * @param value The members to set.
       * @return This builder for chaining.
       */
      public Builder setMembers(
          int index, String value) {
        copyOnWrite();
        instance.setMembersInternal(index, value);
        return this;
      }
      /**
       * <code>repeated string members = 2;</code>
       * @param value The members to add.
       * @return This builder for chaining.
       */
      public Builder addMembers(
          String value) {
        copyOnWrite();
        instance.addMembersInternal(value);
        return this;
      }
      /**
       * <code>repeated string members = 2;</code>
       * @param value The bytes of the members to add.
       * @return This builder for chaining.
       */
      public Builder addMembersBytes(
          ByteString value) {
        copyOnWrite();
        instance.addMembersBytesInternal(value);
        return this;
      }
      /**
       * <code>repeated string members = 2;</code>
       * @param values The members to add.
       * @return This builder for chaining.
       */
      public Builder addAllMembers(
          Iterable<String> values) {
        copyOnWrite();
        instance.addAllMembersInternal(values);
        return this;
      }
      /**
       * <code>repeated string members = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearMembers() {
        copyOnWrite();
        instance.clearMembersInternal();
        return this;
      }

      /**
       * <code>repeated string all_members = 3;</code>
       * @return A list containing the allMembers.
       */
      @Override
      public List<String>
          getAllMembersList() {
        // Read-only view. Changes go through the add, set and clear methods below, which copy
        // first.
        return Collections.unmodifiableList(
            ((ProtoEnumConstraint) instance).getAllMembersList());
      }
      /**
       * <code>repeated string all_members = 3;</code>
       * @return The count of allMembers.
       */
      @Override
      public int getAllMembersCount() {
        return ((ProtoEnumConstraint) instance).getAllMembersCount();
      }
      /**
       * <code>repeated string all_members = 3;</code>
       * @param index The index of the element to return.
       * @return The allMembers at the given index.
       */
      @Override
      public String getAllMembers(int index) {
        return ((ProtoEnumConstraint) instance).getAllMembers(index);
      }
      /**
       * <code>repeated string all_members = 3;</code>
       * @param index The index of the value to return.
       * @return The bytes of the allMembers at the given index.
       */
      @Override
      public ByteString
          getAllMembersBytes(int index) {
        return ((ProtoEnumConstraint) instance).getAllMembersBytes(index);
      }
      /**
       * <code>repeated string all_members = 3;</code>
       * @param index The index to set the value at.
       * @param value The allMembers to set.
       * @return This builder for chaining.
       */
      public Builder setAllMembers(
          int index, String value) {
        copyOnWrite();
        instance.setAllMembersInternal(index, value);
        return this;
      }
      /**
       * <code>repeated string all_members = 3;</code>
       * @param value The allMembers to add.
       * @return This builder for chaining.
       */
      public Builder addAllMembers(
          String value) {
        // Overload trap: addAllMembers(String) appends one element to all_members (field 3), while
        // addAllMembers(Iterable) above appends to members (field 2). The argument type alone
        // picks the field. Bulk additions to all_members go through addAllAllMembers.
        copyOnWrite();
        instance.addAllMembersItemInternal(value);
        return this;
      }
      /**
       * <code>repeated string all_members = 3;</code>
       * @param value The bytes of the allMembers to add.
       * @return This builder for chaining.
       */
      public Builder addAllMembersBytes(
          ByteString value) {
        copyOnWrite();
        instance.addAllMembersBytesInternal(value);
        return this;
      }
      /**
       * <code>repeated string all_members = 3;</code>
       * @param values The allMembers to add.
       * @return This builder for chaining.
       */
      public Builder addAllAllMembers(
          Iterable<String> values) {
        // Bulk add for all_members. Its single-element counterpart is addAllMembers(String).
        copyOnWrite();
        instance.addAllAllMembersInternal(values);
        return this;
      }
      /**
       * <code>repeated string all_members = 3;</code>
       * @return This builder for chaining.
       */
      public Builder clearAllMembers() {
        copyOnWrite();
        instance.clearAllMembersInternal();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoEnumConstraint();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes the three lists, so a built or parsed message can't be changed through the
          // lists its getters return. Any later write on a copy goes through ensure...Mutable
          // first.
          validMembers_.makeImmutable();
          members_.makeImmutable();
          allMembers_.makeImmutable();
          return null;
        }
        // Lists are combined one by one through visitList. There are no presence bits to update,
        // because a repeated field is only empty or not.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProtoEnumConstraint other = (ProtoEnumConstraint) arg1;
          validMembers_= visitor.visitList(
              validMembers_, other.validMembers_);
          members_= visitor.visitList(
              members_, other.members_);
          allMembers_= visitor.visitList(
              allMembers_, other.allMembers_);
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          extensionRegistry.getClass();
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Each tag 10, 18 or 26 carries one string and adds one element to valid_members,
              // members or all_members respectively. Repeated records append in wire order.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  String s = input.readString();
                  // The list is still the shared empty one or was frozen, so it is copied before
                  // the first append.
                  if (!validMembers_.isModifiable()) {
                    validMembers_ =
                        GeneratedMessageLite.mutableCopy(validMembers_);
                   }
                  validMembers_.add(s);
                  break;
                }
                case 18: {
                  String s = input.readString();
                  // Copy before writing into members, for the same reason as in the tag 10 branch.
                  if (!members_.isModifiable()) {
                    members_ =
                        GeneratedMessageLite.mutableCopy(members_);
                   }
                  members_.add(s);
                  break;
                }
                case 26: {
                  String s = input.readString();
                  // Copy before writing into all_members, for the same reason as in the tag 10
                  // branch.
                  if (!allMembers_.isModifiable()) {
                    allMembers_ =
                        GeneratedMessageLite.mutableCopy(allMembers_);
                   }
                  allMembers_.add(s);
                  break;
                }
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // MERGE_FROM_STREAM above falls through to here when its loop ends, so it returns
        // DEFAULT_INSTANCE rather than this.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Same lazily built, double-checked parser as in the other message types. It relies on
        // PARSER being volatile.
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (ProtoEnumConstraint.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final ProtoEnumConstraint DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ProtoEnumConstraint();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoEnumConstraint getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ProtoEnumConstraint> PARSER;

    public static Parser<ProtoEnumConstraint> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Common read interface for ProtoEnumConstraint and its Builder. The Builder's list getters
   * return read-only views.
   */
  public interface ProtoEnumConstraintOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>repeated string valid_members = 1;</code>
     * @return A list containing the validMembers.
     */
    List<String>
        getValidMembersList();
    /**
     * <code>repeated string valid_members = 1;</code>
     * @return The count of validMembers.
     */
    int getValidMembersCount();
    /**
     * <code>repeated string valid_members = 1;</code>
     * @param index The index of the element to return.
     * @return The validMembers at the given index.
     */
    String getValidMembers(int index);
    /**
     * <code>repeated string valid_members = 1;</code>
     * @param index The index of the value to return.
     * @return The bytes of the validMembers at the given index.
     */
    ByteString
        getValidMembersBytes(int index);

    /**
     * <code>repeated string members = 2;</code>
     * @return A list containing the members.
     */
    List<String>
        getMembersList();
    /**
     * <code>repeated string members = 2;</code>
     * @return The count of members.
     */
    int getMembersCount();
    /**
     * <code>repeated string members = 2;</code>
     * @param index The index of the element to return.
     * @return The members at the given index.
     */
    String getMembers(int index);
    /**
     * <code>repeated string members = 2;</code>
     * @param index The index of the value to return.
     * @return The bytes of the members at the given index.
     */
    ByteString
        getMembersBytes(int index);

    /**
     * <code>repeated string all_members = 3;</code>
     * @return A list containing the allMembers.
     */
    List<String>
        getAllMembersList();
    /**
     * <code>repeated string all_members = 3;</code>
     * @return The count of allMembers.
     */
    int getAllMembersCount();
    /**
     * <code>repeated string all_members = 3;</code>
     * @param index The index of the element to return.
     * @return The allMembers at the given index.
     */
    String getAllMembers(int index);
    /**
     * <code>repeated string all_members = 3;</code>
     * @param index The index of the value to return.
     * @return The bytes of the allMembers at the given index.
     */
    ByteString
        getAllMembersBytes(int index);
  }

  /**
   * Protobuf type {@code ProtoNumericConstraint}
   */
  public static final class ProtoNumericConstraint extends
      GeneratedMessageLite<
          ProtoNumericConstraint, ProtoNumericConstraint.Builder> implements
      ProtoNumericConstraintOrBuilder {
    private ProtoNumericConstraint() {
    }
    /**
     * Presence bits: 0x1 max, 0x2 min, 0x4 step_size.
     */
    private int bitField0_;
    public static final int MAX_FIELD_NUMBER = 1;
    /**
     * Field 1 is max and field 2 is min. Keep that order when writing or reading the wire form.
     */
    private Value.ProtoValue max_;
    /**
     * <code>.ProtoValue max = 1;</code>
     * @return {@code true} if the max field is set.
     */
    @Override
    public boolean hasMax() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>.ProtoValue max = 1;</code>
     * @return The max.
     */
    @Override
    public Value.ProtoValue getMax() {
      // Unset max reads as ProtoValue's default instance. hasMax is the only way to tell unset
      // from empty.
      return max_ == null ? Value.ProtoValue.getDefaultInstance() : max_;
    }
    /**
     * <code>.ProtoValue max = 1;</code>
     */
    private void setMaxInternal(Value.ProtoValue value) {
      // A null max is rejected before anything is stored.
      value.getClass();
  max_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.ProtoValue max = 1;</code>
     */
    private void setMaxFromBuilder(Value.ProtoValue.Builder builderForValue) {
      max_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.ProtoValue max = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeMaxInternal(Value.ProtoValue value) {
      // Replaces an unset or default max outright. Otherwise the incoming value is merged over the
      // stored one.
      if (max_ != null &&
          max_ != Value.ProtoValue.getDefaultInstance()) {
        max_ =
          Value.ProtoValue.newBuilder(max_).mergeFrom(value).buildPartial();
      } else {
        max_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.ProtoValue max = 1;</code>
     */
    private void clearMaxInternal() {  max_ = null;
      // Clears bit 0x1 so max is left off the wire.
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int MIN_FIELD_NUMBER = 2;
    private Value.ProtoValue min_;
    /**
     * <code>.ProtoValue min = 2;</code>
     * @return {@code true} if the min field is set.
     */
    @Override
    public boolean hasMin() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>.ProtoValue min = 2;</code>
     * @return The min.
     */
    @Override
    public Value.ProtoValue getMin() {
      // Falls back to the default ProtoValue, never null.
      return min_ == null ? Value.ProtoValue.getDefaultInstance() : min_;
    }
    /**
     * <code>.ProtoValue min = 2;</code>
     */
    private void setMinInternal(Value.ProtoValue value) {
      value.getClass();
  min_ = value;
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoValue min = 2;</code>
     */
    private void setMinFromBuilder(Value.ProtoValue.Builder builderForValue) {
      min_ = builderForValue.build();
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoValue min = 2;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeMinInternal(Value.ProtoValue value) {
      // Identity test against the shared default instance decides between replace and merge.
      if (min_ != null &&
          min_ != Value.ProtoValue.getDefaultInstance()) {
        min_ =
          Value.ProtoValue.newBuilder(min_).mergeFrom(value).buildPartial();
      } else {
        min_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoValue min = 2;</code>
     */
    private void clearMinInternal() {  min_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    /**
     * Nothing in this class checks min against max or the sign of step_size. Values are stored as
     * given.
     */
    public static final int STEP_SIZE_FIELD_NUMBER = 3;
    private Value.ProtoValue stepSize_;
    /**
     * <code>.ProtoValue step_size = 3;</code>
     * @return {@code true} if the stepSize field is set.
     */
    @Override
    public boolean hasStepSize() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>.ProtoValue step_size = 3;</code>
     * @return The stepSize.
     */
    @Override
    public Value.ProtoValue getStepSize() {
      // An unset step_size reads as the default ProtoValue.
      return stepSize_ == null ? Value.ProtoValue.getDefaultInstance() : stepSize_;
    }
    /**
     * <code>.ProtoValue step_size = 3;</code>
     */
    private void setStepSizeInternal(Value.ProtoValue value) {
      value.getClass();
  stepSize_ = value;
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>.ProtoValue step_size = 3;</code>
     */
    private void setStepSizeFromBuilder(Value.ProtoValue.Builder builderForValue) {
      stepSize_ = builderForValue.build();
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>.ProtoValue step_size = 3;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeStepSizeInternal(Value.ProtoValue value) {
      // Merge rule is the same as for max and min.
      if (stepSize_ != null &&
          stepSize_ != Value.ProtoValue.getDefaultInstance()) {
        stepSize_ =
          Value.ProtoValue.newBuilder(stepSize_).mergeFrom(value).buildPartial();
      } else {
        stepSize_ = value;
      }
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>.ProtoValue step_size = 3;</code>
     */
    private void clearStepSizeInternal() {  stepSize_ = null;
      bitField0_ = (bitField0_ & ~0x00000004);
    }

    /**
     * Only fields whose presence bit is set are written, in the order max, min, step_size. This
     * matches the bit tests in getSerializedSize below.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getMax());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, getMin());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeMessage(3, getStepSize());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each set field costs its tag byte, a length varint and the nested bytes. An empty
      // ProtoValue still costs 2.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getMax());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, getMin());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeMessageSize(3, getStepSize());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static ProtoNumericConstraint parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoNumericConstraint parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoNumericConstraint parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoNumericConstraint parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoNumericConstraint parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoNumericConstraint parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoNumericConstraint parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoNumericConstraint parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoNumericConstraint parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoNumericConstraint parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoNumericConstraint parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoNumericConstraint parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoNumericConstraint prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ProtoNumericConstraint}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoNumericConstraint, Builder> implements
        ProtoNumericConstraintOrBuilder {
      // Construct using ProtoNumericConstraint.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.ProtoValue max = 1;</code>
       * @return {@code true} if the max field is set.
       */
      @Override
      public boolean hasMax() {
        return ((ProtoNumericConstraint) instance).hasMax();
      }
      /**
       * <code>.ProtoValue max = 1;</code>
       * @return The max.
       */
      @Override
      public Value.ProtoValue getMax() {
        return ((ProtoNumericConstraint) instance).getMax();
      }
      /**
       * <code>.ProtoValue max = 1;</code>
       */
      public Builder setMax(Value.ProtoValue value) {
        copyOnWrite();
        instance.setMaxInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue max = 1;</code>
       */
      public Builder setMax(
          Value.ProtoValue.Builder builderForValue) {
        copyOnWrite();
        instance.setMaxFromBuilder(builderForValue);
        return this;
      }
      /**
       * <code>.ProtoValue max = 1;</code>
       */
      public Builder mergeMax(Value.ProtoValue value) {
        copyOnWrite();
        instance.mergeMaxInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue max = 1;</code>
       */
      public Builder clearMax() {
        copyOnWrite();
        instance.clearMaxInternal();
        return this;
      }

      /**
       * <code>.ProtoValue min = 2;</code>
       * @return {@code true} if the min field is set.
       */
      @Override
      public boolean hasMin() {
        return ((ProtoNumericConstraint) instance).hasMin();
      }
      /**
       * <code>.ProtoValue min = 2;</code>
       * @return The min.
       */
      @Override
      public Value.ProtoValue getMin() {
        return ((ProtoNumericConstraint) instance).getMin();
      }
      /**
       * <code>.ProtoValue min = 2;</code>
       */
      public Builder setMin(Value.ProtoValue value) {
        copyOnWrite();
        instance.setMinInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue min = 2;</code>
       */
      public Builder setMin(
          Value.ProtoValue.Builder builderForValue) {
        copyOnWrite();
        instance.setMinFromBuilder(builderForValue);
        return this;
      }
      /**
       * <code>.ProtoValue min = 2;</code>
       */
      public Builder mergeMin(Value.ProtoValue value) {
        copyOnWrite();
        instance.mergeMinInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue min = 2;</code>
       */
      public Builder clearMin() {
        copyOnWrite();
        instance.clearMinInternal();
        return this;
      }

      /**
       * <code>.ProtoValue step_size = 3;</code>
       * @return {@code true} if the stepSize field is set.
       */
      @Override
      public boolean hasStepSize() {
        return ((ProtoNumericConstraint) instance).hasStepSize();
      }
      /**
       * <code>.ProtoValue step_size = 3;</code>
       * @return The stepSize.
       */
      @Override
      public Value.ProtoValue getStepSize() {
        return ((ProtoNumericConstraint) instance).getStepSize();
      }
      /**
       * <code>.ProtoValue step_size = 3;</code>
       */
      public Builder setStepSize(Value.ProtoValue value) {
        copyOnWrite();
        instance.setStepSizeInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue step_size = 3;</code>
       */
      public Builder setStepSize(
          Value.ProtoValue.Builder builderForValue) {
        copyOnWrite();
        instance.setStepSizeFromBuilder(builderForValue);
        return this;
      }
      /**
       * <code>.ProtoValue step_size = 3;</code>
       */
      public Builder mergeStepSize(Value.ProtoValue value) {
        copyOnWrite();
        instance.mergeStepSizeInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue step_size = 3;</code>
       */
      public Builder clearStepSize() {
        copyOnWrite();
        instance.clearStepSizeInternal();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoNumericConstraint();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProtoNumericConstraint other = (ProtoNumericConstraint) arg1;
          max_ = visitor.visitMessage(
              max_, other.max_);
          min_ = visitor.visitMessage(
              min_, other.min_);
          stepSize_ = visitor.visitMessage(
              stepSize_, other.stepSize_);
          // Presence bits are combined only when merging. Comparing or other visits leave this
          // message's bits as they were.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          extensionRegistry.getClass();
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Tags 10, 18 and 26 carry max, min and step_size. A second occurrence of any of
                // them is merged into the first.
                case 10: {
                  Value.ProtoValue.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = (Value.ProtoValue.Builder) max_.toBuilder();
                  }
                  max_ = input.readMessage(
                      Value.ProtoValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(max_);
                    max_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 18: {
                  Value.ProtoValue.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = (Value.ProtoValue.Builder) min_.toBuilder();
                  }
                  min_ = input.readMessage(
                      Value.ProtoValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(min_);
                    min_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
                case 26: {
                  Value.ProtoValue.Builder subBuilder = null;
                  if (((bitField0_ & 0x00000004) == 0x00000004)) {
                    subBuilder = (Value.ProtoValue.Builder) stepSize_.toBuilder();
                  }
                  stepSize_ = input.readMessage(
                      Value.ProtoValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(stepSize_);
                    stepSize_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000004;
                  break;
                }
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // Reached by fall-through from MERGE_FROM_STREAM as well as by a direct
        // GET_DEFAULT_INSTANCE request.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (ProtoNumericConstraint.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final ProtoNumericConstraint DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ProtoNumericConstraint();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoNumericConstraint getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ProtoNumericConstraint> PARSER;

    public static Parser<ProtoNumericConstraint> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Shared read interface for ProtoNumericConstraint and its Builder.
   */
  public interface ProtoNumericConstraintOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.ProtoValue max = 1;</code>
     * @return {@code true} if the max field is set.
     */
    boolean hasMax();
    /**
     * <code>.ProtoValue max = 1;</code>
     * @return The max.
     */
    Value.ProtoValue getMax();

    /**
     * <code>.ProtoValue min = 2;</code>
     * @return {@code true} if the min field is set.
     */
    boolean hasMin();
    /**
     * <code>.ProtoValue min = 2;</code>
     * @return The min.
     */
    Value.ProtoValue getMin();

    /**
     * <code>.ProtoValue step_size = 3;</code>
     * @return {@code true} if the stepSize field is set.
     */
    boolean hasStepSize();
    /**
     * <code>.ProtoValue step_size = 3;</code>
     * @return The stepSize.
     */
    Value.ProtoValue getStepSize();
  }

  /**
   * Protobuf type {@code ProtoStringConstraint}
   */
  public static final class ProtoStringConstraint extends
      GeneratedMessageLite<
          ProtoStringConstraint, ProtoStringConstraint.Builder> implements
      ProtoStringConstraintOrBuilder {
    private ProtoStringConstraint() {
    }
    /**
     * Presence bits: 0x1 max, 0x2 min. This type has no step_size.
     */
    private int bitField0_;
    public static final int MAX_FIELD_NUMBER = 1;
    private Value.ProtoValue max_;
    /**
     * <code>.ProtoValue max = 1;</code>
     * @return {@code true} if the max field is set.
     */
    @Override
    public boolean hasMax() {
      // Bit 0x1 alone decides whether max is written.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>.ProtoValue max = 1;</code>
     * @return The max.
     */
    @Override
    public Value.ProtoValue getMax() {
      return max_ == null ? Value.ProtoValue.getDefaultInstance() : max_;
    }
    /**
     * <code>.ProtoValue max = 1;</code>
     */
    private void setMaxInternal(Value.ProtoValue value) {
      value.getClass();
  max_ = value;
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.ProtoValue max = 1;</code>
     */
    private void setMaxFromBuilder(Value.ProtoValue.Builder builderForValue) {
      max_ = builderForValue.build();
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.ProtoValue max = 1;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeMaxInternal(Value.ProtoValue value) {
      // An unset or default max is replaced; a real one is merged with buildPartial.
      if (max_ != null &&
          max_ != Value.ProtoValue.getDefaultInstance()) {
        max_ =
          Value.ProtoValue.newBuilder(max_).mergeFrom(value).buildPartial();
      } else {
        max_ = value;
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>.ProtoValue max = 1;</code>
     */
    private void clearMaxInternal() {  max_ = null;
      bitField0_ = (bitField0_ & ~0x00000001);
    }

    public static final int MIN_FIELD_NUMBER = 2;
    private Value.ProtoValue min_;
    /**
     * <code>.ProtoValue min = 2;</code>
     * @return {@code true} if the min field is set.
     */
    @Override
    public boolean hasMin() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>.ProtoValue min = 2;</code>
     * @return The min.
     */
    @Override
    public Value.ProtoValue getMin() {
      return min_ == null ? Value.ProtoValue.getDefaultInstance() : min_;
    }
    /**
     * <code>.ProtoValue min = 2;</code>
     */
    private void setMinInternal(Value.ProtoValue value) {
      value.getClass();
  min_ = value;
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoValue min = 2;</code>
     */
    private void setMinFromBuilder(Value.ProtoValue.Builder builderForValue) {
      min_ = builderForValue.build();
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoValue min = 2;</code>
     */
    @SuppressWarnings("ReferenceEquality")
    private void mergeMinInternal(Value.ProtoValue value) {
      if (min_ != null &&
          min_ != Value.ProtoValue.getDefaultInstance()) {
        min_ =
          Value.ProtoValue.newBuilder(min_).mergeFrom(value).buildPartial();
      } else {
        min_ = value;
      }
      bitField0_ |= 0x00000002;
    }
    /**
     * <code>.ProtoValue min = 2;</code>
     */
    private void clearMinInternal() {  min_ = null;
      bitField0_ = (bitField0_ & ~0x00000002);
    }

    /**
     * Writes max as field 1 and then min as field 2, each only when its bit is set.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, getMax());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeMessage(2, getMin());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Two optional fields: with both set to empty values the size is 2 + 2 = 4.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeMessageSize(1, getMax());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeMessageSize(2, getMin());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static ProtoStringConstraint parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoStringConstraint parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoStringConstraint parseFrom(
        ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoStringConstraint parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoStringConstraint parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoStringConstraint parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoStringConstraint parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoStringConstraint parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoStringConstraint parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoStringConstraint parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoStringConstraint parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoStringConstraint parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoStringConstraint prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ProtoStringConstraint}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoStringConstraint, Builder> implements
        ProtoStringConstraintOrBuilder {
      // Construct using ProtoStringConstraint.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>.ProtoValue max = 1;</code>
       * @return {@code true} if the max field is set.
       */
      @Override
      public boolean hasMax() {
        return ((ProtoStringConstraint) instance).hasMax();
      }
      /**
       * <code>.ProtoValue max = 1;</code>
       * @return The max.
       */
      @Override
      public Value.ProtoValue getMax() {
        return ((ProtoStringConstraint) instance).getMax();
      }
      /**
       * <code>.ProtoValue max = 1;</code>
       */
      public Builder setMax(Value.ProtoValue value) {
        copyOnWrite();
        instance.setMaxInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue max = 1;</code>
       */
      public Builder setMax(
          Value.ProtoValue.Builder builderForValue) {
        copyOnWrite();
        instance.setMaxFromBuilder(builderForValue);
        return this;
      }
      /**
       * <code>.ProtoValue max = 1;</code>
       */
      public Builder mergeMax(Value.ProtoValue value) {
        copyOnWrite();
        instance.mergeMaxInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue max = 1;</code>
       */
      public Builder clearMax() {
        copyOnWrite();
        instance.clearMaxInternal();
        return this;
      }

      /**
       * <code>.ProtoValue min = 2;</code>
       * @return {@code true} if the min field is set.
       */
      @Override
      public boolean hasMin() {
        return ((ProtoStringConstraint) instance).hasMin();
      }
      /**
       * <code>.ProtoValue min = 2;</code>
       * @return The min.
       */
      @Override
      public Value.ProtoValue getMin() {
        return ((ProtoStringConstraint) instance).getMin();
      }
      /**
       * <code>.ProtoValue min = 2;</code>
       */
      public Builder setMin(Value.ProtoValue value) {
        copyOnWrite();
        instance.setMinInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue min = 2;</code>
       */
      public Builder setMin(
          Value.ProtoValue.Builder builderForValue) {
        copyOnWrite();
        instance.setMinFromBuilder(builderForValue);
        return this;
      }
      /**
       * <code>.ProtoValue min = 2;</code>
       */
      public Builder mergeMin(Value.ProtoValue value) {
        copyOnWrite();
        instance.mergeMinInternal(value);
        return this;
      }
      /**
       * <code>.ProtoValue min = 2;</code>
       */
      public Builder clearMin() {
        copyOnWrite();
        instance.clearMinInternal();
        return this;
      }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoStringConstraint();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProtoStringConstraint other = (ProtoStringConstraint) arg1;
          max_ = visitor.visitMessage(
              max_, other.max_);
          min_ = visitor.visitMessage(
              min_, other.min_);
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          CodedInputStream input =
              (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry =
              (ExtensionRegistryLite) arg1;
          extensionRegistry.getClass();
          boolean done = false;
          while (!done) {
            try {
              int tag = input.readTag();
              // Only tags 10 and 18 are recognised. A field 3 record, valid in
              // ProtoNumericConstraint, goes to the default branch here.
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  Value.ProtoValue.Builder subBuilder = null;
                  // A repeated max record is merged into the one already read.
                  if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    subBuilder = (Value.ProtoValue.Builder) max_.toBuilder();
                  }
                  max_ = input.readMessage(
                      Value.ProtoValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(max_);
                    max_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000001;
                  break;
                }
                case 18: {
                  Value.ProtoValue.Builder subBuilder = null;
                  // A repeated min record is merged into the one already read.
                  if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    subBuilder = (Value.ProtoValue.Builder) min_.toBuilder();
                  }
                  min_ = input.readMessage(
                      Value.ProtoValue.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(min_);
                    min_ = subBuilder.buildPartial();
                  }
                  bitField0_ |= 0x00000002;
                  break;
                }
                default: {
                  if (!parseUnknownField(
                      tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // The stream-merge case above ends by falling into this one.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          if (PARSER == null) {
            synchronized (ProtoStringConstraint.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final ProtoStringConstraint DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ProtoStringConstraint();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoStringConstraint getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ProtoStringConstraint> PARSER;

    public static Parser<ProtoStringConstraint> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Shared read interface for ProtoStringConstraint and its Builder. It has max and min only.
   */
  public interface ProtoStringConstraintOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>.ProtoValue max = 1;</code>
     * @return {@code true} if the max field is set.
     */
    boolean hasMax();
    /**
     * <code>.ProtoValue max = 1;</code>
     * @return The max.
     */
    Value.ProtoValue getMax();

    /**
     * <code>.ProtoValue min = 2;</code>
     * @return {@code true} if the min field is set.
     */
    boolean hasMin();
    /**
     * <code>.ProtoValue min = 2;</code>
     * @return The min.
     */
    Value.ProtoValue getMin();
  }
}
