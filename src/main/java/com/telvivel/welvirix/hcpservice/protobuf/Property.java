/*
 * Defines a protocol buffer lite message for one property record. The record has a string key that
 * the initialization check requires, four enum fields stored as raw ints, three booleans and two
 * nested messages, and each field's presence is tracked by a bit in bitField0. Reads go through
 * the has and get methods of ProtoPropertyOrBuilder, which both the immutable message and its
 * Builder implement. Writes go only through the Builder: it copies its instance on write, then
 * reaches the message's private setters through package-level static helpers. Bytes come in
 * through the parseFrom family and the MERGE_FROM_STREAM branch of dynamicMethod, and go out
 * through writeTo. One shared immutable default instance seeds builders and the parser.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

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

/**
 * Holder for the message type and its read interface; the private constructor keeps the holder
 * itself from being instantiated.
 */
public final class Property {

    private Property() {

    }

    /**
     * Leaves the registry unchanged, since none of the types here declare extensions to add.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by ProtoProperty and its Builder, so callers can inspect either one.
     * Each has method reports the presence bit for its field. Each get method returns a value even
     * when that bit is clear: an empty string, false, an UNDEFINED enum constant or a nested
     * default instance.
     */
    public interface ProtoPropertyOrBuilder extends

            MessageLiteOrBuilder {

        boolean hasKey();

        String getKey();

        ByteString
        getKeyBytes();

        boolean hasAccess();

        Access.ProtoAccess getAccess();

        boolean hasAvailable();

        boolean getAvailable();

        boolean hasPinProtected();

        boolean getPinProtected();

        boolean hasKind();

        ProtoProperty.ProtoPropertyKind getKind();

        boolean hasState();

        SynchronizationState.ProtoSynchronizationState getState();

        boolean hasValueType();

        ValueType.ProtoValueType getValueType();

        boolean hasValue();

        Value.ProtoValue getValue();

        boolean hasValueDescription();

        ValueDescription.ProtoValueDescription getValueDescription();

        boolean hasHasDifferentialTime();

        boolean getHasDifferentialTime();
    }

    /**
     * Immutable once built, because every setter is private and only the Builder's private copy is
     * ever changed. Field values sit in plain fields, and bitField0 decides which of them count as
     * set, both for the has methods and for serialization.
     */
    public static final class ProtoProperty extends
            com.google.protobuf.GeneratedMessageLite<
                    ProtoProperty, ProtoProperty.Builder> implements

            ProtoPropertyOrBuilder {
        /**
         * Created lazily under a class lock in the GET_PARSER branch. It is volatile so that a
         * thread reading a non-null value also sees a fully constructed parser.
         */
        private static volatile Parser<ProtoProperty> DEFAULT_PARSER;
        private static final ProtoProperty DEFAULT_INSTANCE;

        static {
            // Made immutable right after creation, so newBuilder, the parser and
            // getDefaultInstance can all share it without it being altered.
            DEFAULT_INSTANCE = new ProtoProperty();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * One presence bit per field, bit n-1 for field number n: 0x1 key, 0x2 access, 0x4
         * available, 0x8 pinProtected, 0x10 kind, 0x20 state, 0x40 valueType, 0x80 value, 0x100
         * valueDescription, 0x200 hasDifferentialTime. For example, a message with only key and
         * value set holds 0x81.
         */
        private int bitField0;
        public static final int KEY_FIELD_NUMBER = 1;
        private String key;
        public static final int ACCESS_FIELD_NUMBER = 2;
        /**
         * access, kind, state and valueType each hold the raw wire number rather than the enum
         * constant. Their getters map the number back through forNumber and fall back to the
         * UNDEFINED constant whenever forNumber returns null.
         */
        private int access;
        public static final int AVAILABLE_FIELD_NUMBER = 3;
        private boolean available;
        public static final int PIN_PROTECTED_FIELD_NUMBER = 4;
        private boolean pinProtected;
        public static final int KIND_FIELD_NUMBER = 5;
        private int kind;
        public static final int STATE_FIELD_NUMBER = 6;
        private int state;
        public static final int VALUE_TYPE_FIELD_NUMBER = 7;
        private int valueType;
        public static final int VALUE_FIELD_NUMBER = 8;
        /**
         * Null until set or parsed. getValue substitutes the nested default instance, so callers
         * never see null but must use hasValue to tell an absent field from a default one;
         * valueDescription follows the same rule.
         */
        private Value.ProtoValue value;
        public static final int VALUE_DESCRIPTION_FIELD_NUMBER = 9;
        private ValueDescription.ProtoValueDescription

                valueDescription;
        public static final int HAS_DIFFERENTIAL_TIME_FIELD_NUMBER = 10;
        private boolean hasDifferentialTime;
        /**
         * Cache for the initialization check. The values 1 and 0 short-circuit IS_INITIALIZED, and
         * the starting value 2 makes that branch compute the answer.
         */
        private byte memoizedIsInitialized = 2;

        /**
         * Starts key as the empty string so getKey, on this message and on the default instance,
         * never returns null for an unset key.
         */
        private ProtoProperty() {
            key = "";
        }

        @Override
        public boolean hasKey() {
            // Bits are set by the setters and by parsing, and cleared only by the clear methods.
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public ByteString
        getKeyBytes() {
            // Encodes a fresh UTF-8 ByteString on every call; no encoded form is kept alongside
            // key.
            return ByteString.copyFromUtf8(key);
        }
        /**
         * Rejects null so key never becomes null, then marks field 1 present. Setting the empty
         * string still sets the bit, so hasKey turns true and writeTo emits the field.
         */
        private void setKey(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000001;
            key = value;
        }
        /**
         * Drops the presence bit and restores the default instance's key, which is the empty
         * string assigned in the constructor.
         */
        private void clearKey() {
            bitField0 = (bitField0 & ~0x00000001);
            key = getDefaultInstance().getKey();
        }
        /**
         * Decodes the bytes as UTF-8 into key; only the decoded string is stored.
         */
        private void setKeyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000001;
            key = value.toStringUtf8();
        }

        @Override
        public boolean hasAccess() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        @Override
        public Access.ProtoAccess getAccess() {
            Access.
                    ProtoAccess result = Access.ProtoAccess.forNumber(access);
            return result == null ? Access.ProtoAccess.PROTO_ACCESS_UNDEFINED : result;
        }
        private void setAccess(Access.ProtoAccess value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000002;
            access = value.getNumber();
        }
        /**
         * Resets the number to 0 along with the bit. With the bit clear, writeTo and
         * getSerializedSize skip the field entirely.
         */
        private void clearAccess() {
            bitField0 = (bitField0 & ~0x00000002);
            access = 0;
        }

        @Override
        public boolean hasAvailable() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }

        @Override
        public boolean getAvailable() {
            return available;
        }
        /**
         * Setting false still marks the field present, so an explicit false is serialized while a
         * cleared field is not.
         */
        private void setAvailable(boolean value) {
            bitField0 |= 0x00000004;
            available = value;
        }
        private void clearAvailable() {
            bitField0 = (bitField0 & ~0x00000004);
            available = false;
        }

        @Override
        public boolean hasPinProtected() {
            return ((bitField0 & 0x00000008) == 0x00000008);
        }

        @Override
        public boolean getPinProtected() {
            return pinProtected;
        }
        private void setPinProtected(boolean value) {
            bitField0 |= 0x00000008;
            pinProtected = value;
        }
        private void clearPinProtected() {
            bitField0 = (bitField0 & ~0x00000008);
            pinProtected = false;
        }

        @Override
        public boolean hasKind() {
            return ((bitField0 & 0x00000010) == 0x00000010);
        }

        @Override
        public ProtoPropertyKind getKind() {
            // For example, a stored 3 maps to PROTO_KIND_OPTION, while a number outside 0 to 4
            // maps to PROTO_KIND_UNDEFINED.
            ProtoPropertyKind result = ProtoPropertyKind.forNumber(kind);
            return result == null ? ProtoPropertyKind.PROTO_KIND_UNDEFINED : result;
        }
        private void setKind(ProtoPropertyKind value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Stores getNumber(), so only numbers that forNumber recognises can enter through this
            // path.
            bitField0 |= 0x00000010;
            kind = value.getNumber();
        }
        private void clearKind() {
            bitField0 = (bitField0 & ~0x00000010);
            kind = 0;
        }

        @Override
        public boolean hasState() {
            return ((bitField0 & 0x00000020) == 0x00000020);
        }

        @Override
        public SynchronizationState.ProtoSynchronizationState getState() {
            SynchronizationState.
                    ProtoSynchronizationState result = SynchronizationState.
                    ProtoSynchronizationState.forNumber(state);
            return result == null ? SynchronizationState.
                    ProtoSynchronizationState.PROTO_SYNC_UNDEFINED : result;
        }
        private void setState(
                SynchronizationState.
                        ProtoSynchronizationState
                        value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000020;
            state = value.getNumber();
        }
        private void clearState() {
            bitField0 = (bitField0 & ~0x00000020);
            state = 0;
        }

        @Override
        public boolean hasValueType() {
            return ((bitField0 & 0x00000040) == 0x00000040);
        }

        @Override
        public ValueType.ProtoValueType getValueType() {
            ValueType.ProtoValueType result = ValueType.
                    ProtoValueType.forNumber(valueType);
            return result == null ? ValueType.ProtoValueType.PROTO_VALUE_TYPE_UNDEFINED : result;
        }
        private void setValueType(
                ValueType.ProtoValueType
                        value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000040;
            valueType = value.getNumber();
        }
        private void clearValueType() {
            bitField0 = (bitField0 & ~0x00000040);
            valueType = 0;
        }

        @Override
        public boolean hasValue() {
            return ((bitField0 & 0x00000080) == 0x00000080);
        }

        @Override
        public Value.ProtoValue getValue() {
            return value == null ? Value.ProtoValue.getDefaultInstance() : value;
        }
        /**
         * Replaces any held nested message outright, unlike mergeValue, which layers fields onto
         * it.
         */
        private void setValue(Value.ProtoValue value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.value = value;
            bitField0 |= 0x00000080;
        }
        /**
         * Builds the nested message at call time, so later edits to builderForValue do not reach
         * this field.
         */
        private void setValue(
                Value.ProtoValue.Builder builderForValue) {
            value = builderForValue.build();
            bitField0 |= 0x00000080;
        }
        /**
         * When a non-default value is already held, the argument's fields are merged onto a copy
         * of it, and buildPartial skips the initialization check on the result. Otherwise the
         * argument is stored as it is. Either way field 8 becomes present.
         */
        private void mergeValue(Value.ProtoValue value) {
            if (this.value != null &&
                    this.value != Value.ProtoValue.getDefaultInstance()) {
                this.value =
                        Value.
                                ProtoValue.newBuilder(this.value).mergeFrom(value).buildPartial();
            } else {
                this.value = value;
            }
            bitField0 |= 0x00000080;
        }
        /**
         * Nulls the reference, so getValue falls back to the nested default instance and writeTo
         * skips field 8.
         */
        private void clearValue() {
            value = null;
            bitField0 = (bitField0 & ~0x00000080);
        }

        @Override
        public boolean hasValueDescription() {
            return ((bitField0 & 0x00000100) == 0x00000100);
        }

        @Override
        public ValueDescription.ProtoValueDescription getValueDescription() {
            return valueDescription == null ? ValueDescription.ProtoValueDescription.getDefaultInstance() : valueDescription;
        }
        private void setValueDescription(ValueDescription.ProtoValueDescription value) {
            if (value == null) {
                throw new NullPointerException();
            }
            valueDescription = value;
            bitField0 |= 0x00000100;
        }
        private void setValueDescription(
                ValueDescription.ProtoValueDescription.Builder builderForValue) {
            valueDescription = builderForValue.build();
            bitField0 |= 0x00000100;
        }
        /**
         * Uses the same merge rule as mergeValue, applied to field 9 and its presence bit 0x100.
         */
        private void mergeValueDescription(ValueDescription.ProtoValueDescription value) {
            if (valueDescription != null &&
                    valueDescription !=
                            ValueDescription.ProtoValueDescription.getDefaultInstance()) {
                valueDescription =
                        ValueDescription.
                                ProtoValueDescription.newBuilder(valueDescription).mergeFrom(value).buildPartial();
            } else {
                valueDescription = value;
            }
            bitField0 |= 0x00000100;
        }
        private void clearValueDescription() {
            valueDescription = null;
            bitField0 = (bitField0 & ~0x00000100);
        }

        @Override
        public boolean hasHasDifferentialTime() {
            return ((bitField0 & 0x00000200) == 0x00000200);
        }

        @Override
        public boolean getHasDifferentialTime() {
            return hasDifferentialTime;
        }
        private void setHasDifferentialTime(boolean value) {
            bitField0 |= 0x00000200;
            hasDifferentialTime = value;
        }
        private void clearHasDifferentialTime() {
            bitField0 = (bitField0 & ~0x00000200);
            hasDifferentialTime = false;
        }

        /**
         * Writes fields in field-number order, and only those whose presence bit is set. Enum
         * fields are written as their raw stored numbers.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeString(1, getKey());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeEnum(2, access);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeBool(3, available);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeBool(4, pinProtected);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                output.writeEnum(5, kind);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                output.writeEnum(6, state);
            }
            if (((bitField0 & 0x00000040) == 0x00000040)) {
                output.writeEnum(7, valueType);
            }
            if (((bitField0 & 0x00000080) == 0x00000080)) {
                // Nested messages are written length-delimited, prefixed by their own serialized
                // size.
                output.writeMessage(8, getValue());
            }
            if (((bitField0 & 0x00000100) == 0x00000100)) {
                output.writeMessage(9, getValueDescription());
            }
            if (((bitField0 & 0x00000200) == 0x00000200)) {
                output.writeBool(10, hasDifferentialTime);
            }
            // Unknown fields go last, so data that parsing did not recognise, such as enum numbers
            // outside the known sets, is passed through on re-serialization.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // A stored size other than -1 is returned as is. Otherwise the size is computed once
            // below and stored in memoizedSerializedSize before returning.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Worked example: key "ab" alone costs 4 bytes, one tag byte, one length byte and two
            // bytes of text. Adding available costs 2 more, one tag byte plus one byte for the
            // boolean.
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeStringSize(1, getKey());
            }
            // Enum sizes use the varint length of the raw number, so access 2 costs 2 bytes: one
            // tag byte and one value byte.
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(2, access);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(3, available);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(4, pinProtected);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(5, kind);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(6, state);
            }
            if (((bitField0 & 0x00000040) == 0x00000040)) {
                size += com.google.protobuf.CodedOutputStream.computeEnumSize(7, valueType);
            }
            if (((bitField0 & 0x00000080) == 0x00000080)) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(8, getValue());
            }
            if (((bitField0 & 0x00000100) == 0x00000100)) {
                size += com.google.protobuf.CodedOutputStream.computeMessageSize(9, getValueDescription());
            }
            if (((bitField0 & 0x00000200) == 0x00000200)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBoolSize(10, hasDifferentialTime);
            }
            // Unknown fields count toward the size exactly as writeTo emits them.
            size += unknownFields.getSerializedSize();
            // Caching is sound only because a built message never changes; all edits happen on
            // builder copies.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from the shared default instance. The builder copies it before its first change,
         * so DEFAULT_INSTANCE itself is never modified.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merging prototype into an empty builder copies every field that prototype has set.
         */
        public static Builder newBuilder(ProtoProperty prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        /**
         * Keeps its working message in the library's instance field. Each setter calls copyOnWrite
         * first, so a message already returned by build is not changed by later edits. It then
         * delegates to a static helper on ProtoProperty, because the message's own setters are
         * private. Getters read straight from instance.
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ProtoProperty, Builder> implements

                ProtoPropertyOrBuilder {

            private Builder() {
                // Begins pointing at the shared default instance, which copyOnWrite swaps for a
                // mutable copy on the first edit.
                super(ProtoProperty.defaultInstance());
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
            public ByteString
            getKeyBytes() {
                return instance
                        .getKeyBytes();
            }
            /**
             * A null value gets past copyOnWrite and then throws NullPointerException inside
             * setKey.
             */
            public Builder setKey(
                    String value) {
                copyOnWrite();
                ProtoProperty.applyKey(instance, value);
                return this;
            }
            public Builder clearKey() {
                copyOnWrite();
                ProtoProperty.resetKey(instance);
                return this;
            }
            public Builder setKeyBytes(
                    ByteString value) {
                copyOnWrite();
                ProtoProperty.applyKeyBytes(instance, value);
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
                ProtoProperty.applyAccess(instance, value);
                return this;
            }
            public Builder clearAccess() {
                copyOnWrite();
                ProtoProperty.resetAccess(instance);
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
                ProtoProperty.applyAvailable(instance, value);
                return this;
            }
            public Builder clearAvailable() {
                copyOnWrite();
                ProtoProperty.resetAvailable(instance);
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
                ProtoProperty.applyPinProtected(instance, value);
                return this;
            }
            public Builder clearPinProtected() {
                copyOnWrite();
                ProtoProperty.resetPinProtected(instance);
                return this;
            }

            @Override
            public boolean hasKind() {
                return instance.hasKind();
            }

            @Override
            public ProtoPropertyKind getKind() {
                return instance.getKind();
            }
            public Builder setKind(ProtoPropertyKind value) {
                copyOnWrite();
                ProtoProperty.applyKind(instance, value);
                return this;
            }
            public Builder clearKind() {
                copyOnWrite();
                ProtoProperty.resetKind(instance);
                return this;
            }

            @Override
            public boolean hasState() {
                return instance.hasState();
            }

            @Override
            public SynchronizationState.ProtoSynchronizationState getState() {
                return instance.getState();
            }
            public Builder setState(SynchronizationState.ProtoSynchronizationState value) {
                copyOnWrite();
                ProtoProperty.applyState(instance, value);
                return this;
            }
            public Builder clearState() {
                copyOnWrite();
                ProtoProperty.resetState(instance);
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
            public Builder setValueType(
                    ValueType.ProtoValueType
                            value) {
                copyOnWrite();
                ProtoProperty.applyValueType(instance, value);
                return this;
            }
            public Builder clearValueType() {
                copyOnWrite();
                ProtoProperty.resetValueType(instance);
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
                ProtoProperty.applyValue(instance, value);
                return this;
            }
            public Builder setValue(
                    Value.ProtoValue.Builder builderForValue) {
                copyOnWrite();
                ProtoProperty.applyValueBuilder(instance, builderForValue);
                return this;
            }
            /**
             * Merges into the current nested value instead of replacing it; an absent or default
             * value is simply replaced.
             */
            public Builder mergeValue(Value.ProtoValue value) {
                copyOnWrite();
                ProtoProperty.combineValue(instance, value);
                return this;
            }
            public Builder clearValue() {
                copyOnWrite();
                ProtoProperty.resetValue(instance);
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
                ProtoProperty.applyValueDescription(instance, value);
                return this;
            }
            public Builder setValueDescription(
                    ValueDescription.ProtoValueDescription.Builder builderForValue) {
                copyOnWrite();
                ProtoProperty.applyValueDescriptionBuilder(instance, builderForValue);
                return this;
            }
            /**
             * Merges into the current description instead of replacing it; an absent or default
             * description is simply replaced.
             */
            public Builder mergeValueDescription(ValueDescription.ProtoValueDescription value) {
                copyOnWrite();
                ProtoProperty.combineValueDescription(instance, value);
                return this;
            }
            public Builder clearValueDescription() {
                copyOnWrite();
                ProtoProperty.resetValueDescription(instance);
                return this;
            }

            @Override
            public boolean hasHasDifferentialTime() {
                return instance.hasHasDifferentialTime();
            }

            @Override
            public boolean getHasDifferentialTime() {
                return instance.getHasDifferentialTime();
            }
            public Builder setHasDifferentialTime(boolean value) {
                copyOnWrite();
                ProtoProperty.applyHasDifferentialTime(instance, value);
                return this;
            }
            public Builder clearHasDifferentialTime() {
                copyOnWrite();
                ProtoProperty.resetHasDifferentialTime(instance);
                return this;
            }
        }

        /**
         * Single entry point the library base class calls for instance creation, initialization
         * checks, merging, parsing and parser lookup. The MethodToInvoke argument picks the
         * branch.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                // Hands the library a blank mutable message to fill, for example as the target of
                // parsing.
                case NEW_MUTABLE_INSTANCE: {
                    return new ProtoProperty();
                }
                // Returns a non-null object when the message counts as initialized and null when
                // it does not. Only key is required: a message without key is reported
                // uninitialized whatever else is set.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    ((Boolean) arg0).booleanValue();
                    if (!hasKey()) {
                        return null;
                    }

                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {

                    return null;
                }
                // The new builder starts from the shared default instance through its constructor,
                // not from this message.
                case NEW_BUILDER: {
                    return new Builder();
                }
                // Combines this message with other field by field, with the visitor choosing for
                // each field which value to keep.
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ProtoProperty other = (ProtoProperty) arg1;

                    // Scalar fields pass both presence flags, so the visitor can tell a set empty
                    // or zero value from an absent one. The nested messages pass only their
                    // references.
                    key = visitor.visitString(
                            hasKey(), key,
                            other.hasKey(), other.key);
                    access = visitor.visitInt(
                            hasAccess(), access,
                            other.hasAccess(), other.access);
                    available = visitor.visitBoolean(
                            hasAvailable(), available,
                            other.hasAvailable(), other.available);
                    pinProtected = visitor.visitBoolean(
                            hasPinProtected(), pinProtected,
                            other.hasPinProtected(), other.pinProtected);
                    kind = visitor.visitInt(
                            hasKind(), kind,
                            other.hasKind(), other.kind);
                    state = visitor.visitInt(
                            hasState(), state,
                            other.hasState(), other.state);
                    valueType = visitor.visitInt(
                            hasValueType(), valueType,
                            other.hasValueType(), other.valueType);
                    value = (Value.ProtoValue) visitor.visitMessage(
                            value, other.value);
                    valueDescription = (ValueDescription.ProtoValueDescription) visitor.visitMessage(
                            valueDescription, other.valueDescription);
                    hasDifferentialTime = visitor.visitBoolean(
                            hasHasDifferentialTime(), hasDifferentialTime,
                            other.hasHasDifferentialTime(), other.hasDifferentialTime);
                    // Other's presence bits are ORed in only when the visitor is
                    // MergeFromVisitor.INSTANCE. With any other visitor this message's bits are left as
                    // they were.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Reads tags until the input ends or a group-end tag appears, filling fields in
                // place on this mutable instance.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    // A null registry is refused up front, although only the nested message reads
                    // use it.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    try {
                        boolean done = false;
                        while (!done) {
                            // Each tag is the field number shifted left three bits plus the wire
                            // type. So 10 is field 1 with type 2 (length-delimited), 16 is field 2
                            // with type 0 (varint), 66 is field 8 with type 2, and 80 is field 10
                            // with type 0. A known field number arriving with another wire type
                            // falls to default.
                            int tag = input.readTag();
                            switch (tag) {
                                // A tag of zero means the input is exhausted.
                                case 0:
                                    done = true;
                                    break;
                                // A repeated occurrence of field 1 overwrites the earlier key, so
                                // the last one read wins; the scalar fields below behave the same
                                // way.
                                case 10: {
                                    String s = input.readString();
                                    bitField0 |= 0x00000001;
                                    key = s;
                                    break;
                                }
                                case 16: {
                                    int rawValue = input.readEnum();
                                    // Numbers the enum does not define are kept as an unknown
                                    // varint for field 2 instead of being stored. hasAccess
                                    // therefore stays false, yet writeTo still emits the number
                                    // through unknownFields.
                                    if (Access.ProtoAccess.forNumber(rawValue) == null) {
                                        super.mergeVarintField(2, rawValue);
                                    } else {
                                        bitField0 |= 0x00000002;
                                        access = rawValue;
                                    }
                                    break;
                                }
                                case 24: {
                                    // Booleans are read as varints, and any nonzero value reads as
                                    // true.
                                    bitField0 |= 0x00000004;
                                    available = input.readBool();
                                    break;
                                }
                                case 32: {
                                    bitField0 |= 0x00000008;
                                    pinProtected = input.readBool();
                                    break;
                                }
                                case 40: {
                                    int rawValue = input.readEnum();
                                    // For example, a raw kind of 7 is outside 0 to 4. It goes into
                                    // unknown field 5, and getKind keeps reporting whatever was
                                    // stored before, or PROTO_KIND_UNDEFINED.
                                    if (ProtoPropertyKind.forNumber(rawValue) == null) {
                                        super.mergeVarintField(5, rawValue);
                                    } else {
                                        bitField0 |= 0x00000010;
                                        kind = rawValue;
                                    }
                                    break;
                                }
                                case 48: {
                                    int rawValue = input.readEnum();
                                    if (SynchronizationState.ProtoSynchronizationState.forNumber(rawValue) == null) {
                                        super.mergeVarintField(6, rawValue);
                                    } else {
                                        bitField0 |= 0x00000020;
                                        state = rawValue;
                                    }
                                    break;
                                }
                                case 56: {
                                    int rawValue = input.readEnum();
                                    if (ValueType.ProtoValueType.forNumber(rawValue) == null) {
                                        super.mergeVarintField(7, rawValue);
                                    } else {
                                        bitField0 |= 0x00000040;
                                        valueType = rawValue;
                                    }
                                    break;
                                }
                                case 66: {
                                    Value.
                                            ProtoValue.Builder subBuilder = null;
                                    // If field 8 was already seen, the newly read message is
                                    // merged onto the earlier one rather than replacing it, which
                                    // is how protobuf combines repeated occurrences of a singular
                                    // message field.
                                    if (((bitField0 & 0x00000080) == 0x00000080)) {
                                        subBuilder = (Value.
                                                ProtoValue.Builder) value.toBuilder();
                                    }
                                    // The new nested message is parsed by its own type's parser,
                                    // using the same registry.
                                    value =
                                            input.readMessage(Value.ProtoValue.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(value);
                                        // buildPartial skips the initialization check on the
                                        // merged result.
                                        value = subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x00000080;
                                    break;
                                }
                                case 74: {
                                    ValueDescription.ProtoValueDescription.Builder subBuilder = null;
                                    if (((bitField0 & 0x00000100) == 0x00000100)) {
                                        subBuilder =
                                                valueDescription.toBuilder();
                                    }
                                    valueDescription =
                                            input.readMessage(ValueDescription.ProtoValueDescription.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(valueDescription);
                                        valueDescription =
                                                subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x00000100;
                                    break;
                                }
                                case 80: {
                                    bitField0 |= 0x00000200;
                                    hasDifferentialTime = input.readBool();
                                    break;
                                }
                                default: {
                                    // parseUnknownField stores unrecognised fields in
                                    // unknownFields. It returns false on a group-end tag, which
                                    // ends this message.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped in RuntimeException because dynamicMethod
                        // declares no checked exceptions. The partly filled message travels with
                        // the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures are first turned into InvalidProtocolBufferException,
                        // so callers see one exception type carrying the unfinished message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                // Also reached when the stream loop finishes: MERGE_FROM_STREAM has no return of
                // its own and falls through to this case.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking. The unsynchronized read serves the common case, and
                    // the second read under the lock stops two threads from each installing a
                    // parser.
                    Parser<ProtoProperty> PARSER = DEFAULT_PARSER;
                    if (PARSER == null) {
                        synchronized (ProtoProperty.class) {
                            PARSER = DEFAULT_PARSER;
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<ProtoProperty>(
                                                DEFAULT_INSTANCE);
                                DEFAULT_PARSER = PARSER;
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for MethodToInvoke values that have no case above.
            throw new UnsupportedOperationException();
        }

        /**
         * Each parseFrom overload hands DEFAULT_INSTANCE to the library, which creates a fresh
         * mutable instance and fills it through MERGE_FROM_STREAM. The overloads differ only in
         * input type and in whether an extension registry is passed.
         */
        public static ProtoProperty parseFrom(
                ByteString
                        data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ProtoProperty parseFrom(
                ByteString
                        data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ProtoProperty parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ProtoProperty parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Treats everything up to the end of the stream as one message; parseDelimitedFrom suits
         * streams that carry more data after it.
         */
        public static ProtoProperty parseFrom(
                InputStream
                        input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ProtoProperty parseFrom(
                InputStream
                        input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Expects a varint length prefix before the message bytes, so several messages can share
         * one stream.
         */
        public static ProtoProperty parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ProtoProperty parseDelimitedFrom(
                InputStream
                        input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ProtoProperty parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ProtoProperty parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ProtoProperty parseFrom(
                ByteBuffer
                        data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            // Copies the buffer's remaining bytes into a ByteString before parsing.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }
        public static ProtoProperty parseFrom(
                ByteBuffer
                        data,
                ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        /**
         * Same shared immutable object used by the builders and the parser; every has method on it
         * returns false.
         */
        public static ProtoProperty getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the same lazily created parser that the GET_PARSER branch hands out.
         */
        public static Parser<ProtoProperty> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Wire numbers run from 0 to 4, and forNumber returns null for anything else. Code in this
         * class turns that null into PROTO_KIND_UNDEFINED when reading a stored kind, or into an
         * unknown field while parsing.
         */
        public enum ProtoPropertyKind
                implements Internal.EnumLite {
            PROTO_KIND_UNDEFINED(0),
            PROTO_KIND_STATUS(1),
            PROTO_KIND_SETTING(2),
            PROTO_KIND_OPTION(3),
            PROTO_KIND_OTHER(4);

            /**
             * Plain int copies of the wire numbers, for switch statements and other code that
             * handles raw values.
             */
            public static final int PROTO_KIND_UNDEFINED_VALUE = 0;
            public static final int PROTO_KIND_STATUS_VALUE = 1;
            public static final int PROTO_KIND_SETTING_VALUE = 2;
            public static final int PROTO_KIND_OPTION_VALUE = 3;
            public static final int PROTO_KIND_OTHER_VALUE = 4;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * Synonym for forNumber: it returns null for unknown numbers instead of throwing,
             * unlike the built-in valueOf(String).
             */
            @Deprecated
            public static ProtoPropertyKind valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Maps a wire number to its constant with a switch; for example, 2 gives
             * PROTO_KIND_SETTING and 5 gives null.
             */
            public static ProtoPropertyKind forNumber(int value) {
                switch (value) {
                    case 0:
                        return PROTO_KIND_UNDEFINED;
                    case 1:
                        return PROTO_KIND_STATUS;
                    case 2:
                        return PROTO_KIND_SETTING;
                    case 3:
                        return PROTO_KIND_OPTION;
                    case 4:
                        return PROTO_KIND_OTHER;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<ProtoPropertyKind>
            internalGetValueMap() {
                return internalValueMap;
            }

            /**
             * Lookup object the library uses to map wire numbers to constants; it defers to
             * forNumber.
             */
            private static final Internal.EnumLiteMap<
                    ProtoPropertyKind> internalValueMap =
                    new Internal.EnumLiteMap<
                            ProtoPropertyKind>() {
                        public ProtoPropertyKind findValueByNumber(int number) {
                            return ProtoPropertyKind.forNumber(number);
                        }
                    };

            /**
             * Wire number fixed at construction. getNumber returns it, and setKind stores it in
             * the message.
             */
            private final int value;

            private ProtoPropertyKind(int value) {
                this.value = value;
            }
        }

        /**
         * These static helpers let the nested Builder reach the message's private setters,
         * clearers and mergers on its instance. Each forwards a single call and adds no checks of
         * its own.
         */
        static void applyKeyBytes(ProtoProperty property, ByteString value) {
            property.setKeyBytes(value);
        }

        static void applyKind(ProtoProperty property, ProtoProperty.ProtoPropertyKind value) {
            property.setKind(value);
        }

        static void applyPinProtected(ProtoProperty property, boolean value) {
            property.setPinProtected(value);
        }

        static void applyState(ProtoProperty property, SynchronizationState.ProtoSynchronizationState value) {
            property.setState(value);
        }

        static void applyValueBuilder(ProtoProperty property, Value.ProtoValue.Builder builderForValue) {
            property.setValue(builderForValue);
        }

        static void applyValue(ProtoProperty property, Value.ProtoValue value) {
            property.setValue(value);
        }

        static void applyValueDescriptionBuilder(ProtoProperty property, ValueDescription.ProtoValueDescription.Builder builderForValue) {
            property.setValueDescription(builderForValue);
        }

        static void applyValueDescription(ProtoProperty property, ValueDescription.ProtoValueDescription value) {
            property.setValueDescription(value);
        }

        static void applyValueType(ProtoProperty property, ValueType.ProtoValueType value) {
            property.setValueType(value);
        }

        static void resetAccess(ProtoProperty property) {
            property.clearAccess();
        }

        static void resetAvailable(ProtoProperty property) {
            property.clearAvailable();
        }

        static void resetHasDifferentialTime(ProtoProperty property) {
            property.clearHasDifferentialTime();
        }

        static void resetKey(ProtoProperty property) {
            property.clearKey();
        }

        static void resetKind(ProtoProperty property) {
            property.clearKind();
        }

        static void resetPinProtected(ProtoProperty property) {
            property.clearPinProtected();
        }

        static void resetState(ProtoProperty property) {
            property.clearState();
        }

        static void resetValue(ProtoProperty property) {
            property.clearValue();
        }

        static void resetValueDescription(ProtoProperty property) {
            property.clearValueDescription();
        }

        static void resetValueType(ProtoProperty property) {
            property.clearValueType();
        }

        static void combineValue(ProtoProperty property, Value.ProtoValue value) {
            property.mergeValue(value);
        }

        static void combineValueDescription(ProtoProperty property, ValueDescription.ProtoValueDescription value) {
            property.mergeValueDescription(value);
        }

        static void applyAccess(ProtoProperty property, Access.ProtoAccess value) {
            property.setAccess(value);
        }

        static void applyAvailable(ProtoProperty property, boolean value) {
            property.setAvailable(value);
        }

        static void applyHasDifferentialTime(ProtoProperty property, boolean value) {
            property.setHasDifferentialTime(value);
        }

        static void applyKey(ProtoProperty property, String value) {
            property.setKey(value);
        }

        /**
         * Used by the Builder constructor to start from the shared immutable message.
         */
        static ProtoProperty defaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
