/*
 * Defines two protobuf lite message types for reporting entity changes: ProtoEntityChanges, a
 * batch that holds only a repeated list of ProtoEntityChangeContext entries as field 1, and
 * ProtoEntityChangeContext, which describes one entity through string keys, int fields, enum
 * fields stored as raw numbers, a bool, ten nested messages and two repeated string lists.
 * ProtoEntityChangeContext tracks which singular fields are present in the bit mask bitField0_,
 * and writeTo and getSerializedSize emit only fields whose bit is set, followed by any unknown
 * fields kept from parsing. Outside code changes either message only through its Builder, which
 * copies the underlying instance before each write and then calls a private mutator. Parsing,
 * merging, freezing and parser creation all go through each class's dynamicMethod switch, which
 * the lite runtime calls with a MethodToInvoke code.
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
 * Holder class that only nests the message types and their reader interface; its private
 * constructor keeps outside code from creating an instance.
 */
public final class EntityChangeContext {
  private EntityChangeContext() {}
  /**
   * Adds nothing to the given registry because the body is empty, so any registry passed in,
   * including null, is left untouched.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  /**
   * Batch message whose only field is the repeated changes list, field 1. Unlike the nested
   * context message it has no singular fields and so keeps no presence bits.
   */
  public static final class ProtoEntityChanges extends
      GeneratedMessageLite<
          ProtoEntityChanges, ProtoEntityChanges.Builder> implements
      ProtoEntityChangesOrBuilder {
    /**
     * Starts from the shared empty protobuf list, which is not modifiable; each mutator and the
     * parser swap in a mutable copy before the first element is added.
     */
    private ProtoEntityChanges() {
      changes_ = emptyProtobufList();
    }
    /**
     * Read-only view implemented by both ProtoEntityChangeContext and its Builder, so code can
     * read a finished message and one still being assembled through the same calls. For a singular
     * field the has-method reports presence and the getter returns the stored value or a default;
     * each repeated string field offers list, count, indexed and UTF-8 byte access.
     */
    public interface ProtoEntityChangeContextOrBuilder extends
        MessageLiteOrBuilder {

      /**
       * <code>string key = 1;</code>
       */
      boolean hasKey();
      /**
       * <code>string key = 1;</code>
       */
      String getKey();
      /**
       * <code>string key = 1;</code>
       */
      ByteString
          getKeyBytes();

      /**
       * <code>string parentkey = 2;</code>
       */
      boolean hasParentkey();
      /**
       * <code>string parentkey = 2;</code>
       */
      String getParentkey();
      /**
       * <code>string parentkey = 2;</code>
       */
      ByteString
          getParentkeyBytes();

      /**
       * Presence of field 3, uid; getUid yields 0 both when the field was never set and when it
       * was set to 0, so this method is the only way to tell the two apart.
       */
      boolean hasUid();
      int getUid();

      /**
       * <code>ProtoEntitySubclass subclass = 4;</code>
       */
      boolean hasSubclass();
      /**
       * <code>ProtoEntitySubclass subclass = 4;</code>
       */
      ProtoEntityChangeContext.ProtoEntitySubclass getSubclass();

      /**
       * <code>ProtoValueType valuetype = 5;</code>
       */
      boolean hasValuetype();
      /**
       * <code>ProtoValueType valuetype = 5;</code>
       */
      ValueType.ProtoValueType getValuetype();

      /**
       * <code>ProtoValue value = 6;</code>
       */
      boolean hasValue();
      /**
       * <code>ProtoValue value = 6;</code>
       */
      Value.ProtoValue getValue();

      /**
       * <code>ProtoEventState eventstate = 7;</code>
       */
      boolean hasEventstate();
      /**
       * <code>ProtoEventState eventstate = 7;</code>
       */
      EventState.ProtoEventState getEventstate();

      /**
       * <code>ProtoSynchronizationState state = 8;</code>
       */
      boolean hasState();
      /**
       * <code>ProtoSynchronizationState state = 8;</code>
       */
      SynchronizationState.ProtoSynchronizationState getState();

      /**
       * <code>string parentp = 9;</code>
       */
      boolean hasParentp();
      /**
       * <code>string parentp = 9;</code>
       */
      String getParentp();
      /**
       * <code>string parentp = 9;</code>
       */
      ByteString
          getParentpBytes();

      /**
       * Presence of field 10, parentuid; as with uid, getParentuid returns 0 when absent, so check
       * this first when 0 is a meaningful value.
       */
      boolean hasParentuid();
      int getParentuid();

      /**
       * <code>bool available = 11;</code>
       */
      boolean hasAvailable();
      /**
       * <code>bool available = 11;</code>
       */
      boolean getAvailable();

      /**
       * <code>ProtoAccess access = 12;</code>
       */
      boolean hasAccess();
      /**
       * <code>ProtoAccess access = 12;</code>
       */
      Access.ProtoAccess getAccess();

      /**
       * Presence of field 15, enumtype, which is a plain int32 on the wire; unlike the enum-typed
       * fields, any int is accepted here and no mapping to constants or fallback takes place.
       */
      boolean hasEnumtype();
      int getEnumtype();

      /**
       * <code>ProtoProgramExecution execution = 16;</code>
       */
      boolean hasExecution();
      /**
       * <code>ProtoProgramExecution execution = 16;</code>
       */
      ProgramExecution.ProtoProgramExecution getExecution();

      /**
       * <code>ProtoValue min = 17;</code>
       */
      boolean hasMin();
      /**
       * <code>ProtoValue min = 17;</code>
       */
      Value.ProtoValue getMin();

      /**
       * <code>ProtoValue max = 18;</code>
       */
      boolean hasMax();
      /**
       * <code>ProtoValue max = 18;</code>
       */
      Value.ProtoValue getMax();

      /**
       * <code>ProtoValue stepsize = 19;</code>
       */
      boolean hasStepsize();
      /**
       * <code>ProtoValue stepsize = 19;</code>
       */
      Value.ProtoValue getStepsize();

      /**
       * <code>ProtoValue defaultvalue = 20;</code>
       */
      boolean hasDefaultvalue();
      /**
       * <code>ProtoValue defaultvalue = 20;</code>
       */
      Value.ProtoValue getDefaultvalue();

      /**
       * <code>ProtoCommandDescription command = 21;</code>
       */
      boolean hasCommand();
      /**
       * <code>ProtoCommandDescription command = 21;</code>
       */
      CommandDescription.ProtoCommandDescription getCommand();

      /**
       * <code>ProtoEvent event = 22;</code>
       */
      boolean hasEvent();
      /**
       * <code>ProtoEvent event = 22;</code>
       */
      Event.ProtoEvent getEvent();

      /**
       * <code>ProtoOptionDescription option = 23;</code>
       */
      boolean hasOption();
      /**
       * <code>ProtoOptionDescription option = 23;</code>
       */
      OptionDescription.ProtoOptionDescription getOption();

      /**
       * <code>ProtoProgramDescription program = 24;</code>
       */
      boolean hasProgram();
      /**
       * <code>ProtoProgramDescription program = 24;</code>
       */
      ProgramDescription.ProtoProgramDescription getProgram();

      /**
       * <code>ProtoProperty property = 25;</code>
       */
      boolean hasProperty();
      /**
       * <code>ProtoProperty property = 25;</code>
       */
      Property.ProtoProperty getProperty();

      /**
       * <code>repeated string childkeys = 26;</code>
       */
      java.util.List<String>
          getChildkeysList();
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      int getChildkeysCount();
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      String getChildkeys(int index);
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      ByteString
          getChildkeysBytes(int index);

      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      java.util.List<String>
          getChildlistkeysList();
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      int getChildlistkeysCount();
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      String getChildlistkeys(int index);
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      ByteString
          getChildlistkeysBytes(int index);
    }
    /**
     * Message for one entity change, with 23 singular fields and 2 repeated string lists. Enum
     * fields are stored as their wire numbers and converted to constants only in the getters;
     * nested message fields are stored as references that stay null until set, and their getters
     * return the type's default instance instead of null. Every singular field owns one bit in
     * bitField0_, and that bit, not the stored value, decides whether the field is written or
     * reported by its has-method.
     */
    public static final class ProtoEntityChangeContext extends
        GeneratedMessageLite<
            ProtoEntityChangeContext, ProtoEntityChangeContext.Builder> implements
        ProtoEntityChangeContextOrBuilder {
      /**
       * Puts strings at empty, message references at null and the repeated lists at the shared
       * immutable empty list. uid_, subclass_, valuetype_, parentUid_ and available_ are not
       * assigned here and keep the Java defaults of 0 and false, which match what the cleared
       * state of those fields uses.
       */
      private ProtoEntityChangeContext() {
        key_ = "";
        parentKey_ = "";
        value_ = null;
        eventstate_ = 0;
        state_ = 0;
        parentP_ = "";
        access_ = 0;
        enumtype_ = 0;
        execution_ = 0;
        min_ = null;
        max_ = null;
        stepsize_ = null;
        defaultvalue_ = null;
        command_ = null;
        event_ = null;
        option_ = null;
        program_ = null;
        property_ = null;
        childKeys_ = emptyProtobufList();
        childListKeys_ = emptyProtobufList();
      }
      /**
       * Kinds of entity, numbered 0 to 9. The number, not the constant, is what subclass_ holds
       * and what goes on the wire, so changing a constant's number would make previously written
       * data read back as a different kind.
       */
      public enum ProtoEntitySubclass
          implements com.google.protobuf.Internal.EnumLite {
        /**
         * <code>PROTO_ENTITY_GENERIC = 0;</code>
         */
        PROTO_ENTITY_GENERIC(0),
        /**
         * <code>PROTO_ENTITY_COMMAND = 1;</code>
         */
        PROTO_ENTITY_COMMAND(1),
        /**
         * <code>PROTO_ENTITY_EVENT = 2;</code>
         */
        PROTO_ENTITY_EVENT(2),
        /**
         * <code>PROTO_ENTITY_OPTIONDESCRIPTION = 3;</code>
         */
        PROTO_ENTITY_OPTIONDESCRIPTION(3),
        /**
         * <code>PROTO_ENTITY_PROGRAMDESCRIPTION = 4;</code>
         */
        PROTO_ENTITY_PROGRAMDESCRIPTION(4),
        /**
         * <code>PROTO_ENTITY_PROPERTY = 5;</code>
         */
        PROTO_ENTITY_PROPERTY(5),
        /**
         * <code>PROTO_ENTITY_PROGRAMPORT = 6;</code>
         */
        PROTO_ENTITY_PROGRAMPORT(6),
        /**
         * <code>PROTO_ENTITY_PROTECTIONPORT = 7;</code>
         */
        PROTO_ENTITY_PROTECTIONPORT(7),
        /**
         * <code>PROTO_ENTITY_LIST = 8;</code>
         */
        PROTO_ENTITY_LIST(8),
        /**
         * <code>PROTO_OTHER = 9;</code>
         */
        PROTO_OTHER(9),
        /**
         * Ends the constant list; the int *_VALUE fields that follow repeat each wire number as a
         * compile-time constant so it can be used in switch labels.
         */
        ;

        /**
         * <code>PROTO_ENTITY_GENERIC = 0;</code>
         */
        public static final int PROTO_ENTITY_GENERIC_VALUE = 0;
        /**
         * <code>PROTO_ENTITY_COMMAND = 1;</code>
         */
        public static final int PROTO_ENTITY_COMMAND_VALUE = 1;
        /**
         * <code>PROTO_ENTITY_EVENT = 2;</code>
         */
        public static final int PROTO_ENTITY_EVENT_VALUE = 2;
        /**
         * <code>PROTO_ENTITY_OPTIONDESCRIPTION = 3;</code>
         */
        public static final int PROTO_ENTITY_OPTIONDESCRIPTION_VALUE = 3;
        /**
         * <code>PROTO_ENTITY_PROGRAMDESCRIPTION = 4;</code>
         */
        public static final int PROTO_ENTITY_PROGRAMDESCRIPTION_VALUE = 4;
        /**
         * <code>PROTO_ENTITY_PROPERTY = 5;</code>
         */
        public static final int PROTO_ENTITY_PROPERTY_VALUE = 5;
        /**
         * <code>PROTO_ENTITY_PROGRAMPORT = 6;</code>
         */
        public static final int PROTO_ENTITY_PROGRAMPORT_VALUE = 6;
        /**
         * <code>PROTO_ENTITY_PROTECTIONPORT = 7;</code>
         */
        public static final int PROTO_ENTITY_PROTECTIONPORT_VALUE = 7;
        /**
         * <code>PROTO_ENTITY_LIST = 8;</code>
         */
        public static final int PROTO_ENTITY_LIST_VALUE = 8;
        /**
         * <code>PROTO_OTHER = 9;</code>
         */
        public static final int PROTO_OTHER_VALUE = 9;


        /**
         * Returns the wire number given in the constructor, e.g. 5 for PROTO_ENTITY_PROPERTY;
         * setSubclass stores exactly this number.
         */
        @Override
        public final int getNumber() {
          return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static ProtoEntitySubclass valueOf(int value) {
          // Kept only as a deprecated alias; it returns the same results as forNumber, including
          // null for an unknown number.
          return forNumber(value);
        }

        /**
         * Maps a wire number to its constant, or to null for anything outside 0 to 9: forNumber(5)
         * gives PROTO_ENTITY_PROPERTY and forNumber(10) gives null. getSubclass and the stream
         * parser both rely on that null to detect numbers they do not know.
         */
        public static ProtoEntitySubclass forNumber(int value) {
          switch (value) {
            case 0: return PROTO_ENTITY_GENERIC;
            case 1: return PROTO_ENTITY_COMMAND;
            case 2: return PROTO_ENTITY_EVENT;
            case 3: return PROTO_ENTITY_OPTIONDESCRIPTION;
            case 4: return PROTO_ENTITY_PROGRAMDESCRIPTION;
            case 5: return PROTO_ENTITY_PROPERTY;
            case 6: return PROTO_ENTITY_PROGRAMPORT;
            case 7: return PROTO_ENTITY_PROTECTIONPORT;
            case 8: return PROTO_ENTITY_LIST;
            case 9: return PROTO_OTHER;
            default: return null;
          }
        }

        /**
         * Hands the library a number-to-constant lookup for this enum; the map returned is the
         * single static instance declared below.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<ProtoEntitySubclass>
            internalGetValueMap() {
          return internalValueMap;
        }
        /**
         * Anonymous lookup that delegates to forNumber, so an unknown number gives null here as
         * well.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
            ProtoEntitySubclass> internalValueMap =
              new com.google.protobuf.Internal.EnumLiteMap<ProtoEntitySubclass>() {
                @Override
                public ProtoEntitySubclass findValueByNumber(int number) {
                  return ProtoEntitySubclass.forNumber(number);
                }
              };


        /**
         * The enum's wire number, fixed when the constant is created and never changed afterwards.
         */
        private final int value;

        private ProtoEntitySubclass(int value) {
          this.value = value;
        }
      }

      /**
       * Presence bits for the 23 singular fields, given out in declaration order from bit 0 (key,
       * 0x1) to bit 22 (property, 0x400000); the two repeated lists have no bit. A set bit makes
       * writeTo, getSerializedSize and the has-methods treat the field as present even when its
       * value equals the default, such as an empty key or a false available.
       */
      private int bitField0_;
      // 2: not yet checked, 1: initialized, 0: not initialized
      private byte memoizedIsInitialized = 2;
      /**
       * Field number 1 combined with wire type 2, length-delimited, gives the tag (1 << 3) | 2 =
       * 10 that the stream parser matches for key.
       */
      public static final int KEY_FIELD_NUMBER = 1;
      private String key_;
      /**
       * <code>string key = 1;</code>
       */
      @Override
      public boolean hasKey() {
        // Tests bit 0. It becomes true after setKey, setKeyBytes or parsing tag 10, even for an
        // empty string, and false again after clearKey.
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>string key = 1;</code>
       */
      @Override
      public String getKey() {
        // Returns the stored string; when the field was never set this is the empty string put
        // there by the constructor, so use hasKey to tell absent from empty.
        return key_;
      }
      /**
       * <code>string key = 1;</code>
       */
      @Override
      public ByteString
          getKeyBytes() {
        // Encodes the key to UTF-8 on every call rather than caching the bytes: "ab" gives 2
        // bytes, while a non-ASCII character such as "é" gives 2 bytes for one char.
        return ByteString.copyFromUtf8(key_);
      }
      /**
       * <code>string key = 1;</code>
       */
      private void setKey(
          String value) {
        // Calling getClass on a null argument throws NullPointerException before anything is
        // changed, so a null never reaches key_ and the presence bit keeps its earlier state.
        value.getClass();
          bitField0_ |= 0x00000001;
        key_ = value;
      }
      /**
       * <code>string key = 1;</code>
       */
      private void clearKey() {
        // Drops bit 0 first and then resets the value to the default instance's key, so after
        // clearing, hasKey is false and getKey matches a fresh message.
        bitField0_ = (bitField0_ & ~0x00000001);
        key_ = getDefaultInstance().getKey();
      }
      /**
       * <code>string key = 1;</code>
       */
      private void setKeyBytes(
          ByteString value) {
        // Decodes the given bytes as UTF-8 into a String before storing it; as in setKey, the null
        // check comes first so a null argument changes nothing.
        value.getClass();
        key_ = value.toStringUtf8();
        bitField0_ |= 0x00000001;
      }

      /**
       * Field 2 with wire type 2 gives tag (2 << 3) | 2 = 18 in the parser.
       */
      public static final int PARENTKEY_FIELD_NUMBER = 2;
      private String parentKey_;
      /**
       * <code>string parentkey = 2;</code>
       */
      @Override
      public boolean hasParentkey() {
        // Tests bit 1, mask 0x2; true after setParentkey, setParentkeyBytes or parsing tag 18.
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>string parentkey = 2;</code>
       */
      @Override
      public String getParentkey() {
        return parentKey_;
      }
      /**
       * <code>string parentkey = 2;</code>
       */
      @Override
      public ByteString
          getParentkeyBytes() {
        // Encodes parentKey_ to UTF-8 anew on each call, just like getKeyBytes.
        return ByteString.copyFromUtf8(parentKey_);
      }
      /**
       * <code>string parentkey = 2;</code>
       */
      private void setParentkey(
          String value) {
        // Null check first, then bit 1 is set and the value stored; a null argument throws and
        // leaves both unchanged.
        value.getClass();
          bitField0_ |= 0x00000002;
        parentKey_ = value;
      }
      /**
       * <code>string parentkey = 2;</code>
       */
      private void clearParentkey() {
        // Clears bit 1 and restores the default instance's parentkey, so the field is left out of
        // writeTo afterwards.
        bitField0_ = (bitField0_ & ~0x00000002);
        parentKey_ = getDefaultInstance().getParentkey();
      }
      /**
       * <code>string parentkey = 2;</code>
       */
      private void setParentkeyBytes(
          ByteString value) {
        // Converts the bytes from UTF-8 and then sets bit 1; a null argument fails at the null
        // check with nothing changed.
        value.getClass();
        parentKey_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
      }

      /**
       * Field 3 is a varint, wire type 0, so its tag is (3 << 3) | 0 = 24.
       */
      public static final int UID_FIELD_NUMBER = 3;
      private int uid_;
      @Override
      public boolean hasUid() {
        // Tests bit 2, mask 0x4; set by setUid or by parsing tag 24.
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      @Override
      public int getUid() {
        return uid_;
      }
      /**
       * Accepts any int, negatives included, and needs no null check because the parameter is
       * primitive; the bit is set before the value is stored.
       */
      private void setUid(int value) {
        bitField0_ |= 0x00000004;
        uid_ = value;
      }
      /**
       * Clears bit 2 and puts uid_ back to 0, the same value a never-set field holds.
       */
      private void clearUid() {
        bitField0_ = (bitField0_ & ~0x00000004);
        uid_ = 0;
      }

      /**
       * Field 4 is an enum sent as a varint, giving tag (4 << 3) | 0 = 32.
       */
      public static final int SUBCLASS_FIELD_NUMBER = 4;
      private int subclass_;
      /**
       * <code>ProtoEntitySubclass subclass = 4;</code>
       */
      @Override
      public boolean hasSubclass() {
        // Tests bit 3, mask 0x8; set by setSubclass or by parsing tag 32 with a known number.
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>ProtoEntitySubclass subclass = 4;</code>
       */
      @Override
      public ProtoEntitySubclass getSubclass() {
        // Turns the stored number back into a constant; a number forNumber does not know falls
        // back to PROTO_ENTITY_GENERIC, the number-0 constant, so this getter never returns null.
        ProtoEntitySubclass result = ProtoEntitySubclass.forNumber(subclass_);
        return result == null ? ProtoEntitySubclass.PROTO_ENTITY_GENERIC : result;
      }
      /**
       * <code>ProtoEntitySubclass subclass = 4;</code>
       */
      private void setSubclass(ProtoEntitySubclass value) {
        // Null check first, then the constant's number is stored and bit 3 is set; storing the
        // number rather than the constant keeps the field ready to be written as a varint.
        value.getClass();
        subclass_ = value.getNumber();
          bitField0_ |= 0x00000008;
      }
      /**
       * <code>ProtoEntitySubclass subclass = 4;</code>
       */
      private void clearSubclass() {
        // Clears bit 3 and resets the stored number to 0, which getSubclass reports as
        // PROTO_ENTITY_GENERIC.
        bitField0_ = (bitField0_ & ~0x00000008);
        subclass_ = 0;
      }

      /**
       * Field 5 is an enum varint, tag (5 << 3) | 0 = 40.
       */
      public static final int VALUETYPE_FIELD_NUMBER = 5;
      private int valuetype_;
      /**
       * <code>ProtoValueType valuetype = 5;</code>
       */
      @Override
      public boolean hasValuetype() {
        // Tests bit 4, mask 0x10; set by setValuetype or by parsing tag 40 with a number
        // ValueType.ProtoValueType knows.
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>ProtoValueType valuetype = 5;</code>
       */
      @Override
      public ValueType.ProtoValueType getValuetype() {
        // Converts the stored number; a number the enum does not know falls back to
        // PROTO_VALUE_TYPE_UNDEFINED instead of null.
        ValueType.ProtoValueType result = ValueType.ProtoValueType.forNumber(valuetype_);
        return result == null ? ValueType.ProtoValueType.PROTO_VALUE_TYPE_UNDEFINED : result;
      }
      /**
       * <code>ProtoValueType valuetype = 5;</code>
       */
      private void setValuetype(ValueType.ProtoValueType value) {
        // Null check, then stores the number and sets bit 4; clearValuetype resets the number to
        // 0.
        value.getClass();
        valuetype_ = value.getNumber();
          bitField0_ |= 0x00000010;
      }
      /**
       * <code>ProtoValueType valuetype = 5;</code>
       */
      private void clearValuetype() {
        bitField0_ = (bitField0_ & ~0x00000010);
        valuetype_ = 0;
      }

      /**
       * Field 6 is a nested message, wire type 2, tag (6 << 3) | 2 = 50.
       */
      public static final int VALUE_FIELD_NUMBER = 6;
      private Value.ProtoValue value_;
      /**
       * <code>ProtoValue value = 6;</code>
       */
      @Override
      public boolean hasValue() {
        // Tests bit 5, mask 0x20; set by setValue, mergeValue or parsing tag 50.
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * <code>ProtoValue value = 6;</code>
       */
      @Override
      public Value.ProtoValue getValue() {
        // Never returns null: while value_ is null the ProtoValue default instance stands in, so
        // callers must use hasValue to tell a missing value from an empty one.
        return value_ == null ? Value.ProtoValue.getDefaultInstance() : value_;
      }
      /**
       * <code>ProtoValue value = 6;</code>
       */
      private void setValue(Value.ProtoValue value) {
        // Null check, then keeps the given reference and sets bit 5; an earlier value is replaced
        // entirely, not merged.
        value.getClass();
        value_ = value;
          bitField0_ |= 0x00000020;
        }
      /**
       * <code>ProtoValue value = 6;</code>
       */
      private void setValue(
          Value.ProtoValue.Builder builderForValue) {
        // Calls build() on the given builder before the bit is set, so if build() throws, neither
        // value_ nor bit 5 changes.
        value_ = builderForValue.build();
          bitField0_ |= 0x00000020;
      }
      /**
       * <code>ProtoValue value = 6;</code>
       */
      private void mergeValue(Value.ProtoValue value) {
        // When a value other than the shared default instance is already present, merges the
        // argument into it field by field through a ProtoValue builder, so fields set in the
        // argument overwrite and others are kept. When value_ is null or the default instance, the
        // argument simply replaces it. buildPartial() lets the merged result be built without the
        // initialization check that build() would apply.
        if (value_ != null &&
            value_ != Value.ProtoValue.getDefaultInstance()) {
          value_ =
            Value.ProtoValue.newBuilder(value_).mergeFrom(value).buildPartial();
        } else {
          value_ = value;
        }
          bitField0_ |= 0x00000020;
      }
      /**
       * <code>ProtoValue value = 6;</code>
       */
      private void clearValue() {  value_ = null;
        // Bit 5 is dropped after the reference is nulled, so getValue falls back to the default
        // instance and writeTo skips field 6.
        bitField0_ = (bitField0_ & ~0x00000020);
      }

      /**
       * Field 7 is an enum varint, tag (7 << 3) | 0 = 56.
       */
      public static final int EVENTSTATE_FIELD_NUMBER = 7;
      private int eventstate_;
      /**
       * <code>ProtoEventState eventstate = 7;</code>
       */
      @Override
      public boolean hasEventstate() {
        // Tests bit 6, mask 0x40; set by setEventstate or parsing tag 56 with a known number.
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      /**
       * <code>ProtoEventState eventstate = 7;</code>
       */
      @Override
      public EventState.ProtoEventState getEventstate() {
        // Converts the stored number; an unknown number yields PROTO_EVENT_UNDEFINED rather than
        // null.
        EventState.ProtoEventState result = EventState.ProtoEventState.forNumber(eventstate_);
        return result == null ? EventState.ProtoEventState.PROTO_EVENT_UNDEFINED : result;
      }
      /**
       * <code>ProtoEventState eventstate = 7;</code>
       */
      private void setEventstate(EventState.ProtoEventState value) {
        // Null check, then stores the number and sets bit 6.
        value.getClass();
        eventstate_ = value.getNumber();
          bitField0_ |= 0x00000040;
      }
      /**
       * <code>ProtoEventState eventstate = 7;</code>
       */
      private void clearEventstate() {
        bitField0_ = (bitField0_ & ~0x00000040);
        eventstate_ = 0;
      }

      /**
       * Field 8 is an enum varint, tag (8 << 3) | 0 = 64.
       */
      public static final int STATE_FIELD_NUMBER = 8;
      private int state_;
      /**
       * <code>ProtoSynchronizationState state = 8;</code>
       */
      @Override
      public boolean hasState() {
        // Tests bit 7, mask 0x80; set by setState or parsing tag 64 with a known number.
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      /**
       * <code>ProtoSynchronizationState state = 8;</code>
       */
      @Override
      public SynchronizationState.ProtoSynchronizationState getState() {
        // Converts the stored number; an unknown number yields PROTO_SYNC_UNDEFINED rather than
        // null.
        SynchronizationState.ProtoSynchronizationState result = SynchronizationState.ProtoSynchronizationState.forNumber(state_);
        return result == null ? SynchronizationState.ProtoSynchronizationState.PROTO_SYNC_UNDEFINED : result;
      }
      /**
       * <code>ProtoSynchronizationState state = 8;</code>
       */
      private void setState(SynchronizationState.ProtoSynchronizationState value) {
        value.getClass();
        state_ = value.getNumber();
          bitField0_ |= 0x00000080;
      }
      /**
       * <code>ProtoSynchronizationState state = 8;</code>
       */
      private void clearState() {
        bitField0_ = (bitField0_ & ~0x00000080);
        state_ = 0;
      }

      /**
       * Field 9 is a string, wire type 2, tag (9 << 3) | 2 = 74.
       */
      public static final int PARENTP_FIELD_NUMBER = 9;
      private String parentP_;
      /**
       * <code>string parentp = 9;</code>
       */
      @Override
      public boolean hasParentp() {
        // Tests bit 8, mask 0x100; true after setParentp, setParentpBytes or parsing tag 74.
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      /**
       * <code>string parentp = 9;</code>
       */
      @Override
      public String getParentp() {
        return parentP_;
      }
      /**
       * <code>string parentp = 9;</code>
       */
      @Override
      public ByteString
          getParentpBytes() {
        return ByteString.copyFromUtf8(parentP_);
      }
      /**
       * <code>string parentp = 9;</code>
       */
      private void setParentp(
          String value) {
        // Null check first, then bit 8 and the value are set together; a null argument throws
        // before either changes.
        value.getClass();
          bitField0_ |= 0x00000100;
        parentP_ = value;
      }
      /**
       * <code>string parentp = 9;</code>
       */
      private void clearParentp() {
        // Clears bit 8 and restores the default instance's parentp.
        bitField0_ = (bitField0_ & ~0x00000100);
        parentP_ = getDefaultInstance().getParentp();
      }
      /**
       * <code>string parentp = 9;</code>
       */
      private void setParentpBytes(
          ByteString value) {
        value.getClass();
        parentP_ = value.toStringUtf8();
        bitField0_ |= 0x00000100;
      }

      /**
       * Field 10 is an int32 varint, tag (10 << 3) | 0 = 80.
       */
      public static final int PARENTUID_FIELD_NUMBER = 10;
      private int parentUid_;
      @Override
      public boolean hasParentuid() {
        // Tests bit 9, mask 0x200; set by setParentuid or parsing tag 80.
        return ((bitField0_ & 0x00000200) == 0x00000200);
      }
      @Override
      public int getParentuid() {
        return parentUid_;
      }
      /**
       * Any int is accepted; a negative parentuid is written as a 10-byte varint, as
       * getSerializedSize accounts for.
       */
      private void setParentuid(int value) {
        bitField0_ |= 0x00000200;
        parentUid_ = value;
      }
      private void clearParentuid() {
        bitField0_ = (bitField0_ & ~0x00000200);
        parentUid_ = 0;
      }

      /**
       * Field 11 is a bool varint, tag (11 << 3) | 0 = 88.
       */
      public static final int AVAILABLE_FIELD_NUMBER = 11;
      private boolean available_;
      /**
       * <code>bool available = 11;</code>
       */
      @Override
      public boolean hasAvailable() {
        // Tests bit 10, mask 0x400. It is the only way to tell an explicit false from a field
        // never set, because getAvailable returns false in both cases.
        return ((bitField0_ & 0x00000400) == 0x00000400);
      }
      /**
       * <code>bool available = 11;</code>
       */
      @Override
      public boolean getAvailable() {
        return available_;
      }
      /**
       * <code>bool available = 11;</code>
       */
      private void setAvailable(boolean value) {
        // Sets bit 10 even when value is false, so an explicit false is still written to the wire.
        bitField0_ |= 0x00000400;
        available_ = value;
      }
      /**
       * <code>bool available = 11;</code>
       */
      private void clearAvailable() {
        bitField0_ = (bitField0_ & ~0x00000400);
        available_ = false;
      }

      /**
       * Field 12 is an enum varint, tag (12 << 3) | 0 = 96.
       */
      public static final int ACCESS_FIELD_NUMBER = 12;
      private int access_;
      /**
       * <code>ProtoAccess access = 12;</code>
       */
      @Override
      public boolean hasAccess() {
        // Tests bit 11, mask 0x800; set by setAccess or parsing tag 96 with a known number.
        return ((bitField0_ & 0x00000800) == 0x00000800);
      }
      /**
       * <code>ProtoAccess access = 12;</code>
       */
      @Override
      public Access.ProtoAccess getAccess() {
        // Converts the stored number; an unknown number yields PROTO_ACCESS_UNDEFINED rather than
        // null.
        Access.ProtoAccess result = Access.ProtoAccess.forNumber(access_);
        return result == null ? Access.ProtoAccess.PROTO_ACCESS_UNDEFINED : result;
      }
      /**
       * <code>ProtoAccess access = 12;</code>
       */
      private void setAccess(Access.ProtoAccess value) {
        value.getClass();
        access_ = value.getNumber();
          bitField0_ |= 0x00000800;
      }
      /**
       * <code>ProtoAccess access = 12;</code>
       */
      private void clearAccess() {
        bitField0_ = (bitField0_ & ~0x00000800);
        access_ = 0;
      }

      /**
       * Field 15 is an int32 varint, tag (15 << 3) | 0 = 120, the highest tag here that still fits
       * in one byte.
       */
      public static final int ENUMTYPE_FIELD_NUMBER = 15;
      private int enumtype_;
      @Override
      public boolean hasEnumtype() {
        // Tests bit 12, mask 0x1000: bits follow declaration order rather than field numbers, so
        // enumtype takes the bit right after access's 0x800 even though its field number is 15.
        return ((bitField0_ & 0x00001000) == 0x00001000);
      }
      @Override
      public int getEnumtype() {
        return enumtype_;
      }
      /**
       * Stores any int unchecked; no lookup maps it to an enum constant.
       */
      private void setEnumtype(int value) {
        bitField0_ |= 0x00001000;
        enumtype_ = value;
      }
      private void clearEnumtype() {
        bitField0_ = (bitField0_ & ~0x00001000);
        enumtype_ = 0;
      }

      /**
       * Field 16 is an enum varint with tag (16 << 3) | 0 = 128, the first tag that needs two
       * varint bytes.
       */
      public static final int EXECUTION_FIELD_NUMBER = 16;
      private int execution_;
      /**
       * <code>ProtoProgramExecution execution = 16;</code>
       */
      @Override
      public boolean hasExecution() {
        // Tests bit 13, mask 0x2000; set by setExecution or parsing tag 128 with a known number.
        return ((bitField0_ & 0x00002000) == 0x00002000);
      }
      /**
       * <code>ProtoProgramExecution execution = 16;</code>
       */
      @Override
      public ProgramExecution.ProtoProgramExecution getExecution() {
        // Converts the stored number; an unknown number yields PROTO_PROGRAM_EXECUTION_UNDEFINED
        // rather than null.
        ProgramExecution.ProtoProgramExecution result = ProgramExecution.ProtoProgramExecution.forNumber(execution_);
        return result == null ? ProgramExecution.ProtoProgramExecution.PROTO_PROGRAM_EXECUTION_UNDEFINED : result;
      }
      /**
       * <code>ProtoProgramExecution execution = 16;</code>
       */
      private void setExecution(ProgramExecution.ProtoProgramExecution value) {
        value.getClass();
        execution_ = value.getNumber();
          bitField0_ |= 0x00002000;
      }
      /**
       * <code>ProtoProgramExecution execution = 16;</code>
       */
      private void clearExecution() {
        bitField0_ = (bitField0_ & ~0x00002000);
        execution_ = 0;
      }

      /**
       * Field 17 is a nested message, tag (17 << 3) | 2 = 138.
       */
      public static final int MIN_FIELD_NUMBER = 17;
      private Value.ProtoValue min_;
      /**
       * <code>ProtoValue min = 17;</code>
       */
      @Override
      public boolean hasMin() {
        // Tests bit 14, mask 0x4000; set by setMin, mergeMin or parsing tag 138.
        return ((bitField0_ & 0x00004000) == 0x00004000);
      }
      /**
       * <code>ProtoValue min = 17;</code>
       */
      @Override
      public Value.ProtoValue getMin() {
        // Returns the ProtoValue default instance while min_ is null, so the result is never null.
        return min_ == null ? Value.ProtoValue.getDefaultInstance() : min_;
      }
      /**
       * <code>ProtoValue min = 17;</code>
       */
      private void setMin(Value.ProtoValue value) {
        value.getClass();
        min_ = value;
          bitField0_ |= 0x00004000;
        }
      /**
       * <code>ProtoValue min = 17;</code>
       */
      private void setMin(
          Value.ProtoValue.Builder builderForValue) {
        min_ = builderForValue.build();
          bitField0_ |= 0x00004000;
      }
      /**
       * <code>ProtoValue min = 17;</code>
       */
      private void mergeMin(Value.ProtoValue value) {
        // Same rule as mergeValue: merge into an existing value other than the default instance,
        // otherwise take the argument as it is; bit 14 is set in both cases.
        if (min_ != null &&
            min_ != Value.ProtoValue.getDefaultInstance()) {
          min_ =
            Value.ProtoValue.newBuilder(min_).mergeFrom(value).buildPartial();
        } else {
          min_ = value;
        }
          bitField0_ |= 0x00004000;
      }
      /**
       * <code>ProtoValue min = 17;</code>
       */
      private void clearMin() {  min_ = null;
        bitField0_ = (bitField0_ & ~0x00004000);
      }

      /**
       * Field 18 is a nested message, tag (18 << 3) | 2 = 146; presence uses bit 15, mask 0x8000.
       */
      public static final int MAX_FIELD_NUMBER = 18;
      private Value.ProtoValue max_;
      /**
       * <code>ProtoValue max = 18;</code>
       */
      @Override
      public boolean hasMax() {
        return ((bitField0_ & 0x00008000) == 0x00008000);
      }
      /**
       * <code>ProtoValue max = 18;</code>
       */
      @Override
      public Value.ProtoValue getMax() {
        return max_ == null ? Value.ProtoValue.getDefaultInstance() : max_;
      }
      /**
       * <code>ProtoValue max = 18;</code>
       */
      private void setMax(Value.ProtoValue value) {
        value.getClass();
        max_ = value;
          bitField0_ |= 0x00008000;
        }
      /**
       * <code>ProtoValue max = 18;</code>
       */
      private void setMax(
          Value.ProtoValue.Builder builderForValue) {
        max_ = builderForValue.build();
          bitField0_ |= 0x00008000;
      }
      /**
       * <code>ProtoValue max = 18;</code>
       */
      private void mergeMax(Value.ProtoValue value) {
        // Merges field by field into a max already present and not the default instance, otherwise
        // takes the argument; bit 15 is set either way.
        if (max_ != null &&
            max_ != Value.ProtoValue.getDefaultInstance()) {
          max_ =
            Value.ProtoValue.newBuilder(max_).mergeFrom(value).buildPartial();
        } else {
          max_ = value;
        }
          bitField0_ |= 0x00008000;
      }
      /**
       * <code>ProtoValue max = 18;</code>
       */
      private void clearMax() {  max_ = null;
        bitField0_ = (bitField0_ & ~0x00008000);
      }

      /**
       * Field 19 is a nested message, tag (19 << 3) | 2 = 154; presence uses bit 16, mask 0x10000.
       */
      public static final int STEPSIZE_FIELD_NUMBER = 19;
      private Value.ProtoValue stepsize_;
      /**
       * <code>ProtoValue stepsize = 19;</code>
       */
      @Override
      public boolean hasStepsize() {
        return ((bitField0_ & 0x00010000) == 0x00010000);
      }
      /**
       * <code>ProtoValue stepsize = 19;</code>
       */
      @Override
      public Value.ProtoValue getStepsize() {
        return stepsize_ == null ? Value.ProtoValue.getDefaultInstance() : stepsize_;
      }
      /**
       * <code>ProtoValue stepsize = 19;</code>
       */
      private void setStepsize(Value.ProtoValue value) {
        value.getClass();
        stepsize_ = value;
          bitField0_ |= 0x00010000;
        }
      /**
       * <code>ProtoValue stepsize = 19;</code>
       */
      private void setStepsize(
          Value.ProtoValue.Builder builderForValue) {
        stepsize_ = builderForValue.build();
          bitField0_ |= 0x00010000;
      }
      /**
       * <code>ProtoValue stepsize = 19;</code>
       */
      private void mergeStepsize(Value.ProtoValue value) {
        // Merges into an existing stepsize other than the default instance, otherwise takes the
        // argument; bit 16 is set either way.
        if (stepsize_ != null &&
            stepsize_ != Value.ProtoValue.getDefaultInstance()) {
          stepsize_ =
            Value.ProtoValue.newBuilder(stepsize_).mergeFrom(value).buildPartial();
        } else {
          stepsize_ = value;
        }
          bitField0_ |= 0x00010000;
      }
      /**
       * <code>ProtoValue stepsize = 19;</code>
       */
      private void clearStepsize() {  stepsize_ = null;
        bitField0_ = (bitField0_ & ~0x00010000);
      }

      /**
       * Field 20 is a nested message, tag (20 << 3) | 2 = 162; presence uses bit 17, mask 0x20000.
       */
      public static final int DEFAULTVALUE_FIELD_NUMBER = 20;
      private Value.ProtoValue defaultvalue_;
      /**
       * <code>ProtoValue defaultvalue = 20;</code>
       */
      @Override
      public boolean hasDefaultvalue() {
        return ((bitField0_ & 0x00020000) == 0x00020000);
      }
      /**
       * <code>ProtoValue defaultvalue = 20;</code>
       */
      @Override
      public Value.ProtoValue getDefaultvalue() {
        return defaultvalue_ == null ? Value.ProtoValue.getDefaultInstance() : defaultvalue_;
      }
      /**
       * <code>ProtoValue defaultvalue = 20;</code>
       */
      private void setDefaultvalue(Value.ProtoValue value) {
        value.getClass();
        defaultvalue_ = value;
          bitField0_ |= 0x00020000;
        }
      /**
       * <code>ProtoValue defaultvalue = 20;</code>
       */
      private void setDefaultvalue(
          Value.ProtoValue.Builder builderForValue) {
        defaultvalue_ = builderForValue.build();
          bitField0_ |= 0x00020000;
      }
      /**
       * <code>ProtoValue defaultvalue = 20;</code>
       */
      private void mergeDefaultvalue(Value.ProtoValue value) {
        // Merges into an existing defaultvalue other than the default instance, otherwise takes
        // the argument; bit 17 is set either way.
        if (defaultvalue_ != null &&
            defaultvalue_ != Value.ProtoValue.getDefaultInstance()) {
          defaultvalue_ =
            Value.ProtoValue.newBuilder(defaultvalue_).mergeFrom(value).buildPartial();
        } else {
          defaultvalue_ = value;
        }
          bitField0_ |= 0x00020000;
      }
      /**
       * <code>ProtoValue defaultvalue = 20;</code>
       */
      private void clearDefaultvalue() {  defaultvalue_ = null;
        bitField0_ = (bitField0_ & ~0x00020000);
      }

      /**
       * Field 21 holds a ProtoCommandDescription, tag (21 << 3) | 2 = 170; presence uses bit 18,
       * mask 0x40000.
       */
      public static final int COMMAND_FIELD_NUMBER = 21;
      private CommandDescription.ProtoCommandDescription command_;
      /**
       * <code>ProtoCommandDescription command = 21;</code>
       */
      @Override
      public boolean hasCommand() {
        return ((bitField0_ & 0x00040000) == 0x00040000);
      }
      /**
       * <code>ProtoCommandDescription command = 21;</code>
       */
      @Override
      public CommandDescription.ProtoCommandDescription getCommand() {
        return command_ == null ? CommandDescription.ProtoCommandDescription.getDefaultInstance() : command_;
      }
      /**
       * <code>ProtoCommandDescription command = 21;</code>
       */
      private void setCommand(CommandDescription.ProtoCommandDescription value) {
        value.getClass();
        command_ = value;
          bitField0_ |= 0x00040000;
        }
      /**
       * <code>ProtoCommandDescription command = 21;</code>
       */
      private void setCommand(
          CommandDescription.ProtoCommandDescription.Builder builderForValue) {
        command_ = builderForValue.build();
          bitField0_ |= 0x00040000;
      }
      /**
       * <code>ProtoCommandDescription command = 21;</code>
       */
      private void mergeCommand(CommandDescription.ProtoCommandDescription value) {
        // Merges through a ProtoCommandDescription builder when a non-default command is present,
        // otherwise takes the argument; bit 18 is set either way.
        if (command_ != null &&
            command_ != CommandDescription.ProtoCommandDescription.getDefaultInstance()) {
          command_ =
            CommandDescription.ProtoCommandDescription.newBuilder(command_).mergeFrom(value).buildPartial();
        } else {
          command_ = value;
        }
          bitField0_ |= 0x00040000;
      }
      /**
       * <code>ProtoCommandDescription command = 21;</code>
       */
      private void clearCommand() {  command_ = null;
        bitField0_ = (bitField0_ & ~0x00040000);
      }

      /**
       * Field 22 holds a ProtoEvent, tag (22 << 3) | 2 = 178; presence uses bit 19, mask 0x80000.
       */
      public static final int EVENT_FIELD_NUMBER = 22;
      private Event.ProtoEvent event_;
      /**
       * <code>ProtoEvent event = 22;</code>
       */
      @Override
      public boolean hasEvent() {
        return ((bitField0_ & 0x00080000) == 0x00080000);
      }
      /**
       * <code>ProtoEvent event = 22;</code>
       */
      @Override
      public Event.ProtoEvent getEvent() {
        return event_ == null ? Event.ProtoEvent.getDefaultInstance() : event_;
      }
      /**
       * <code>ProtoEvent event = 22;</code>
       */
      private void setEvent(Event.ProtoEvent value) {
        value.getClass();
        event_ = value;
          bitField0_ |= 0x00080000;
        }
      /**
       * <code>ProtoEvent event = 22;</code>
       */
      private void setEvent(
          Event.ProtoEvent.Builder builderForValue) {
        event_ = builderForValue.build();
          bitField0_ |= 0x00080000;
      }
      /**
       * <code>ProtoEvent event = 22;</code>
       */
      private void mergeEvent(Event.ProtoEvent value) {
        // Merges through a ProtoEvent builder when a non-default event is present, otherwise takes
        // the argument; bit 19 is set either way.
        if (event_ != null &&
            event_ != Event.ProtoEvent.getDefaultInstance()) {
          event_ =
            Event.ProtoEvent.newBuilder(event_).mergeFrom(value).buildPartial();
        } else {
          event_ = value;
        }
          bitField0_ |= 0x00080000;
      }
      /**
       * <code>ProtoEvent event = 22;</code>
       */
      private void clearEvent() {  event_ = null;
        bitField0_ = (bitField0_ & ~0x00080000);
      }

      /**
       * Field 23 holds a ProtoOptionDescription, tag (23 << 3) | 2 = 186; presence uses bit 20,
       * mask 0x100000.
       */
      public static final int OPTION_FIELD_NUMBER = 23;
      private OptionDescription.ProtoOptionDescription option_;
      /**
       * <code>ProtoOptionDescription option = 23;</code>
       */
      @Override
      public boolean hasOption() {
        return ((bitField0_ & 0x00100000) == 0x00100000);
      }
      /**
       * <code>ProtoOptionDescription option = 23;</code>
       */
      @Override
      public OptionDescription.ProtoOptionDescription getOption() {
        return option_ == null ? OptionDescription.ProtoOptionDescription.getDefaultInstance() : option_;
      }
      /**
       * <code>ProtoOptionDescription option = 23;</code>
       */
      private void setOption(OptionDescription.ProtoOptionDescription value) {
        value.getClass();
        option_ = value;
          bitField0_ |= 0x00100000;
        }
      /**
       * <code>ProtoOptionDescription option = 23;</code>
       */
      private void setOption(
          OptionDescription.ProtoOptionDescription.Builder builderForValue) {
        option_ = builderForValue.build();
          bitField0_ |= 0x00100000;
      }
      /**
       * <code>ProtoOptionDescription option = 23;</code>
       */
      private void mergeOption(OptionDescription.ProtoOptionDescription value) {
        // Merges through a ProtoOptionDescription builder when a non-default option is present,
        // otherwise takes the argument; bit 20 is set either way.
        if (option_ != null &&
            option_ != OptionDescription.ProtoOptionDescription.getDefaultInstance()) {
          option_ =
            OptionDescription.ProtoOptionDescription.newBuilder(option_).mergeFrom(value).buildPartial();
        } else {
          option_ = value;
        }
          bitField0_ |= 0x00100000;
      }
      /**
       * <code>ProtoOptionDescription option = 23;</code>
       */
      private void clearOption() {  option_ = null;
        bitField0_ = (bitField0_ & ~0x00100000);
      }

      /**
       * Field 24 holds a ProtoProgramDescription, tag (24 << 3) | 2 = 194; presence uses bit 21,
       * mask 0x200000. It is one of the two nested fields checked by IS_INITIALIZED.
       */
      public static final int PROGRAM_FIELD_NUMBER = 24;
      private ProgramDescription.ProtoProgramDescription program_;
      /**
       * <code>ProtoProgramDescription program = 24;</code>
       */
      @Override
      public boolean hasProgram() {
        return ((bitField0_ & 0x00200000) == 0x00200000);
      }
      /**
       * <code>ProtoProgramDescription program = 24;</code>
       */
      @Override
      public ProgramDescription.ProtoProgramDescription getProgram() {
        return program_ == null ? ProgramDescription.ProtoProgramDescription.getDefaultInstance() : program_;
      }
      /**
       * <code>ProtoProgramDescription program = 24;</code>
       */
      private void setProgram(ProgramDescription.ProtoProgramDescription value) {
        value.getClass();
        program_ = value;
          bitField0_ |= 0x00200000;
        }
      /**
       * <code>ProtoProgramDescription program = 24;</code>
       */
      private void setProgram(
          ProgramDescription.ProtoProgramDescription.Builder builderForValue) {
        program_ = builderForValue.build();
          bitField0_ |= 0x00200000;
      }
      /**
       * <code>ProtoProgramDescription program = 24;</code>
       */
      private void mergeProgram(ProgramDescription.ProtoProgramDescription value) {
        // Merges through a ProtoProgramDescription builder when a non-default program is present,
        // otherwise takes the argument; bit 21 is set either way.
        if (program_ != null &&
            program_ != ProgramDescription.ProtoProgramDescription.getDefaultInstance()) {
          program_ =
            ProgramDescription.ProtoProgramDescription.newBuilder(program_).mergeFrom(value).buildPartial();
        } else {
          program_ = value;
        }
          bitField0_ |= 0x00200000;
      }
      /**
       * <code>ProtoProgramDescription program = 24;</code>
       */
      private void clearProgram() {  program_ = null;
        bitField0_ = (bitField0_ & ~0x00200000);
      }

      /**
       * Field 25 holds a ProtoProperty, tag (25 << 3) | 2 = 202; presence uses bit 22, mask
       * 0x400000, the highest bit in bitField0_. It is the other nested field checked by
       * IS_INITIALIZED.
       */
      public static final int PROPERTY_FIELD_NUMBER = 25;
      private Property.ProtoProperty property_;
      /**
       * <code>ProtoProperty property = 25;</code>
       */
      @Override
      public boolean hasProperty() {
        return ((bitField0_ & 0x00400000) == 0x00400000);
      }
      /**
       * <code>ProtoProperty property = 25;</code>
       */
      @Override
      public Property.ProtoProperty getProperty() {
        return property_ == null ? Property.ProtoProperty.getDefaultInstance() : property_;
      }
      /**
       * <code>ProtoProperty property = 25;</code>
       */
      private void setProperty(Property.ProtoProperty value) {
        value.getClass();
        property_ = value;
          bitField0_ |= 0x00400000;
        }
      /**
       * <code>ProtoProperty property = 25;</code>
       */
      private void setProperty(
          Property.ProtoProperty.Builder builderForValue) {
        property_ = builderForValue.build();
          bitField0_ |= 0x00400000;
      }
      /**
       * <code>ProtoProperty property = 25;</code>
       */
      private void mergeProperty(Property.ProtoProperty value) {
        // Merges through a ProtoProperty builder when a non-default property is present, otherwise
        // takes the argument; bit 22 is set either way.
        if (property_ != null &&
            property_ != Property.ProtoProperty.getDefaultInstance()) {
          property_ =
            Property.ProtoProperty.newBuilder(property_).mergeFrom(value).buildPartial();
        } else {
          property_ = value;
        }
          bitField0_ |= 0x00400000;
      }
      /**
       * <code>ProtoProperty property = 25;</code>
       */
      private void clearProperty() {  property_ = null;
        bitField0_ = (bitField0_ & ~0x00400000);
      }

      /**
       * Field 26 is a repeated string with tag (26 << 3) | 2 = 210, which takes two bytes as a
       * varint; each element is written under its own tag.
       */
      public static final int CHILDKEYS_FIELD_NUMBER = 26;
      private com.google.protobuf.Internal.ProtobufList<String> childKeys_;
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      @Override
      public java.util.List<String>
          getChildkeysList() {
        // Returns the backing list itself, not a copy; the Builder's version wraps it in an
        // unmodifiable view so callers cannot change a builder's list behind copyOnWrite.
        return childKeys_;
      }
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      @Override
      public int getChildkeysCount() {
        return childKeys_.size();
      }
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      @Override
      public String getChildkeys(int index) {
        // Delegates to List.get, so an index outside 0 to size-1 throws IndexOutOfBoundsException.
        return childKeys_.get(index);
      }
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      @Override
      public ByteString
          getChildkeysBytes(int index) {
        // Encodes the chosen element to UTF-8 on each call; a bad index fails in get before any
        // encoding.
        return ByteString.copyFromUtf8(
            childKeys_.get(index));
      }
      /**
       * Replaces a list that cannot be modified, such as the shared empty list or one frozen by
       * MAKE_IMMUTABLE, with a mutable copy of its contents; every write below calls this first so
       * it never writes into a frozen or shared list.
       */
      private void ensureChildKeysIsMutable() {
        if (!childKeys_.isModifiable()) {
          childKeys_ =
              GeneratedMessageLite.mutableCopy(childKeys_);
         }
      }
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      private void setChildkeys(
          int index, String value) {
        // Null check before the copy, so a null argument throws without replacing the list; index
        // must lie in 0 to size-1.
        value.getClass();
        ensureChildKeysIsMutable();
        childKeys_.set(index, value);
      }
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      private void addChildkeys(
          String value) {
        // Appends at the end; duplicates are kept and order is preserved, which is also the order
        // writeTo emits.
        value.getClass();
        ensureChildKeysIsMutable();
        childKeys_.add(value);
      }
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      private void addAllChildkeys(
          Iterable<String> values) {
        // Makes the list mutable and then lets the library append every element of values in
        // iteration order.
        ensureChildKeysIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
            values, childKeys_);
      }
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      private void clearChildkeys() {
        // Points the field at the shared empty list instead of emptying in place, so a list
        // earlier returned by getChildkeysList keeps its elements.
        childKeys_ = emptyProtobufList();
      }
      /**
       * <code>repeated string childkeys = 26;</code>
       */
      private void addChildkeysBytes(
          ByteString value) {
        // Decodes the bytes from UTF-8 and appends the resulting string; a null argument fails at
        // the null check before the list is touched.
        value.getClass();
        ensureChildKeysIsMutable();
        childKeys_.add(value.toStringUtf8());
      }

      /**
       * Field 27 is a repeated string with tag (27 << 3) | 2 = 218, also two bytes as a varint.
       */
      public static final int CHILDLISTKEYS_FIELD_NUMBER = 27;
      private com.google.protobuf.Internal.ProtobufList<String> childListKeys_;
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      @Override
      public java.util.List<String>
          getChildlistkeysList() {
        // Returns the backing list directly; the Builder wraps it in an unmodifiable view.
        return childListKeys_;
      }
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      @Override
      public int getChildlistkeysCount() {
        return childListKeys_.size();
      }
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      @Override
      public String getChildlistkeys(int index) {
        return childListKeys_.get(index);
      }
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      @Override
      public ByteString
          getChildlistkeysBytes(int index) {
        return ByteString.copyFromUtf8(
            childListKeys_.get(index));
      }
      /**
       * Same copy-before-write guard as ensureChildKeysIsMutable, for the childlistkeys list.
       */
      private void ensureChildListKeysIsMutable() {
        if (!childListKeys_.isModifiable()) {
          childListKeys_ =
              GeneratedMessageLite.mutableCopy(childListKeys_);
         }
      }
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      private void setChildlistkeys(
          int index, String value) {
        value.getClass();
        ensureChildListKeysIsMutable();
        // Index must lie in 0 to size-1; the null check and mutable copy come first.
        childListKeys_.set(index, value);
      }
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      private void addChildlistkeys(
          String value) {
        value.getClass();
        ensureChildListKeysIsMutable();
        // Appends in call order; duplicates are kept.
        childListKeys_.add(value);
      }
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      private void addAllChildlistkeys(
          Iterable<String> values) {
        ensureChildListKeysIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
            values, childListKeys_);
      }
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      private void clearChildlistkeys() {
        // Swaps in the shared empty list rather than clearing the current one, so earlier returned
        // lists are not changed.
        childListKeys_ = emptyProtobufList();
      }
      /**
       * <code>repeated string childlistkeys = 27;</code>
       */
      private void addChildlistkeysBytes(
          ByteString value) {
        value.getClass();
        ensureChildListKeysIsMutable();
        childListKeys_.add(value.toStringUtf8());
      }

      /**
       * Writes each present singular field in ascending field-number order, each guarded by its
       * presence bit, then every element of the two repeated lists as its own tagged string, and
       * finally the unknown fields kept from parsing. Those unknown fields include out-of-range
       * enum numbers that the parser did not store, so they survive a read-write round trip.
       */
      @Override
      public void writeTo(CodedOutputStream output)
                          throws IOException {
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          output.writeString(1, getKey());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          output.writeString(2, getParentkey());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          // writeInt32 writes a negative int as a 10-byte varint; a uid of -1 therefore costs 11
          // bytes with its tag.
          output.writeInt32(3, uid_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          // Writes the raw stored number; only numbers accepted by setSubclass or by the parser
          // ever reach subclass_.
          output.writeEnum(4, subclass_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          output.writeEnum(5, valuetype_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          // Goes through getValue, which substitutes the default instance for a null reference,
          // and writes the nested message length-prefixed under tag 50.
          output.writeMessage(6, getValue());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          output.writeEnum(7, eventstate_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          output.writeEnum(8, state_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
          output.writeString(9, getParentp());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
          output.writeInt32(10, parentUid_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
          output.writeBool(11, available_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
          output.writeEnum(12, access_);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
          output.writeInt32(15, enumtype_);
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
          // Field 16's tag needs two bytes, which computeEnumSize also counts for this field.
          output.writeEnum(16, execution_);
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
          output.writeMessage(17, getMin());
        }
        if (((bitField0_ & 0x00008000) == 0x00008000)) {
          output.writeMessage(18, getMax());
        }
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
          output.writeMessage(19, getStepsize());
        }
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
          output.writeMessage(20, getDefaultvalue());
        }
        if (((bitField0_ & 0x00040000) == 0x00040000)) {
          output.writeMessage(21, getCommand());
        }
        if (((bitField0_ & 0x00080000) == 0x00080000)) {
          output.writeMessage(22, getEvent());
        }
        if (((bitField0_ & 0x00100000) == 0x00100000)) {
          output.writeMessage(23, getOption());
        }
        if (((bitField0_ & 0x00200000) == 0x00200000)) {
          output.writeMessage(24, getProgram());
        }
        if (((bitField0_ & 0x00400000) == 0x00400000)) {
          output.writeMessage(25, getProperty());
        }
        // Repeated strings are not packed: each element gets its own tag 210 and length prefix, so
        // an empty list writes nothing at all.
        for (int i = 0; i < childKeys_.size(); i++) {
          output.writeString(26, childKeys_.get(i));
        }
        for (int i = 0; i < childListKeys_.size(); i++) {
          output.writeString(27, childListKeys_.get(i));
        }
        // Appends fields that were read but not recognised, so a message parsed and written again
        // keeps them.
        unknownFields.writeTo(output);
      }

      /**
       * Computes the exact byte count writeTo will produce, summing the same fields under the same
       * presence checks, and caches it.
       */
      @Override
      public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // memoizedSerializedSize holds -1 until the first computation; after that the cached total
        // is returned without summing again.
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
          // computeStringSize counts tag, length varint and UTF-8 bytes: for key "abc" that is 1 +
          // 1 + 3 = 5 bytes.
          size += CodedOutputStream.computeStringSize(1, getKey());
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
          size += CodedOutputStream.computeStringSize(2, getParentkey());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
          // For uid 300 the size is 1 tag byte plus a 2-byte varint, 3 in all; for a negative uid
          // it is 1 + 10 = 11.
          size += CodedOutputStream.computeInt32Size(3, uid_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
          size += CodedOutputStream.computeEnumSize(4, subclass_);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
          size += CodedOutputStream.computeEnumSize(5, valuetype_);
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
          // A nested message counts its tag, a varint holding its own serialized size, and that
          // size.
          size += CodedOutputStream.computeMessageSize(6, getValue());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
          size += CodedOutputStream.computeEnumSize(7, eventstate_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
          size += CodedOutputStream.computeEnumSize(8, state_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
          size += CodedOutputStream.computeStringSize(9, getParentp());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
          size += CodedOutputStream.computeInt32Size(10, parentUid_);
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
          size += CodedOutputStream.computeBoolSize(11, available_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
          size += CodedOutputStream.computeEnumSize(12, access_);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
          size += CodedOutputStream.computeInt32Size(15, enumtype_);
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
          // Tag 128 for field 16 takes two bytes, so an execution number of 1 costs 2 + 1 = 3
          // bytes.
          size += CodedOutputStream.computeEnumSize(16, execution_);
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
          size += CodedOutputStream.computeMessageSize(17, getMin());
        }
        if (((bitField0_ & 0x00008000) == 0x00008000)) {
          size += CodedOutputStream.computeMessageSize(18, getMax());
        }
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
          size += CodedOutputStream.computeMessageSize(19, getStepsize());
        }
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
          size += CodedOutputStream.computeMessageSize(20, getDefaultvalue());
        }
        if (((bitField0_ & 0x00040000) == 0x00040000)) {
          size += CodedOutputStream.computeMessageSize(21, getCommand());
        }
        if (((bitField0_ & 0x00080000) == 0x00080000)) {
          size += CodedOutputStream.computeMessageSize(22, getEvent());
        }
        if (((bitField0_ & 0x00100000) == 0x00100000)) {
          size += CodedOutputStream.computeMessageSize(23, getOption());
        }
        if (((bitField0_ & 0x00200000) == 0x00200000)) {
          size += CodedOutputStream.computeMessageSize(24, getProgram());
        }
        if (((bitField0_ & 0x00400000) == 0x00400000)) {
          size += CodedOutputStream.computeMessageSize(25, getProperty());
        }
        {
          // Each element costs its length varint plus its UTF-8 bytes; the tag bytes are added
          // separately below. For ["k1", "k22"] dataSize is 3 + 4 = 7, and with 2 tag bytes each
          // the list adds 11.
          int dataSize = 0;
          for (int i = 0; i < childKeys_.size(); i++) {
            dataSize += CodedOutputStream.computeStringSizeNoTag(childKeys_.get(i));
          }
          size += dataSize;
          // field numbers 26 and 27 take two tag bytes per element
          size += 2 * getChildkeysList().size();
        }
        {
          // Same count for childlistkeys: length varint plus UTF-8 bytes per element, with two tag
          // bytes each added after the loop.
          int dataSize = 0;
          for (int i = 0; i < childListKeys_.size(); i++) {
            dataSize += CodedOutputStream.computeStringSizeNoTag(childListKeys_.get(i));
          }
          size += dataSize;
          size += 2 * getChildlistkeysList().size();
        }
        // Adds the unknown fields written at the end of writeTo, so the total matches writeTo
        // exactly.
        size += unknownFields.getSerializedSize();
        // Stores the total so later calls return it at once.
        memoizedSerializedSize = size;
        return size;
      }

      /**
       * Copies the buffer's remaining bytes into a ByteString and parses that copy through the
       * library, which builds a new instance from DEFAULT_INSTANCE.
       */
      public static ProtoEntityChangeContext parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
      }
      public static ProtoEntityChangeContext parseFrom(
          ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
      }
      public static ProtoEntityChangeContext parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        // Parses into a fresh instance via MERGE_FROM_STREAM; parse errors surface as
        // InvalidProtocolBufferException, as does a result failing the IS_INITIALIZED check, which
        // here depends only on the nested program and property.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static ProtoEntityChangeContext parseFrom(
          ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static ProtoEntityChangeContext parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        // Byte-array form of the same parse; the array holds exactly one message with no length
        // prefix.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
      }
      public static ProtoEntityChangeContext parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
      }
      public static ProtoEntityChangeContext parseFrom(InputStream input)
          throws IOException {
        // Reads the stream to its end as one message; use parseDelimitedFrom when several messages
        // share a stream.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static ProtoEntityChangeContext parseFrom(
          InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static ProtoEntityChangeContext parseDelimitedFrom(InputStream input)
          throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // follow one another on a stream; the library returns null when the stream is already at
        // its end.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
      }
      public static ProtoEntityChangeContext parseDelimitedFrom(
          InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }
      public static ProtoEntityChangeContext parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws IOException {
        // Parses from an existing CodedInputStream, so the stream's own size and recursion limits
        // apply.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
      }
      public static ProtoEntityChangeContext parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        // Starts a builder over a fresh mutable copy of the empty default instance.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
      }
      public static Builder newBuilder(ProtoEntityChangeContext prototype) {
        // Starts from the default and merges the prototype in through the VISIT path, so the
        // builder gets the prototype's values and presence bits.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Mutable front end for ProtoEntityChangeContext. Every getter reads through to instance;
       * every mutator first calls copyOnWrite() so a message already returned by build() is left
       * unchanged, then calls the private mutator of the same name and returns this for chaining.
       */
      public static final class Builder extends
          GeneratedMessageLite.Builder<
            ProtoEntityChangeContext, Builder> implements
          ProtoEntityChangeContextOrBuilder {
        private Builder() {
          // Passes the default instance to the library builder, which creates the working instance
          // through NEW_MUTABLE_INSTANCE.
          super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string key = 1;</code>
         */
        @Override
        public boolean hasKey() {
          return instance.hasKey();
        }
        /**
         * <code>string key = 1;</code>
         */
        @Override
        public String getKey() {
          return instance.getKey();
        }
        /**
         * <code>string key = 1;</code>
         */
        @Override
        public ByteString
            getKeyBytes() {
          return instance.getKeyBytes();
        }
        /**
         * <code>string key = 1;</code>
         */
        public Builder setKey(
            String value) {
          // copyOnWrite must come before the cast and call: without it, a message already handed
          // out by build() would change along with the builder.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setKey(value);
          return this;
        }
        /**
         * <code>string key = 1;</code>
         */
        public Builder clearKey() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearKey();
          return this;
        }
        /**
         * <code>string key = 1;</code>
         */
        public Builder setKeyBytes(
            ByteString value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setKeyBytes(value);
          return this;
        }

        /**
         * <code>string parentkey = 2;</code>
         */
        @Override
        public boolean hasParentkey() {
          return instance.hasParentkey();
        }
        /**
         * <code>string parentkey = 2;</code>
         */
        @Override
        public String getParentkey() {
          return instance.getParentkey();
        }
        /**
         * <code>string parentkey = 2;</code>
         */
        @Override
        public ByteString
            getParentkeyBytes() {
          return instance.getParentkeyBytes();
        }
        /**
         * <code>string parentkey = 2;</code>
         */
        public Builder setParentkey(
            String value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setParentkey(value);
          return this;
        }
        /**
         * <code>string parentkey = 2;</code>
         */
        public Builder clearParentkey() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearParentkey();
          return this;
        }
        /**
         * <code>string parentkey = 2;</code>
         */
        public Builder setParentkeyBytes(
            ByteString value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setParentkeyBytes(value);
          return this;
        }

        @Override
        public boolean hasUid() {
          // Reads presence from the current instance, so it reflects every setUid or clearUid made
          // on this builder so far.
          return instance.hasUid();
        }
        @Override
        public int getUid() {
          return instance.getUid();
        }
        public Builder setUid(int value) {
          // Copies the instance if needed, then sets uid and bit 2; repeat calls keep only the
          // last value.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setUid(value);
          return this;
        }
        public Builder clearUid() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearUid();
          return this;
        }

        /**
         * <code>ProtoEntitySubclass subclass = 4;</code>
         */
        @Override
        public boolean hasSubclass() {
          return instance.hasSubclass();
        }
        /**
         * <code>ProtoEntitySubclass subclass = 4;</code>
         */
        @Override
        public ProtoEntitySubclass getSubclass() {
          return instance.getSubclass();
        }
        /**
         * <code>ProtoEntitySubclass subclass = 4;</code>
         */
        public Builder setSubclass(ProtoEntitySubclass value) {
          // A null argument passes copyOnWrite but then throws at the instance's null check,
          // leaving the field unchanged.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setSubclass(value);
          return this;
        }
        /**
         * <code>ProtoEntitySubclass subclass = 4;</code>
         */
        public Builder clearSubclass() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearSubclass();
          return this;
        }

        /**
         * <code>ProtoValueType valuetype = 5;</code>
         */
        @Override
        public boolean hasValuetype() {
          return instance.hasValuetype();
        }
        /**
         * <code>ProtoValueType valuetype = 5;</code>
         */
        @Override
        public ValueType.ProtoValueType getValuetype() {
          return instance.getValuetype();
        }
        /**
         * <code>ProtoValueType valuetype = 5;</code>
         */
        public Builder setValuetype(ValueType.ProtoValueType value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setValuetype(value);
          return this;
        }
        /**
         * <code>ProtoValueType valuetype = 5;</code>
         */
        public Builder clearValuetype() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearValuetype();
          return this;
        }

        /**
         * <code>ProtoValue value = 6;</code>
         */
        @Override
        public boolean hasValue() {
          return instance.hasValue();
        }
        /**
         * <code>ProtoValue value = 6;</code>
         */
        @Override
        public Value.ProtoValue getValue() {
          return instance.getValue();
        }
        /**
         * <code>ProtoValue value = 6;</code>
         */
        public Builder setValue(Value.ProtoValue value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setValue(value);
          return this;
        }
        /**
         * <code>ProtoValue value = 6;</code>
         */
        public Builder setValue(
            Value.ProtoValue.Builder builderForValue) {
          // Builds the given ProtoValue builder at this moment; setting fields on that builder
          // afterwards does not change this message's value.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setValue(builderForValue);
          return this;
        }
        /**
         * <code>ProtoValue value = 6;</code>
         */
        public Builder mergeValue(Value.ProtoValue value) {
          // Merge is field by field with the existing value, unlike setValue which replaces it;
          // see the instance's mergeValue for the rule on null and default values.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).mergeValue(value);
          return this;
        }
        /**
         * <code>ProtoValue value = 6;</code>
         */
        public Builder clearValue() {
          // After clearing, hasValue is false and getValue returns the ProtoValue default
          // instance.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearValue();
          return this;
        }

        /**
         * <code>ProtoEventState eventstate = 7;</code>
         */
        @Override
        public boolean hasEventstate() {
          return instance.hasEventstate();
        }
        /**
         * <code>ProtoEventState eventstate = 7;</code>
         */
        @Override
        public EventState.ProtoEventState getEventstate() {
          return instance.getEventstate();
        }
        /**
         * <code>ProtoEventState eventstate = 7;</code>
         */
        public Builder setEventstate(EventState.ProtoEventState value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setEventstate(value);
          return this;
        }
        /**
         * <code>ProtoEventState eventstate = 7;</code>
         */
        public Builder clearEventstate() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearEventstate();
          return this;
        }

        /**
         * <code>ProtoSynchronizationState state = 8;</code>
         */
        @Override
        public boolean hasState() {
          return instance.hasState();
        }
        /**
         * <code>ProtoSynchronizationState state = 8;</code>
         */
        @Override
        public SynchronizationState.ProtoSynchronizationState getState() {
          return instance.getState();
        }
        /**
         * <code>ProtoSynchronizationState state = 8;</code>
         */
        public Builder setState(SynchronizationState.ProtoSynchronizationState value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setState(value);
          return this;
        }
        /**
         * <code>ProtoSynchronizationState state = 8;</code>
         */
        public Builder clearState() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearState();
          return this;
        }

        /**
         * <code>string parentp = 9;</code>
         */
        @Override
        public boolean hasParentp() {
          return instance.hasParentp();
        }
        /**
         * <code>string parentp = 9;</code>
         */
        @Override
        public String getParentp() {
          return instance.getParentp();
        }
        /**
         * <code>string parentp = 9;</code>
         */
        @Override
        public ByteString
            getParentpBytes() {
          return instance.getParentpBytes();
        }
        /**
         * <code>string parentp = 9;</code>
         */
        public Builder setParentp(
            String value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setParentp(value);
          return this;
        }
        /**
         * <code>string parentp = 9;</code>
         */
        public Builder clearParentp() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearParentp();
          return this;
        }
        /**
         * <code>string parentp = 9;</code>
         */
        public Builder setParentpBytes(
            ByteString value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setParentpBytes(value);
          return this;
        }

        @Override
        public boolean hasParentuid() {
          return instance.hasParentuid();
        }
        @Override
        public int getParentuid() {
          return instance.getParentuid();
        }
        /**
         * Accepts any int; after the call hasParentuid is true even for 0.
         */
        public Builder setParentuid(int value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setParentuid(value);
          return this;
        }
        public Builder clearParentuid() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearParentuid();
          return this;
        }

        /**
         * <code>bool available = 11;</code>
         */
        @Override
        public boolean hasAvailable() {
          return instance.hasAvailable();
        }
        /**
         * <code>bool available = 11;</code>
         */
        @Override
        public boolean getAvailable() {
          return instance.getAvailable();
        }
        /**
         * <code>bool available = 11;</code>
         */
        public Builder setAvailable(boolean value) {
          // Passing false still sets presence, so hasAvailable becomes true and the false is
          // written.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setAvailable(value);
          return this;
        }
        /**
         * <code>bool available = 11;</code>
         */
        public Builder clearAvailable() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearAvailable();
          return this;
        }

        /**
         * <code>ProtoAccess access = 12;</code>
         */
        @Override
        public boolean hasAccess() {
          return instance.hasAccess();
        }
        /**
         * <code>ProtoAccess access = 12;</code>
         */
        @Override
        public Access.ProtoAccess getAccess() {
          return instance.getAccess();
        }
        /**
         * <code>ProtoAccess access = 12;</code>
         */
        public Builder setAccess(Access.ProtoAccess value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setAccess(value);
          return this;
        }
        /**
         * <code>ProtoAccess access = 12;</code>
         */
        public Builder clearAccess() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearAccess();
          return this;
        }

        @Override
        public boolean hasEnumtype() {
          return instance.hasEnumtype();
        }
        @Override
        public int getEnumtype() {
          return instance.getEnumtype();
        }
        /**
         * Stores the int as given; no enum lookup is applied to enumtype.
         */
        public Builder setEnumtype(int value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setEnumtype(value);
          return this;
        }
        public Builder clearEnumtype() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearEnumtype();
          return this;
        }

        /**
         * <code>ProtoProgramExecution execution = 16;</code>
         */
        @Override
        public boolean hasExecution() {
          return instance.hasExecution();
        }
        /**
         * <code>ProtoProgramExecution execution = 16;</code>
         */
        @Override
        public ProgramExecution.ProtoProgramExecution getExecution() {
          return instance.getExecution();
        }
        /**
         * <code>ProtoProgramExecution execution = 16;</code>
         */
        public Builder setExecution(ProgramExecution.ProtoProgramExecution value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setExecution(value);
          return this;
        }
        /**
         * <code>ProtoProgramExecution execution = 16;</code>
         */
        public Builder clearExecution() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearExecution();
          return this;
        }

        /**
         * <code>ProtoValue min = 17;</code>
         */
        @Override
        public boolean hasMin() {
          return instance.hasMin();
        }
        /**
         * <code>ProtoValue min = 17;</code>
         */
        @Override
        public Value.ProtoValue getMin() {
          return instance.getMin();
        }
        /**
         * <code>ProtoValue min = 17;</code>
         */
        public Builder setMin(Value.ProtoValue value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setMin(value);
          return this;
        }
        /**
         * <code>ProtoValue min = 17;</code>
         */
        public Builder setMin(
            Value.ProtoValue.Builder builderForValue) {
          // Builds the given builder now, before storing min; a later edit to that builder is not
          // seen here.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setMin(builderForValue);
          return this;
        }
        /**
         * <code>ProtoValue min = 17;</code>
         */
        public Builder mergeMin(Value.ProtoValue value) {
          // Combines with an existing min field by field instead of replacing it.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).mergeMin(value);
          return this;
        }
        /**
         * <code>ProtoValue min = 17;</code>
         */
        public Builder clearMin() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearMin();
          return this;
        }

        /**
         * <code>ProtoValue max = 18;</code>
         */
        @Override
        public boolean hasMax() {
          return instance.hasMax();
        }
        /**
         * <code>ProtoValue max = 18;</code>
         */
        @Override
        public Value.ProtoValue getMax() {
          return instance.getMax();
        }
        /**
         * <code>ProtoValue max = 18;</code>
         */
        public Builder setMax(Value.ProtoValue value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setMax(value);
          return this;
        }
        /**
         * <code>ProtoValue max = 18;</code>
         */
        public Builder setMax(
            Value.ProtoValue.Builder builderForValue) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setMax(builderForValue);
          return this;
        }
        /**
         * <code>ProtoValue max = 18;</code>
         */
        public Builder mergeMax(Value.ProtoValue value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).mergeMax(value);
          return this;
        }
        /**
         * <code>ProtoValue max = 18;</code>
         */
        public Builder clearMax() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearMax();
          return this;
        }

        /**
         * <code>ProtoValue stepsize = 19;</code>
         */
        @Override
        public boolean hasStepsize() {
          return instance.hasStepsize();
        }
        /**
         * <code>ProtoValue stepsize = 19;</code>
         */
        @Override
        public Value.ProtoValue getStepsize() {
          return instance.getStepsize();
        }
        /**
         * <code>ProtoValue stepsize = 19;</code>
         */
        public Builder setStepsize(Value.ProtoValue value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setStepsize(value);
          return this;
        }
        /**
         * <code>ProtoValue stepsize = 19;</code>
         */
        public Builder setStepsize(
            Value.ProtoValue.Builder builderForValue) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setStepsize(builderForValue);
          return this;
        }
        /**
         * <code>ProtoValue stepsize = 19;</code>
         */
        public Builder mergeStepsize(Value.ProtoValue value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).mergeStepsize(value);
          return this;
        }
        /**
         * <code>ProtoValue stepsize = 19;</code>
         */
        public Builder clearStepsize() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearStepsize();
          return this;
        }

        /**
         * <code>ProtoValue defaultvalue = 20;</code>
         */
        @Override
        public boolean hasDefaultvalue() {
          return instance.hasDefaultvalue();
        }
        /**
         * <code>ProtoValue defaultvalue = 20;</code>
         */
        @Override
        public Value.ProtoValue getDefaultvalue() {
          return instance.getDefaultvalue();
        }
        /**
         * <code>ProtoValue defaultvalue = 20;</code>
         */
        public Builder setDefaultvalue(Value.ProtoValue value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setDefaultvalue(value);
          return this;
        }
        /**
         * <code>ProtoValue defaultvalue = 20;</code>
         */
        public Builder setDefaultvalue(
            Value.ProtoValue.Builder builderForValue) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setDefaultvalue(builderForValue);
          return this;
        }
        /**
         * <code>ProtoValue defaultvalue = 20;</code>
         */
        public Builder mergeDefaultvalue(Value.ProtoValue value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).mergeDefaultvalue(value);
          return this;
        }
        /**
         * <code>ProtoValue defaultvalue = 20;</code>
         */
        public Builder clearDefaultvalue() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearDefaultvalue();
          return this;
        }

        /**
         * <code>ProtoCommandDescription command = 21;</code>
         */
        @Override
        public boolean hasCommand() {
          return instance.hasCommand();
        }
        /**
         * <code>ProtoCommandDescription command = 21;</code>
         */
        @Override
        public CommandDescription.ProtoCommandDescription getCommand() {
          return instance.getCommand();
        }
        /**
         * <code>ProtoCommandDescription command = 21;</code>
         */
        public Builder setCommand(CommandDescription.ProtoCommandDescription value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setCommand(value);
          return this;
        }
        /**
         * <code>ProtoCommandDescription command = 21;</code>
         */
        public Builder setCommand(
            CommandDescription.ProtoCommandDescription.Builder builderForValue) {
          // Builds the description now; a build failure leaves command unchanged.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setCommand(builderForValue);
          return this;
        }
        /**
         * <code>ProtoCommandDescription command = 21;</code>
         */
        public Builder mergeCommand(CommandDescription.ProtoCommandDescription value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).mergeCommand(value);
          return this;
        }
        /**
         * <code>ProtoCommandDescription command = 21;</code>
         */
        public Builder clearCommand() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearCommand();
          return this;
        }

        /**
         * <code>ProtoEvent event = 22;</code>
         */
        @Override
        public boolean hasEvent() {
          return instance.hasEvent();
        }
        /**
         * <code>ProtoEvent event = 22;</code>
         */
        @Override
        public Event.ProtoEvent getEvent() {
          return instance.getEvent();
        }
        /**
         * <code>ProtoEvent event = 22;</code>
         */
        public Builder setEvent(Event.ProtoEvent value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setEvent(value);
          return this;
        }
        /**
         * <code>ProtoEvent event = 22;</code>
         */
        public Builder setEvent(
            Event.ProtoEvent.Builder builderForValue) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setEvent(builderForValue);
          return this;
        }
        /**
         * <code>ProtoEvent event = 22;</code>
         */
        public Builder mergeEvent(Event.ProtoEvent value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).mergeEvent(value);
          return this;
        }
        /**
         * <code>ProtoEvent event = 22;</code>
         */
        public Builder clearEvent() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearEvent();
          return this;
        }

        /**
         * <code>ProtoOptionDescription option = 23;</code>
         */
        @Override
        public boolean hasOption() {
          return instance.hasOption();
        }
        /**
         * <code>ProtoOptionDescription option = 23;</code>
         */
        @Override
        public OptionDescription.ProtoOptionDescription getOption() {
          return instance.getOption();
        }
        /**
         * <code>ProtoOptionDescription option = 23;</code>
         */
        public Builder setOption(OptionDescription.ProtoOptionDescription value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setOption(value);
          return this;
        }
        /**
         * <code>ProtoOptionDescription option = 23;</code>
         */
        public Builder setOption(
            OptionDescription.ProtoOptionDescription.Builder builderForValue) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setOption(builderForValue);
          return this;
        }
        /**
         * <code>ProtoOptionDescription option = 23;</code>
         */
        public Builder mergeOption(OptionDescription.ProtoOptionDescription value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).mergeOption(value);
          return this;
        }
        /**
         * <code>ProtoOptionDescription option = 23;</code>
         */
        public Builder clearOption() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearOption();
          return this;
        }

        /**
         * <code>ProtoProgramDescription program = 24;</code>
         */
        @Override
        public boolean hasProgram() {
          return instance.hasProgram();
        }
        /**
         * <code>ProtoProgramDescription program = 24;</code>
         */
        @Override
        public ProgramDescription.ProtoProgramDescription getProgram() {
          return instance.getProgram();
        }
        /**
         * <code>ProtoProgramDescription program = 24;</code>
         */
        public Builder setProgram(ProgramDescription.ProtoProgramDescription value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setProgram(value);
          return this;
        }
        /**
         * <code>ProtoProgramDescription program = 24;</code>
         */
        public Builder setProgram(
            ProgramDescription.ProtoProgramDescription.Builder builderForValue) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setProgram(builderForValue);
          return this;
        }
        /**
         * <code>ProtoProgramDescription program = 24;</code>
         */
        public Builder mergeProgram(ProgramDescription.ProtoProgramDescription value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).mergeProgram(value);
          return this;
        }
        /**
         * <code>ProtoProgramDescription program = 24;</code>
         */
        public Builder clearProgram() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearProgram();
          return this;
        }

        /**
         * <code>ProtoProperty property = 25;</code>
         */
        @Override
        public boolean hasProperty() {
          return instance.hasProperty();
        }
        /**
         * <code>ProtoProperty property = 25;</code>
         */
        @Override
        public Property.ProtoProperty getProperty() {
          return instance.getProperty();
        }
        /**
         * <code>ProtoProperty property = 25;</code>
         */
        public Builder setProperty(Property.ProtoProperty value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setProperty(value);
          return this;
        }
        /**
         * <code>ProtoProperty property = 25;</code>
         */
        public Builder setProperty(
            Property.ProtoProperty.Builder builderForValue) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setProperty(builderForValue);
          return this;
        }
        /**
         * <code>ProtoProperty property = 25;</code>
         */
        public Builder mergeProperty(Property.ProtoProperty value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).mergeProperty(value);
          return this;
        }
        /**
         * <code>ProtoProperty property = 25;</code>
         */
        public Builder clearProperty() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearProperty();
          return this;
        }

        /**
         * <code>repeated string childkeys = 26;</code>
         */
        @Override
        public java.util.List<String>
            getChildkeysList() {
          // Wraps the instance's list in an unmodifiable view, so callers must go through
          // addChildkeys or setChildkeys, which call copyOnWrite first.
          return java.util.Collections.unmodifiableList(
              instance.getChildkeysList());
        }
        /**
         * <code>repeated string childkeys = 26;</code>
         */
        @Override
        public int getChildkeysCount() {
          return instance.getChildkeysCount();
        }
        /**
         * <code>repeated string childkeys = 26;</code>
         */
        @Override
        public String getChildkeys(int index) {
          return instance.getChildkeys(index);
        }
        /**
         * <code>repeated string childkeys = 26;</code>
         */
        @Override
        public ByteString
            getChildkeysBytes(int index) {
          return instance.getChildkeysBytes(index);
        }
        /**
         * <code>repeated string childkeys = 26;</code>
         */
        public Builder setChildkeys(
            int index, String value) {
          // Index must lie in 0 to size-1 of the current list; an out-of-range index throws from
          // List.set after the copy has been made.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setChildkeys(
              index, value);
          return this;
        }
        /**
         * <code>repeated string childkeys = 26;</code>
         */
        public Builder addChildkeys(
            String value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).addChildkeys(value);
          return this;
        }
        /**
         * <code>repeated string childkeys = 26;</code>
         */
        public Builder addAllChildkeys(
            Iterable<String> values) {
          // Appends all given strings in iteration order after any elements already present.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).addAllChildkeys(
              values);
          return this;
        }
        /**
         * <code>repeated string childkeys = 26;</code>
         */
        public Builder clearChildkeys() {
          // Replaces the list with the shared empty one; lists obtained earlier from
          // getChildkeysList keep their contents.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearChildkeys();
          return this;
        }
        /**
         * <code>repeated string childkeys = 26;</code>
         */
        public Builder addChildkeysBytes(
            ByteString value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).addChildkeysBytes(value);
          return this;
        }

        /**
         * <code>repeated string childlistkeys = 27;</code>
         */
        @Override
        public java.util.List<String>
            getChildlistkeysList() {
          // Unmodifiable view for the same reason as getChildkeysList: writes must go through the
          // builder methods.
          return java.util.Collections.unmodifiableList(
              instance.getChildlistkeysList());
        }
        /**
         * <code>repeated string childlistkeys = 27;</code>
         */
        @Override
        public int getChildlistkeysCount() {
          return instance.getChildlistkeysCount();
        }
        /**
         * <code>repeated string childlistkeys = 27;</code>
         */
        @Override
        public String getChildlistkeys(int index) {
          return instance.getChildlistkeys(index);
        }
        /**
         * <code>repeated string childlistkeys = 27;</code>
         */
        @Override
        public ByteString
            getChildlistkeysBytes(int index) {
          return instance.getChildlistkeysBytes(index);
        }
        /**
         * <code>repeated string childlistkeys = 27;</code>
         */
        public Builder setChildlistkeys(
            int index, String value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).setChildlistkeys(
              index, value);
          return this;
        }
        /**
         * <code>repeated string childlistkeys = 27;</code>
         */
        public Builder addChildlistkeys(
            String value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).addChildlistkeys(value);
          return this;
        }
        /**
         * <code>repeated string childlistkeys = 27;</code>
         */
        public Builder addAllChildlistkeys(
            Iterable<String> values) {
          // Appends every string from values, in iteration order, to childlistkeys.
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).addAllChildlistkeys(
              values);
          return this;
        }
        /**
         * <code>repeated string childlistkeys = 27;</code>
         */
        public Builder clearChildlistkeys() {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).clearChildlistkeys();
          return this;
        }
        /**
         * <code>repeated string childlistkeys = 27;</code>
         */
        public Builder addChildlistkeysBytes(
            ByteString value) {
          copyOnWrite();
          ((ProtoEntityChangeContext) instance).addChildlistkeysBytes(value);
          return this;
        }
      }
      /**
       * Single entry point through which the lite runtime asks for instances, builders,
       * initialization checks, freezing, merging, parsing, the default instance and the parser;
       * each MethodToInvoke code selects one case.
       */
      @Override
      @SuppressWarnings({"unchecked", "fallthrough"})
      protected final Object dynamicMethod(
          MethodToInvoke method,
          Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // Builders and the parse path obtain their working instance here; it starts in the
            // state set by the private constructor.
            return new ProtoEntityChangeContext();
          }
          case IS_INITIALIZED: {
            // memoizedIsInitialized caches the answer: 1 returns the default instance at once and
            // 0 returns null, while 2 means not yet checked.
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return DEFAULT_INSTANCE;
            if (isInitialized == 0) return null;

            ((Boolean) arg0).booleanValue();
            // Only the program and property nested fields are checked, and only when present;
            // every other field is accepted as it stands.
            if (hasProgram() && !getProgram().isInitialized()) {
              return null;
            }
            if (hasProperty() && !getProperty().isInitialized()) {
              return null;
            }
            // A non-null return reports the message as initialized and null reports it as not.
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // Freezes both repeated lists so later writes must go through a mutable copy; the
            // singular fields are not touched.
            childKeys_.makeImmutable();
            childListKeys_.makeImmutable();
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            // Applies a library visitor to every field pairwise with another message: for merging
            // it takes the other's value where the other has one, and for other visitors it
            // compares. Strings, ints and bools pass presence flags, while message fields pass
            // only the references and so use null for absence.
            GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
            ProtoEntityChangeContext other = (ProtoEntityChangeContext) arg1;
            key_ = visitor.visitString(hasKey(), key_, other.hasKey(), other.key_);
            parentKey_ = visitor.visitString(hasParentkey(), parentKey_, other.hasParentkey(), other.parentKey_);
            uid_ = visitor.visitInt(hasUid(), uid_, other.hasUid(), other.uid_);
            subclass_ = visitor.visitInt(hasSubclass(), subclass_, other.hasSubclass(), other.subclass_);
            valuetype_ = visitor.visitInt(hasValuetype(), valuetype_, other.hasValuetype(), other.valuetype_);
            value_ = visitor.visitMessage(value_, other.value_);
            eventstate_ = visitor.visitInt(hasEventstate(), eventstate_, other.hasEventstate(), other.eventstate_);
            state_ = visitor.visitInt(hasState(), state_, other.hasState(), other.state_);
            parentP_ = visitor.visitString(hasParentp(), parentP_, other.hasParentp(), other.parentP_);
            parentUid_ = visitor.visitInt(hasParentuid(), parentUid_, other.hasParentuid(), other.parentUid_);
            available_ = visitor.visitBoolean(hasAvailable(), available_, other.hasAvailable(), other.available_);
            access_ = visitor.visitInt(hasAccess(), access_, other.hasAccess(), other.access_);
            enumtype_ = visitor.visitInt(hasEnumtype(), enumtype_, other.hasEnumtype(), other.enumtype_);
            execution_ = visitor.visitInt(hasExecution(), execution_, other.hasExecution(), other.execution_);
            min_ = visitor.visitMessage(min_, other.min_);
            max_ = visitor.visitMessage(max_, other.max_);
            stepsize_ = visitor.visitMessage(stepsize_, other.stepsize_);
            defaultvalue_ = visitor.visitMessage(defaultvalue_, other.defaultvalue_);
            command_ = visitor.visitMessage(command_, other.command_);
            event_ = visitor.visitMessage(event_, other.event_);
            option_ = visitor.visitMessage(option_, other.option_);
            program_ = visitor.visitMessage(program_, other.program_);
            property_ = visitor.visitMessage(property_, other.property_);
            // For a merge the other message's list elements are appended after this message's own,
            // not substituted for them.
            childKeys_ = visitor.visitList(childKeys_, other.childKeys_);
            childListKeys_ = visitor.visitList(childListKeys_, other.childListKeys_);
            // Only a merge ORs presence bits: if this message had only key (0x1) and the other
            // only uid (0x4), the result has 0x5 and reports both.
            if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
              bitField0_ |= other.bitField0_;
            }
            return this;
          }
          case MERGE_FROM_STREAM: {
            // Reads tags until the end of input and fills fields as they come; later occurrences
            // of a scalar replace earlier ones, while nested messages and lists accumulate.
            com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                (com.google.protobuf.ExtensionRegistryLite) arg1;
            // Throws NullPointerException for a null registry before any byte is read.
            extensionRegistry.getClass();
            boolean done = false;
            while (!done) {
              try {
                // readTag returns 0 at the end of input, which the case below uses to stop the
                // loop.
                int tag = input.readTag();
                switch (tag) {
                  case 0:
                    done = true;
                    break;
                  case 10: {
                    // Tag 10 is field 1, key; the string is read fully before the presence bit is
                    // set.
                    String s = input.readString();
                    bitField0_ |= 0x00000001;
                    key_ = s;
                    break;
                  }
                  case 18: {
                    String s = input.readString();
                    bitField0_ |= 0x00000002;
                    parentKey_ = s;
                    break;
                  }
                  case 24: {
                    bitField0_ |= 0x00000004;
                    // The bit is set before readInt32 runs, so if reading fails the bit is already
                    // on when the partial message is attached to the exception.
                    uid_ = input.readInt32();
                    break;
                  }
                  case 32: {
                    // A number ProtoEntitySubclass does not know is kept in the unknown fields
                    // under field 4 and does not set bit 3, so it is written back on output while
                    // hasSubclass stays false.
                    int rawValue = input.readEnum();
                    if (ProtoEntitySubclass.forNumber(rawValue) == null) {
                      super.mergeVarintField(4, rawValue);
                    } else {
                      bitField0_ |= 0x00000008;
                      subclass_ = rawValue;
                    }
                    break;
                  }
                  case 40: {
                    int rawValue = input.readEnum();
                    if (ValueType.ProtoValueType.forNumber(rawValue) == null) {
                      super.mergeVarintField(5, rawValue);
                    } else {
                      bitField0_ |= 0x00000010;
                      valuetype_ = rawValue;
                    }
                    break;
                  }
                  case 50: {
                    // If value was already present, the newly read message is merged into the
                    // earlier one, so two tag-50 entries combine field by field rather than the
                    // second replacing the first.
                    Value.ProtoValue.Builder subBuilder = null;
                    if (((bitField0_ & 0x00000020) == 0x00000020)) {
                      subBuilder = value_.toBuilder();
                    }
                    value_ = input.readMessage(Value.ProtoValue.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(value_);
                      // buildPartial lets the merged value be built without the initialization
                      // check.
                      value_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00000020;
                    break;
                  }
                  case 56: {
                    int rawValue = input.readEnum();
                    if (EventState.ProtoEventState.forNumber(rawValue) == null) {
                      super.mergeVarintField(7, rawValue);
                    } else {
                      bitField0_ |= 0x00000040;
                      eventstate_ = rawValue;
                    }
                    break;
                  }
                  case 64: {
                    int rawValue = input.readEnum();
                    if (SynchronizationState.ProtoSynchronizationState.forNumber(rawValue) == null) {
                      super.mergeVarintField(8, rawValue);
                    } else {
                      bitField0_ |= 0x00000080;
                      state_ = rawValue;
                    }
                    break;
                  }
                  case 74: {
                    String s = input.readString();
                    bitField0_ |= 0x00000100;
                    parentP_ = s;
                    break;
                  }
                  case 80: {
                    bitField0_ |= 0x00000200;
                    parentUid_ = input.readInt32();
                    break;
                  }
                  case 88: {
                    bitField0_ |= 0x00000400;
                    // readBool treats any nonzero varint as true.
                    available_ = input.readBool();
                    break;
                  }
                  case 96: {
                    int rawValue = input.readEnum();
                    if (Access.ProtoAccess.forNumber(rawValue) == null) {
                      super.mergeVarintField(12, rawValue);
                    } else {
                      bitField0_ |= 0x00000800;
                      access_ = rawValue;
                    }
                    break;
                  }
                  case 120: {
                    bitField0_ |= 0x00001000;
                    // Tag 120 is field 15; enumtype is read as a plain int32 with no enum check.
                    enumtype_ = input.readInt32();
                    break;
                  }
                  // Tag 128 is field 16 and takes two bytes; an unknown number goes to the unknown
                  // fields like the other enums.
                  case 128: {
                    int rawValue = input.readEnum();
                    if (ProgramExecution.ProtoProgramExecution.forNumber(rawValue) == null) {
                      super.mergeVarintField(16, rawValue);
                    } else {
                      bitField0_ |= 0x00002000;
                      execution_ = rawValue;
                    }
                    break;
                  }
                  case 138: {
                    Value.ProtoValue.Builder subBuilder = null;
                    if (((bitField0_ & 0x00004000) == 0x00004000)) {
                      subBuilder = min_.toBuilder();
                    }
                    min_ = input.readMessage(Value.ProtoValue.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(min_);
                      min_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00004000;
                    break;
                  }
                  case 146: {
                    Value.ProtoValue.Builder subBuilder = null;
                    if (((bitField0_ & 0x00008000) == 0x00008000)) {
                      subBuilder = max_.toBuilder();
                    }
                    max_ = input.readMessage(Value.ProtoValue.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(max_);
                      max_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00008000;
                    break;
                  }
                  case 154: {
                    Value.ProtoValue.Builder subBuilder = null;
                    if (((bitField0_ & 0x00010000) == 0x00010000)) {
                      subBuilder = stepsize_.toBuilder();
                    }
                    stepsize_ = input.readMessage(Value.ProtoValue.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(stepsize_);
                      stepsize_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00010000;
                    break;
                  }
                  case 162: {
                    Value.ProtoValue.Builder subBuilder = null;
                    if (((bitField0_ & 0x00020000) == 0x00020000)) {
                      subBuilder = defaultvalue_.toBuilder();
                    }
                    defaultvalue_ = input.readMessage(Value.ProtoValue.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(defaultvalue_);
                      defaultvalue_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00020000;
                    break;
                  }
                  case 170: {
                    CommandDescription.ProtoCommandDescription.Builder subBuilder = null;
                    if (((bitField0_ & 0x00040000) == 0x00040000)) {
                      subBuilder = command_.toBuilder();
                    }
                    command_ = input.readMessage(CommandDescription.ProtoCommandDescription.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(command_);
                      command_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00040000;
                    break;
                  }
                  case 178: {
                    Event.ProtoEvent.Builder subBuilder = null;
                    if (((bitField0_ & 0x00080000) == 0x00080000)) {
                      subBuilder = event_.toBuilder();
                    }
                    event_ = input.readMessage(Event.ProtoEvent.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(event_);
                      event_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00080000;
                    break;
                  }
                  case 186: {
                    OptionDescription.ProtoOptionDescription.Builder subBuilder = null;
                    if (((bitField0_ & 0x00100000) == 0x00100000)) {
                      subBuilder = option_.toBuilder();
                    }
                    option_ = input.readMessage(OptionDescription.ProtoOptionDescription.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(option_);
                      option_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00100000;
                    break;
                  }
                  case 194: {
                    ProgramDescription.ProtoProgramDescription.Builder subBuilder = null;
                    // Same merge-on-repeat handling for program, field 24, tag 194.
                    if (((bitField0_ & 0x00200000) == 0x00200000)) {
                      subBuilder = program_.toBuilder();
                    }
                    program_ = input.readMessage(ProgramDescription.ProtoProgramDescription.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(program_);
                      program_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00200000;
                    break;
                  }
                  case 202: {
                    Property.ProtoProperty.Builder subBuilder = null;
                    if (((bitField0_ & 0x00400000) == 0x00400000)) {
                      subBuilder = property_.toBuilder();
                    }
                    property_ = input.readMessage(Property.ProtoProperty.parser(), extensionRegistry);
                    if (subBuilder != null) {
                      subBuilder.mergeFrom(property_);
                      property_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 0x00400000;
                    break;
                  }
                  case 210: {
                    String s = input.readString();
                    // Each occurrence of tag 210 appends one string, after first swapping a frozen
                    // or shared list for a mutable copy.
                    if (!childKeys_.isModifiable()) {
                      childKeys_ =
                          GeneratedMessageLite.mutableCopy(childKeys_);
                    }
                    childKeys_.add(s);
                    break;
                  }
                  case 218: {
                    String s = input.readString();
                    // Tag 218 appends one string to childlistkeys under the same copy-before-write
                    // rule.
                    if (!childListKeys_.isModifiable()) {
                      childListKeys_ =
                          GeneratedMessageLite.mutableCopy(childListKeys_);
                    }
                    childListKeys_.add(s);
                    break;
                  }
                  default: {
                    // parseUnknownField stores an unrecognised tag in the unknown fields; it
                    // returns false on an end-group tag, which ends the loop.
                    if (!parseUnknownField(tag, input)) {
                      done = true;
                    }
                    break;
                  }
                }
              } catch (InvalidProtocolBufferException e) {
                // dynamicMethod declares no checked exceptions, so the parse error is wrapped in a
                // RuntimeException after setUnfinishedMessage attaches what was read so far.
                throw new RuntimeException(e.setUnfinishedMessage(this));
              } catch (IOException e) {
                // Any other IOException is turned into an InvalidProtocolBufferException with the
                // same message, so callers see a single error type.
                throw new RuntimeException(
                    new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this));
              }
            }
            // Breaks to the final return, which hands back DEFAULT_INSTANCE; the parsed data lives
            // in this instance.
            break;
          }
          case GET_DEFAULT_INSTANCE: {
            // Breaks to the final statement, which returns DEFAULT_INSTANCE.
            break;
          }
          case GET_PARSER: {
            // Double-checked creation: the volatile PARSER is read once without a lock, and only
            // if it is still null is it checked again under the class lock and created, so at most
            // one parser is stored.
            Parser<ProtoEntityChangeContext> parser = PARSER;
            if (parser == null) {
              synchronized (ProtoEntityChangeContext.class) {
                parser = PARSER;
                if (parser == null) {
                  parser =
                      new DefaultInstanceBasedParser<ProtoEntityChangeContext>(
                          DEFAULT_INSTANCE);
                  PARSER = parser;
                }
              }
            }
            return parser;
          }
          default:
            // Any code not handled above throws UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
      }


      /**
       * Shared empty message used for defaults, for builders' starting point and for parsing; it
       * must be created before the static block below freezes it.
       */
      private static final ProtoEntityChangeContext DEFAULT_INSTANCE = new ProtoEntityChangeContext();
      static {
        // Freezes the repeated lists of the shared default, so a write into it would fail instead
        // of changing every message that shares it.
        DEFAULT_INSTANCE.makeImmutable();
      }

      /**
       * Returns the one shared, frozen empty message; every has-method on it returns false.
       */
      public static ProtoEntityChangeContext getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Filled lazily by the GET_PARSER case; volatile so a parser stored by one thread is seen
       * fully built by others.
       */
      private static volatile Parser<ProtoEntityChangeContext> PARSER;

      public static Parser<ProtoEntityChangeContext> parser() {
        // Goes through getParserForType, which reaches the GET_PARSER case and its lazy creation.
        return DEFAULT_INSTANCE.getParserForType();
      }
    }

    // 2: not yet checked, 1: initialized, 0: not initialized
    private byte memoizedIsInitialized = 2;
    /**
     * Field 1 of the batch, repeated nested message, so each entry arrives under tag (1 << 3) | 2
     * = 10.
     */
    public static final int CHANGES_FIELD_NUMBER = 1;
    /**
     * Backing list of change entries; it starts as the shared empty list and is frozen by
     * MAKE_IMMUTABLE.
     */
    private com.google.protobuf.Internal.ProtobufList<ProtoEntityChangeContext> changes_;
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    @Override
    public java.util.List<ProtoEntityChangeContext> getChangesList() {
      // Returns the backing list itself, not a copy.
      return changes_;
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    public java.util.List<? extends ProtoEntityChangeContextOrBuilder>
        getChangesOrBuilderList() {
      // Returns the same list object, typed as the reader interface.
      return changes_;
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    @Override
    public int getChangesCount() {
      // Number of entries, 0 for an empty batch.
      return changes_.size();
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    @Override
    public ProtoEntityChangeContext getChanges(int index) {
      // Delegates to List.get, so an index outside 0 to size-1 throws.
      return changes_.get(index);
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    public ProtoEntityChangeContextOrBuilder getChangesOrBuilder(
        int index) {
      return changes_.get(index);
    }
    /**
     * Swaps a frozen or shared list for a mutable copy before any write, the same guard the
     * context message uses.
     */
    private void ensureChangesIsMutable() {
      if (!changes_.isModifiable()) {
        changes_ =
            GeneratedMessageLite.mutableCopy(changes_);
       }
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    private void setChanges(
        int index, ProtoEntityChangeContext value) {
      // Null check comes before the copy; index must lie in 0 to size-1.
      value.getClass();
      ensureChangesIsMutable();
      changes_.set(index, value);
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    private void setChanges(
        int index, ProtoEntityChangeContext.Builder builderForValue) {
      ensureChangesIsMutable();
      // Builds the given context builder before storing it at index.
      changes_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    private void addChanges(ProtoEntityChangeContext value) {
      // Appends at the end; the same context may be added more than once.
      value.getClass();
      ensureChangesIsMutable();
      changes_.add(value);
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    private void addChanges(
        int index, ProtoEntityChangeContext value) {
      value.getClass();
      ensureChangesIsMutable();
      // index may be 0 to size inclusive; later entries shift right by one.
      changes_.add(index, value);
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    private void addChanges(
        ProtoEntityChangeContext.Builder builderForValue) {
      ensureChangesIsMutable();
      // Builds the given builder now and appends the result.
      changes_.add(builderForValue.build());
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    private void addChanges(
        int index, ProtoEntityChangeContext.Builder builderForValue) {
      ensureChangesIsMutable();
      // Builds first, then inserts at index, shifting later entries.
      changes_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    private void addAllChanges(
        Iterable<? extends ProtoEntityChangeContext> values) {
      ensureChangesIsMutable();
      // Appends every element of values in iteration order.
      com.google.protobuf.AbstractMessageLite.addAll(
          values, changes_);
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    private void clearChanges() {
      // Points at the shared empty list, so a list obtained earlier from getChangesList keeps its
      // entries.
      changes_ = emptyProtobufList();
    }
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    private void removeChanges(int index) {
      ensureChangesIsMutable();
      // Removes the entry at index and shifts later entries left; an index outside 0 to size-1
      // throws.
      changes_.remove(index);
    }

    /**
     * Writes each entry in list order as a length-prefixed message under tag 10, then the unknown
     * fields; an empty batch writes only the unknown fields.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      for (int i = 0; i < changes_.size(); i++) {
        output.writeMessage(1, changes_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // -1 means not yet computed; afterwards the cached total is returned at once.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < changes_.size(); i++) {
        // Each entry costs one tag byte, a length varint and its body: an entry of 5 bytes adds 1
        // + 1 + 5 = 7.
        size += CodedOutputStream.computeMessageSize(1, changes_.get(i));
      }
      // Counts the unknown fields written at the end of writeTo.
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    public static ProtoEntityChanges parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Copies the buffer's remaining bytes into a ByteString before parsing.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoEntityChanges parseFrom(
        ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoEntityChanges parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      // Parses into a fresh batch; a failed IS_INITIALIZED check on any entry makes the parse
      // fail.
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoEntityChanges parseFrom(
        ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoEntityChanges parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoEntityChanges parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoEntityChanges parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoEntityChanges parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoEntityChanges parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix and then that many bytes; the library returns null when the
      // stream is already at its end.
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoEntityChanges parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoEntityChanges parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoEntityChanges parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // Builder over a fresh mutable copy of the empty batch.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoEntityChanges prototype) {
      // Merging through VISIT appends the prototype's entries after the builder's own, and a fresh
      // builder has none.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front end for the batch; each mutator calls copyOnWrite before delegating, so
     * batches already built are never changed.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
          ProtoEntityChanges, Builder> implements
        ProtoEntityChangesOrBuilder {
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      @Override
      public java.util.List<ProtoEntityChangeContext> getChangesList() {
        // Unmodifiable view, so entries can be changed only through builder methods that copy
        // first.
        return java.util.Collections.unmodifiableList(
            instance.getChangesList());
      }
      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      @Override
      public int getChangesCount() {
        return instance.getChangesCount();
      }/**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      @Override
      public ProtoEntityChangeContext getChanges(int index) {
        return instance.getChanges(index);
      }
      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      public Builder setChanges(
          int index, ProtoEntityChangeContext value) {
        // Replaces the entry at index; the instance method throws for a null value or an index
        // outside 0 to size-1.
        copyOnWrite();
        ((ProtoEntityChanges) instance).setChanges(index, value);
        return this;
      }
      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      public Builder setChanges(
          int index, ProtoEntityChangeContext.Builder builderForValue) {
        copyOnWrite();
        ((ProtoEntityChanges) instance).setChanges(
            index, builderForValue);
        return this;
      }
      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      public Builder addChanges(ProtoEntityChangeContext value) {
        // Appends one built context to the end of the batch.
        copyOnWrite();
        ((ProtoEntityChanges) instance).addChanges(value);
        return this;
      }
      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      public Builder addChanges(
          int index, ProtoEntityChangeContext value) {
        // Inserts at index, 0 to size inclusive, shifting later entries right.
        copyOnWrite();
        ((ProtoEntityChanges) instance).addChanges(index, value);
        return this;
      }
      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      public Builder addChanges(
          ProtoEntityChangeContext.Builder builderForValue) {
        // Builds the given context builder now and appends the result.
        copyOnWrite();
        ((ProtoEntityChanges) instance).addChanges(builderForValue);
        return this;
      }
      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      public Builder addChanges(
          int index, ProtoEntityChangeContext.Builder builderForValue) {
        copyOnWrite();
        ((ProtoEntityChanges) instance).addChanges(
            index, builderForValue);
        return this;
      }
      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      public Builder addAllChanges(
          Iterable<? extends ProtoEntityChangeContext> values) {
        // Appends all given contexts in iteration order.
        copyOnWrite();
        ((ProtoEntityChanges) instance).addAllChanges(
            values);
        return this;
      }
      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      public Builder clearChanges() {
        // Empties the batch by pointing at the shared empty list.
        copyOnWrite();
        ((ProtoEntityChanges) instance).clearChanges();
        return this;
      }
      /**
       * <code>repeated ProtoEntityChangeContext changes = 1;</code>
       */
      public Builder removeChanges(int index) {
        // Removes one entry and shifts the rest left.
        copyOnWrite();
        ((ProtoEntityChanges) instance).removeChanges(index);
        return this;
      }
    }
    /**
     * The batch's lite-runtime dispatcher; it handles the same MethodToInvoke codes as the context
     * message but has only one field to visit, freeze and parse.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoEntityChanges();
        }
        case IS_INITIALIZED: {
          // 1 returns initialized at once and 0 not initialized; 2 means not yet checked.
          byte isInitialized = memoizedIsInitialized;
          if (isInitialized == 1) return DEFAULT_INSTANCE;
          if (isInitialized == 0) return null;

          ((Boolean) arg0).booleanValue();
          // One entry that fails its own check, through its program or property, makes the whole
          // batch report not initialized.
          for (int i = 0; i < getChangesCount(); i++) {
            if (!getChanges(i).isInitialized()) {
              return null;
            }
          }
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Freezes only the list; any later write goes through ensureChangesIsMutable's copy.
          changes_.makeImmutable();
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case VISIT: {
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          ProtoEntityChanges other = (ProtoEntityChanges) arg1;
          // For a merge the other batch's entries are appended after this batch's own.
          changes_ = visitor.visitList(changes_, other.changes_);
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            // only a repeated field, so there are no presence bits to merge
          }
          return this;
        }
        case MERGE_FROM_STREAM: {
          com.google.protobuf.CodedInputStream input =
              (com.google.protobuf.CodedInputStream) arg0;
          com.google.protobuf.ExtensionRegistryLite extensionRegistry =
              (com.google.protobuf.ExtensionRegistryLite) arg1;
          // Throws NullPointerException for a null registry before any byte is read.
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
                  // Each tag 10 reads one nested context with its own parser and appends it,
                  // swapping a frozen list for a mutable copy first.
                  if (!changes_.isModifiable()) {
                    changes_ =
                        GeneratedMessageLite.mutableCopy(changes_);
                  }
                  changes_.add(
                      input.readMessage(ProtoEntityChangeContext.parser(), extensionRegistry));
                  break;
                }
                default: {
                  // Unrecognised tags go to the unknown fields; an end-group tag stops the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // Wraps the error in a RuntimeException with the partial batch attached, because
              // dynamicMethod cannot throw checked exceptions.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          break;
        }
        case GET_DEFAULT_INSTANCE: {
          break;
        }
        case GET_PARSER: {
          // Double-checked lazy creation on the volatile PARSER, locked on the batch class.
          Parser<ProtoEntityChanges> parser = PARSER;
          if (parser == null) {
            synchronized (ProtoEntityChanges.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<ProtoEntityChanges>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
        default:
          throw new UnsupportedOperationException();
      }
      return DEFAULT_INSTANCE;
    }


    /**
     * Shared empty batch; it must exist before the static block below freezes it.
     */
    private static final ProtoEntityChanges DEFAULT_INSTANCE = new ProtoEntityChanges();
    static {
      // Freezes the default batch's list so no caller can add entries to the shared instance.
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoEntityChanges getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Set lazily by GET_PARSER; volatile for safe publication across threads.
     */
    private static volatile Parser<ProtoEntityChanges> PARSER;

    public static Parser<ProtoEntityChanges> parser() {
      // Reaches GET_PARSER through getParserForType, which creates the parser on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  /**
   * Read-only view of a batch shared by ProtoEntityChanges and its Builder, giving list, indexed
   * and count access to the changes field.
   */
  public interface ProtoEntityChangesOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    java.util.List<ProtoEntityChanges.ProtoEntityChangeContext> 
        getChangesList();
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    ProtoEntityChanges.ProtoEntityChangeContext getChanges(int index);
    /**
     * <code>repeated ProtoEntityChangeContext changes = 1;</code>
     */
    int getChangesCount();
  }


}
