/*
 * Defines a Protocol Buffers lite message for a server notification, a nested message for the
 * actions it carries, and three enums for its state, level and scope. Each message keeps its
 * optional fields in private members and records which were set in an int bit mask, which drives
 * the has* methods, serialization, size counting and merging. Outside code changes a message only
 * through its Builder, whose mutators call copyOnWrite and then the message's private setters. The
 * library reaches creation, merging, stream parsing and parser lookup through each message's
 * dynamicMethod switch, with a frozen DEFAULT_INSTANCE as the prototype for parsing and building.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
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
 * Holder for the enums, interfaces and message classes below; it carries no state of its own.
 */
public final class ServerNotification {

    /**
     * Private so the holder is never instantiated; only its static nested types are used.
     */
    private ServerNotification() {
    }

    /**
     * Does nothing, because none of the types below declare extensions; it can be called without
     * effect when filling a registry.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Notification state as carried on the wire; each constant holds its number, and 0 is the
     * value a message reports when the field is absent or holds a number this enum does not know.
     */
    public enum ProtoNotificationState implements com.google.protobuf.Internal.EnumLite {
        PROTO_STATE_UNDEFINED(0),
        PROTO_STATE_OFF(1),
        PROTO_STATE_PRESENT(2),
        PROTO_STATE_CONFIRMED(3),;

        /**
         * Plain int copies of the constant numbers, usable where a compile-time int is needed,
         * such as a switch case label, without going through getNumber.
         */
        public static final int UNDEFINED_VALUE = 0;
        public static final int OFF_VALUE = 1;
        public static final int PRESENT_VALUE = 2;
        public static final int CONFIRMED_VALUE = 3;

        private final int value;

        ProtoNotificationState(int value) {
            this.value = value;
        }

        /**
         * Maps a wire number to a constant and returns null for any number outside 0 to 3; for
         * example 7 gives null, and the message's getStatus turns that null into
         * PROTO_STATE_UNDEFINED.
         */
        public static ProtoNotificationState forNumber(int value) {
            switch (value) {
                case 0: return PROTO_STATE_UNDEFINED;
                case 1: return PROTO_STATE_OFF;
                case 2: return PROTO_STATE_PRESENT;
                case 3: return PROTO_STATE_CONFIRMED;
                default: return null;
            }
        }

        /**
         * Exposes the number lookup as an EnumLiteMap for library code that resolves enum values
         * generically rather than through forNumber.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<ProtoNotificationState> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Delegates to forNumber, so the map and the static lookup always agree, including
         * returning null for unknown numbers.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<ProtoNotificationState> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<ProtoNotificationState>() {
            @Override
            public ProtoNotificationState findValueByNumber(int number) {
                return ProtoNotificationState.forNumber(number);
            }
        };

        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * Same result as forNumber for every input, nulls included; kept under the old name and
         * marked deprecated so callers move to forNumber.
         */
        @Deprecated
        public static ProtoNotificationState valueOf(int value) {
            return forNumber(value);
        }
    }

    /**
     * Notification level with numbers 0 to 4; 0 doubles as the answer for an absent or
     * unrecognized level.
     */
    public enum ProtoNotificationLevel implements com.google.protobuf.Internal.EnumLite {
        PROTO_LEVEL_UNDEFINED(0),
        PROTO_LEVEL_HINT(1),
        PROTO_LEVEL_WARNING(2),
        PROTO_LEVEL_ALERT(3),
        PROTO_LEVEL_CRITICAL(4),;

        public static final int UNDEFINED_VALUE = 0;
        public static final int HINT_VALUE = 1;
        public static final int WARNING_VALUE = 2;
        public static final int ALERT_VALUE = 3;
        public static final int CRITICAL_VALUE = 4;

        private final int value;

        ProtoNotificationLevel(int value) {
            this.value = value;
        }

        /**
         * Returns null for any number outside 0 to 4, for example 5; getLevel substitutes
         * PROTO_LEVEL_UNDEFINED, and stream parsing keeps such a number as an unknown field
         * instead.
         */
        public static ProtoNotificationLevel forNumber(int value) {
            switch (value) {
                case 0: return PROTO_LEVEL_UNDEFINED;
                case 1: return PROTO_LEVEL_HINT;
                case 2: return PROTO_LEVEL_WARNING;
                case 3: return PROTO_LEVEL_ALERT;
                case 4: return PROTO_LEVEL_CRITICAL;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<ProtoNotificationLevel> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Delegates to forNumber so both lookups return the same constant or null for a given
         * number.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<ProtoNotificationLevel> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<ProtoNotificationLevel>() {
            @Override
            public ProtoNotificationLevel findValueByNumber(int number) {
                return ProtoNotificationLevel.forNumber(number);
            }
        };

        @Override
        public final int getNumber() {
            return value;
        }

        @Deprecated
        public static ProtoNotificationLevel valueOf(int value) {
            return forNumber(value);
        }
    }

    /**
     * Notification scope with numbers 0 to 2; 0 is also what getScope reports when the field is
     * absent or unrecognized.
     */
    public enum ProtoNotificationScope implements com.google.protobuf.Internal.EnumLite {
        PROTO_SCOPE_UNDEFINED(0),
        PROTO_SCOPE_GLOBAL(1),
        PROTO_SCOPE_LOCAL(2),;

        public static final int UNDEFINED_VALUE = 0;
        public static final int GLOBAL_VALUE = 1;
        public static final int LOCAL_VALUE = 2;

        private final int value;

        ProtoNotificationScope(int value) {
            this.value = value;
        }

        /**
         * Returns null for any number other than 0, 1 or 2; for example 3 gives null here and
         * PROTO_SCOPE_UNDEFINED from getScope.
         */
        public static ProtoNotificationScope forNumber(int value) {
            switch (value) {
                case 0: return PROTO_SCOPE_UNDEFINED;
                case 1: return PROTO_SCOPE_GLOBAL;
                case 2: return PROTO_SCOPE_LOCAL;
                default: return null;
            }
        }

        public static com.google.protobuf.Internal.EnumLiteMap<ProtoNotificationScope> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Delegates to forNumber so map lookups and direct lookups match for every number.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<ProtoNotificationScope> internalValueMap = new com.google.protobuf.Internal.EnumLiteMap<ProtoNotificationScope>() {
            @Override
            public ProtoNotificationScope findValueByNumber(int number) {
                return ProtoNotificationScope.forNumber(number);
            }
        };

        @Override
        public final int getNumber() {
            return value;
        }

        @Deprecated
        public static ProtoNotificationScope valueOf(int value) {
            return forNumber(value);
        }
    }

    /**
     * Read-only view shared by the message and its Builder, so code that only reads can accept
     * either; each has* method reports whether the field was set, while each getter returns the
     * stored value or the field's default when unset.
     */
    public interface ProtoServerNotificationOrBuilder extends MessageLiteOrBuilder {

        boolean hasIdentifier();

        String getIdentifier();

        ByteString getIdentifierBytes();

        boolean hasKey();

        String getKey();

        ByteString getKeyBytes();

        boolean hasStatus();

        ProtoNotificationState getStatus();

        boolean hasContextsource();

        String getContextsource();

        ByteString getContextsourceBytes();

        boolean hasContexttype();

        String getContexttype();

        ByteString getContexttypeBytes();

        boolean hasContextidentifier();

        String getContextidentifier();

        ByteString getContextidentifierBytes();

        boolean hasTitle();

        String getTitle();

        ByteString getTitleBytes();

        boolean hasDescription();

        String getDescription();

        ByteString getDescriptionBytes();

        boolean hasScope();

        ProtoNotificationScope getScope();

        boolean hasLevel();

        ProtoNotificationLevel getLevel();

        List<ProtoNotificationAction> getActionsList();

        ProtoNotificationAction getActions(int index);

        int getActionsCount();
    }

    /**
     * Immutable notification message with ten optional single fields (field numbers 1 to 10) and a
     * repeated list of actions (field 11); mutation happens only through Builder or during parsing
     * inside dynamicMethod.
     */
    public static final class ProtoServerNotification extends GeneratedMessageLite<ProtoServerNotification, ProtoServerNotification.Builder> implements ProtoServerNotificationOrBuilder {

        /**
         * Starts every string at "" and the action list at the shared empty list, so getters never
         * return null even before any field is set, and getActionsCount is 0.
         */
        private ProtoServerNotification() {
            identifier_ = "";
            key_ = "";
            contextSource_ = "";
            contextType_ = "";
            contextIdentifier_ = "";
            title_ = "";
            description_ = "";
            actions_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Presence mask, one bit per single field: 1 identifier, 2 key, 4 status, 8 contextSource,
         * 16 contextType, 32 contextIdentifier, 64 title, 128 description, 256 scope, 512 level.
         * The action list has no bit; it is present exactly when it is non-empty.
         */
        private int bitField;
        /**
         * Field numbers combine with the wire type to form the parse tags; for identifier, (1 <<
         * 3) | 2 for length-delimited gives the tag 10 matched in MERGE_FROM_STREAM.
         */
        public static final int IDENTIFIER_FIELD_NUMBER = 1;

        private String identifier_;

        @Override
        public boolean hasIdentifier() {
            // Tests only the bit, not the value, so a field set to "" still reports true, while a
            // never-set field holding the default "" reports false.
            return ((bitField & 1) == 1);
        }

        @Override
        public String getIdentifier() {
            return identifier_;
        }

        @Override
        public ByteString getIdentifierBytes() {
            // Encodes the string to UTF-8 on every call, making a new ByteString each time rather
            // than caching bytes.
            return ByteString.copyFromUtf8(identifier_);
        }

        /**
         * value.getClass() throws NullPointerException for a null argument before the bit or field
         * changes, so a failed call leaves the message as it was.
         */
        private void setIdentifier(String value) {
            value.getClass();
            bitField |= 1;
            identifier_ = value;
        }

        /**
         * Decodes the bytes as UTF-8 and stores the resulting String; the null check again comes
         * before any state changes.
         */
        private void setIdentifierBytes(ByteString value) {
            value.getClass();
            identifier_ = value.toStringUtf8();
            bitField |= 1;
        }

        /**
         * Clears bit 1 and restores the default instance's value (""), so hasIdentifier turns
         * false and getIdentifier returns "" as for a fresh message.
         */
        private void clearIdentifier() {
            bitField = (bitField & ~1);
            identifier_ = getDefaultInstance().getIdentifier();
        }

        public static final int KEY_FIELD_NUMBER = 2;

        private String key_;

        @Override
        public boolean hasKey() {
            // Uses bit 2; key is independent of identifier, and each can be set, cleared or
            // written without touching the other.
            return ((bitField & 2) == 2);
        }

        @Override
        public String getKey() {
            return key_;
        }

        @Override
        public ByteString getKeyBytes() {
            return ByteString.copyFromUtf8(key_);
        }

        private void setKey(String value) {
            value.getClass();
            bitField |= 2;
            key_ = value;
        }

        private void setKeyBytes(ByteString value) {
            value.getClass();
            key_ = value.toStringUtf8();
            bitField |= 2;
        }

        private void clearKey() {
            bitField = (bitField & ~2);
            key_ = getDefaultInstance().getKey();
        }

        public static final int STATUS_FIELD_NUMBER = 3;

        /**
         * Holds the raw wire number rather than the enum constant, so a number stored here
         * round-trips unchanged through writeTo.
         */
        private int status_;

        @Override
        public boolean hasStatus() {
            return ((bitField & 4) == 4);
        }

        /**
         * Converts the stored number to a constant and falls back to PROTO_STATE_UNDEFINED when
         * forNumber returns null; for example status_ 2 gives PROTO_STATE_PRESENT, and an unset
         * field (status_ 0) gives PROTO_STATE_UNDEFINED with hasStatus false.
         */
        @Override
        public ProtoNotificationState getStatus() {
            ProtoNotificationState result = ProtoNotificationState.forNumber(status_);
            return result == null ? ProtoNotificationState.PROTO_STATE_UNDEFINED : result;
        }

        /**
         * Stores the constant's number and sets bit 4; for example PROTO_STATE_CONFIRMED stores 3,
         * which writeTo later emits as an enum varint on field 3.
         */
        private void setStatus(ProtoNotificationState value) {
            value.getClass();
            status_ = value.getNumber();
            bitField |= 4;
        }

        /**
         * Resets to 0 and clears bit 4, so writeTo skips field 3 and getStatus reports
         * PROTO_STATE_UNDEFINED.
         */
        private void clearStatus() {
            bitField = (bitField & ~4);
            status_ = 0;
        }

        public static final int CONTEXT_SOURCE_FIELD_NUMBER = 4;

        private String contextSource_;

        @Override
        public boolean hasContextsource() {
            // Bit 8 marks contextSource; the three context fields use bits 8, 16 and 32 and field
            // numbers 4, 5 and 6.
            return ((bitField & 8) == 8);
        }

        @Override
        public String getContextsource() {
            return contextSource_;
        }

        @Override
        public ByteString getContextsourceBytes() {
            return ByteString.copyFromUtf8(contextSource_);
        }

        private void setContextsource(String value) {
            value.getClass();
            bitField |= 8;
            contextSource_ = value;
        }

        private void setContextsourceBytes(ByteString value) {
            value.getClass();
            contextSource_ = value.toStringUtf8();
            bitField |= 8;
        }

        private void clearContextsource() {
            bitField = (bitField & ~8);
            contextSource_ = getDefaultInstance().getContextsource();
        }

        public static final int CONTEXT_TYPE_FIELD_NUMBER = 5;

        private String contextType_;

        @Override
        public boolean hasContexttype() {
            // Bit 16 marks contextType, field number 5, parsed from tag 42.
            return ((bitField & 16) == 16);
        }

        @Override
        public String getContexttype() {
            return contextType_;
        }

        @Override
        public ByteString getContexttypeBytes() {
            return ByteString.copyFromUtf8(contextType_);
        }

        private void setContexttype(String value) {
            value.getClass();
            bitField |= 16;
            contextType_ = value;
        }

        private void setContexttypeBytes(ByteString value) {
            value.getClass();
            contextType_ = value.toStringUtf8();
            bitField |= 16;
        }

        private void clearContexttype() {
            bitField = (bitField & ~16);
            contextType_ = getDefaultInstance().getContexttype();
        }

        public static final int CONTEXT_IDENTIFIER_FIELD_NUMBER = 6;

        private String contextIdentifier_;

        @Override
        public boolean hasContextidentifier() {
            // Bit 32 marks contextIdentifier, field number 6, parsed from tag 50.
            return ((bitField & 32) == 32);
        }

        @Override
        public String getContextidentifier() {
            return contextIdentifier_;
        }

        @Override
        public ByteString getContextidentifierBytes() {
            return ByteString.copyFromUtf8(contextIdentifier_);
        }

        private void setContextidentifier(String value) {
            value.getClass();
            bitField |= 32;
            contextIdentifier_ = value;
        }

        private void setContextidentifierBytes(ByteString value) {
            value.getClass();
            contextIdentifier_ = value.toStringUtf8();
            bitField |= 32;
        }

        private void clearContextidentifier() {
            bitField = (bitField & ~32);
            contextIdentifier_ = getDefaultInstance().getContextidentifier();
        }

        public static final int TITLE_FIELD_NUMBER = 7;

        private String title_;

        @Override
        public boolean hasTitle() {
            // Bit 64 marks title, field number 7, parsed from tag 58.
            return ((bitField & 64) == 64);
        }

        @Override
        public String getTitle() {
            return title_;
        }

        @Override
        public ByteString getTitleBytes() {
            return ByteString.copyFromUtf8(title_);
        }

        private void setTitle(String value) {
            value.getClass();
            bitField |= 64;
            title_ = value;
        }

        private void setTitleBytes(ByteString value) {
            value.getClass();
            title_ = value.toStringUtf8();
            bitField |= 64;
        }

        private void clearTitle() {
            bitField = (bitField & ~64);
            title_ = getDefaultInstance().getTitle();
        }

        public static final int DESCRIPTION_FIELD_NUMBER = 8;

        private String description_;

        @Override
        public boolean hasDescription() {
            // Bit 128 marks description, field number 8, parsed from tag 66.
            return ((bitField & 128) == 128);
        }

        @Override
        public String getDescription() {
            return description_;
        }

        @Override
        public ByteString getDescriptionBytes() {
            return ByteString.copyFromUtf8(description_);
        }

        private void setDescription(String value) {
            value.getClass();
            bitField |= 128;
            description_ = value;
        }

        private void setDescriptionBytes(ByteString value) {
            value.getClass();
            description_ = value.toStringUtf8();
            bitField |= 128;
        }

        private void clearDescription() {
            bitField = (bitField & ~128);
            description_ = getDefaultInstance().getDescription();
        }

        public static final int SCOPE_FIELD_NUMBER = 9;

        /**
         * Raw scope number, kept as an int for the same round-trip reason as status_.
         */
        private int scope_;

        @Override
        public boolean hasScope() {
            return ((bitField & 256) == 256);
        }

        @Override
        public ProtoNotificationScope getScope() {
            // Returns PROTO_SCOPE_UNDEFINED for an unset field or an unknown number; for example
            // scope_ 1 gives PROTO_SCOPE_GLOBAL.
            ProtoNotificationScope result = ProtoNotificationScope.forNumber(scope_);
            return result == null ? ProtoNotificationScope.PROTO_SCOPE_UNDEFINED : result;
        }

        private void setScope(ProtoNotificationScope value) {
            value.getClass();
            scope_ = value.getNumber();
            bitField |= 256;
        }

        private void clearScope() {
            bitField = (bitField & ~256);
            scope_ = 0;
        }

        public static final int LEVEL_FIELD_NUMBER = 10;

        /**
         * Raw level number; bit 512 is the highest bit used in this message's mask.
         */
        private int level_;

        @Override
        public boolean hasLevel() {
            return ((bitField & 512) == 512);
        }

        @Override
        public ProtoNotificationLevel getLevel() {
            // Returns PROTO_LEVEL_UNDEFINED for an unset field or an unknown number; for example
            // level_ 4 gives PROTO_LEVEL_CRITICAL.
            ProtoNotificationLevel result = ProtoNotificationLevel.forNumber(level_);
            return result == null ? ProtoNotificationLevel.PROTO_LEVEL_UNDEFINED : result;
        }

        private void setLevel(ProtoNotificationLevel value) {
            value.getClass();
            level_ = value.getNumber();
            bitField |= 512;
        }

        private void clearLevel() {
            bitField = (bitField & ~512);
            level_ = 0;
        }

        public static final int ACTIONS_FIELD_NUMBER = 11;

        /**
         * Backing list for the repeated actions; it may be the shared empty list or a list frozen
         * by MAKE_IMMUTABLE, which is why every change goes through ensureActionsMutable or the
         * equivalent check in parsing.
         */
        private com.google.protobuf.Internal.ProtobufList<ProtoNotificationAction> actions_;

        @Override
        public List<ProtoNotificationAction> getActionsList() {
            // Returns the backing list itself, not a copy; the Builder's getActionsList wraps it
            // in an unmodifiable view instead.
            return actions_;
        }

        /**
         * Same list as getActionsList, typed as the OrBuilder interface for callers that only
         * read.
         */
        public List<? extends ProtoNotificationActionOrBuilder> getActionsOrBuilderList() {
            return actions_;
        }

        @Override
        public int getActionsCount() {
            return actions_.size();
        }

        @Override
        public ProtoNotificationAction getActions(int index) {
            // Index must be from 0 to getActionsCount() - 1; other indexes throw
            // IndexOutOfBoundsException from the list.
            return actions_.get(index);
        }

        public ProtoNotificationActionOrBuilder getActionsOrBuilder(int index) {
            return actions_.get(index);
        }

        /**
         * Every list-changing method below calls this first. When tmp.isModifiable() is false, actions_ is
         * replaced with GeneratedMessageLite.mutableCopy of it before any change.
         */
        private void ensureActionsMutable() {
            com.google.protobuf.Internal.ProtobufList<ProtoNotificationAction> tmp = actions_;
            if (!tmp.isModifiable()) {
                actions_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * Replaces the entry at an existing index; a null value throws before the list is copied
         * or changed.
         */
        private void setActions(int index, ProtoNotificationAction value) {
            value.getClass();
            ensureActionsMutable();
            actions_.set(index, value);
        }

        /**
         * Builds the given builder at call time and stores that message, so later changes to the
         * builder do not reach this list.
         */
        private void setActions(int index, ProtoNotificationAction.Builder builderForValue) {
            ensureActionsMutable();
            actions_.set(index, builderForValue.build());
        }

        /**
         * Appends at the end, after the null check; the relative order of actions is kept on the
         * wire.
         */
        private void addActions(ProtoNotificationAction value) {
            value.getClass();
            ensureActionsMutable();
            actions_.add(value);
        }

        /**
         * Inserts at index, which may be 0 to size inclusive; later entries shift up by one.
         */
        private void addActions(int index, ProtoNotificationAction value) {
            value.getClass();
            ensureActionsMutable();
            actions_.add(index, value);
        }

        private void addActions(ProtoNotificationAction.Builder builderForValue) {
            ensureActionsMutable();
            actions_.add(builderForValue.build());
        }

        private void addActions(int index, ProtoNotificationAction.Builder builderForValue) {
            ensureActionsMutable();
            actions_.add(index, builderForValue.build());
        }

        /**
         * Appends every element of values in iteration order after making the list mutable.
         */
        private void addAllActions(Iterable<? extends ProtoNotificationAction> values) {
            ensureActionsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, actions_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, so a frozen list another
         * message may hold is not altered; the next add copies it through ensureActionsMutable.
         */
        private void clearActions() {
            actions_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Removes the entry at index and shifts later entries down by one; an out-of-range index
         * throws from the list.
         */
        private void removeActions(int index) {
            ensureActionsMutable();
            actions_.remove(index);
        }

        /**
         * Writes set fields in ascending field-number order, then one field-11 entry per action,
         * then the unknownFields.writeTo(output) call. Each branch here has a matching branch in getSerializedSize.
         * A field added to one must be added to the other with the same bit and number, or the
         * computed size will not match the bytes written.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField & 1) == 1) {
                output.writeString(1, getIdentifier());
            }
            if ((bitField & 2) == 2) {
                output.writeString(2, getKey());
            }
            if ((bitField & 4) == 4) {
                // Writes the stored number, not getStatus(), so the value set or parsed is the
                // value emitted.
                output.writeEnum(3, status_);
            }
            if ((bitField & 8) == 8) {
                output.writeString(4, getContextsource());
            }
            if ((bitField & 16) == 16) {
                output.writeString(5, getContexttype());
            }
            if ((bitField & 32) == 32) {
                output.writeString(6, getContextidentifier());
            }
            if ((bitField & 64) == 64) {
                output.writeString(7, getTitle());
            }
            if ((bitField & 128) == 128) {
                output.writeString(8, getDescription());
            }
            if ((bitField & 256) == 256) {
                output.writeEnum(9, scope_);
            }
            if ((bitField & 512) == 512) {
                output.writeEnum(10, level_);
            }
            // Each action goes out as its own length-delimited field 11 entry in list order; an
            // empty list writes nothing for field 11.
            for (int i = 0; i < actions_.size(); i++) {
                output.writeMessage(11, actions_.get(i));
            }
            // Unknown fields, including enum numbers that parsing did not recognize, are written
            // back after the known fields so they survive a parse and re-write.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // cached size, -1 until computed once
            int size = memoizedSerializedSize;
            // Once a size is cached it is returned as is; the private setters do not reset it, and
            // changes after building go through the Builder's copyOnWrite.
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField & 1) == 1) {
                // The string size counts the tag, the length varint and the UTF-8 bytes; for
                // example identifier "abc" adds 1 + 1 + 3 = 5.
                size += CodedOutputStream.computeStringSize(1, getIdentifier());
            }
            if ((bitField & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getKey());
            }
            if ((bitField & 4) == 4) {
                // An enum costs its tag plus the varint of the number; for example status 3 adds 1
                // + 1 = 2.
                size += CodedOutputStream.computeEnumSize(3, status_);
            }
            if ((bitField & 8) == 8) {
                size += CodedOutputStream.computeStringSize(4, getContextsource());
            }
            if ((bitField & 16) == 16) {
                size += CodedOutputStream.computeStringSize(5, getContexttype());
            }
            if ((bitField & 32) == 32) {
                size += CodedOutputStream.computeStringSize(6, getContextidentifier());
            }
            if ((bitField & 64) == 64) {
                size += CodedOutputStream.computeStringSize(7, getTitle());
            }
            if ((bitField & 128) == 128) {
                size += CodedOutputStream.computeStringSize(8, getDescription());
            }
            if ((bitField & 256) == 256) {
                size += CodedOutputStream.computeEnumSize(9, scope_);
            }
            if ((bitField & 512) == 512) {
                size += CodedOutputStream.computeEnumSize(10, level_);
            }
            for (int i = 0; i < actions_.size(); i++) {
                // Each action adds its tag, its length varint and its own getSerializedSize, which
                // is cached separately on each action.
                size += CodedOutputStream.computeMessageSize(11, actions_.get(i));
            }
            size += unknownFields.getSerializedSize();
            // Caches the total so the next call, and library code that needs the size before
            // writing, skip the recount.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Copies the buffer's remaining bytes into a ByteString and parses them against
         * DEFAULT_INSTANCE; malformed input throws InvalidProtocolBufferException.
         */
        public static ProtoServerNotification parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        /**
         * Same as the overload above, with a registry passed down to parsing; MERGE_FROM_STREAM
         * requires it to be non-null.
         */
        public static ProtoServerNotification parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        /**
         * Parses an entire ByteString as one message; all parseFrom overloads end in the
         * MERGE_FROM_STREAM branch of dynamicMethod.
         */
        public static ProtoServerNotification parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoServerNotification parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Parses the whole array as one message with no length prefix.
         */
        public static ProtoServerNotification parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoServerNotification parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message; any I/O failure surfaces as IOException.
         */
        public static ProtoServerNotification parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoServerNotification parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow each other on one stream.
         */
        public static ProtoServerNotification parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoServerNotification parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Parses from a CodedInputStream until its end or an end-group tag, as handled in
         * MERGE_FROM_STREAM.
         */
        public static ProtoServerNotification parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoServerNotification parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts a builder from the default instance, so every field is unset and the action list
         * is empty.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default instance and merges prototype into it: set fields are copied
         * with their bits, and its actions are appended to the empty list.
         */
        public static Builder newBuilder(ProtoServerNotification prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front for the message: each mutator calls copyOnWrite before changing instance,
         * so a message already returned from the builder is not altered by later builder calls;
         * getters read through to instance.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProtoServerNotification, Builder> implements ProtoServerNotificationOrBuilder {

            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean hasIdentifier() {
                return instance.hasIdentifier();
            }

            @Override
            public String getIdentifier() {
                return instance.getIdentifier();
            }

            @Override
            public ByteString getIdentifierBytes() {
                return instance.getIdentifierBytes();
            }

            /**
             * A null value throws NullPointerException from the message's setter after copyOnWrite
             * has run; the method returns this for chaining.
             */
            public Builder setIdentifier(String value) {
                copyOnWrite();
                instance.setIdentifier(value);
                return this;
            }

            public Builder setIdentifierBytes(ByteString value) {
                copyOnWrite();
                instance.setIdentifierBytes(value);
                return this;
            }

            /**
             * Clears bit 1 and restores "", so the built message omits field 1.
             */
            public Builder clearIdentifier() {
                copyOnWrite();
                instance.clearIdentifier();
                return this;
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
            public ByteString getKeyBytes() {
                return instance.getKeyBytes();
            }

            public Builder setKey(String value) {
                copyOnWrite();
                instance.setKey(value);
                return this;
            }

            public Builder setKeyBytes(ByteString value) {
                copyOnWrite();
                instance.setKeyBytes(value);
                return this;
            }

            public Builder clearKey() {
                copyOnWrite();
                instance.clearKey();
                return this;
            }

            @Override
            public boolean hasStatus() {
                return instance.hasStatus();
            }

            @Override
            public ProtoNotificationState getStatus() {
                return instance.getStatus();
            }

            /**
             * Stores the constant's number; a null constant throws before any change to the
             * presence bits.
             */
            public Builder setStatus(ProtoNotificationState value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                instance.clearStatus();
                return this;
            }

            @Override
            public boolean hasContextsource() {
                return instance.hasContextsource();
            }

            @Override
            public String getContextsource() {
                return instance.getContextsource();
            }

            @Override
            public ByteString getContextsourceBytes() {
                return instance.getContextsourceBytes();
            }

            public Builder setContextsource(String value) {
                copyOnWrite();
                instance.setContextsource(value);
                return this;
            }

            public Builder setContextsourceBytes(ByteString value) {
                copyOnWrite();
                instance.setContextsourceBytes(value);
                return this;
            }

            public Builder clearContextsource() {
                copyOnWrite();
                instance.clearContextsource();
                return this;
            }

            @Override
            public boolean hasContexttype() {
                return instance.hasContexttype();
            }

            @Override
            public String getContexttype() {
                return instance.getContexttype();
            }

            @Override
            public ByteString getContexttypeBytes() {
                return instance.getContexttypeBytes();
            }

            public Builder setContexttype(String value) {
                copyOnWrite();
                instance.setContexttype(value);
                return this;
            }

            public Builder setContexttypeBytes(ByteString value) {
                copyOnWrite();
                instance.setContexttypeBytes(value);
                return this;
            }

            public Builder clearContexttype() {
                copyOnWrite();
                instance.clearContexttype();
                return this;
            }

            @Override
            public boolean hasContextidentifier() {
                return instance.hasContextidentifier();
            }

            @Override
            public String getContextidentifier() {
                return instance.getContextidentifier();
            }

            @Override
            public ByteString getContextidentifierBytes() {
                return instance.getContextidentifierBytes();
            }

            public Builder setContextidentifier(String value) {
                copyOnWrite();
                instance.setContextidentifier(value);
                return this;
            }

            public Builder setContextidentifierBytes(ByteString value) {
                copyOnWrite();
                instance.setContextidentifierBytes(value);
                return this;
            }

            public Builder clearContextidentifier() {
                copyOnWrite();
                instance.clearContextidentifier();
                return this;
            }

            @Override
            public boolean hasTitle() {
                return instance.hasTitle();
            }

            @Override
            public String getTitle() {
                return instance.getTitle();
            }

            @Override
            public ByteString getTitleBytes() {
                return instance.getTitleBytes();
            }

            public Builder setTitle(String value) {
                copyOnWrite();
                instance.setTitle(value);
                return this;
            }

            public Builder setTitleBytes(ByteString value) {
                copyOnWrite();
                instance.setTitleBytes(value);
                return this;
            }

            public Builder clearTitle() {
                copyOnWrite();
                instance.clearTitle();
                return this;
            }

            @Override
            public boolean hasDescription() {
                return instance.hasDescription();
            }

            @Override
            public String getDescription() {
                return instance.getDescription();
            }

            @Override
            public ByteString getDescriptionBytes() {
                return instance.getDescriptionBytes();
            }

            public Builder setDescription(String value) {
                copyOnWrite();
                instance.setDescription(value);
                return this;
            }

            public Builder setDescriptionBytes(ByteString value) {
                copyOnWrite();
                instance.setDescriptionBytes(value);
                return this;
            }

            public Builder clearDescription() {
                copyOnWrite();
                instance.clearDescription();
                return this;
            }

            @Override
            public boolean hasScope() {
                return instance.hasScope();
            }

            @Override
            public ProtoNotificationScope getScope() {
                return instance.getScope();
            }

            public Builder setScope(ProtoNotificationScope value) {
                copyOnWrite();
                instance.setScope(value);
                return this;
            }

            public Builder clearScope() {
                copyOnWrite();
                instance.clearScope();
                return this;
            }

            @Override
            public boolean hasLevel() {
                return instance.hasLevel();
            }

            @Override
            public ProtoNotificationLevel getLevel() {
                return instance.getLevel();
            }

            public Builder setLevel(ProtoNotificationLevel value) {
                copyOnWrite();
                instance.setLevel(value);
                return this;
            }

            public Builder clearLevel() {
                copyOnWrite();
                instance.clearLevel();
                return this;
            }

            @Override
            public List<ProtoNotificationAction> getActionsList() {
                // Wraps the current list read-only so callers cannot modify it without going
                // through copyOnWrite and the add, set and remove methods.
                return Collections.unmodifiableList(
                        ((ProtoServerNotification) instance).getActionsList());}

            @Override
            public int getActionsCount() {
                return instance.getActionsCount();
            }

            @Override
            public ProtoNotificationAction getActions(int index) {
                return instance.getActions(index);
            }

            public Builder setActions(int index, ProtoNotificationAction value) {
                copyOnWrite();
                instance.setActions(index, value);
                return this;
            }

            /**
             * Builds builderForValue now, so the stored action is a snapshot of that builder at
             * this call.
             */
            public Builder setActions(int index, ProtoNotificationAction.Builder builderForValue) {
                copyOnWrite();
                instance.setActions(index, builderForValue);
                return this;
            }

            public Builder addActions(ProtoNotificationAction value) {
                copyOnWrite();
                instance.addActions(value);
                return this;
            }

            public Builder addActions(int index, ProtoNotificationAction value) {
                copyOnWrite();
                instance.addActions(index, value);
                return this;
            }

            /**
             * Appends builderForValue.build(); changes made to that builder afterwards do not
             * reach this list.
             */
            public Builder addActions(ProtoNotificationAction.Builder builderForValue) {
                copyOnWrite();
                instance.addActions(builderForValue);
                return this;
            }

            public Builder addActions(int index, ProtoNotificationAction.Builder builderForValue) {
                copyOnWrite();
                instance.addActions(index, builderForValue);
                return this;
            }

            /**
             * Appends every element of values in order; the list is copied first if it is frozen.
             */
            public Builder addAllActions(Iterable<? extends ProtoNotificationAction> values) {
                copyOnWrite();
                instance.addAllActions(values);
                return this;
            }

            /**
             * Replaces the list with the shared empty one, so getActionsCount becomes 0 and the
             * built message writes no field 11.
             */
            public Builder clearActions() {
                copyOnWrite();
                instance.clearActions();
                return this;
            }

            /**
             * Removes one action by index; later indexes shift down by one.
             */
            public Builder removeActions(int index) {
                copyOnWrite();
                instance.removeActions(index);
                return this;
            }
        }

        /**
         * Single entry point the library calls for instance creation, building, freezing, merging,
         * stream parsing, default lookup and parser lookup; operations not listed throw
         * UnsupportedOperationException.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                    Object arg0, Object arg1) {
            switch (method) {
                // Returns a fresh instance with default field values for the library to fill, for
                // example by parsing or by copyOnWrite.
                case NEW_MUTABLE_INSTANCE:
                    return new ProtoServerNotification();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes the action list so any later change has to copy it first; strings and
                // ints need no freezing.
                case MAKE_IMMUTABLE:
                    actions_.makeImmutable();
                    return null;
                // Applies the visitor to each field pair along with both presence flags; with the
                // merge visitor a field set in other replaces this one, and the action lists are
                // combined.
                case VISIT:
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    ProtoServerNotification other =
                            (ProtoServerNotification) arg1;
                    identifier_ = visitor.visitString(
                            hasIdentifier(), identifier_,
                            other.hasIdentifier(), other.identifier_);
                    key_ = visitor.visitString(
                            hasKey(), key_,
                            other.hasKey(), other.key_);
                    status_ = visitor.visitInt(
                            hasStatus(), status_,
                            other.hasStatus(), other.status_);
                    contextSource_ = visitor.visitString(
                            hasContextsource(), contextSource_,
                            other.hasContextsource(), other.contextSource_);
                    contextType_ = visitor.visitString(
                            hasContexttype(), contextType_,
                            other.hasContexttype(), other.contextType_);
                    contextIdentifier_ = visitor.visitString(
                            hasContextidentifier(), contextIdentifier_,
                            other.hasContextidentifier(), other.contextIdentifier_);
                    title_ = visitor.visitString(
                            hasTitle(), title_,
                            other.hasTitle(), other.title_);
                    description_ = visitor.visitString(
                            hasDescription(), description_,
                            other.hasDescription(), other.description_);
                    scope_ = visitor.visitInt(
                            hasScope(), scope_,
                            other.hasScope(), other.scope_);
                    level_ = visitor.visitInt(
                            hasLevel(), level_,
                            other.hasLevel(), other.level_);
                    actions_= visitor.visitList(actions_, other.actions_);
                    // Only a merge takes over other's presence bits; for example a mask of 1
                    // merged with 4 becomes 5, while other visitors leave bitField unchanged.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Throws NullPointerException for a null registry before any input is read.
                    extensionRegistry.getClass();

                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of the input, which ends the loop
                            // through case 0.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with length-delimited type; if the field
                                // appears more than once, the last value read wins.
                                case 10: {
                                    String s = input.readString();
                                    bitField |= 1;
                                    identifier_ = s;

                                    break;
                                }
                                case 18: {
                                    String s = input.readString();
                                    bitField |= 2;
                                    key_ = s;

                                    break;
                                }
                                // Tag 24 is field 3 as a varint; an unknown number, for example 9,
                                // goes to the unknown fields without setting bit 4, so hasStatus
                                // stays false but writeTo emits 9 again.
                                case 24: {
                                    int rawValue = input.readEnum();
                                    if (ProtoNotificationState.forNumber(rawValue) == null) {
                                        super.mergeVarintField(3, rawValue);
                                    } else {
                                        bitField |= 4;
                                        status_ = rawValue;
                                    }
                                    break;
                                }
                                case 34: {
                                    String s = input.readString();
                                    bitField |= 8;
                                    contextSource_ = s;

                                    break;
                                }
                                case 42: {
                                    String s = input.readString();
                                    bitField |= 16;
                                    contextType_ = s;

                                    break;
                                }
                                case 50: {
                                    String s = input.readString();
                                    bitField |= 32;
                                    contextIdentifier_ = s;

                                    break;
                                }
                                case 58: {
                                    String s = input.readString();
                                    bitField |= 64;
                                    title_ = s;

                                    break;
                                }
                                case 66: {
                                    String s = input.readString();
                                    bitField |= 128;
                                    description_ = s;

                                    break;
                                }
                                // Tag 72 is field 9 as a varint; unknown scope numbers are kept as
                                // unknown fields just as for status.
                                case 72: {
                                    int rawValue = input.readEnum();
                                    if (ProtoNotificationScope.forNumber(rawValue) == null) {
                                        super.mergeVarintField(9, rawValue);
                                    } else {
                                        bitField |= 256;
                                        scope_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 80 is field 10 as a varint; unknown level numbers are kept
                                // as unknown fields without setting bit 512.
                                case 80: {
                                    int rawValue = input.readEnum();
                                    if (ProtoNotificationLevel.forNumber(rawValue) == null) {
                                        super.mergeVarintField(10, rawValue);
                                    } else {
                                        bitField |= 512;
                                        level_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 90 is field 11 length-delimited; each entry appends one
                                // parsed action, copying the list first if it is frozen, so
                                // repeated entries accumulate rather than replace.
                                case 90: {
                                    if (!actions_.isModifiable()) {
                                        actions_ = GeneratedMessageLite.mutableCopy(actions_);
                                    }
                                    actions_.add(
                                            input.readMessage(ProtoNotificationAction.parser(), extensionRegistry));
                                    break;
                                }
                                // Stores fields with unrecognized tags as unknown fields; a false
                                // result means an end-group tag was reached, which ends this
                                // message.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled message to the exception and rethrows it
                            // wrapped in a RuntimeException, since this switch cannot throw
                            // checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Turns any other I/O failure into an InvalidProtocolBufferException
                            // carrying the same message text, with the partial message attached.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // After a stream merge the parsed data lives in this instance; control falls
                    // to the final return, whose value is not the parsed result.
                    break;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Double-checked locking creates the parser once; the volatile field makes the
                    // parser written inside the lock visible to threads that skip the lock.
                    if (PARSER == null) {
                        synchronized (ProtoServerNotification.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ProtoServerNotification> PARSER;

        /**
         * Goes through the default instance's GET_PARSER branch, so every caller shares the one
         * lazily created parser.
         */
        public static Parser<ProtoServerNotification> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Prototype for parsing and building, and the source of defaults for the clear methods.
         */
        private static final ProtoServerNotification DEFAULT_INSTANCE;

        static {
            // Assigns the field before calling makeImmutable so the instance is frozen in place,
            // which also freezes its empty action list.
            ProtoServerNotification defaultInstance = new ProtoServerNotification();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static ProtoServerNotification getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }

    /**
     * Read-only view of an action shared by the message and its Builder: five optional strings and
     * one optional int, each with a presence check.
     */
    public interface ProtoNotificationActionOrBuilder extends MessageLiteOrBuilder {

        boolean hasKey();

        String getKey();

        ByteString getKeyBytes();

        boolean hasTitle();

        String getTitle();

        ByteString getTitleBytes();

        boolean hasUri();

        String getUri();

        ByteString getUriBytes();

        boolean hasExecutionUri();

        String getExecutionUri();

        ByteString getExecutionUriBytes();

        boolean hasStatusUpdateUri();

        String getStatusUpdateUri();

        ByteString getStatusUpdateUriBytes();

        boolean hasOrder();

        int getOrder();
    }

    /**
     * Immutable action message with six optional fields numbered 1 to 6; it holds no repeated or
     * nested message fields.
     */
    public static final class ProtoNotificationAction extends GeneratedMessageLite<ProtoNotificationAction, ProtoNotificationAction.Builder> implements ProtoNotificationActionOrBuilder {

        /**
         * Starts every string at "" so getters never return null; order_ stays at the int default
         * 0.
         */
        private ProtoNotificationAction() {
            key_ = "";
            title_ = "";
            uri_ = "";
            executionUri_ = "";
            statusUpdateUri_ = "";
        }

        /**
         * Presence mask for the action's fields: 1 key, 2 title, 4 uri, 8 executionUri, 16
         * statusUpdateUri, 32 order.
         */
        private int bitField;

        public static final int KEY_FIELD_NUMBER = 1;

        private String key_;

        @Override
        public boolean hasKey() {
            // Tests bit 1 only; an action key set to "" still reports true.
            return ((bitField & 1) == 1);
        }

        @Override
        public String getKey() {
            return key_;
        }

        @Override
        public ByteString getKeyBytes() {
            return ByteString.copyFromUtf8(key_);
        }

        /**
         * The null check runs before the bit is set, so a null argument changes nothing.
         */
        private void setKey(String value) {
            value.getClass();
            bitField |= 1;
            key_ = value;
        }

        private void setKeyBytes(ByteString value) {
            value.getClass();
            key_ = value.toStringUtf8();
            bitField |= 1;
        }

        private void clearKey() {
            bitField = (bitField & ~1);
            key_ = getDefaultInstance().getKey();
        }

        public static final int TITLE_FIELD_NUMBER = 2;

        private String title_;

        @Override
        public boolean hasTitle() {
            return ((bitField & 2) == 2);
        }

        @Override
        public String getTitle() {
            return title_;
        }

        @Override
        public ByteString getTitleBytes() {
            return ByteString.copyFromUtf8(title_);
        }

        private void setTitle(String value) {
            value.getClass();
            bitField |= 2;
            title_ = value;
        }

        private void setTitleBytes(ByteString value) {
            value.getClass();
            title_ = value.toStringUtf8();
            bitField |= 2;
        }

        private void clearTitle() {
            bitField = (bitField & ~2);
            title_ = getDefaultInstance().getTitle();
        }

        public static final int URI_FIELD_NUMBER = 3;

        private String uri_;

        @Override
        public boolean hasUri() {
            // Bit 4 marks uri, field number 3, parsed from tag 26.
            return ((bitField & 4) == 4);
        }

        @Override
        public String getUri() {
            return uri_;
        }

        @Override
        public ByteString getUriBytes() {
            return ByteString.copyFromUtf8(uri_);
        }

        private void setUri(String value) {
            value.getClass();
            bitField |= 4;
            uri_ = value;
        }

        private void setUriBytes(ByteString value) {
            value.getClass();
            uri_ = value.toStringUtf8();
            bitField |= 4;
        }

        private void clearUri() {
            bitField = (bitField & ~4);
            uri_ = getDefaultInstance().getUri();
        }

        public static final int EXECUTION_URI_FIELD_NUMBER = 4;

        private String executionUri_;

        @Override
        public boolean hasExecutionUri() {
            // Bit 8 marks executionUri, field number 4, parsed from tag 34.
            return ((bitField & 8) == 8);
        }

        @Override
        public String getExecutionUri() {
            return executionUri_;
        }

        @Override
        public ByteString getExecutionUriBytes() {
            return ByteString.copyFromUtf8(executionUri_);
        }

        private void setExecutionUri(String value) {
            value.getClass();
            bitField |= 8;
            executionUri_ = value;
        }

        private void setExecutionUriBytes(ByteString value) {
            value.getClass();
            executionUri_ = value.toStringUtf8();
            bitField |= 8;
        }

        private void clearExecutionUri() {
            bitField = (bitField & ~8);
            executionUri_ = getDefaultInstance().getExecutionUri();
        }

        public static final int STATUS_UPDATE_URI_FIELD_NUMBER = 5;

        private String statusUpdateUri_;

        @Override
        public boolean hasStatusUpdateUri() {
            // Bit 16 marks statusUpdateUri, field number 5, parsed from tag 42.
            return ((bitField & 16) == 16);
        }

        @Override
        public String getStatusUpdateUri() {
            return statusUpdateUri_;
        }

        @Override
        public ByteString getStatusUpdateUriBytes() {
            return ByteString.copyFromUtf8(statusUpdateUri_);
        }

        private void setStatusUpdateUri(String value) {
            value.getClass();
            bitField |= 16;
            statusUpdateUri_ = value;
        }

        private void setStatusUpdateUriBytes(ByteString value) {
            value.getClass();
            statusUpdateUri_ = value.toStringUtf8();
            bitField |= 16;
        }

        private void clearStatusUpdateUri() {
            bitField = (bitField & ~16);
            statusUpdateUri_ = getDefaultInstance().getStatusUpdateUri();
        }

        public static final int ORDER_FIELD_NUMBER = 6;

        /**
         * Plain int32 with default 0; hasOrder tells an explicit 0 apart from an unset field.
         */
        private int order_;

        @Override
        public boolean hasOrder() {
            return ((bitField & 32) == 32);
        }

        @Override
        public int getOrder() {
            return order_;
        }

        /**
         * No null check is needed for a primitive; any int, negative ones included, is accepted.
         */
        private void setOrder(int value) {
            bitField |= 32;
            order_ = value;
        }

        /**
         * Resets to 0 and clears bit 32, so field 6 is left out of the output.
         */
        private void clearOrder() {
            bitField = (bitField & ~32);
            order_ = 0;
        }

        /**
         * Writes set fields in field-number order, then the unknownFields.writeTo(output) call. Each branch must
         * match one in getSerializedSize, with the same bit and number.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((bitField & 1) == 1) {
                output.writeString(1, getKey());
            }
            if ((bitField & 2) == 2) {
                output.writeString(2, getTitle());
            }
            if ((bitField & 4) == 4) {
                output.writeString(3, getUri());
            }
            if ((bitField & 8) == 8) {
                output.writeString(4, getExecutionUri());
            }
            if ((bitField & 16) == 16) {
                output.writeString(5, getStatusUpdateUri());
            }
            if ((bitField & 32) == 32) {
                // int32 is written as a varint, and a negative value is sign-extended to 64 bits,
                // so it always takes ten bytes after the tag.
                output.writeInt32(6, order_);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // cached size, -1 until computed once
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField & 1) == 1) {
                size += CodedOutputStream.computeStringSize(1, getKey());
            }
            if ((bitField & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getTitle());
            }
            if ((bitField & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, getUri());
            }
            if ((bitField & 8) == 8) {
                size += CodedOutputStream.computeStringSize(4, getExecutionUri());
            }
            if ((bitField & 16) == 16) {
                size += CodedOutputStream.computeStringSize(5, getStatusUpdateUri());
            }
            if ((bitField & 32) == 32) {
                // For example order 5 adds 1 tag byte + 1 varint byte = 2, while order -1 adds 1 +
                // 10 = 11.
                size += CodedOutputStream.computeInt32Size(6, order_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Copies the buffer's remaining bytes and parses them as one action; malformed input
         * throws InvalidProtocolBufferException.
         */
        public static ProtoNotificationAction parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static ProtoNotificationAction parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        public static ProtoNotificationAction parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoNotificationAction parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoNotificationAction parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoNotificationAction parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoNotificationAction parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoNotificationAction parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length and then that many bytes, so actions can be read one after another
         * from a single stream.
         */
        public static ProtoNotificationAction parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoNotificationAction parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoNotificationAction parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoNotificationAction parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the fields set on prototype, along with their presence bits, into a builder
         * started from the default instance.
         */
        public static Builder newBuilder(ProtoNotificationAction prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front for an action; every mutator calls copyOnWrite before changing instance,
         * so actions already built, including those held in a notification's list, are not
         * altered.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProtoNotificationAction, Builder> implements ProtoNotificationActionOrBuilder {

            private Builder() {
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
            public ByteString getKeyBytes() {
                return instance.getKeyBytes();
            }

            public Builder setKey(String value) {
                copyOnWrite();
                instance.setKey(value);
                return this;
            }

            public Builder setKeyBytes(ByteString value) {
                copyOnWrite();
                instance.setKeyBytes(value);
                return this;
            }

            public Builder clearKey() {
                copyOnWrite();
                instance.clearKey();
                return this;
            }

            @Override
            public boolean hasTitle() {
                return instance.hasTitle();
            }

            @Override
            public String getTitle() {
                return instance.getTitle();
            }

            @Override
            public ByteString getTitleBytes() {
                return instance.getTitleBytes();
            }

            public Builder setTitle(String value) {
                copyOnWrite();
                instance.setTitle(value);
                return this;
            }

            public Builder setTitleBytes(ByteString value) {
                copyOnWrite();
                instance.setTitleBytes(value);
                return this;
            }

            public Builder clearTitle() {
                copyOnWrite();
                instance.clearTitle();
                return this;
            }

            @Override
            public boolean hasUri() {
                return instance.hasUri();
            }

            @Override
            public String getUri() {
                return instance.getUri();
            }

            @Override
            public ByteString getUriBytes() {
                return instance.getUriBytes();
            }

            public Builder setUri(String value) {
                copyOnWrite();
                instance.setUri(value);
                return this;
            }

            public Builder setUriBytes(ByteString value) {
                copyOnWrite();
                instance.setUriBytes(value);
                return this;
            }

            public Builder clearUri() {
                copyOnWrite();
                instance.clearUri();
                return this;
            }

            @Override
            public boolean hasExecutionUri() {
                return instance.hasExecutionUri();
            }

            @Override
            public String getExecutionUri() {
                return instance.getExecutionUri();
            }

            @Override
            public ByteString getExecutionUriBytes() {
                return instance.getExecutionUriBytes();
            }

            public Builder setExecutionUri(String value) {
                copyOnWrite();
                instance.setExecutionUri(value);
                return this;
            }

            public Builder setExecutionUriBytes(ByteString value) {
                copyOnWrite();
                instance.setExecutionUriBytes(value);
                return this;
            }

            public Builder clearExecutionUri() {
                copyOnWrite();
                instance.clearExecutionUri();
                return this;
            }

            @Override
            public boolean hasStatusUpdateUri() {
                return instance.hasStatusUpdateUri();
            }

            @Override
            public String getStatusUpdateUri() {
                return instance.getStatusUpdateUri();
            }

            @Override
            public ByteString getStatusUpdateUriBytes() {
                return instance.getStatusUpdateUriBytes();
            }

            public Builder setStatusUpdateUri(String value) {
                copyOnWrite();
                instance.setStatusUpdateUri(value);
                return this;
            }

            public Builder setStatusUpdateUriBytes(ByteString value) {
                copyOnWrite();
                instance.setStatusUpdateUriBytes(value);
                return this;
            }

            public Builder clearStatusUpdateUri() {
                copyOnWrite();
                instance.clearStatusUpdateUri();
                return this;
            }

            @Override
            public boolean hasOrder() {
                return instance.hasOrder();
            }

            @Override
            public int getOrder() {
                return instance.getOrder();
            }

            /**
             * Accepts any int and sets the presence bit, so an explicit 0 is written to the output
             * while an unset order is not.
             */
            public Builder setOrder(int value) {
                copyOnWrite();
                instance.setOrder(value);
                return this;
            }

            public Builder clearOrder() {
                copyOnWrite();
                instance.clearOrder();
                return this;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                    Object arg0, Object arg1) {
            switch (method) {
                // Returns a fresh action with default values for parsing or copy-on-write to fill.
                case NEW_MUTABLE_INSTANCE:
                    return new ProtoNotificationAction();
                case NEW_BUILDER:
                    return new Builder();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Returns null at once because an action holds no list or nested message that
                // would need freezing.
                case MAKE_IMMUTABLE:
                    return null;
                case VISIT:
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    ProtoNotificationAction other =
                            (ProtoNotificationAction) arg1;
                    key_ = visitor.visitString(
                            hasKey(), key_,
                            other.hasKey(), other.key_);
                    title_ = visitor.visitString(
                            hasTitle(), title_,
                            other.hasTitle(), other.title_);
                    uri_ = visitor.visitString(
                            hasUri(), uri_,
                            other.hasUri(), other.uri_);
                    executionUri_ = visitor.visitString(
                            hasExecutionUri(), executionUri_,
                            other.hasExecutionUri(), other.executionUri_);
                    statusUpdateUri_ = visitor.visitString(
                            hasStatusUpdateUri(), statusUpdateUri_,
                            other.hasStatusUpdateUri(), other.statusUpdateUri_);
                    // Merges order by its presence flag like the string fields; an unset order in
                    // other leaves this one unchanged under the merge visitor.
                    order_ = visitor.visitInt(
                            hasOrder(), order_,
                            other.hasOrder(), other.order_);
                    // Only a merge takes over other's presence bits; for example masks 3 and 32
                    // become 35.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField |= other.bitField;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    // Throws NullPointerException for a null registry before any input is read.
                    extensionRegistry.getClass();

                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag of 0 means the input ended, which finishes this action.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    String s = input.readString();
                                    bitField |= 1;
                                    key_ = s;

                                    break;
                                }
                                case 18: {
                                    String s = input.readString();
                                    bitField |= 2;
                                    title_ = s;

                                    break;
                                }
                                // Tag 26 is field 3 with length-delimited type; the last uri seen
                                // wins.
                                case 26: {
                                    String s = input.readString();
                                    bitField |= 4;
                                    uri_ = s;

                                    break;
                                }
                                case 34: {
                                    String s = input.readString();
                                    bitField |= 8;
                                    executionUri_ = s;

                                    break;
                                }
                                case 42: {
                                    String s = input.readString();
                                    bitField |= 16;
                                    statusUpdateUri_ = s;

                                    break;
                                }
                                // Tag 48 is field 6 as a varint; unlike the string cases, the bit
                                // is set before the value is read.
                                case 48: {
                                    bitField |= 32;
                                    order_ = input.readInt32();
                                    break;
                                }
                                // Keeps unrecognized fields as unknown fields so writeTo emits
                                // them again; a false result means an end-group tag ends the
                                // action.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches the partly filled action and rethrows it wrapped in an
                            // unchecked exception, as in the notification's parser.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The parsed fields are in this instance; the final return value is the
                    // default instance and does not carry them.
                    break;
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    // Creates the shared parser once under the class lock; the volatile field
                    // makes the result visible to threads that skip the lock.
                    if (PARSER == null) {
                        synchronized (ProtoNotificationAction.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(
                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ProtoNotificationAction> PARSER;

        /**
         * Returns the single parser from GET_PARSER; the notification's parser uses it to read
         * each field 11 entry.
         */
        public static Parser<ProtoNotificationAction> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private static final ProtoNotificationAction DEFAULT_INSTANCE;

        static {
            // Frozen right after assignment; clear methods read their defaults from this instance,
            // and builders start from it.
            ProtoNotificationAction defaultInstance = new ProtoNotificationAction();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static ProtoNotificationAction getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }
    }
}
