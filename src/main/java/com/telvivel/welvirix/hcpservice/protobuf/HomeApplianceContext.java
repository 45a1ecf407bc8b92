/*
 * Defines a protocol-buffer lite message that carries an appliance identifier, two XML strings, a
 * group and a scenario enum, and two repeated string key lists, and it converts that message to
 * and from the protobuf wire format. The message class stores the fields, tracks which of the five
 * single fields are set in one bit mask, and writes or sizes only those set fields. The nested
 * Builder holds a working copy and calls the message's private setters, so built messages are
 * never changed after build. Parsing, merging, freezing and parser creation reach the message
 * through the library's dynamicMethod dispatch, and every entry point starts from the frozen
 * DEFAULT_INSTANCE.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.nio.ByteBuffer;

public final class HomeApplianceContext {
  /**
   * The outer class only groups the nested types and is never instantiated.
   */
  private HomeApplianceContext() {
  }

  /**
   * The body is empty, so the registry passed in is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Concrete message. Instances reachable from outside are treated as frozen, and the only private
   * setters are reached through Builder, which works on its own copy.
   */
  public static final class ProtoHomeApplianceContext extends
      com.google.protobuf.GeneratedMessageLite<
          ProtoHomeApplianceContext, ProtoHomeApplianceContext.Builder> implements
      ProtoHomeApplianceContextOrBuilder {
    /**
     * Each single field starts at its default with its presence bit clear. Both lists start as the
     * library's shared empty list, which is read-only, so the first add must go through a mutable
     * copy.
     */
    private ProtoHomeApplianceContext() {
      haIdentifier_ = "";
      featureMappingXML_ = "";
      deviceDescriptionXML_ = "";
      group_ = 0;
      scenario_ = 0;
      requiredKeys_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
      maximallyAllowedOptionKeys_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Scenario values for field 5. Each constant carries its wire number, and forNumber is the
     * only mapping from a number back to a constant.
     */
    public enum ProtoScenario
        implements com.google.protobuf.Internal.EnumLite {
      PROTO_SCENARIO_UNDEFINED(0),
      PROTO_SCENARIO_REMOTE_OPERATION(1),
      PROTO_SCENARIO_CREDENTIALS_EXCHANGE(2),
      PROTO_SCENARIO_SOFT_ACCESS_POINT(3),
      PROTO_SCENARIO_DEMO(4),
      PROTO_SCENARIO_TESTING(5),
      PROTO_SCENARIO_BLUETOOTH_PAIRING_SMM(6),
      PROTO_SCENARIO_BLUETOOTH_PAIRING_BTM(7),
      PROTO_SCENARIO_OTHER(8),
      ;

      /**
       * These int constants equal the numbers passed to the constructors, so they can be used as
       * switch labels where the enum constants cannot.
       */
      public static final int PROTO_SCENARIO_UNDEFINED_NUMBER = 0;
      public static final int PROTO_SCENARIO_REMOTE_OPERATION_NUMBER = 1;
      public static final int PROTO_SCENARIO_CREDENTIALS_EXCHANGE_NUMBER = 2;
      public static final int PROTO_SCENARIO_SOFT_ACCESS_POINT_NUMBER = 3;
      public static final int PROTO_SCENARIO_DEMO_NUMBER = 4;
      public static final int PROTO_SCENARIO_TESTING_NUMBER = 5;
      public static final int PROTO_SCENARIO_BLUETOOTH_PAIRING_SMM_NUMBER = 6;
      public static final int PROTO_SCENARIO_BLUETOOTH_PAIRING_BTM_NUMBER = 7;
      public static final int PROTO_SCENARIO_OTHER_NUMBER = 8;

      @Override
      public final int getNumber() {
        return value;
      }

      /**
       * Deprecated alias that gives exactly the same result as forNumber, including null for
       * numbers outside 0 to 8.
       */
      @java.lang.Deprecated
      public static ProtoScenario valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Returns null for any number outside 0 to 8. getScenario turns that null into
       * PROTO_SCENARIO_UNDEFINED, and the stream parser keeps such numbers as unknown fields.
       */
      public static ProtoScenario forNumber(int value) {
        switch (value) {
          case 0: return PROTO_SCENARIO_UNDEFINED;
          case 1: return PROTO_SCENARIO_REMOTE_OPERATION;
          case 2: return PROTO_SCENARIO_CREDENTIALS_EXCHANGE;
          case 3: return PROTO_SCENARIO_SOFT_ACCESS_POINT;
          case 4: return PROTO_SCENARIO_DEMO;
          case 5: return PROTO_SCENARIO_TESTING;
          case 6: return PROTO_SCENARIO_BLUETOOTH_PAIRING_SMM;
          case 7: return PROTO_SCENARIO_BLUETOOTH_PAIRING_BTM;
          case 8: return PROTO_SCENARIO_OTHER;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<ProtoScenario>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * A single shared lookup object that the protobuf runtime can use to map wire numbers to
       * constants. It delegates to forNumber, so it returns null for the same numbers.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<
          ProtoScenario> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ProtoScenario>() {
              @Override
              public ProtoScenario findValueByNumber(int number) {
                return ProtoScenario.forNumber(number);
              }
            };

      /**
       * Wire number of the constant, returned by getNumber and written to the stream by the
       * message.
       */
      private final int value;

      private ProtoScenario(int value) {
        this.value = value;
      }
    }

    // Presence bits for fields 1 to 5.
    private int bitField;
    // 2 = not yet known, 1 = initialized, 0 = not initialized.
    private byte memoizedIsInitialized = 2;
    /**
     * Field 1 is a length-delimited string, so its wire tag is 1<<3|2 = 10, the value matched in
     * MERGE_FROM_STREAM.
     */
    public static final int HA_IDENTIFIER_FIELD_NUMBER = 1;
    private java.lang.String haIdentifier_;
    /**
     * Presence is tracked by bit 0x1 of bitField rather than by the value, so a field explicitly
     * set to its default still counts as present and is still written.
     */
    @Override
    public boolean hasHaIdentifier() {
      return ((bitField & 0x00000001) == 0x00000001);
    }
    @Override
    public java.lang.String getHaIdentifier() {
      return haIdentifier_;
    }
    /**
     * Encodes the stored String as UTF-8 on every call and returns a new ByteString each time.
     */
    @Override
    public com.google.protobuf.ByteString
        getHaIdentifierBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(haIdentifier_);
    }
    /**
     * A null argument throws before the presence bit is set, so a rejected call leaves both the
     * bit and the value unchanged.
     */
    private void setHaIdentifier(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField |= 0x00000001;
      haIdentifier_ = value;
    }
    /**
     * Clears the presence bit and restores the value held by the frozen default instance, so
     * writeTo and getSerializedSize skip the field again.
     */
    private void clearHaIdentifier() {
      bitField = (bitField & ~0x00000001);
      haIdentifier_ = getDefaultInstance().getHaIdentifier();
    }
    /**
     * Stores the decoded UTF-8 text, so later getHaIdentifier calls do not decode again.
     */
    private void setHaIdentifierBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField |= 0x00000001;
      haIdentifier_ = value.toStringUtf8();
    }

    /**
     * Field 2 uses presence bit 0x2 and wire tag 2<<3|2 = 18.
     */
    public static final int FEATURE_MAPPING_XML_FIELD_NUMBER = 2;
    private java.lang.String featureMappingXML_;
    @Override
    public boolean hasFeatureMappingXML() {
      return ((bitField & 0x00000002) == 0x00000002);
    }
    @Override
    public java.lang.String getFeatureMappingXML() {
      return featureMappingXML_;
    }
    @Override
    public com.google.protobuf.ByteString
        getFeatureMappingXMLBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(featureMappingXML_);
    }
    /**
     * Same null rule as the other setters: the bit 0x2 is set only after the null check passes.
     */
    private void setFeatureMappingXML(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField |= 0x00000002;
      featureMappingXML_ = value;
    }
    private void clearFeatureMappingXML() {
      bitField = (bitField & ~0x00000002);
      featureMappingXML_ = getDefaultInstance().getFeatureMappingXML();
    }
    private void setFeatureMappingXMLBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField |= 0x00000002;
      featureMappingXML_ = value.toStringUtf8();
    }

    /**
     * Field 3 uses presence bit 0x4 and wire tag 3<<3|2 = 26.
     */
    public static final int DEVICE_DESCRIPTION_XML_FIELD_NUMBER = 3;
    private java.lang.String deviceDescriptionXML_;
    @Override
    public boolean hasDeviceDescriptionXML() {
      return ((bitField & 0x00000004) == 0x00000004);
    }
    @Override
    public java.lang.String getDeviceDescriptionXML() {
      return deviceDescriptionXML_;
    }
    @Override
    public com.google.protobuf.ByteString
        getDeviceDescriptionXMLBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(deviceDescriptionXML_);
    }
    /**
     * Rejects null before touching bit 0x4 or the stored value.
     */
    private void setDeviceDescriptionXML(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField |= 0x00000004;
      deviceDescriptionXML_ = value;
    }
    private void clearDeviceDescriptionXML() {
      bitField = (bitField & ~0x00000004);
      deviceDescriptionXML_ = getDefaultInstance().getDeviceDescriptionXML();
    }
    private void setDeviceDescriptionXMLBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField |= 0x00000004;
      deviceDescriptionXML_ = value.toStringUtf8();
    }

    /**
     * The group is kept as its raw wire number, not as the enum, and the presence bit is 0x8. Its
     * wire tag is 4<<3|0 = 32 because enums are varints.
     */
    public static final int GROUP_FIELD_NUMBER = 4;
    private int group_;
    @Override
    public boolean hasGroup() {
      return ((bitField & 0x00000008) == 0x00000008);
    }
    /**
     * Converts the stored number on each read. A number that forNumber does not know comes back as
     * PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED, but the setter and the parser store only numbers that
     * forNumber accepts.
     */
    @Override
    public HomeApplianceGroup.ProtoHomeApplianceGroup getGroup() {
      HomeApplianceGroup.ProtoHomeApplianceGroup result = HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(group_);
      return result == null ? HomeApplianceGroup.ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED : result;
    }
    /**
     * Stores getNumber() of the constant, which is the same number later written by writeTo.
     */
    private void setGroup(HomeApplianceGroup.ProtoHomeApplianceGroup value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField |= 0x00000008;
      group_ = value.getNumber();
    }
    /**
     * Clears bit 0x8 and resets the number to 0.
     */
    private void clearGroup() {
      bitField = (bitField & ~0x00000008);
      group_ = 0;
    }

    /**
     * Field 5 uses presence bit 0x10 and wire tag 5<<3|0 = 40.
     */
    public static final int SCENARIO_FIELD_NUMBER = 5;
    private int scenario_;
    @Override
    public boolean hasScenario() {
      return ((bitField & 0x00000010) == 0x00000010);
    }
    /**
     * Unknown stored numbers map to PROTO_SCENARIO_UNDEFINED, just as getGroup maps them for the
     * group.
     */
    @Override
    public ProtoScenario getScenario() {
      ProtoScenario result = ProtoScenario.forNumber(scenario_);
      return result == null ? ProtoScenario.PROTO_SCENARIO_UNDEFINED : result;
    }
    /**
     * A null argument throws before bit 0x10 is set.
     */
    private void setScenario(ProtoScenario value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField |= 0x00000010;
      scenario_ = value.getNumber();
    }
    /**
     * Clears bit 0x10 and resets the number to 0.
     */
    private void clearScenario() {
      bitField = (bitField & ~0x00000010);
      scenario_ = 0;
    }

    /**
     * Repeated field 6 has no presence bit: an empty list means absent. Each element is its own
     * entry with tag 6<<3|2 = 50.
     */
    public static final int REQUIRED_KEYS_FIELD_NUMBER = 6;
    private com.google.protobuf.Internal.ProtobufList<java.lang.String> requiredKeys_;
    @Override
    public java.util.List<java.lang.String>
        getRequiredKeysList() {
      // Returns the backing list itself. After MAKE_IMMUTABLE that list is frozen, so a caller of
      // a built message cannot change it.
      return requiredKeys_;
    }
    @Override
    public int getRequiredKeysCount() {
      return requiredKeys_.size();
    }
    @Override
    public java.lang.String getRequiredKeys(int index) {
      return requiredKeys_.get(index);
    }
    @Override
    public com.google.protobuf.ByteString
        getRequiredKeysBytes(int index) {
      return com.google.protobuf.ByteString.copyFromUtf8(
          requiredKeys_.get(index));
    }
    /**
     * Swaps in a mutable copy when the current list is the shared empty list or has been frozen.
     * Every list mutator below calls this first, so a shared list is never modified in place.
     */
    private void ensureRequiredKeysIsMutable() {
      if (!requiredKeys_.isModifiable()) {
        requiredKeys_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(requiredKeys_);
       }
    }
    /**
     * The list's set throws for an index outside 0 to count-1. The null check comes first, so a
     * null value fails before any copy is made.
     */
    private void setRequiredKeys(
        int index, java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureRequiredKeysIsMutable();
      requiredKeys_.set(index, value);
    }
    private void appendRequiredKeys(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureRequiredKeysIsMutable();
      requiredKeys_.add(value);
    }
    private void appendRequiredKeysBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureRequiredKeysIsMutable();
      requiredKeys_.add(value.toStringUtf8());
    }
    /**
     * Delegates to the library's addAll after making the list mutable, so the values are appended
     * in iteration order to the current entries.
     */
    private void addAllRequiredKeys(
        java.lang.Iterable<java.lang.String> values) {
      ensureRequiredKeysIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, requiredKeys_);
    }
    /**
     * Replaces the reference instead of clearing in place, so any list already handed out by
     * getRequiredKeysList keeps its contents.
     */
    private void clearRequiredKeys() {
      requiredKeys_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Repeated field 7 works like field 6 but with wire tag 7<<3|2 = 58.
     */
    public static final int MAXIMALLY_ALLOWED_OPTION_KEYS_FIELD_NUMBER = 7;
    private com.google.protobuf.Internal.ProtobufList<java.lang.String> maximallyAllowedOptionKeys_;
    @Override
    public java.util.List<java.lang.String>
        getMaximallyAllowedOptionKeysList() {
      return maximallyAllowedOptionKeys_;
    }
    @Override
    public int getMaximallyAllowedOptionKeysCount() {
      return maximallyAllowedOptionKeys_.size();
    }
    @Override
    public java.lang.String getMaximallyAllowedOptionKeys(int index) {
      return maximallyAllowedOptionKeys_.get(index);
    }
    @Override
    public com.google.protobuf.ByteString
        getMaximallyAllowedOptionKeysBytes(int index) {
      return com.google.protobuf.ByteString.copyFromUtf8(
          maximallyAllowedOptionKeys_.get(index));
    }
    /**
     * Copy-before-modify guard for field 7, called by each of its mutators.
     */
    private void ensureMaximallyAllowedOptionKeysIsMutable() {
      if (!maximallyAllowedOptionKeys_.isModifiable()) {
        maximallyAllowedOptionKeys_ =
            com.google.protobuf.GeneratedMessageLite.mutableCopy(maximallyAllowedOptionKeys_);
       }
    }
    /**
     * Out-of-range indexes throw from the list. A null value throws before the list is copied.
     */
    private void setMaximallyAllowedOptionKeys(
        int index, java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureMaximallyAllowedOptionKeysIsMutable();
      maximallyAllowedOptionKeys_.set(index, value);
    }
    private void appendMaximallyAllowedOptionKeys(
        java.lang.String value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureMaximallyAllowedOptionKeysIsMutable();
      maximallyAllowedOptionKeys_.add(value);
    }
    private void appendMaximallyAllowedOptionKeysBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  ensureMaximallyAllowedOptionKeysIsMutable();
      maximallyAllowedOptionKeys_.add(value.toStringUtf8());
    }
    private void addAllMaximallyAllowedOptionKeys(
        java.lang.Iterable<java.lang.String> values) {
      ensureMaximallyAllowedOptionKeysIsMutable();
      com.google.protobuf.AbstractMessageLite.addAll(
          values, maximallyAllowedOptionKeys_);
    }
    /**
     * Points at the shared empty list, leaving earlier returned lists untouched.
     */
    private void clearMaximallyAllowedOptionKeys() {
      maximallyAllowedOptionKeys_ = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Writes the fields in field-number order. The five single fields are written only when their
     * presence bit is set, and repeated fields are written once per element. The byte count must
     * match getSerializedSize, because callers may size buffers from it.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws java.io.IOException {
      if (((bitField & 0x00000001) == 0x00000001)) {
        output.writeString(1, getHaIdentifier());
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        output.writeString(2, getFeatureMappingXML());
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        output.writeString(3, getDeviceDescriptionXML());
      }
      if (((bitField & 0x00000008) == 0x00000008)) {
        output.writeEnum(4, group_);
      }
      if (((bitField & 0x00000010) == 0x00000010)) {
        output.writeEnum(5, scenario_);
      }
      // Strings cannot be packed, so each element gets its own tag-and-length entry. For example,
      // a list of two keys writes tag 50 twice.
      for (int i = 0; i < requiredKeys_.size(); i++) {
        output.writeString(6, requiredKeys_.get(i));
      }
      for (int i = 0; i < maximallyAllowedOptionKeys_.size(); i++) {
        output.writeString(7, maximallyAllowedOptionKeys_.get(i));
      }
      // Unknown fields are written last. These include group or scenario numbers that forNumber
      // did not recognize during parsing, so such values survive a parse-and-write round trip.
      unknownFields.writeTo(output);
    }

    /**
     * Computes the exact byte count that writeTo emits and caches it in memoizedSerializedSize,
     * where -1 marks a size not yet computed.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      // The cache is safe to reuse because exposed instances are frozen, and a Builder changes
      // only its own copy.
      if (size != -1) return size;

      size = 0;
      if (((bitField & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeStringSize(1, getHaIdentifier());
      }
      if (((bitField & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeStringSize(2, getFeatureMappingXML());
      }
      if (((bitField & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
          .computeStringSize(3, getDeviceDescriptionXML());
      }
      if (((bitField & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeEnumSize(4, group_);
      }
      if (((bitField & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeEnumSize(5, scenario_);
      }
      {
        // Each element costs a length varint plus its UTF-8 bytes. For example, "ab" costs 1 + 2 =
        // 3 bytes here.
        int dataSize = 0;
        for (int i = 0; i < requiredKeys_.size(); i++) {
          dataSize += CodedOutputStream
            .computeStringSizeNoTag(requiredKeys_.get(i));
        }
        size += dataSize;
        // Adds one tag byte per element, because tag 50 is below 128 and fits in a single varint
        // byte. The element "ab" from the example above totals 4 bytes.
        size += 1 * getRequiredKeysList().size();
      }
      {
        int dataSize = 0;
        for (int i = 0; i < maximallyAllowedOptionKeys_.size(); i++) {
          dataSize += CodedOutputStream
            .computeStringSizeNoTag(maximallyAllowedOptionKeys_.get(i));
        }
        size += dataSize;
        // Tag 58 is also below 128, so each element adds exactly one tag byte.
        size += 1 * getMaximallyAllowedOptionKeysList().size();
      }
      // Unknown fields are counted too, keeping the total equal to what writeTo emits.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE to the library's parse routine, which
     * builds a new instance through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM.
     */
    public static ProtoHomeApplianceContext parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoHomeApplianceContext parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoHomeApplianceContext parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoHomeApplianceContext parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoHomeApplianceContext parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoHomeApplianceContext parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * The buffer's remaining bytes are first copied into a ByteString and then parsed like any
     * other ByteString.
     */
    public static ProtoHomeApplianceContext parseFrom(ByteBuffer input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(input));
    }
    public static ProtoHomeApplianceContext parseFrom(
        ByteBuffer input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(input), extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then parses exactly that many bytes, so several messages
     * can be read one after another from the same stream.
     */
    public static ProtoHomeApplianceContext parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoHomeApplianceContext parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoHomeApplianceContext parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoHomeApplianceContext parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Each builder starts from the frozen default instance and copies it on its first mutation.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from the default and merges the prototype in. Set single fields from the prototype
     * overwrite, and its list entries are appended.
     */
    public static Builder newBuilder(ProtoHomeApplianceContext prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Builder keeps a working message in instance. Reads go straight to that instance, and each
     * mutator returns this so calls can be chained.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ProtoHomeApplianceContext, Builder> implements
        ProtoHomeApplianceContextOrBuilder {
      /**
       * Passing DEFAULT_INSTANCE means the first mutation copies away from the shared frozen
       * message.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * Read accessors do not call copyOnWrite, so reading never forces a copy.
       */
      @Override
      public boolean hasHaIdentifier() {
        return instance.hasHaIdentifier();
      }
      @Override
      public java.lang.String getHaIdentifier() {
        return instance.getHaIdentifier();
      }
      @Override
      public com.google.protobuf.ByteString
          getHaIdentifierBytes() {
        return instance.getHaIdentifierBytes();
      }
      /**
       * Every Builder mutator calls copyOnWrite() before touching instance; keep that order in any new
       * mutator.
       */
      public Builder setHaIdentifier(
          java.lang.String value) {
        copyOnWrite();
        instance.setHaIdentifier(value);
        return this;
      }
      public Builder clearHaIdentifier() {
        copyOnWrite();
        instance.clearHaIdentifier();
        return this;
      }
      public Builder setHaIdentifierBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setHaIdentifierBytes(value);
        return this;
      }

      @Override
      public boolean hasFeatureMappingXML() {
        return instance.hasFeatureMappingXML();
      }
      @Override
      public java.lang.String getFeatureMappingXML() {
        return instance.getFeatureMappingXML();
      }
      @Override
      public com.google.protobuf.ByteString
          getFeatureMappingXMLBytes() {
        return instance.getFeatureMappingXMLBytes();
      }
      public Builder setFeatureMappingXML(
          java.lang.String value) {
        copyOnWrite();
        instance.setFeatureMappingXML(value);
        return this;
      }
      public Builder clearFeatureMappingXML() {
        copyOnWrite();
        instance.clearFeatureMappingXML();
        return this;
      }
      public Builder setFeatureMappingXMLBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setFeatureMappingXMLBytes(value);
        return this;
      }

      @Override
      public boolean hasDeviceDescriptionXML() {
        return instance.hasDeviceDescriptionXML();
      }
      @Override
      public java.lang.String getDeviceDescriptionXML() {
        return instance.getDeviceDescriptionXML();
      }
      @Override
      public com.google.protobuf.ByteString
          getDeviceDescriptionXMLBytes() {
        return instance.getDeviceDescriptionXMLBytes();
      }
      public Builder setDeviceDescriptionXML(
          java.lang.String value) {
        copyOnWrite();
        instance.setDeviceDescriptionXML(value);
        return this;
      }
      public Builder clearDeviceDescriptionXML() {
        copyOnWrite();
        instance.clearDeviceDescriptionXML();
        return this;
      }
      public Builder setDeviceDescriptionXMLBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.setDeviceDescriptionXMLBytes(value);
        return this;
      }

      @Override
      public boolean hasGroup() {
        return instance.hasGroup();
      }
      @Override
      public HomeApplianceGroup.ProtoHomeApplianceGroup getGroup() {
        return instance.getGroup();
      }
      /**
       * A null group throws from the message setter after the copy, so the builder's values stay
       * unchanged.
       */
      public Builder setGroup(HomeApplianceGroup.ProtoHomeApplianceGroup value) {
        copyOnWrite();
        instance.setGroup(value);
        return this;
      }
      public Builder clearGroup() {
        copyOnWrite();
        instance.clearGroup();
        return this;
      }

      @Override
      public boolean hasScenario() {
        return instance.hasScenario();
      }
      @Override
      public ProtoScenario getScenario() {
        return instance.getScenario();
      }
      /**
       * Stores the scenario's wire number in the builder's copy.
       */
      public Builder setScenario(ProtoScenario value) {
        copyOnWrite();
        instance.setScenario(value);
        return this;
      }
      public Builder clearScenario() {
        copyOnWrite();
        instance.clearScenario();
        return this;
      }

      /**
       * The list is wrapped read-only so a caller cannot add entries behind copyOnWrite and change
       * a message that may already have been built.
       */
      @Override
      public java.util.List<java.lang.String>
          getRequiredKeysList() {
        return java.util.Collections.unmodifiableList(
            instance.getRequiredKeysList());
      }
      @Override
      public int getRequiredKeysCount() {
        return instance.getRequiredKeysCount();
      }
      @Override
      public java.lang.String getRequiredKeys(int index) {
        return instance.getRequiredKeys(index);
      }
      @Override
      public com.google.protobuf.ByteString
          getRequiredKeysBytes(int index) {
        return instance.getRequiredKeysBytes(index);
      }
      /**
       * Index rules are those of the message's setRequiredKeys: an out-of-range index throws.
       */
      public Builder setRequiredKeys(
          int index, java.lang.String value) {
        copyOnWrite();
        instance.setRequiredKeys(index, value);
        return this;
      }
      public Builder addRequiredKeys(
          java.lang.String value) {
        copyOnWrite();
        instance.appendRequiredKeys(value);
        return this;
      }
      public Builder addRequiredKeysBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.appendRequiredKeysBytes(value);
        return this;
      }
      /**
       * Appends after the existing keys. Use clearRequiredKeys first to replace them.
       */
      public Builder addAllRequiredKeys(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        instance.addAllRequiredKeys(values);
        return this;
      }
      public Builder clearRequiredKeys() {
        copyOnWrite();
        instance.clearRequiredKeys();
        return this;
      }

      /**
       * Same read-only wrapping as getRequiredKeysList, for the same reason.
       */
      @Override
      public java.util.List<java.lang.String>
          getMaximallyAllowedOptionKeysList() {
        return java.util.Collections.unmodifiableList(
            instance.getMaximallyAllowedOptionKeysList());
      }
      @Override
      public int getMaximallyAllowedOptionKeysCount() {
        return instance.getMaximallyAllowedOptionKeysCount();
      }
      @Override
      public java.lang.String getMaximallyAllowedOptionKeys(int index) {
        return instance.getMaximallyAllowedOptionKeys(index);
      }
      @Override
      public com.google.protobuf.ByteString
          getMaximallyAllowedOptionKeysBytes(int index) {
        return instance.getMaximallyAllowedOptionKeysBytes(index);
      }
      public Builder setMaximallyAllowedOptionKeys(
          int index, java.lang.String value) {
        copyOnWrite();
        instance.setMaximallyAllowedOptionKeys(index, value);
        return this;
      }
      public Builder addMaximallyAllowedOptionKeys(
          java.lang.String value) {
        copyOnWrite();
        instance.appendMaximallyAllowedOptionKeys(value);
        return this;
      }
      public Builder addMaximallyAllowedOptionKeysBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        instance.appendMaximallyAllowedOptionKeysBytes(value);
        return this;
      }
      /**
       * Appends to the current option keys in iteration order.
       */
      public Builder addAllMaximallyAllowedOptionKeys(
          java.lang.Iterable<java.lang.String> values) {
        copyOnWrite();
        instance.addAllMaximallyAllowedOptionKeys(values);
        return this;
      }
      public Builder clearMaximallyAllowedOptionKeys() {
        copyOnWrite();
        instance.clearMaximallyAllowedOptionKeys();
        return this;
      }
    }
    /**
     * Single dispatch point that the library calls for creation, freezing, merging, parsing and
     * parser lookup. Any case not handled throws UnsupportedOperationException.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoHomeApplianceContext();
        }
        // Returning DEFAULT_INSTANCE means initialized, and returning null means not initialized.
        // The code treats field 1 as required, so a message without haIdentifier is reported as
        // uninitialized.
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          ((Boolean) arg0).booleanValue();
          // Only the presence bit is checked. A haIdentifier set to its default value still
          // passes.
          if (!hasHaIdentifier()) {
            return null;
          }
          return DEFAULT_INSTANCE;
        }
        // Freezes both lists so that getters on a built message return read-only lists. String and
        // int fields are already immutable values.
        case MAKE_IMMUTABLE: {
          requiredKeys_.makeImmutable();
          maximallyAllowedOptionKeys_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Applies the visitor field by field, passing each side's presence. The library uses this
        // both for merging and for comparing two messages.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProtoHomeApplianceContext other = (ProtoHomeApplianceContext) arg1;
          haIdentifier_ = visitor.visitString(
              hasHaIdentifier(), haIdentifier_,
              other.hasHaIdentifier(), other.haIdentifier_);
          featureMappingXML_ = visitor.visitString(
              hasFeatureMappingXML(), featureMappingXML_,
              other.hasFeatureMappingXML(), other.featureMappingXML_);
          deviceDescriptionXML_ = visitor.visitString(
              hasDeviceDescriptionXML(), deviceDescriptionXML_,
              other.hasDeviceDescriptionXML(), other.deviceDescriptionXML_);
          group_ = visitor.visitInt(
              hasGroup(), group_,
              other.hasGroup(), other.group_);
          scenario_ = visitor.visitInt(
              hasScenario(), scenario_,
              other.hasScenario(), other.scenario_);
          requiredKeys_= visitor.visitList(
              requiredKeys_, other.requiredKeys_);
          maximallyAllowedOptionKeys_= visitor.visitList(
              maximallyAllowedOptionKeys_, other.maximallyAllowedOptionKeys_);
          // Presence bits are combined only when merging, so every field that was set in other is
          // also marked set here.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField |= other.bitField;
          }
          return this;
        }
        // Reads tag after tag until tag 0 (end of input) or until an end-group tag that
        // parseUnknownField does not accept.
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // A null registry is rejected up front, before any bytes are read.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // Unrecognized tags are kept in unknownFields. The default label's place in the
                // switch does not change which case matches.
                default: {
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // A repeated single field simply overwrites the earlier value, so the last
                // occurrence in the stream wins.
                case 10: {
                  String s = input.readString();
                  bitField |= 0x00000001;
                  haIdentifier_ = s;
                  break;
                }
                case 18: {
                  String s = input.readString();
                  bitField |= 0x00000002;
                  featureMappingXML_ = s;
                  break;
                }
                case 26: {
                  String s = input.readString();
                  bitField |= 0x00000004;
                  deviceDescriptionXML_ = s;
                  break;
                }
                // An enum number outside the known set is stored as an unknown varint for field 4,
                // and bit 0x8 stays clear, so hasGroup is false but the number is still written
                // back out.
                case 32: {
                  int rawValue = input.readEnum();
                    HomeApplianceGroup.ProtoHomeApplianceGroup value = HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(rawValue);
                    if (value == null) {
                      super.mergeVarintField(4, rawValue);
                    } else {
                      bitField |= 0x00000008;
                      group_ = rawValue;
                    }
                  break;
                }
                // Same handling for the scenario: unknown numbers become unknown varints for field
                // 5.
                case 40: {
                  int rawValue = input.readEnum();
                    ProtoScenario value = ProtoScenario.forNumber(rawValue);
                    if (value == null) {
                      super.mergeVarintField(5, rawValue);
                    } else {
                      bitField |= 0x00000010;
                      scenario_ = rawValue;
                    }
                  break;
                }
                // Each tag-50 entry appends one key, copying the list first if it is still the
                // shared empty list or frozen.
                case 50: {
                  String s = input.readString();
                  if (!requiredKeys_.isModifiable()) {
                    requiredKeys_ =
                        GeneratedMessageLite.mutableCopy(requiredKeys_);
                  }
                  requiredKeys_.add(s);
                  break;
                }
                case 58: {
                  String s = input.readString();
                  if (!maximallyAllowedOptionKeys_.isModifiable()) {
                    maximallyAllowedOptionKeys_ =
                        GeneratedMessageLite.mutableCopy(maximallyAllowedOptionKeys_);
                  }
                  maximallyAllowedOptionKeys_.add(s);
                  break;
                }
              }
            }
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // The partly filled message is attached to the exception, then wrapped in a
            // RuntimeException for the library to unwrap.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (java.io.IOException e) {
            // Plain IO failures are turned into InvalidProtocolBufferException with the same
            // message before wrapping, so callers see one exception type.
            throw new RuntimeException(
                new com.google.protobuf.InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // MERGE_FROM_STREAM has no return of its own and continues into this case, so a completed
        // merge also returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation: the unsynchronized read skips the lock once PARSER is set,
          // and the second check inside the lock stops two threads from each creating one.
          if (PARSER == null) {    synchronized (ProtoHomeApplianceContext.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      throw new UnsupportedOperationException();
    }

    /**
     * Shared frozen prototype used by parsing, builders and clear methods. It is made immutable
     * right after construction, in the static block.
     */
    private static final ProtoHomeApplianceContext DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ProtoHomeApplianceContext();
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoHomeApplianceContext getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so the double-checked creation in GET_PARSER publishes a fully built parser to
     * other threads.
     */
    private static volatile com.google.protobuf.Parser<ProtoHomeApplianceContext> PARSER;

    /**
     * Goes through getParserForType, which reaches the GET_PARSER case and so returns the same
     * lazily created parser.
     */
    public static com.google.protobuf.Parser<ProtoHomeApplianceContext> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view shared by the message and its Builder, so code can read fields from either
   * without knowing which one it holds.
   */
  public interface ProtoHomeApplianceContextOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasHaIdentifier();
    java.lang.String getHaIdentifier();
    com.google.protobuf.ByteString
        getHaIdentifierBytes();

    boolean hasFeatureMappingXML();
    java.lang.String getFeatureMappingXML();
    com.google.protobuf.ByteString
        getFeatureMappingXMLBytes();

    boolean hasDeviceDescriptionXML();
    java.lang.String getDeviceDescriptionXML();
    com.google.protobuf.ByteString
        getDeviceDescriptionXMLBytes();

    boolean hasGroup();
    HomeApplianceGroup.ProtoHomeApplianceGroup getGroup();

    boolean hasScenario();
    ProtoHomeApplianceContext.ProtoScenario getScenario();

    /**
     * For a message this list is the frozen backing list, and for a Builder it is a read-only
     * wrapper. Neither can be modified through this method.
     */
    java.util.List<java.lang.String>
        getRequiredKeysList();
    int getRequiredKeysCount();
    java.lang.String getRequiredKeys(int index);
    com.google.protobuf.ByteString
        getRequiredKeysBytes(int index);

    /**
     * Same read-only contract as getRequiredKeysList, applied to field 7.
     */
    java.util.List<java.lang.String>
        getMaximallyAllowedOptionKeysList();
    int getMaximallyAllowedOptionKeysCount();
    java.lang.String getMaximallyAllowedOptionKeys(int index);
    com.google.protobuf.ByteString
        getMaximallyAllowedOptionKeysBytes(int index);
  }
}
