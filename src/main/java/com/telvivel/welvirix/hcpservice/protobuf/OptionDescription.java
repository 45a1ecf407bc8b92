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
 * Holder for the ProtoOptionDescription message. It is never instantiated, and
 * registerAllExtensions has nothing to register.
 */
public final class OptionDescription {
  private OptionDescription() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * <pre>
   * OptionDescription
   * </pre>
   *
   * Protobuf type {@code ProtoOptionDescription}
   */
  public  static final class ProtoOptionDescription extends
      GeneratedMessageLite<
          ProtoOptionDescription, ProtoOptionDescription.Builder> implements
      ProtoOptionDescriptionOrBuilder {
    /**
     * Both strings start empty rather than null, so getKey and getReferencedPropertyKey never
     * return null, even for an absent field.
     */
    private ProtoOptionDescription() {
      key_ = "";
      referencedPropertyKey_ = "";
    }
    /**
     * One presence bit per field: 0x01 key, 0x02 access, 0x04 available, 0x08 liveUpdate, 0x10
     * valueDescription and 0x20 referencedPropertyKey. The bit, not a non-default value, decides
     * whether a field is written. So available set to false is still serialized.
     */
    private int bitField0;
    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;
    /**
     * <pre>
     ** 1 (optional) **
     * Key of option
     * </pre>
     *
     * <code>optional string key = 1;</code>
     */
    @Override
    public boolean hasKey() {
      return ((bitField0 & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     ** 1 (optional) **
     * Key of option
     * </pre>
     *
     * <code>optional string key = 1;</code>
     */
    @Override
    public String getKey() {
      return key_;
    }
    /**
     * <pre>
     ** 1 (optional) **
     * Key of option
     * </pre>
     *
     * <code>optional string key = 1;</code>
     */
    @Override
    public ByteString
        getKeyBytes() {
      // Encodes afresh on every call; no byte form is cached.
      return ByteString.copyFromUtf8(key_);
    }
    /**
     * <pre>
     ** 1 (optional) **
     * Key of option
     * </pre>
     *
     * <code>optional string key = 1;</code>
     */
    private void setKeyField(
        String value) {
      // The null check runs before the bit is set, so a rejected null leaves both presence and
      // value unchanged.
      if (value == null) { throw new NullPointerException(); } bitField0 |= 0x00000001;
      key_ = value;
    }
    /**
     * <pre>
     ** 1 (optional) **
     * Key of option
     * </pre>
     *
     * <code>optional string key = 1;</code>
     */
    private void clearKeyField() {
      bitField0 = (bitField0 & ~0x00000001);
      // Resets to the default instance's key, which is the value the constructor assigns. A
      // cleared field therefore reads like one never set.
      key_ = getDefaultInstance().getKey();
    }
    /**
     * <pre>
     ** 1 (optional) **
     * Key of option
     * </pre>
     *
     * <code>optional string key = 1;</code>
     */
    private void setKeyBytesField(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); } bitField0 |= 0x00000001;
      key_ = value.toStringUtf8();
    }

    public static final int ACCESS_FIELD_NUMBER = 2;
    /**
     * Holds the raw wire number, not the enum constant.
     */
    private int access_;
    /**
     * <pre>
     ** 2 (optional) **
     * Access status of option
     * </pre>
     *
     * <code>optional .ProtoAccess access = 2;</code>
     */
    @Override
    public boolean hasAccess() {
      return ((bitField0 & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     ** 2 (optional) **
     * Access status of option
     * </pre>
     *
     * <code>optional .ProtoAccess access = 2;</code>
     */
    @Override
    public Access.ProtoAccess getAccess() {
      // If access_ holds a number with no ProtoAccess constant, this returns
      // PROTO_ACCESS_UNDEFINED instead of null. Use hasAccess to tell presence.
      Access.ProtoAccess result = Access.ProtoAccess.forNumber(access_);
      return result == null ? Access.ProtoAccess.PROTO_ACCESS_UNDEFINED : result;
    }
    /**
     * <pre>
     ** 2 (optional) **
     * Access status of option
     * </pre>
     *
     * <code>optional .ProtoAccess access = 2;</code>
     */
    private void setAccessField(Access.ProtoAccess value) {
      if (value == null) { throw new NullPointerException(); }  bitField0 |= 0x00000002;
      access_ = value.getNumber();
    }
    /**
     * <pre>
     ** 2 (optional) **
     * Access status of option
     * </pre>
     *
     * <code>optional .ProtoAccess access = 2;</code>
     */
    private void clearAccessField() {
      bitField0 = (bitField0 & ~0x00000002);
      access_ = 0;
    }

    public static final int AVAILABLE_FIELD_NUMBER = 3;
    private boolean available_;
    /**
     * <pre>
     ** 3 (optional) **
     * Availability of option
     * </pre>
     *
     * <code>optional bool available = 3;</code>
     */
    @Override
    public boolean hasAvailable() {
      return ((bitField0 & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     ** 3 (optional) **
     * Availability of option
     * </pre>
     *
     * <code>optional bool available = 3;</code>
     */
    @Override
    public boolean getAvailable() {
      return available_;
    }
    /**
     * <pre>
     ** 3 (optional) **
     * Availability of option
     * </pre>
     *
     * <code>optional bool available = 3;</code>
     */
    private void setAvailableField(boolean value) {
      // There is no null check, and setting false still marks the field present.
      bitField0 |= 0x00000004;
      available_ = value;
    }
    /**
     * <pre>
     ** 3 (optional) **
     * Availability of option
     * </pre>
     *
     * <code>optional bool available = 3;</code>
     */
    private void clearAvailableField() {
      bitField0 = (bitField0 & ~0x00000004);
      available_ = false;
    }

    public static final int LIVE_UPDATE_FIELD_NUMBER = 4;
    private boolean liveUpdate_;
    /**
     * <pre>
     ** 4 (optional) **
     * Flag if the option supports live updates
     * </pre>
     *
     * <code>optional bool live_update = 4;</code>
     */
    @Override
    public boolean hasLiveUpdate() {
      return ((bitField0 & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     ** 4 (optional) **
     * Flag if the option supports live updates
     * </pre>
     *
     * <code>optional bool live_update = 4;</code>
     */
    @Override
    public boolean getLiveUpdate() {
      return liveUpdate_;
    }
    /**
     * <pre>
     ** 4 (optional) **
     * Flag if the option supports live updates
     * </pre>
     *
     * <code>optional bool live_update = 4;</code>
     */
    private void setLiveUpdateField(boolean value) {
      bitField0 |= 0x00000008;
      liveUpdate_ = value;
    }
    /**
     * <pre>
     ** 4 (optional) **
     * Flag if the option supports live updates
     * </pre>
     *
     * <code>optional bool live_update = 4;</code>
     */
    private void clearLiveUpdateField() {
      bitField0 = (bitField0 & ~0x00000008);
      liveUpdate_ = false;
    }

    public static final int VALUE_DESCRIPTION_FIELD_NUMBER = 5;
    private ValueDescription.ProtoValueDescription valueDescription_;
    /**
     * <pre>
     ** 5 (optional) **
     * Value description
     * </pre>
     *
     * <code>optional .ProtoValueDescription value_description = 5;</code>
     */
    @Override
    public boolean hasValueDescription() {
      return ((bitField0 & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     ** 5 (optional) **
     * Value description
     * </pre>
     *
     * <code>optional .ProtoValueDescription value_description = 5;</code>
     */
    @Override
    public ValueDescription.ProtoValueDescription getValueDescription() {
      // Never returns null. An absent message reads as the shared default instance, so only
      // hasValueDescription distinguishes absent from empty.
      return valueDescription_ == null ? ValueDescription.ProtoValueDescription.getDefaultInstance() : valueDescription_;
    }
    /**
     * <pre>
     ** 5 (optional) **
     * Value description
     * </pre>
     *
     * <code>optional .ProtoValueDescription value_description = 5;</code>
     */
    private void setValueDescriptionField(ValueDescription.ProtoValueDescription value) {
      // Unlike the other setters, the value is stored before the bit is set. A null still throws
      // before either changes.
      if (value == null) { throw new NullPointerException(); } valueDescription_ = value;
      bitField0 |= 0x00000010;
     }
    /**
     * <pre>
     ** 5 (optional) **
     * Value description
     * </pre>
     *
     * <code>optional .ProtoValueDescription value_description = 5;</code>
     */
    private void setValueDescriptionFromBuilder(ValueDescription.ProtoValueDescription.Builder builder) {
      // The builder is built at call time, so later edits to it do not reach this message.
      valueDescription_ = builder.build();
      bitField0 |= 0x00000010;
    }
    /**
     * <pre>
     ** 5 (optional) **
     * Value description
     * </pre>
     *
     * <code>optional .ProtoValueDescription value_description = 5;</code>
     */
    private void mergeValueDescriptionField(ValueDescription.ProtoValueDescription value) {
      // Merges only into a real earlier value. If the current value is null or is the shared
      // default instance (compared by reference), the argument replaces it. Otherwise the
      // argument's set fields overwrite the current ones through a builder, and buildPartial skips
      // the initialization check.
      if (valueDescription_ != null &&
          valueDescription_ != ValueDescription.ProtoValueDescription.getDefaultInstance()) {
        valueDescription_ =
          ValueDescription.ProtoValueDescription.newBuilder(valueDescription_).mergeFrom(value).buildPartial();
      } else {
        valueDescription_ = value;
      }
      bitField0 |= 0x00000010;
    }
    /**
     * <pre>
     ** 5 (optional) **
     * Value description
     * </pre>
     *
     * <code>optional .ProtoValueDescription value_description = 5;</code>
     */
    private void clearValueDescriptionField()  {
      // Null, not the default instance, marks absence here. getValueDescription hides the
      // difference from readers.
      valueDescription_ = null;
      bitField0 = (bitField0 & ~0x00000010);
    }

    public static final int REFERENCED_PROPERTY_KEY_FIELD_NUMBER = 6;
    private String referencedPropertyKey_;
    /**
     * <pre>
     ** 6 (optional) **
     * Referenced Property
     * </pre>
     *
     * <code>optional string referenced_property_key = 6;</code>
     */
    @Override
    public boolean hasReferencedPropertyKey() {
      return ((bitField0 & 0x00000020) == 0x00000020);
    }
    /**
     * <pre>
     ** 6 (optional) **
     * Referenced Property
     * </pre>
     *
     * <code>optional string referenced_property_key = 6;</code>
     */
    @Override
    public String getReferencedPropertyKey() {
      return referencedPropertyKey_;
    }
    /**
     * <pre>
     ** 6 (optional) **
     * Referenced Property
     * </pre>
     *
     * <code>optional string referenced_property_key = 6;</code>
     */
    @Override
    public ByteString
        getReferencedPropertyKeyBytes() {
      return ByteString.copyFromUtf8(referencedPropertyKey_);
    }
    /**
     * <pre>
     ** 6 (optional) **
     * Referenced Property
     * </pre>
     *
     * <code>optional string referenced_property_key = 6;</code>
     */
    private void setReferencedPropertyKeyField(
        String value) {
      // As with the key, a null is rejected before presence changes.
      if (value == null) { throw new NullPointerException(); } bitField0 |= 0x00000020;
      referencedPropertyKey_ = value;
    }
    /**
     * <pre>
     ** 6 (optional) **
     * Referenced Property
     * </pre>
     *
     * <code>optional string referenced_property_key = 6;</code>
     */
    private void clearReferencedPropertyKeyField() {
      bitField0 = (bitField0 & ~0x00000020);
      referencedPropertyKey_ = getDefaultInstance().getReferencedPropertyKey();
    }
    /**
     * <pre>
     ** 6 (optional) **
     * Referenced Property
     * </pre>
     *
     * <code>optional string referenced_property_key = 6;</code>
     */
    private void setReferencedPropertyKeyBytesField(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); } bitField0 |= 0x00000020;
      referencedPropertyKey_ = value.toStringUtf8();
    }

    // Static bridges through which the Builder mutates its instance.
    static void clearAccessOf(ProtoOptionDescription description) {
      description.clearAccessField();
    }
    static void clearAvailableOf(ProtoOptionDescription description) {
      description.clearAvailableField();
    }
    static void clearKeyOf(ProtoOptionDescription description) {
      description.clearKeyField();
    }
    static void clearLiveUpdateOf(ProtoOptionDescription description) {
      description.clearLiveUpdateField();
    }
    static void clearReferencedPropertyKeyOf(ProtoOptionDescription description) {
      description.clearReferencedPropertyKeyField();
    }
    static void clearValueDescriptionOf(ProtoOptionDescription description) {
      description.clearValueDescriptionField();
    }
    static void mergeValueDescriptionOf(ProtoOptionDescription description,
        ValueDescription.ProtoValueDescription value) {
      description.mergeValueDescriptionField(value);
    }
    static void setAccessOf(ProtoOptionDescription description, Access.ProtoAccess value) {
      description.setAccessField(value);
    }
    static void setAvailableOf(ProtoOptionDescription description, boolean value) {
      description.setAvailableField(value);
    }
    static void setKeyOf(ProtoOptionDescription description, String value) {
      description.setKeyField(value);
    }
    static void setKeyBytesOf(ProtoOptionDescription description, ByteString value) {
      description.setKeyBytesField(value);
    }
    static void setLiveUpdateOf(ProtoOptionDescription description, boolean value) {
      description.setLiveUpdateField(value);
    }
    static void setReferencedPropertyKeyOf(ProtoOptionDescription description, String value) {
      description.setReferencedPropertyKeyField(value);
    }
    static void setReferencedPropertyKeyBytesOf(ProtoOptionDescription description, ByteString value) {
      description.setReferencedPropertyKeyBytesField(value);
    }
    static void setValueDescriptionBuilderOf(ProtoOptionDescription description,
        ValueDescription.ProtoValueDescription.Builder builder) {
      description.setValueDescriptionFromBuilder(builder);
    }
    static void setValueDescriptionOf(ProtoOptionDescription description,
        ValueDescription.ProtoValueDescription value) {
      description.setValueDescriptionField(value);
    }

    /**
     * Writes fields in field-number order, each only when its presence bit is set, and then
     * unknownFields. It must cover exactly the fields getSerializedSize counts, or the computed
     * size and the written bytes disagree.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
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
        output.writeBool(4, liveUpdate_);
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        output.writeMessage(5, getValueDescription());
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        output.writeString(6, getReferencedPropertyKey());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // A value of -1 means not yet computed. This method never resets the cache, so the cached
      // size holds only while the instance no longer changes.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0 & 0x00000001) == 0x00000001)) {
        // Example: a 3-character ASCII key costs 1 tag byte, 1 length byte and 3 data bytes, 5 in
        // all.
        size += CodedOutputStream.computeStringSize(1, getKey());
      }
      if (((bitField0 & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeEnumSize(2, access_);
      }
      if (((bitField0 & 0x00000004) == 0x00000004)) {
        // Each bool field costs 2 bytes, 1 for the tag and 1 for the value, even when false.
        size += CodedOutputStream.computeBoolSize(3, available_);
      }
      if (((bitField0 & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeBoolSize(4, liveUpdate_);
      }
      if (((bitField0 & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeMessageSize(5, getValueDescription());
      }
      if (((bitField0 & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.computeStringSize(6, getReferencedPropertyKey());
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static ProtoOptionDescription parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Every parse overload uses DEFAULT_INSTANCE as its prototype. Malformed byte input raises
      // InvalidProtocolBufferException.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoOptionDescription parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoOptionDescription parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoOptionDescription parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoOptionDescription parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoOptionDescription parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoOptionDescription parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoOptionDescription parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoOptionDescription parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoOptionDescription parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoOptionDescription parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoOptionDescription parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoOptionDescription prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * <pre>
     * OptionDescription
     * </pre>
     *
     * Protobuf type {@code ProtoOptionDescription}
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoOptionDescription, Builder> implements
        ProtoOptionDescriptionOrBuilder {
      /**
       * Builder state lives in the inherited instance. Every setter calls copyOnWrite first, so a
       * message already returned by build() is not changed by later builder calls.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <pre>
       ** 1 (optional) **
       * Key of option
       * </pre>
       *
       * <code>optional string key = 1;</code>
       */
      @Override
      public boolean hasKey() {
        return instance.hasKey();
      }
      /**
       * <pre>
       ** 1 (optional) **
       * Key of option
       * </pre>
       *
       * <code>optional string key = 1;</code>
       */
      @Override
      public String getKey() {
        return instance.getKey();
      }
      /**
       * <pre>
       ** 1 (optional) **
       * Key of option
       * </pre>
       *
       * <code>optional string key = 1;</code>
       */
      @Override
      public ByteString
          getKeyBytes() {
        return instance.getKeyBytes();
      }
      /**
       * <pre>
       ** 1 (optional) **
       * Key of option
       * </pre>
       *
       * <code>optional string key = 1;</code>
       */
      public Builder setKey(
          String value) {
        copyOnWrite();
        ProtoOptionDescription.setKeyOf(instance, value);
        return this;
      }
      /**
       * <pre>
       ** 1 (optional) **
       * Key of option
       * </pre>
       *
       * <code>optional string key = 1;</code>
       */
      public Builder clearKey() {
        copyOnWrite();
        ProtoOptionDescription.clearKeyOf(instance);
        return this;
      }
      /**
       * <pre>
       ** 1 (optional) **
       * Key of option
       * </pre>
       *
       * <code>optional string key = 1;</code>
       */
      public Builder setKeyBytes(
          ByteString value) {
        copyOnWrite();
        ProtoOptionDescription.setKeyBytesOf(instance, value);
        return this;
      }


      /**
       * <pre>
       ** 2 (optional) **
       * Access status of option
       * </pre>
       *
       * <code>optional .ProtoAccess access = 2;</code>
       */
      @Override
      public boolean hasAccess() {
        return instance.hasAccess();
      }
      /**
       * <pre>
       ** 2 (optional) **
       * Access status of option
       * </pre>
       *
       * <code>optional .ProtoAccess access = 2;</code>
       */
      @Override
      public Access.ProtoAccess getAccess() {
        return instance.getAccess();
      }
      /**
       * <pre>
       ** 2 (optional) **
       * Access status of option
       * </pre>
       *
       * <code>optional .ProtoAccess access = 2;</code>
       */
      public Builder setAccess(Access.ProtoAccess value) {
        copyOnWrite();
        ProtoOptionDescription.setAccessOf(instance, value);
        return this;
      }
      /**
       * <pre>
       ** 2 (optional) **
       * Access status of option
       * </pre>
       *
       * <code>optional .ProtoAccess access = 2;</code>
       */
      public Builder clearAccess() {
        copyOnWrite();
        ProtoOptionDescription.clearAccessOf(instance);
        return this;
      }


      /**
       * <pre>
       ** 3 (optional) **
       * Availability of option
       * </pre>
       *
       * <code>optional bool available = 3;</code>
       */
      @Override
      public boolean hasAvailable() {
        return instance.hasAvailable();
      }
      /**
       * <pre>
       ** 3 (optional) **
       * Availability of option
       * </pre>
       *
       * <code>optional bool available = 3;</code>
       */
      @Override
      public boolean getAvailable() {
        return instance.getAvailable();
      }
      /**
       * <pre>
       ** 3 (optional) **
       * Availability of option
       * </pre>
       *
       * <code>optional bool available = 3;</code>
       */
      public Builder setAvailable(boolean value) {
        copyOnWrite();
        ProtoOptionDescription.setAvailableOf(instance, value);
        return this;
      }
      /**
       * <pre>
       ** 3 (optional) **
       * Availability of option
       * </pre>
       *
       * <code>optional bool available = 3;</code>
       */
      public Builder clearAvailable() {
        copyOnWrite();
        ProtoOptionDescription.clearAvailableOf(instance);
        return this;
      }


      /**
       * <pre>
       ** 4 (optional) **
       * Flag if the option supports live updates
       * </pre>
       *
       * <code>optional bool live_update = 4;</code>
       */
      @Override
      public boolean hasLiveUpdate() {
        return instance.hasLiveUpdate();
      }
      /**
       * <pre>
       ** 4 (optional) **
       * Flag if the option supports live updates
       * </pre>
       *
       * <code>optional bool live_update = 4;</code>
       */
      @Override
      public boolean getLiveUpdate() {
        return instance.getLiveUpdate();
      }
      /**
       * <pre>
       ** 4 (optional) **
       * Flag if the option supports live updates
       * </pre>
       *
       * <code>optional bool live_update = 4;</code>
       */
      public Builder setLiveUpdate(boolean value) {
        copyOnWrite();
        ProtoOptionDescription.setLiveUpdateOf(instance, value);
        return this;
      }
      /**
       * <pre>
       ** 4 (optional) **
       * Flag if the option supports live updates
       * </pre>
       *
       * <code>optional bool live_update = 4;</code>
       */
      public Builder clearLiveUpdate() {
        copyOnWrite();
        ProtoOptionDescription.clearLiveUpdateOf(instance);
        return this;
      }


      /**
       * <pre>
       ** 5 (optional) **
       * Value description
       * </pre>
       *
       * <code>optional .ProtoValueDescription value_description = 5;</code>
       */
      @Override
      public boolean hasValueDescription() {
        return instance.hasValueDescription();
      }
      /**
       * <pre>
       ** 5 (optional) **
       * Value description
       * </pre>
       *
       * <code>optional .ProtoValueDescription value_description = 5;</code>
       */
      @Override
      public ValueDescription.ProtoValueDescription getValueDescription() {
        return instance.getValueDescription();
      }
      /**
       * <pre>
       ** 5 (optional) **
       * Value description
       * </pre>
       *
       * <code>optional .ProtoValueDescription value_description = 5;</code>
       */
      public Builder setValueDescription(ValueDescription.ProtoValueDescription value) {
        copyOnWrite();
        // A null value throws NullPointerException after the copy is made. The copied field stays
        // unchanged.
        ProtoOptionDescription.setValueDescriptionOf(instance, value);
        return this;
      }
      /**
       * <pre>
       ** 5 (optional) **
       * Value description
       * </pre>
       *
       * <code>optional .ProtoValueDescription value_description = 5;</code>
       */
      public Builder setValueDescription(
          ValueDescription.ProtoValueDescription.Builder builderForValue) {
        copyOnWrite();
        ProtoOptionDescription.setValueDescriptionBuilderOf(instance, builderForValue);
        return this;
      }
      /**
       * <pre>
       ** 5 (optional) **
       * Value description
       * </pre>
       *
       * <code>optional .ProtoValueDescription value_description = 5;</code>
       */
      public Builder mergeValueDescription(ValueDescription.ProtoValueDescription value) {
        copyOnWrite();
        // Merges into an existing non-default value instead of replacing it; see
        // mergeValueDescriptionField.
        ProtoOptionDescription.mergeValueDescriptionOf(instance, value);
        return this;
      }
      /**
       * <pre>
       ** 5 (optional) **
       * Value description
       * </pre>
       *
       * <code>optional .ProtoValueDescription value_description = 5;</code>
       */
      public Builder clearValueDescription() {
        copyOnWrite();
        ProtoOptionDescription.clearValueDescriptionOf(instance);
        return this;
      }


      /**
       * <pre>
       ** 6 (optional) **
       * Referenced Property
       * </pre>
       *
       * <code>optional string referenced_property_key = 6;</code>
       */
      @Override
      public boolean hasReferencedPropertyKey() {
        return instance.hasReferencedPropertyKey();
      }
      /**
       * <pre>
       ** 6 (optional) **
       * Referenced Property
       * </pre>
       *
       * <code>optional string referenced_property_key = 6;</code>
       */
      @Override
      public String getReferencedPropertyKey() {
        return instance.getReferencedPropertyKey();
      }
      /**
       * <pre>
       ** 6 (optional) **
       * Referenced Property
       * </pre>
       *
       * <code>optional string referenced_property_key = 6;</code>
       */
      @Override
      public ByteString
          getReferencedPropertyKeyBytes() {
        return instance.getReferencedPropertyKeyBytes();
      }
      /**
       * <pre>
       ** 6 (optional) **
       * Referenced Property
       * </pre>
       *
       * <code>optional string referenced_property_key = 6;</code>
       */
      public Builder setReferencedPropertyKey(
          String value) {
        copyOnWrite();
        ProtoOptionDescription.setReferencedPropertyKeyOf(instance, value);
        return this;
      }
      /**
       * <pre>
       ** 6 (optional) **
       * Referenced Property
       * </pre>
       *
       * <code>optional string referenced_property_key = 6;</code>
       */
      public Builder clearReferencedPropertyKey() {
        copyOnWrite();
        ProtoOptionDescription.clearReferencedPropertyKeyOf(instance);
        return this;
      }
      /**
       * <pre>
       ** 6 (optional) **
       * Referenced Property
       * </pre>
       *
       * <code>optional string referenced_property_key = 6;</code>
       */
      public Builder setReferencedPropertyKeyBytes(
          ByteString value) {
        copyOnWrite();
        ProtoOptionDescription.setReferencedPropertyKeyBytesOf(instance, value);
        return this;
      }
    }
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
        GeneratedMessageLite.MethodToInvoke method,
        Object arg0, Object arg1) {
      // Single entry point through which the protobuf-lite runtime asks for new instances,
      // builders, merging, stream parsing, the default instance and the parser. A method kind not
      // handled below throws UnsupportedOperationException.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoOptionDescription();
        }
        case IS_INITIALIZED: {
          // No field is required, so every instance counts as initialized, and the result is never
          // null.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // There are no repeated or map fields, so nothing needs freezing.
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          ProtoOptionDescription other = (ProtoOptionDescription) arg1;
          // The visitor combines each field using the presence flags of both sides.
          key_ = visitor.visitString(
              hasKey(), key_,
              other.hasKey(), other.key_);
          access_ = visitor.visitInt(
              hasAccess(), access_,
              other.hasAccess(), other.access_);
          available_ = visitor.visitBoolean(
              hasAvailable(), available_,
              other.hasAvailable(), other.available_);
          liveUpdate_ = visitor.visitBoolean(
              hasLiveUpdate(), liveUpdate_,
              other.hasLiveUpdate(), other.liveUpdate_);
          valueDescription_ = visitor.visitMessage(
              valueDescription_, other.valueDescription_);
          referencedPropertyKey_ = visitor.visitString(
              hasReferencedPropertyKey(), referencedPropertyKey_,
              other.hasReferencedPropertyKey(), other.referencedPropertyKey_);
          // Only the merge visitor ORs in the other side's presence bits. Any other visitor leaves
          // bitField0 as it was.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0 |= other.bitField0;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // A registry must be passed even though this message has no extensions.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          boolean done = false;
          while (!done) {
            try {
              // A tag is (field number << 3) | wire type. 10 = 1<<3|2 is a length-delimited
              // string, and 16 = 2<<3|0 is a varint. Tag 0 marks the end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                case 10: {
                  String s = input.readString();

                  bitField0 |= 0x00000001;
                  key_ = s;
                  break;
                }
                case 16: {
                  int rawValue = input.readEnum();
                      // A number with no ProtoAccess constant is kept as an unknown varint for
                      // field 2. It then survives re-serialization through unknownFields while
                      // hasAccess stays false.
                      if (Access.ProtoAccess.forNumber(rawValue) == null) {
                        super.mergeVarintField(2, rawValue);
                      } else {
                        bitField0 |= 0x00000002;
                        access_ = rawValue;
                      }
                  break;
                }
                // 24 = 3<<3|0 and 32 = 4<<3|0, the two bool fields, read as varints.
                case 24: {
                  bitField0 |= 0x00000004;
                  available_ = input.readBool();
                  break;
                }
                case 32: {
                  bitField0 |= 0x00000008;
                  liveUpdate_ = input.readBool();
                  break;
                }
                // 42 = 5<<3|2. A repeated field 5 is merged into the message read earlier instead
                // of replacing it, following protobuf rules for embedded messages.
                case 42: {
                  ValueDescription.ProtoValueDescription.Builder subBuilder = null;
                  // The bit being set means an earlier value was read. Its builder collects the
                  // newly read fields on top of it.
                  if (((bitField0 & 0x00000010) == 0x00000010)) {
                    subBuilder = valueDescription_.toBuilder();
                  }
                  valueDescription_ = input.readMessage(
                      ValueDescription.ProtoValueDescription.parser(), extensionRegistry);
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(valueDescription_);
                    valueDescription_ = subBuilder.buildPartial();
                  }
                  bitField0 |= 0x00000010;
                  break;
                }
                // 50 = 6<<3|2, the referenced property key string.
                case 50: {
                  String s = input.readString();

                  bitField0 |= 0x00000020;
                  referencedPropertyKey_ = s;
                  break;
                }
                default: {
                  // Unrecognized tags go through parseUnknownField, and a false result ends
                  // parsing of this message.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Parse errors leave as a RuntimeException that carries the partly filled message. A
              // plain IOException is first wrapped in an InvalidProtocolBufferException with the
              // same text.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // fall through
        }
        // Stream parsing falls through to this case and returns DEFAULT_INSTANCE. The parsed data
        // is in this, not in the return value.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Lazy, double-checked creation. PARSER is volatile, so a parser created by one thread
          // is fully visible to others.
          if (PARSER == null) {
            synchronized (ProtoOptionDescription.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<ProtoOptionDescription>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }


    private static final ProtoOptionDescription DEFAULT_INSTANCE;
    static {
      // Created once at class load and made immutable. It is what getDefaultInstance returns, what
      // the clear methods read defaults from, and the prototype for parsing.
      DEFAULT_INSTANCE = new ProtoOptionDescription();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoOptionDescription getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ProtoOptionDescription> PARSER;

    public static Parser<ProtoOptionDescription> parser() {
      // Reaches the GET_PARSER case, so all callers share the one lazily created parser.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read view shared by the message and its Builder. The Builder answers from its current
   * instance.
   */
  public interface ProtoOptionDescriptionOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <pre>
     ** 1 (optional) **
     * Key of option
     * </pre>
     *
     * <code>optional string key = 1;</code>
     */
    boolean hasKey();
    /**
     * <pre>
     ** 1 (optional) **
     * Key of option
     * </pre>
     *
     * <code>optional string key = 1;</code>
     */
    String getKey();
    /**
     * <pre>
     ** 1 (optional) **
     * Key of option
     * </pre>
     *
     * <code>optional string key = 1;</code>
     */
    ByteString
        getKeyBytes();

    /**
     * <pre>
     ** 2 (optional) **
     * Access status of option
     * </pre>
     *
     * <code>optional .ProtoAccess access = 2;</code>
     */
    boolean hasAccess();
    /**
     * <pre>
     ** 2 (optional) **
     * Access status of option
     * </pre>
     *
     * <code>optional .ProtoAccess access = 2;</code>
     */
    Access.ProtoAccess getAccess();

    /**
     * <pre>
     ** 3 (optional) **
     * Availability of option
     * </pre>
     *
     * <code>optional bool available = 3;</code>
     */
    boolean hasAvailable();
    /**
     * <pre>
     ** 3 (optional) **
     * Availability of option
     * </pre>
     *
     * <code>optional bool available = 3;</code>
     */
    boolean getAvailable();

    /**
     * <pre>
     ** 4 (optional) **
     * Flag if the option supports live updates
     * </pre>
     *
     * <code>optional bool live_update = 4;</code>
     */
    boolean hasLiveUpdate();
    /**
     * <pre>
     ** 4 (optional) **
     * Flag if the option supports live updates
     * </pre>
     *
     * <code>optional bool live_update = 4;</code>
     */
    boolean getLiveUpdate();

    /**
     * <pre>
     ** 5 (optional) **
     * Value description
     * </pre>
     *
     * <code>optional .ProtoValueDescription value_description = 5;</code>
     */
    boolean hasValueDescription();
    /**
     * <pre>
     ** 5 (optional) **
     * Value description
     * </pre>
     *
     * <code>optional .ProtoValueDescription value_description = 5;</code>
     */
    ValueDescription.ProtoValueDescription getValueDescription();

    /**
     * <pre>
     ** 6 (optional) **
     * Referenced Property
     * </pre>
     *
     * <code>optional string referenced_property_key = 6;</code>
     */
    boolean hasReferencedPropertyKey();
    /**
     * <pre>
     ** 6 (optional) **
     * Referenced Property
     * </pre>
     *
     * <code>optional string referenced_property_key = 6;</code>
     */
    String getReferencedPropertyKey();
    /**
     * <pre>
     ** 6 (optional) **
     * Referenced Property
     * </pre>
     *
     * <code>optional string referenced_property_key = 6;</code>
     */
    ByteString
        getReferencedPropertyKeyBytes();
  }
}
