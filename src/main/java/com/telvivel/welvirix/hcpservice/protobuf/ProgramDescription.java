/*
 * Defines a protocol-buffer-lite message for a program description with four fields: a required
 * string key, an optional boolean available flag, an optional execution mode taken from the
 * ProgramExecution enum, and a repeated list of OptionDescription messages. Field presence for the
 * three single fields lives in one bit mask, and the list counts as absent when it is empty. The
 * Builder holds its own instance, copies it before each change, and then calls static bridge
 * methods that reach the message's private mutators. Parsing, merging, initialization checks,
 * freezing and parser creation all pass through the single dynamicMethod switch that the protobuf
 * runtime calls.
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
import java.util.Collections;
import java.util.List;

/**
 * Holder class for the message types; the private constructor stops instances, and
 * registerAllExtensions does nothing because these messages declare no extensions.
 */
public final class ProgramDescription {
  private ProgramDescription() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by the message and its Builder, so code that only reads fields can take
   * either one.
   */
  public interface ProtoProgramDescriptionOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string key = 1;</code>
     * @return Whether the key field is set.
     */
    boolean hasKey();
    /**
     * <code>optional string key = 1;</code>
     * @return The key.
     */
    String getKey();
    /**
     * <code>optional string key = 1;</code>
     * @return The bytes for key.
     */
    ByteString
        getKeyBytes();

    /**
     * <code>optional bool available = 2;</code>
     * @return Whether the available field is set.
     */
    boolean hasAvailable();
    /**
     * <code>optional bool available = 2;</code>
     * @return The available.
     */
    boolean getAvailable();

    /**
     * @return Whether the programExecution field is set.
     */
    boolean hasProgramExecution();
    /**
     * @return The programExecution.
     */
    ProgramExecution.ProtoProgramExecution getProgramExecution();

    /**
     * The repeated field has no has-method; an empty list means no option descriptions were set or
     * parsed.
     */
    List<OptionDescription.ProtoOptionDescription> 
        getOptionDescriptionList();
    OptionDescription.ProtoOptionDescription getOptionDescription(int index);
    int getOptionDescriptionCount();
  }
  /**
   * Instances handed to callers after build or parse are frozen; all changes go through the
   * Builder, which works on its own copy.
   */
  public  static final class ProtoProgramDescription extends
      GeneratedMessageLite<
          ProtoProgramDescription, ProtoProgramDescription.Builder> implements
      ProtoProgramDescriptionOrBuilder {
    /**
     * Starts with an empty key and the shared immutable empty list, so the first add copies the
     * list before changing it.
     */
    private ProtoProgramDescription() {
      key_ = "";
      optionDescription_ = GeneratedMessageLite.emptyProtobufList();
    }
    /**
     * Presence bits: 0x1 for key, 0x2 for available, 0x4 for programExecution; a field is written
     * only when its bit is set.
     */
    private int bitField0_;
    /**
     * Cached result of the initialization check: 2 means not yet known, 1 means initialized, 0
     * means not initialized.
     */
    private byte memoizedIsInitialized = 2;
    public static final int KEY_FIELD_NUMBER = 1;
    private String key_;
    /**
     * <code>optional string key = 1;</code>
     * @return Whether the key field is set.
     */
    @Override
    public boolean hasKey() {
      // Presence comes from the bit, not the value, so a key explicitly set to "" still reports
      // true and is still serialized.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string key = 1;</code>
     * @return The key.
     */
    @Override
    public String getKey() {
      return key_;
    }
    /**
     * <code>optional string key = 1;</code>
     * @return The bytes for key.
     */
    @Override
    public ByteString
        getKeyBytes() {
      // Encodes the string to UTF-8 on every call; nothing is cached, so repeated calls repeat the
      // encoding.
      return ByteString.copyFromUtf8(key_);
    }
    /**
     * <code>optional string key = 1;</code>
     * @param value The key to set.
     */
    private void setKey(
        String value) {
      // getClass() throws NullPointerException on a null value before the presence bit or the
      // field changes.
      value.getClass();
  bitField0_ |= 0x00000001;
      key_ = value;
    }
    /**
     * <code>optional string key = 1;</code>
     */
    private void clearKey() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Resets to the default instance's key, which its constructor set to "", and clears the bit
      // so the key is no longer written.
      key_ = getDefaultInstance().getKey();
    }
    /**
     * <code>optional string key = 1;</code>
     * @param value The bytes for key to set.
     */
    private void setKeyBytes(
        ByteString value) {
      value.getClass();
  bitField0_ |= 0x00000001;
      key_ = value.toStringUtf8();
    }

    public static final int AVAILABLE_FIELD_NUMBER = 2;
    private boolean available_;
    /**
     * <code>optional bool available = 2;</code>
     * @return Whether the available field is set.
     */
    @Override
    public boolean hasAvailable() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional bool available = 2;</code>
     * @return The available.
     */
    @Override
    public boolean getAvailable() {
      return available_;
    }
    /**
     * <code>optional bool available = 2;</code>
     * @param value The available to set.
     */
    private void setAvailable(boolean value) {
      bitField0_ |= 0x00000002;
      available_ = value;
    }
    /**
     * <code>optional bool available = 2;</code>
     */
    private void clearAvailable() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // With bit 0x2 cleared, false is reported as unset and the field is left out of the output.
      available_ = false;
    }

    public static final int PROGRAM_EXECUTION_FIELD_NUMBER = 3;
    /**
     * Holds the enum's wire number rather than the enum constant; numbers with no constant are
     * never stored here during parsing.
     */
    private int programExecution_;
    /**
     * @return Whether the programExecution field is set.
     */
    @Override
    public boolean hasProgramExecution() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * @return The programExecution.
     */
    @Override
    public ProgramExecution.ProtoProgramExecution getProgramExecution() {
      ProgramExecution.ProtoProgramExecution result = ProgramExecution.ProtoProgramExecution.forNumber(programExecution_);
      // Numbers with no constant map to UNDEFINED; for example, a stored 9 would read back as
      // UNDEFINED, the same as an unset field holding 0.
      return result == null ? ProgramExecution.ProtoProgramExecution.PROTO_PROGRAM_EXECUTION_UNDEFINED : result;
    }
    /**
     * @param value The programExecution to set.
     */
    private void setProgramExecution(ProgramExecution.ProtoProgramExecution value) {
      // A null value throws on getNumber() before bit 0x4 is set, so a failed call leaves the
      // message unchanged.
      programExecution_ = value.getNumber();
      bitField0_ |= 0x00000004;
    }
    private void clearProgramExecution() {
      bitField0_ = (bitField0_ & ~0x00000004);
      programExecution_ = 0;
    }

    public static final int OPTION_DESCRIPTION_FIELD_NUMBER = 4;
    /**
     * Repeated field 4; it may be the shared immutable empty list or a list frozen by
     * MAKE_IMMUTABLE until ensureOptionDescriptionIsMutable swaps in a copy.
     */
    private com.google.protobuf.Internal.ProtobufList<OptionDescription.ProtoOptionDescription> optionDescription_;
    @Override
    public List<OptionDescription.ProtoOptionDescription> getOptionDescriptionList() {
      // Returns the backing list itself, not a copy; the Builder's getter wraps it in an
      // unmodifiable view.
      return optionDescription_;
    }
    public List<? extends OptionDescription.ProtoOptionDescriptionOrBuilder> 
        getOptionDescriptionOrBuilderList() {
      return optionDescription_;
    }
    @Override
    public int getOptionDescriptionCount() {
      return optionDescription_.size();
    }
    @Override
    public OptionDescription.ProtoOptionDescription getOptionDescription(int index) {
      return optionDescription_.get(index);
    }
    public OptionDescription.ProtoOptionDescriptionOrBuilder getOptionDescriptionOrBuilder(
        int index) {
      return optionDescription_.get(index);
    }
    private void ensureOptionDescriptionIsMutable() {
      // Lists created by emptyProtobufList or frozen after build are not modifiable, so every list
      // mutator calls this first to get a private writable copy.
      if (!optionDescription_.isModifiable()) {
        optionDescription_ = GeneratedMessageLite.mutableCopy(optionDescription_);
       }
    }

    private void setOptionDescription(
        int index, OptionDescription.ProtoOptionDescription value) {
      value.getClass();
  ensureOptionDescriptionIsMutable();
      optionDescription_.set(index, value);
    }
    private void setOptionDescription(
        int index, OptionDescription.ProtoOptionDescription.Builder builderForValue) {
      ensureOptionDescriptionIsMutable();
      // The builder is built at the moment of the call, so later changes to builderForValue do not
      // reach the stored element.
      optionDescription_.set(index, builderForValue.build());
    }
    private void addOptionDescription(OptionDescription.ProtoOptionDescription value) {
      value.getClass();
  ensureOptionDescriptionIsMutable();
      optionDescription_.add(value);
    }
    private void addOptionDescription(
        int index, OptionDescription.ProtoOptionDescription value) {
      value.getClass();
  ensureOptionDescriptionIsMutable();
      optionDescription_.add(index, value);
    }
    private void addOptionDescription(
        OptionDescription.ProtoOptionDescription.Builder builderForValue) {
      ensureOptionDescriptionIsMutable();
      optionDescription_.add(builderForValue.build());
    }
    private void addOptionDescription(
        int index, OptionDescription.ProtoOptionDescription.Builder builderForValue) {
      ensureOptionDescriptionIsMutable();
      optionDescription_.add(index, builderForValue.build());
    }
    private void addAllOptionDescription(
        Iterable<? extends OptionDescription.ProtoOptionDescription> values) {
      ensureOptionDescriptionIsMutable();
      // Appends the elements of values to the end of the list in their iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, optionDescription_);
    }
    private void clearOptionDescription() {
      // Swaps in the shared empty list instead of clearing in place, so a later add makes a fresh
      // copy again.
      optionDescription_ = GeneratedMessageLite.emptyProtobufList();
    }
    private void removeOptionDescription(int index) {
      ensureOptionDescriptionIsMutable();
      optionDescription_.remove(index);
    }

    // Static entry points used by the Builder to change its message.
    static void addAllOptionDescriptionsOf(ProtoProgramDescription message,
        Iterable<? extends OptionDescription.ProtoOptionDescription> values) {
      message.addAllOptionDescription(values);
    }
    static void addOptionDescriptionBuilderAt(ProtoProgramDescription message, int index,
        OptionDescription.ProtoOptionDescription.Builder builderForValue) {
      message.addOptionDescription(index, builderForValue);
    }
    static void addOptionDescriptionAt(ProtoProgramDescription message, int index,
        OptionDescription.ProtoOptionDescription value) {
      message.addOptionDescription(index, value);
    }
    static void addOptionDescriptionBuilderOf(ProtoProgramDescription message,
        OptionDescription.ProtoOptionDescription.Builder builderForValue) {
      message.addOptionDescription(builderForValue);
    }
    static void addOptionDescriptionOf(ProtoProgramDescription message,
        OptionDescription.ProtoOptionDescription value) {
      message.addOptionDescription(value);
    }
    static void clearAvailableOf(ProtoProgramDescription message) {
      message.clearAvailable();
    }
    static void clearKeyOf(ProtoProgramDescription message) {
      message.clearKey();
    }
    static void clearOptionDescriptionOf(ProtoProgramDescription message) {
      message.clearOptionDescription();
    }
    static void clearProgramExecutionOf(ProtoProgramDescription message) {
      message.clearProgramExecution();
    }
    static void removeOptionDescriptionOf(ProtoProgramDescription message, int index) {
      message.removeOptionDescription(index);
    }
    static void setAvailableOf(ProtoProgramDescription message, boolean value) {
      message.setAvailable(value);
    }
    static void setKeyOf(ProtoProgramDescription message, String value) {
      message.setKey(value);
    }
    static void setKeyBytesOf(ProtoProgramDescription message, ByteString value) {
      message.setKeyBytes(value);
    }
    static void setOptionDescriptionOf(ProtoProgramDescription message, int index,
        OptionDescription.ProtoOptionDescription.Builder builderForValue) {
      message.setOptionDescription(index, builderForValue);
    }
    static void setOptionDescriptionOf(ProtoProgramDescription message, int index,
        OptionDescription.ProtoOptionDescription value) {
      message.setOptionDescription(index, value);
    }
    static void setProgramExecutionOf(ProtoProgramDescription message,
        ProgramExecution.ProtoProgramExecution value) {
      message.setProgramExecution(value);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      // Writes the set fields in field-number order, then the repeated messages, then any unknown
      // fields; getSerializedSize must count exactly the same items under the same conditions.
      if ((bitField0_ & 0x00000001) == 0x00000001) {
        output.writeString(1, getKey());
      }
      if ((bitField0_ & 0x00000002) == 0x00000002) {
        output.writeBool(2, available_);
      }
      if ((bitField0_ & 0x00000004) == 0x00000004) {
        output.writeEnum(3, programExecution_);
      }
      for (int i = 0; i < optionDescription_.size(); i++) {
        output.writeMessage(4, optionDescription_.get(i));
      }
      // Unknown fields include enum numbers that parsing could not map, so they survive a parse
      // and re-write round trip.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 marks the size as not yet computed; the message is frozen once built, so a cached size
      // stays valid.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Example: key "ab" with available true gives 1 tag byte, 1 length byte and 2 data bytes for
      // the key, plus 1 tag and 1 value byte for the bool, 6 bytes in all.
      size = 0;
      if ((bitField0_ & 0x00000001) == 0x00000001) {
        size += CodedOutputStream.computeStringSize(1, getKey());
      }
      if ((bitField0_ & 0x00000002) == 0x00000002) {
        size += CodedOutputStream.computeBoolSize(2, available_);
      }
      if ((bitField0_ & 0x00000004) == 0x00000004) {
        size += CodedOutputStream.computeEnumSize(3, programExecution_);
      }
      for (int i = 0; i < optionDescription_.size(); i++) {
        // computeMessageSize counts the tag, the length prefix and the nested message's own
        // serialized size.
        size += CodedOutputStream.computeMessageSize(4, optionDescription_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static ProtoProgramDescription parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // The buffer's remaining bytes are copied into a ByteString before parsing.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoProgramDescription parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoProgramDescription parseFrom(ByteString data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoProgramDescription parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoProgramDescription parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoProgramDescription parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoProgramDescription parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoProgramDescription parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoProgramDescription parseDelimitedFrom(
        InputStream input)
        throws IOException {
      // Reads a varint length prefix first and then parses exactly that many bytes as one message,
      // so several messages can be read from one stream.
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoProgramDescription parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoProgramDescription parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoProgramDescription parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the frozen default instance; the Builder copies it on the first change.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoProgramDescription prototype) {
      // Merges the prototype into an empty builder, so set fields carry over with their presence
      // bits and its option list is appended to the empty one.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front for building a message; each setter copies the held instance when needed,
     * changes it through a static bridge, and returns this for chaining.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoProgramDescription, Builder> implements
        ProtoProgramDescriptionOrBuilder {
      private Builder() {
        // Begins holding DEFAULT_INSTANCE itself, which must never be changed, so every mutator
        // calls copyOnWrite first.
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string key = 1;</code>
       * @return Whether the key field is set.
       */
      @Override
      public boolean hasKey() {
        return instance.hasKey();
      }
      /**
       * <code>optional string key = 1;</code>
       * @return The key.
       */
      @Override
      public String getKey() {
        return instance.getKey();
      }
      /**
       * <code>optional string key = 1;</code>
       * @return The bytes for key.
       */
      @Override
      public ByteString
          getKeyBytes() {
        return instance.getKeyBytes();
      }
      /**
       * <code>optional string key = 1;</code>
       * @param value The key to set.
       * @return This builder for chaining.
       */
      public Builder setKey(
          String value) {
        // copyOnWrite must run before the bridge call; otherwise the change would reach the shared
        // default instance or a message already returned by build().
        copyOnWrite();
        ProtoProgramDescription.setKeyOf(instance, value);
        return this;
      }
      /**
       * <code>optional string key = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearKey() {
        copyOnWrite();
        ProtoProgramDescription.clearKeyOf(instance);
        return this;
      }
      /**
       * <code>optional string key = 1;</code>
       * @param value The bytes for key to set.
       * @return This builder for chaining.
       */
      public Builder setKeyBytes(
          ByteString value) {
        copyOnWrite();
        ProtoProgramDescription.setKeyBytesOf(instance, value);
        return this;
      }

      /**
       * <code>optional bool available = 2;</code>
       * @return Whether the available field is set.
       */
      @Override
      public boolean hasAvailable() {
        return instance.hasAvailable();
      }
      /**
       * <code>optional bool available = 2;</code>
       * @return The available.
       */
      @Override
      public boolean getAvailable() {
        return instance.getAvailable();
      }
      /**
       * <code>optional bool available = 2;</code>
       * @param value The available to set.
       * @return This builder for chaining.
       */
      public Builder setAvailable(boolean value) {
        copyOnWrite();
        ProtoProgramDescription.setAvailableOf(instance, value);
        return this;
      }
      /**
       * <code>optional bool available = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearAvailable() {
        copyOnWrite();
        ProtoProgramDescription.clearAvailableOf(instance);
        return this;
      }

      /**
       * @return Whether the programExecution field is set.
       */
      @Override
      public boolean hasProgramExecution() {
        return instance.hasProgramExecution();
      }
      /**
       * @return The programExecution.
       */
      @Override
      public ProgramExecution.ProtoProgramExecution getProgramExecution() {
        return instance.getProgramExecution();
      }
      /**
       * @param value The programExecution to set.
       * @return This builder for chaining.
       */
      public Builder setProgramExecution(ProgramExecution.ProtoProgramExecution value) {
        copyOnWrite();
        ProtoProgramDescription.setProgramExecutionOf(instance, value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearProgramExecution() {
        copyOnWrite();
        ProtoProgramDescription.clearProgramExecutionOf(instance);
        return this;
      }

      @Override
      public List<OptionDescription.ProtoOptionDescription> getOptionDescriptionList() {
        // Wraps the list so callers cannot change the instance's list directly and skip the
        // copy-on-write step.
        return Collections.unmodifiableList(
            instance.getOptionDescriptionList());
      }
      @Override
      public int getOptionDescriptionCount() {
        return instance.getOptionDescriptionCount();
      }
      @Override
      public OptionDescription.ProtoOptionDescription getOptionDescription(int index) {
        return instance.getOptionDescription(index);
      }
      public Builder setOptionDescription(
          int index, OptionDescription.ProtoOptionDescription value) {
        copyOnWrite();
        ProtoProgramDescription.setOptionDescriptionOf(
            instance, index, value);
        return this;
      }
      public Builder setOptionDescription(
          int index, OptionDescription.ProtoOptionDescription.Builder builderForValue) {
        copyOnWrite();
        ProtoProgramDescription.setOptionDescriptionOf(
            instance, index, builderForValue);
        return this;
      }
      public Builder addOptionDescription(OptionDescription.ProtoOptionDescription value) {
        copyOnWrite();
        ProtoProgramDescription.addOptionDescriptionOf(
            instance, value);
        return this;
      }
      public Builder addOptionDescription(
          int index, OptionDescription.ProtoOptionDescription value) {
        copyOnWrite();
        ProtoProgramDescription.addOptionDescriptionAt(
            instance, index, value);
        return this;
      }
      public Builder addOptionDescription(
          OptionDescription.ProtoOptionDescription.Builder builderForValue) {
        copyOnWrite();
        ProtoProgramDescription.addOptionDescriptionBuilderOf(
            instance, builderForValue);
        return this;
      }
      public Builder addOptionDescription(
          int index, OptionDescription.ProtoOptionDescription.Builder builderForValue) {
        copyOnWrite();
        ProtoProgramDescription.addOptionDescriptionBuilderAt(
            instance, index, builderForValue);
        return this;
      }
      public Builder addAllOptionDescription(
          Iterable<? extends OptionDescription.ProtoOptionDescription> values) {
        copyOnWrite();
        ProtoProgramDescription.addAllOptionDescriptionsOf(
            instance, values);
        return this;
      }
      public Builder clearOptionDescription() {
        copyOnWrite();
        ProtoProgramDescription.clearOptionDescriptionOf(instance);
        return this;
      }
      public Builder removeOptionDescription(int index) {
        copyOnWrite();
        ProtoProgramDescription.removeOptionDescriptionOf(instance, index);
        return this;
      }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Single dispatch used by the protobuf runtime to create instances, check required fields,
      // freeze, merge, parse and supply the parser.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoProgramDescription();
        }
        case IS_INITIALIZED: {
          byte isInitialized = memoizedIsInitialized;
          // Returns a non-null value to mean initialized and null to mean not initialized, using
          // the cache when it has been set.
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          // Unboxed only for its type check; the result is not memoized here.
          ((Boolean) arg0).booleanValue();
          // key is the only field this check requires; a message without a key is reported as not
          // initialized.
          if (!hasKey()) {
            return null;
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Only the list needs freezing; the single fields have no public setters on the message
          // itself.
          optionDescription_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          // Merges or compares field by field with other; for each field the visitor receives the
          // presence of both sides along with their values.
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          ProtoProgramDescription other = (ProtoProgramDescription) arg1;
          key_ = visitor.visitString(
              hasKey(), key_,
              other.hasKey(), other.key_);
          available_ = visitor.visitBoolean(
              hasAvailable(), available_,
              other.hasAvailable(), other.available_);
          programExecution_ = visitor.visitInt(
              hasProgramExecution(), programExecution_,
              other.hasProgramExecution(), other.programExecution_);
          optionDescription_ = visitor.visitList(optionDescription_, other.optionDescription_);
          // Presence bits are combined only for a merge, so any field set in other becomes set
          // here as well.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // getClass() rejects a null registry with NullPointerException before any bytes are
          // read.
          extensionRegistry.getClass();
          try {
            boolean done = false;
            while (!done) {
              int tag = input.readTag();
              switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                  done = true;
                  break;
                // Tag 10 is field 1 with wire type 2 (1 shifted left 3, OR 2): the
                // length-delimited key string.
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  key_ = s;
                  break;
                }
                // Tag 16 is field 2 with wire type 0: a varint bool.
                case 16: {
                  bitField0_ |= 0x00000002;
                  available_ = input.readBool();
                  break;
                }
                // Tag 24 is field 3 with wire type 0: the enum's varint number.
                case 24: {
                  int rawValue = input.readEnum();
                  // A number outside 0 to 4 leaves bit 0x4 and the field unchanged, so
                  // hasProgramExecution stays false for it.
                  if (ProgramExecution.ProtoProgramExecution.forNumber(rawValue) == null) {
                    // Unknown enum numbers are kept as an unknown varint field.
                    super.mergeVarintField(3, rawValue);
                  } else {
                    bitField0_ |= 0x00000004;
                    programExecution_ = rawValue;
                  }
                  break;
                }
                case 34: {
                  // Copies the list lazily when it is still shared or frozen, the same rule
                  // ensureOptionDescriptionIsMutable applies.
                  if (!optionDescription_.isModifiable()) {
                    optionDescription_ = GeneratedMessageLite.mutableCopy(optionDescription_);
                  }
                  // Tag 34 is field 4 with wire type 2: each occurrence adds one nested message
                  // parsed with the same registry.
                  optionDescription_.add(
                      input.readMessage(OptionDescription.ProtoOptionDescription.parser(), extensionRegistry));
                  break;
                }
                default: {
                  // parseUnknownField keeps other fields and returns false on an end-group tag,
                  // which stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors are wrapped in RuntimeException with this partly filled message
            // attached, so callers can see what was read before the failure.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // fall through
        case GET_DEFAULT_INSTANCE: {
          // The parse case above falls through to here, so a finished merge returns
          // DEFAULT_INSTANCE; the parsed data stays in this instance, not in the return value.
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking on the volatile PARSER field creates at most one parser even
          // when several threads arrive at once.
          Parser<ProtoProgramDescription> parser = PARSER;
          if (parser == null) {
            synchronized (ProtoProgramDescription.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<ProtoProgramDescription>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
      }
      }
      // Reached for any method value that has no case above.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared empty message: the starting point for every builder, the prototype for parsing, and
     * the value that clearKey reads its default from.
     */
    private static final ProtoProgramDescription DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new ProtoProgramDescription();
      // Freezes the default instance so the copy-on-write check in every Builder mutator copies it
      // rather than changing it.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoProgramDescription getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ProtoProgramDescription> PARSER;

    public static Parser<ProtoProgramDescription> parser() {
      // Goes through the runtime's getParserForType, which reaches the GET_PARSER case and its
      // lazily created PARSER.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

}
