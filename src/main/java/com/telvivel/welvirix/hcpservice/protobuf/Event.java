/*
 * Defines a protocol-buffer lite message, ProtoEvent, with five optional fields: a string key and
 * four enum fields. Two of the enums are nested here (ProtoEventLevel and ProtoEventHandling) and
 * two come from EventState and SynchronizationState. Each field owns one bit in bitField0_.
 * Setters raise that bit, clear methods drop it, and writeTo, getSerializedSize and the stream
 * parser test it. Builder changes a message by calling copyOnWrite and then the package-level
 * static helpers, which forward to the private setters. Parsing runs through GeneratedMessageLite,
 * which calls back into dynamicMethod to turn tags into field values.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Outer holder class; the private constructor means it only serves as a namespace for the message,
 * its enums and its read interface.
 */
public final class Event {
  private Event() {}

  /**
   * Empty body: nothing in this holder declares extensions, so there is nothing to add to the
   * registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The message type. Its accessors read the private fields directly, while changes come only from
   * the Builder or from parsing into a new mutable instance.
   */
  public  static final class ProtoEvent extends
      com.google.protobuf.GeneratedMessageLite<
          ProtoEvent, ProtoEvent.Builder> implements
      ProtoEventOrBuilder {
    /**
     * Created lazily by the GET_PARSER branch of dynamicMethod; volatile so the double-checked
     * locking there publishes a fully built parser to other threads.
     */
    private static volatile Parser<ProtoEvent> PARSER;
    /**
     * Shared default that all parseFrom overloads, builders and parser() start from. It is created
     * and passed to makeImmutable during class initialization, before any static method can run.
     */
    private static final ProtoEvent DEFAULT_INSTANCE = new ProtoEvent();

    static {
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Starts key_ at the empty string so getKey never returns null, even on a fresh instance made
     * by NEW_MUTABLE_INSTANCE before any field is read.
     */
    private ProtoEvent() {
      key_ = "";
    }

    /**
     * Wire numbers 0 to 5; getNumber returns the number given to each constant, and forNumber maps
     * back.
     */
    public enum ProtoEventLevel
        implements com.google.protobuf.Internal.EnumLite {
      PROTO_LEVEL_UNDEFINED(0),
      PROTO_LEVEL_INFO(1),
      PROTO_LEVEL_HINT(2),
      PROTO_LEVEL_WARNING(3),
      PROTO_LEVEL_ALERT(4),
      PROTO_LEVEL_CRITICAL(5),
      ;

      public static final int UNDEFINED_NUMBER = 0;
      public static final int INFO_NUMBER = 1;
      public static final int HINT_NUMBER = 2;
      public static final int WARNING_NUMBER = 3;
      public static final int ALERT_NUMBER = 4;
      /**
       * CRITENUM_NUMBER holds 5, the number of PROTO_LEVEL_CRITICAL.
       */
      public static final int CRITENUM_NUMBER = 5;

      @java.lang.Override
      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static ProtoEventLevel valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Returns null for any number outside 0 to 5, for example 6 or -1. getEventLevel turns that
       * null into PROTO_LEVEL_UNDEFINED, and the parser routes such numbers to mergeVarintField.
       */
      public static ProtoEventLevel forNumber(int value) {
        switch (value) {
          case 0: return PROTO_LEVEL_UNDEFINED;
          case 1: return PROTO_LEVEL_INFO;
          case 2: return PROTO_LEVEL_HINT;
          case 3: return PROTO_LEVEL_WARNING;
          case 4: return PROTO_LEVEL_ALERT;
          case 5: return PROTO_LEVEL_CRITICAL;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<ProtoEventLevel>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Lookup object handed to protobuf code; it does no mapping of its own and delegates every
       * number to forNumber.
       */
      private static final com.google.protobuf.Internal.EnumLiteMap<
          ProtoEventLevel> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ProtoEventLevel>() {
              @java.lang.Override
              public ProtoEventLevel findValueByNumber(int number) {
                return ProtoEventLevel.forNumber(number);
              }
            };

      private final int value;

      private ProtoEventLevel(int value) {
        this.value = value;
      }
    }

    /**
     * Wire numbers 0 to 3, mapped both ways by getNumber and forNumber.
     */
    public enum ProtoEventHandling
        implements com.google.protobuf.Internal.EnumLite {
      PROTO_HANDLING_UNDEFINED(0),
      PROTO_HANDLING_NONE(1),
      PROTO_HANDLING_DECISION(2),
      PROTO_HANDLING_ACKNOWLEDGE(3),
      ;

      public static final int UNDEFINED_NUMBER = 0;
      public static final int NONE_NUMBER = 1;
      public static final int DECISION_NUMBER = 2;
      public static final int ACKNOWLEDGE_NUMBER = 3;

      @java.lang.Override
      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @java.lang.Deprecated
      public static ProtoEventHandling valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Null for any number other than 0 to 3, for example 4, which the parser then treats as
       * unrecognised.
       */
      public static ProtoEventHandling forNumber(int value) {
        switch (value) {
          case 0: return PROTO_HANDLING_UNDEFINED;
          case 1: return PROTO_HANDLING_NONE;
          case 2: return PROTO_HANDLING_DECISION;
          case 3: return PROTO_HANDLING_ACKNOWLEDGE;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<ProtoEventHandling>
          internalGetValueMap() {
        return internalValueMap;
      }
      private static final com.google.protobuf.Internal.EnumLiteMap<
          ProtoEventHandling> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<ProtoEventHandling>() {
              @java.lang.Override
              public ProtoEventHandling findValueByNumber(int number) {
                return ProtoEventHandling.forNumber(number);
              }
            };

      private final int value;

      private ProtoEventHandling(int value) {
        this.value = value;
      }
    }

    /**
     * Presence bits: 0x01 key, 0x02 eventState, 0x04 eventHandling, 0x08 eventLevel, 0x10 state. A
     * field counts as present only when its bit is set, even if its value equals the default.
     */
    private int bitField0_;
    public static final int KEY_FIELD_NUMBER = 1;
    private java.lang.String key_;
    @java.lang.Override
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    @java.lang.Override
    public java.lang.String getKey() {
      return key_;
    }
    @java.lang.Override
    public com.google.protobuf.ByteString
        getKeyBytes() {
      // Encodes key_ to UTF-8 on every call, so each call builds a new ByteString.
      return com.google.protobuf.ByteString.copyFromUtf8(key_);
    }
    private void setKeyInternal(
        java.lang.String value) {
      // The null check runs before the bit is raised, so a rejected call leaves both the bit and
      // the old value unchanged.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      key_ = value;
    }
    private void clearKeyField() {
      bitField0_ = (bitField0_ & ~0x00000001);
        // Drops the bit and restores the default instance's key, which the constructor set to the
        // empty string.
        key_ = getDefaultInstance().getKey();
    }
    private void setKeyBytesInternal(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      // Stores the bytes decoded as UTF-8, so key_ always holds a String no matter which setter
      // was used.
      key_ = value.toStringUtf8();
    }

    public static final int EVENT_STATE_FIELD_NUMBER = 2;
    private int eventState_;
    @java.lang.Override
    public boolean hasEventState() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    @java.lang.Override
    public EventState.ProtoEventState getEventState() {
      // With the bit clear, eventState_ is 0 and this returns PROTO_EVENT_UNDEFINED, the same as
      // an explicitly set UNDEFINED; only hasEventState tells the two cases apart.
      EventState.ProtoEventState result = EventState.ProtoEventState.forNumber(eventState_);
      return result == null ? EventState.ProtoEventState.PROTO_EVENT_UNDEFINED : result;
    }
    private void setEventStateInternal(EventState.ProtoEventState value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      // Keeps the wire number rather than the enum constant, so writeTo and VISIT work on plain
      // ints.
      eventState_ = value.getNumber();
    }
    private void clearEventStateValue() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Resets to 0, the UNDEFINED number, so the getter and the stored value agree once the bit
      // is gone.
      eventState_ = 0;
    }

    public static final int EVENT_HANDLING_FIELD_NUMBER = 3;
    private int eventHandling_;
    @java.lang.Override
    public boolean hasEventHandling() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    @java.lang.Override
    public ProtoEvent.ProtoEventHandling getEventHandling() {
      // Any stored number without a constant reads as PROTO_HANDLING_UNDEFINED rather than null.
      ProtoEvent.ProtoEventHandling result = ProtoEvent.ProtoEventHandling.forNumber(eventHandling_);
      return result == null ? ProtoEvent.ProtoEventHandling.PROTO_HANDLING_UNDEFINED : result;
    }
    private void setEventHandlingInternal(ProtoEvent.ProtoEventHandling value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      eventHandling_ = value.getNumber();
    }
    private void clearEventHandlingValue() {
      bitField0_ = (bitField0_ & ~0x00000004);
      eventHandling_ = 0;
    }

    public static final int EVENT_LEVEL_FIELD_NUMBER = 4;
    private int eventLevel_;
    @java.lang.Override
    public boolean hasEventLevel() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    @java.lang.Override
    public ProtoEvent.ProtoEventLevel getEventLevel() {
      // Same mapping as the other enum getters: absent or unknown numbers read as
      // PROTO_LEVEL_UNDEFINED.
      ProtoEvent.ProtoEventLevel result = ProtoEvent.ProtoEventLevel.forNumber(eventLevel_);
      return result == null ? ProtoEvent.ProtoEventLevel.PROTO_LEVEL_UNDEFINED : result;
    }
    private void setEventLevelInternal(ProtoEvent.ProtoEventLevel value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      eventLevel_ = value.getNumber();
    }
    private void clearEventLevelValue() {
      bitField0_ = (bitField0_ & ~0x00000008);
      eventLevel_ = 0;
    }

    public static final int STATE_FIELD_NUMBER = 5;
    private int state_;
    @java.lang.Override
    public boolean hasState() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    @java.lang.Override
    public SynchronizationState.ProtoSynchronizationState getState() {
      // Absent or unknown numbers read as PROTO_SYNC_UNDEFINED.
      SynchronizationState.ProtoSynchronizationState result = SynchronizationState.ProtoSynchronizationState.forNumber(state_);
      return result == null ? SynchronizationState.ProtoSynchronizationState.PROTO_SYNC_UNDEFINED : result;
    }
    private void setStateInternal(SynchronizationState.ProtoSynchronizationState value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      state_ = value.getNumber();
    }
    private void clearState2() {
      bitField0_ = (bitField0_ & ~0x00000010);
      state_ = 0;
    }

    // Static entry points used by the Builder to mutate its instance.
    static void clearEventHandling2(ProtoEvent event) {
      event.clearEventHandlingValue();
    }

    static void clearEventLevel2(ProtoEvent event) {
      event.clearEventLevelValue();
    }

    static void clearEventState2(ProtoEvent event) {
      event.clearEventStateValue();
    }

    static void clearKey3(ProtoEvent event) {
      event.clearKeyField();
    }

    static void clearStateField(ProtoEvent event) {
      event.clearState2();
    }

    static void setEventHandling2(ProtoEvent event, ProtoEvent.ProtoEventHandling value) {
      event.setEventHandlingInternal(value);
    }

    static void setEventLevel2(ProtoEvent event, ProtoEvent.ProtoEventLevel value) {
      event.setEventLevelInternal(value);
    }

    static void setEventState2(ProtoEvent event, EventState.ProtoEventState value) {
      event.setEventStateInternal(value);
    }

    static void setKey3(ProtoEvent event, java.lang.String value) {
      event.setKeyInternal(value);
    }

    static void setKeyBytes3(ProtoEvent event, com.google.protobuf.ByteString value) {
      event.setKeyBytesInternal(value);
    }

    static void setState2(ProtoEvent event, SynchronizationState.ProtoSynchronizationState value) {
      event.setStateInternal(value);
    }

    /**
     * The Builder constructor starts from this shared default instance.
     */
    static ProtoEvent defaultInstanceForBuilder() {
      return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Emits fields in field-number order and only those whose bit is set. For example, after
      // setEventLevel(PROTO_LEVEL_UNDEFINED), bit 0x08 is set and tag 4 is written with value 0.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getKey());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeEnum(2, eventState_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeEnum(3, eventHandling_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeEnum(4, eventLevel_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeEnum(5, state_);
      }
      // Unknown fields, including enum numbers the parser did not recognise, are written last, so
      // they survive a parse-and-write round trip.
      unknownFields.writeTo(output);
    }

    @java.lang.Override
    public int getSerializedSize() {
      // memoizedSerializedSize is -1 until the first computation, and later calls return the
      // cached sum.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // The same presence tests as writeTo, so the computed size matches the bytes writeTo
        // produces.
        size += com.google.protobuf.CodedOutputStream.computeStringSize(1, getKey());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(2, eventState_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(3, eventHandling_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(4, eventLevel_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream.computeEnumSize(5, state_);
      }
      // Counts the unknown fields, which writeTo also appends.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static ProtoEvent parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoEvent parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoEvent parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data);
    }
    public static ProtoEvent parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoEvent parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoEvent parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, then a message of exactly that many bytes, which allows
     * several messages in one stream.
     */
    public static ProtoEvent parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoEvent parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseDelimitedFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoEvent parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input);
    }
    public static ProtoEvent parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return GeneratedMessageLite.parseFrom(
          DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoEvent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      // Copies the buffer's remaining bytes into a ByteString and parses that copy.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static ProtoEvent parseFrom(ByteBuffer data,
                                       com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    public static ProtoEvent getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ProtoEvent> parser() {
      // Asks the default instance for its parser, which reaches the GET_PARSER branch below.
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
      // The cast is needed because toBuilder is declared with the base builder type.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoEvent prototype) {
      // Starts from the default and merges in the prototype's fields, so only fields present in
      // the prototype end up set.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Each setter and clear method calls copyOnWrite() before it changes instance; new mutators should keep
     * the same order.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoEvent, Builder> implements
        ProtoEventOrBuilder {
      // Construct using ProtoEvent.newBuilder()
      private Builder() {
        // Goes through defaultInstanceForBuilder to reach the shared default; the first
        // copyOnWrite call swaps in a mutable instance.
        super(ProtoEvent.defaultInstanceForBuilder());
      }


      @java.lang.Override
      public boolean hasKey() {
        // Read-only accessors delegate to the current instance and never call copyOnWrite.
        return instance.hasKey();
      }
      @java.lang.Override
      public java.lang.String getKey() {
        return instance.getKey();
      }
      @java.lang.Override
      public com.google.protobuf.ByteString
          getKeyBytes() {
        return instance.getKeyBytes();
      }
      public Builder setKey(
          java.lang.String value) {
        copyOnWrite();
        ProtoEvent.setKey3(instance, value);
        return this;
      }
      public Builder clearKey() {
        copyOnWrite();
        ProtoEvent.clearKey3(instance);
        return this;
      }
      public Builder setKeyBytes(
          com.google.protobuf.ByteString value) {
        copyOnWrite();
        ProtoEvent.setKeyBytes3(instance, value);
        return this;
      }

      @java.lang.Override
      public boolean hasEventState() {
        return instance.hasEventState();
      }
      @java.lang.Override
      public EventState.ProtoEventState getEventState() {
        return instance.getEventState();
      }
      public Builder setEventState(EventState.ProtoEventState value) {
        copyOnWrite();
        ProtoEvent.setEventState2(instance, value);
        return this;
      }
      public Builder clearEventState() {
        copyOnWrite();
        ProtoEvent.clearEventState2(instance);
        return this;
      }

      @java.lang.Override
      public boolean hasEventHandling() {
        return instance.hasEventHandling();
      }
      @java.lang.Override
      public ProtoEvent.ProtoEventHandling getEventHandling() {
        return instance.getEventHandling();
      }
      public Builder setEventHandling(ProtoEvent.ProtoEventHandling value) {
        copyOnWrite();
        ProtoEvent.setEventHandling2(instance, value);
        return this;
      }
      public Builder clearEventHandling() {
        copyOnWrite();
        ProtoEvent.clearEventHandling2(instance);
        return this;
      }

      @java.lang.Override
      public boolean hasEventLevel() {
        return instance.hasEventLevel();
      }
      @java.lang.Override
      public ProtoEvent.ProtoEventLevel getEventLevel() {
        return instance.getEventLevel();
      }
      public Builder setEventLevel(ProtoEvent.ProtoEventLevel value) {
        copyOnWrite();
        ProtoEvent.setEventLevel2(instance, value);
        return this;
      }
      public Builder clearEventLevel() {
        copyOnWrite();
        ProtoEvent.clearEventLevel2(instance);
        return this;
      }

      @java.lang.Override
      public boolean hasState() {
        return instance.hasState();
      }
      @java.lang.Override
      public SynchronizationState.ProtoSynchronizationState getState() {
        return instance.getState();
      }
      public Builder setState(SynchronizationState.ProtoSynchronizationState value) {
        copyOnWrite();
        ProtoEvent.setState2(instance, value);
        return this;
      }
      public Builder clearState() {
        copyOnWrite();
        ProtoEvent.clearStateField(instance);
        return this;
      }
    }
    @java.lang.Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      // Single callback through which GeneratedMessageLite asks for new instances, builders,
      // merging, stream parsing, the default instance and the parser.
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoEvent();
        }
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          // Reached from toBuilder, and so from both newBuilder methods.
          return new Builder();
        }
        case VISIT: {
          // Visits each field with this message's and other's presence and value. The visitor
          // decides the result for each field, for example during a merge from other.
          Visitor visitor =
              (Visitor) arg0;
          ProtoEvent other = (ProtoEvent) arg1;
          key_ = visitor.visitString(hasKey(), key_,
              other.hasKey(), other.key_);
          eventState_ = visitor.visitInt(hasEventState(), eventState_,
              other.hasEventState(), other.eventState_);
          eventHandling_ = visitor.visitInt(hasEventHandling(), eventHandling_,
              other.hasEventHandling(), other.eventHandling_);
          eventLevel_ = visitor.visitInt(hasEventLevel(), eventLevel_,
              other.hasEventLevel(), other.eventLevel_);
          state_ = visitor.visitInt(hasState(), state_,
              other.hasState(), other.state_);
          // Only a merge adds other's presence bits to this message's bits. With other visitors,
          // bitField0_ keeps its current value.
          if (visitor == MergeFromVisitor.INSTANCE) {
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          boolean done = false;
          while (!done) {
            try {
              // A tag packs the field number and wire type as number << 3 | type; zero means the
              // end of input.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // 10 = 1 << 3 | 2: field 1 (the key), length-delimited.
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  key_ = s;
                  break;
                }
                // 16 = 2 << 3 | 0: field 2 as a varint. In the same way 24, 32 and 40 are fields
                // 3, 4 and 5.
                case 16: {
                  int rawValue = input.readEnum();
                  // An unrecognised number leaves eventState_ and its bit untouched and is passed
                  // to mergeVarintField with field number 2 instead. Fields 3 to 5 below follow the same rule.
                  if (EventState.ProtoEventState.forNumber(rawValue) == null) {
                    super.mergeVarintField(2, rawValue);
                  } else {
                    bitField0_ |= 0x00000002;
                    eventState_ = rawValue;
                  }
                  break;
                }
                case 24: {
                  int rawValue = input.readEnum();
                  if (ProtoEvent.ProtoEventHandling.forNumber(rawValue) == null) {
                    super.mergeVarintField(3, rawValue);
                  } else {
                    bitField0_ |= 0x00000004;
                    eventHandling_ = rawValue;
                  }
                  break;
                }
                case 32: {
                  int rawValue = input.readEnum();
                  if (ProtoEvent.ProtoEventLevel.forNumber(rawValue) == null) {
                    super.mergeVarintField(4, rawValue);
                  } else {
                    bitField0_ |= 0x00000008;
                    eventLevel_ = rawValue;
                  }
                  break;
                }
                case 40: {
                  int rawValue = input.readEnum();
                  if (SynchronizationState.ProtoSynchronizationState.forNumber(rawValue) == null) {
                    super.mergeVarintField(5, rawValue);
                  } else {
                    bitField0_ |= 0x00000010;
                    state_ = rawValue;
                  }
                  break;
                }
                default: {
                  // Any other tag goes to parseUnknownField; a false result ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Parse errors are wrapped in RuntimeException with this partly filled message
              // attached as the unfinished message; other IOExceptions are first turned into
              // InvalidProtocolBufferException.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked locking: the lock is taken only while PARSER is still null, and the
          // inner check stops two threads from each creating one.
          if (PARSER == null) {
            synchronized (ProtoEvent.class) {
              if (PARSER == null) {
                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }

          }
          return PARSER;
        }
        // Any other method kind is rejected with UnsupportedOperationException.
        default: {
          throw new UnsupportedOperationException();
        }
      }
    }
  }

  /**
   * Read interface shared by ProtoEvent and its Builder, so code can read either one through the
   * same methods.
   */
  public interface ProtoEventOrBuilder extends
      MessageLiteOrBuilder {

    boolean hasKey();
    java.lang.String getKey();
    com.google.protobuf.ByteString
        getKeyBytes();

    boolean hasEventState();
    EventState.ProtoEventState getEventState();

    boolean hasEventHandling();
    ProtoEvent.ProtoEventHandling getEventHandling();

    boolean hasEventLevel();
    ProtoEvent.ProtoEventLevel getEventLevel();

    boolean hasState();
    SynchronizationState.ProtoSynchronizationState getState();
  }
}
