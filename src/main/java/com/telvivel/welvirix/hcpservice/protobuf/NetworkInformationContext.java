/*
 * Defines two protocol buffer lite messages: a wrapper that holds a repeated list of change
 * entries, and an entry that holds an optional type enum plus three repeated lists of sub-messages
 * from NetworkDetails, WifiSettings and WifiNetworks. Bytes come in through the static parseFrom
 * methods, which start from the type's frozen DEFAULT_INSTANCE and end up in dynamicMethod's
 * MERGE_FROM_STREAM loop, where each tag is matched to a field. Output goes through
 * getSerializedSize and writeTo, which walk the fields in ascending field-number order. Callers
 * change values only through each Builder, which calls copyOnWrite and then a private setter. Each
 * type keeps one shared default instance and one lazily created parser.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Only a holder for the nested message types; the private constructor below means it is never
 * instantiated.
 */
public final class NetworkInformationContext {
    private NetworkInformationContext() {
    }

    /**
     * The body is empty because no extensions are declared here, so any registry passed in is
     * returned to the caller unchanged.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Repeated field number 1 of change entries. A parsed or built instance has its list frozen,
     * so it can only be changed by going through a Builder.
     */
    public static final class ProtoNetworkInformationChanges extends
            GeneratedMessageLite<
                    ProtoNetworkInformationChanges, ProtoNetworkInformationChanges.Builder> implements
            ProtoNetworkInformationChangesOrBuilder {
        private ProtoNetworkInformationChanges() {
        }

        /**
         * With wire type 2 (length-delimited) this field number gives the tag (1 << 3) | 2 = 10
         * that the parse loop below matches.
         */
        public static final int CHANGES_FIELD_NUMBER = 1;
        /**
         * Starts as the library's shared empty list, which cannot be modified. The first edit
         * swaps in a private mutable copy, so the shared list is never altered.
         */
        private Internal.ProtobufList<ProtoNetworkInformationChangeContext> changes_ =
                GeneratedMessageLite.emptyProtobufList();

        /**
         * Copy-on-first-write guard. Without it, an add on the shared empty list or on a list
         * frozen by MAKE_IMMUTABLE would fail. Once a copy is made, isModifiable is true and later
         * calls do nothing.
         */
        private void ensureChangesIsMutable() {
            if (!changes_.isModifiable()) {
                changes_ = GeneratedMessageLite.mutableCopy(changes_);
            }
        }

        /**
         * Returns the backing list itself, not a copy. On a built or parsed message it has been
         * frozen, so callers cannot change it.
         */
        public java.util.List<ProtoNetworkInformationChangeContext> getChangesList() {
            return changes_;
        }

        /**
         * Returns the same backing list, typed as the read-only view interface.
         */
        public java.util.List<? extends ProtoNetworkInformationChangeContextOrBuilder>
        getChangesOrBuilderList() {
            return changes_;
        }

        public int getChangesCount() {
            return changes_.size();
        }

        /**
         * index must be in 0..getChangesCount()-1. Any other value fails inside the list's get.
         */
        public ProtoNetworkInformationChangeContext getChanges(int index) {
            return changes_.get(index);
        }

        public ProtoNetworkInformationChangeContextOrBuilder getChangesOrBuilder(
                int index) {
            return changes_.get(index);
        }

        /**
         * value.getClass() raises NullPointerException on null before any copy is made, so a null
         * argument leaves the list untouched. index must already exist, because set replaces an
         * element and never grows the list.
         */
        private void setChanges(
                int index, ProtoNetworkInformationChangeContext value) {
            value.getClass();
            ensureChangesIsMutable();
            changes_.set(index, value);
        }

        /**
         * Calls build() on builderForValue at call time and stores that result.
         */
        private void setChanges(
                int index, ProtoNetworkInformationChangeContext.Builder builderForValue) {
            ensureChangesIsMutable();
            changes_.set(index, builderForValue.build());
        }

        /**
         * Appends to the end. After the mutability check the list is private to this instance.
         */
        private void addChanges(ProtoNetworkInformationChangeContext value) {
            value.getClass();
            ensureChangesIsMutable();
            changes_.add(value);
        }

        /**
         * Inserts at index and shifts later entries up by one. index may equal the current count,
         * in which case the value is appended.
         */
        private void addChanges(
                int index, ProtoNetworkInformationChangeContext value) {
            value.getClass();
            ensureChangesIsMutable();
            changes_.add(index, value);
        }

        private void addChanges(
                ProtoNetworkInformationChangeContext.Builder builderForValue) {
            ensureChangesIsMutable();
            changes_.add(builderForValue.build());
        }

        private void addChanges(
                int index, ProtoNetworkInformationChangeContext.Builder builderForValue) {
            ensureChangesIsMutable();
            changes_.add(index, builderForValue.build());
        }

        /**
         * Appends every element of values in iteration order after the existing entries.
         */
        private void addAllChanges(
                Iterable<? extends ProtoNetworkInformationChangeContext> values) {
            ensureChangesIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, changes_);
        }

        /**
         * Replaces the list with the shared empty one instead of clearing it in place, so the old
         * list object is left as it was.
         */
        private void clearChanges() {
            changes_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Removes the entry at index and shifts later entries down by one, so indexes seen earlier
         * become stale.
         */
        private void removeChanges(int index) {
            ensureChangesIsMutable();
            changes_.remove(index);
        }

        /**
         * ByteString.copyFrom copies the buffer's remaining bytes first, so the parsed message
         * does not refer to the caller's buffer.
         */
        public static ProtoNetworkInformationChanges parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        /**
         * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype, so parsing starts from
         * an empty message and fills it through MERGE_FROM_STREAM.
         */
        public static ProtoNetworkInformationChanges parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ProtoNetworkInformationChanges parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Reads the stream to its end as one message. For several messages on one stream, use
         * parseDelimitedFrom.
         */
        public static ProtoNetworkInformationChanges parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Reads a varint length prefix first and then exactly that many bytes, so messages written
         * one after another with length prefixes can be read back one by one.
         */
        public static ProtoNetworkInformationChanges parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ProtoNetworkInformationChanges parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Writes one length-delimited record with field number 1 for each entry, in list order,
         * and then the unknown fields kept from parsing, so unrecognized data survives a read and
         * write round trip.
         */
        @java.lang.Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < changes_.size(); i++) {
                output.writeMessage(1, changes_.get(i));
            }
            unknownFields.writeTo(output);
        }

        @java.lang.Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first computation, and after that the
            // cached size is returned without walking the list again.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Example: an entry whose own encoding is 3 bytes adds computeMessageSize(1, entry) =
            // 1 tag byte + 1 length byte + 3 = 5. Two such entries give 10.
            for (int i = 0; i < changes_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, changes_.get(i));
            }
            // Unknown fields are counted because writeTo also emits them, so this total matches
            // the bytes writeTo produces.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * toBuilder on the default instance goes through dynamicMethod NEW_BUILDER, giving an
         * empty Builder.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ProtoNetworkInformationChanges prototype) {
            // Merges prototype into the fresh builder, so its list entries are appended in order
            // to the builder's empty list.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same as the overloads above, but the registry is passed down to MERGE_FROM_STREAM, which
         * throws NullPointerException if it is null.
         */
        public static ProtoNetworkInformationChanges parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        public static ProtoNetworkInformationChanges parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoNetworkInformationChanges parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoNetworkInformationChanges parseFrom(InputStream input,
                                                               com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoNetworkInformationChanges parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoNetworkInformationChanges parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The single dispatch point the lite runtime calls to create, freeze, merge, parse and
         * find the parser for this type. dynamicMethod declares no checked exceptions, which is
         * why parse errors below are wrapped in RuntimeException.
         */
        @java.lang.Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh instance whose list is still the shared empty one, ready to be
                    // filled by merging or parsing.
                    return new ProtoNetworkInformationChanges();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the list, so any later private setter must make a copy first through
                    // the isModifiable check.
                    changes_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    // A Builder always starts from DEFAULT_INSTANCE, whatever instance this call
                    // is made on.
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    ProtoNetworkInformationChanges other =
                            (ProtoNetworkInformationChanges) arg1;
                    // visitList combines this list with other's. Under the merge visitor, other's
                    // entries end up after this message's entries.
                    changes_ = visitor.visitList(
                            changes_, other.changes_);
                    GeneratedMessageLite.MergeFromVisitor mergeVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    // A null registry is rejected up front instead of failing later inside a
                    // nested readMessage.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input, which ends the loop through
                            // case 0.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2. Each occurrence adds one
                                // entry, so repeated occurrences in the input become list entries
                                // in input order.
                                case 10: {
                                    // Same copy-on-first-write step as ensureChangesIsMutable,
                                    // done inline. A freshly created instance still holds the
                                    // shared empty list.
                                    if (!changes_.isModifiable()) {
                                        changes_ = GeneratedMessageLite.mutableCopy(changes_);
                                    }
                                    changes_.add(
                                            input.readMessage(ProtoNetworkInformationChangeContext.parser(), extensionRegistry));
                                    break;
                                }
                                // Any other tag is stored in unknownFields so writeTo can emit it
                                // again. A false result from parseUnknownField ends the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Attaches this partly filled message to the exception and wraps it
                            // unchecked, because dynamicMethod cannot throw checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Turns a plain IOException into an InvalidProtocolBufferException
                            // with the same message, so callers always see one exception type with
                            // the partial message attached.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // MERGE_FROM_STREAM falls into this case when its loop ends. The parsed data
                    // is in this object, not in the returned default instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the volatile field is read without a lock on the
                    // fast path, and the second check inside the lock makes sure only one parser
                    // is ever stored.
                    if (PARSER == null) {
                        synchronized (ProtoNetworkInformationChanges.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Any MethodToInvoke constant not handled above ends here.
            throw new UnsupportedOperationException();
        }

        /**
         * Shared by every parse and builder of this type. It is frozen in the static block, so
         * sharing it cannot leak edits.
         */
        private static final ProtoNetworkInformationChanges DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ProtoNetworkInformationChanges();
            // Freezing the default instance means every parse and builder that starts from it must
            // copy the list before adding to it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Returns the shared frozen empty message. Its list is empty and cannot be modified.
         */
        public static ProtoNetworkInformationChanges getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Stays null until the first GET_PARSER call. volatile makes the lazily stored parser
         * visible to other threads.
         */
        private static volatile Parser<ProtoNetworkInformationChanges> PARSER;

        public static Parser<ProtoNetworkInformationChanges> parser() {
            // getParserForType goes through dynamicMethod GET_PARSER, which creates the parser on
            // first use.
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder holds a private instance of the message. Every mutator calls copyOnWrite before
         * delegating, so a message already returned by build() is not changed by later builder
         * edits.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ProtoNetworkInformationChanges, Builder> implements
                ProtoNetworkInformationChangesOrBuilder {
            private Builder() {
                // Starts from the shared default instance. copyOnWrite in each mutator keeps that
                // shared instance from ever being edited.
                super(DEFAULT_INSTANCE);
            }

            @java.lang.Override
            public java.util.List<ProtoNetworkInformationChangeContext> getChangesList() {
                // Wrapped unmodifiable so callers cannot add to the list directly and bypass
                // copyOnWrite.
                return java.util.Collections.unmodifiableList(
                        ((ProtoNetworkInformationChanges) instance).getChangesList());
            }

            @java.lang.Override
            public int getChangesCount() {
                return ((ProtoNetworkInformationChanges) instance).getChangesCount();
            }

            @java.lang.Override
            public ProtoNetworkInformationChangeContext getChanges(int index) {
                return ((ProtoNetworkInformationChanges) instance).getChanges(index);
            }

            /**
             * copyOnWrite comes first, then the private setter that checks for null and copies the
             * list. The builder is returned so calls can be chained.
             */
            public Builder setChanges(
                    int index, ProtoNetworkInformationChangeContext value) {
                copyOnWrite();
                ((ProtoNetworkInformationChanges) instance).setChanges(index, value);
                return this;
            }

            public Builder setChanges(
                    int index, ProtoNetworkInformationChangeContext.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChanges) instance).setChanges(
                        index, builderForValue);
                return this;
            }

            /**
             * Appends one entry. A null value raises NullPointerException inside the private
             * addChanges after copyOnWrite.
             */
            public Builder addChanges(ProtoNetworkInformationChangeContext value) {
                copyOnWrite();
                ((ProtoNetworkInformationChanges) instance).addChanges(value);
                return this;
            }

            public Builder addChanges(
                    int index, ProtoNetworkInformationChangeContext value) {
                copyOnWrite();
                ((ProtoNetworkInformationChanges) instance).addChanges(index, value);
                return this;
            }

            public Builder addChanges(
                    ProtoNetworkInformationChangeContext.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChanges) instance).addChanges(builderForValue);
                return this;
            }

            public Builder addChanges(
                    int index, ProtoNetworkInformationChangeContext.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChanges) instance).addChanges(
                        index, builderForValue);
                return this;
            }

            /**
             * Appends all values in iteration order after the current entries.
             */
            public Builder addAllChanges(
                    Iterable<? extends ProtoNetworkInformationChangeContext> values) {
                copyOnWrite();
                ((ProtoNetworkInformationChanges) instance).addAllChanges(
                        values);
                return this;
            }

            /**
             * Resets the list to the shared empty one. Messages built earlier from this builder
             * keep their entries.
             */
            public Builder clearChanges() {
                copyOnWrite();
                ((ProtoNetworkInformationChanges) instance).clearChanges();
                return this;
            }

            /**
             * index must be in 0..getChangesCount()-1. Later entries shift down by one.
             */
            public Builder removeChanges(int index) {
                copyOnWrite();
                ((ProtoNetworkInformationChanges) instance).removeChanges(index);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by the message and its Builder, so code can read entries from either
     * one.
     */
    public interface ProtoNetworkInformationChangesOrBuilder extends
            MessageLiteOrBuilder {

        java.util.List<ProtoNetworkInformationChangeContext>
        getChangesList();

        ProtoNetworkInformationChangeContext getChanges(int index);

        int getChangesCount();
    }

    /**
     * One change entry: an optional type (field 1) and three repeated sub-message lists (fields 2,
     * 3 and 4). Field presence for type is tracked in bitField0_. The lists are tracked only by
     * their size.
     */
    public static final class ProtoNetworkInformationChangeContext extends
            GeneratedMessageLite<
                    ProtoNetworkInformationChangeContext, ProtoNetworkInformationChangeContext.Builder> implements
            ProtoNetworkInformationChangeContextOrBuilder {
        private ProtoNetworkInformationChangeContext() {
        }

        /**
         * Enum values for field 1. Each constant carries its wire number, and forNumber maps
         * numbers back to constants.
         */
        public enum ProtoNetworkInfoType implements Internal.EnumLite {
            /**
             * <code>PROTO_NETWORK_DETAILS = 0;</code>
             */
            PROTO_NETWORK_DETAILS(0),
            /**
             * <code>PROTO_WIFI_SETTINGS = 1;</code>
             */
            PROTO_WIFI_SETTINGS(1),
            /**
             * <code>PROTO_WIFI_NETWORKS = 2;</code>
             */
            PROTO_WIFI_NETWORKS(2),
            /**
             * <code>PROTO_OTHER = 3;</code>
             */
            PROTO_OTHER(3),
            ;

            /**
             * <code>PROTO_NETWORK_DETAILS = 0;</code>
             */
            public static final int PROTO_NETWORK_DETAILS_VALUE = 0;
            /**
             * <code>PROTO_WIFI_SETTINGS = 1;</code>
             */
            public static final int PROTO_WIFI_SETTINGS_VALUE = 1;
            /**
             * <code>PROTO_WIFI_NETWORKS = 2;</code>
             */
            public static final int PROTO_WIFI_NETWORKS_VALUE = 2;
            /**
             * <code>PROTO_OTHER = 3;</code>
             */
            public static final int PROTO_OTHER_VALUE = 3;


            /**
             * Returns the number written on the wire, for example 2 for PROTO_WIFI_NETWORKS.
             */
            public final int getNumber() {
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static ProtoNetworkInfoType valueOf(int value) {
                // Same result as forNumber, including null for numbers with no constant.
                return forNumber(value);
            }

            /**
             * Maps a wire number to its constant. Numbers other than 0 to 3 give null, which is
             * how the parse loop detects values it does not know.
             */
            public static ProtoNetworkInfoType forNumber(int value) {
                switch (value) {
                    case 0:
                        return PROTO_NETWORK_DETAILS;
                    case 1:
                        return PROTO_WIFI_SETTINGS;
                    case 2:
                        return PROTO_WIFI_NETWORKS;
                    case 3:
                        return PROTO_OTHER;
                    default:
                        return null;
                }
            }

            /**
             * Exposes the number-to-constant lookup used by the lite runtime and by other code
             * that needs an EnumLiteMap.
             */
            public static
            Internal.EnumLiteMap<ProtoNetworkInfoType>
            internalGetValueMap() {
                return internalValueMap;
            }

            private static final Internal.EnumLiteMap<
                    ProtoNetworkInfoType> internalValueMap =
                    new Internal.EnumLiteMap<
                            ProtoNetworkInfoType>() {
                        // Delegates to forNumber, so an unknown number also gives null here.
                        public ProtoNetworkInfoType findValueByNumber(int number) {
                            return ProtoNetworkInfoType.forNumber(number);
                        }
                    };

            /**
             * The wire number fixed by each constant's declaration.
             */
            private final int value;

            private ProtoNetworkInfoType(int value) {
                this.value = value;
            }
        }

        /**
         * Presence bits. Only bit 0x1 is used, and it is set when type has been assigned by
         * setType, by parsing or by merging.
         */
        private int bitField0_;
        /**
         * Field 1 as a varint gives the tag (1 << 3) | 0 = 8 matched in the parse loop.
         */
        public static final int TYPE_FIELD_NUMBER = 1;
        /**
         * Raw wire number of the type. It is 0 when unset, and it is only read as meaningful
         * together with the presence bit.
         */
        private int type_;

        public boolean hasType() {
            // Tells an explicit PROTO_NETWORK_DETAILS apart from an unset field, because both
            // leave type_ at 0.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public ProtoNetworkInfoType getType() {
            // forNumber gives null only for numbers with no constant. The parse loop never stores
            // such numbers in type_, so null is a fallback guard here.
            ProtoNetworkInfoType result = ProtoNetworkInfoType.forNumber(type_);
            // Example: when nothing was set, type_ is 0, so this returns PROTO_NETWORK_DETAILS
            // even though hasType() is false.
            return result == null ? ProtoNetworkInfoType.PROTO_NETWORK_DETAILS : result;
        }

        private void setType(ProtoNetworkInfoType value) {
            // Raises NullPointerException on null before any state changes, so the presence bit is
            // never set without a value.
            value.getClass();
            // Setting the bit marks the field present, so writeTo emits it even for value 0.
            bitField0_ |= 0x00000001;
            type_ = value.getNumber();
        }

        private void clearType() {
            // Clears only bit 0x1 and resets the raw value to 0, which makes getType fall back to
            // PROTO_NETWORK_DETAILS.
            bitField0_ = (bitField0_ & ~0x00000001);
            type_ = 0;
        }

        /**
         * Field 2, length-delimited, gives the tag (2 << 3) | 2 = 18.
         */
        public static final int NETWORK_DETAILS_FIELD_NUMBER = 2;
        /**
         * Starts as the shared empty list, and the first edit replaces it with a private mutable
         * copy.
         */
        private Internal.ProtobufList<NetworkDetails.ProtoNetworkDetail> networkDetails_ =
                GeneratedMessageLite.emptyProtobufList();

        /**
         * Returns the backing list directly. It is frozen on built or parsed messages.
         */
        public java.util.List<NetworkDetails.ProtoNetworkDetail> getNetworkDetailsList() {
            return networkDetails_;
        }

        public java.util.List<? extends NetworkDetails.ProtoNetworkDetailOrBuilder>
        getNetworkDetailsOrBuilderList() {
            return networkDetails_;
        }

        public int getNetworkDetailsCount() {
            return networkDetails_.size();
        }

        /**
         * index must be in 0..getNetworkDetailsCount()-1.
         */
        public NetworkDetails.ProtoNetworkDetail getNetworkDetails(int index) {
            return networkDetails_.get(index);
        }

        public NetworkDetails.ProtoNetworkDetailOrBuilder getNetworkDetailsOrBuilder(
                int index) {
            return networkDetails_.get(index);
        }

        /**
         * Copy-on-first-write guard for this list, for the same reason as ensureChangesIsMutable:
         * the shared empty list and frozen lists cannot be modified.
         */
        private void ensureNetworkDetailsIsMutable() {
            if (!networkDetails_.isModifiable()) {
                networkDetails_ = GeneratedMessageLite.mutableCopy(networkDetails_);
            }
        }

        /**
         * The null check runs before the copy, so a null value leaves the list unchanged. The
         * index must already exist.
         */
        private void setNetworkDetails(
                int index, NetworkDetails.ProtoNetworkDetail value) {
            value.getClass();
            ensureNetworkDetailsIsMutable();
            networkDetails_.set(index, value);
        }

        /**
         * Stores the result of building builderForValue at call time.
         */
        private void setNetworkDetails(
                int index, NetworkDetails.ProtoNetworkDetail.Builder builderForValue) {
            ensureNetworkDetailsIsMutable();
            networkDetails_.set(index, builderForValue.build());
        }

        /**
         * Appends to the end of the list.
         */
        private void addNetworkDetails(NetworkDetails.ProtoNetworkDetail value) {
            value.getClass();
            ensureNetworkDetailsIsMutable();
            networkDetails_.add(value);
        }

        /**
         * Inserts at index and shifts later entries up. An index equal to the count appends.
         */
        private void addNetworkDetails(
                int index, NetworkDetails.ProtoNetworkDetail value) {
            value.getClass();
            ensureNetworkDetailsIsMutable();
            networkDetails_.add(index, value);
        }

        private void addNetworkDetails(
                NetworkDetails.ProtoNetworkDetail.Builder builderForValue) {
            ensureNetworkDetailsIsMutable();
            networkDetails_.add(builderForValue.build());
        }

        private void addNetworkDetails(
                int index, NetworkDetails.ProtoNetworkDetail.Builder builderForValue) {
            ensureNetworkDetailsIsMutable();
            networkDetails_.add(index, builderForValue.build());
        }

        /**
         * Appends each value in iteration order.
         */
        private void addAllNetworkDetails(
                Iterable<? extends NetworkDetails.ProtoNetworkDetail> values) {
            ensureNetworkDetailsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, networkDetails_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place.
         */
        private void clearNetworkDetails() {
            networkDetails_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Later entries shift down by one after the removal.
         */
        private void removeNetworkDetails(int index) {
            ensureNetworkDetailsIsMutable();
            networkDetails_.remove(index);
        }

        /**
         * Field 3, length-delimited, gives the tag (3 << 3) | 2 = 26.
         */
        public static final int WIFI_SETTINGS_FIELD_NUMBER = 3;
        /**
         * Starts shared and empty, and is copied on the first edit.
         */
        private Internal.ProtobufList<WifiSettings.ProtoWifiSetting> wifiSettings_ =
                GeneratedMessageLite.emptyProtobufList();

        /**
         * Returns the backing list directly. It is frozen on built or parsed messages.
         */
        public java.util.List<WifiSettings.ProtoWifiSetting> getWifiSettingsList() {
            return wifiSettings_;
        }

        public java.util.List<? extends WifiSettings.ProtoWifiSettingOrBuilder>
        getWifiSettingsOrBuilderList() {
            return wifiSettings_;
        }

        public int getWifiSettingsCount() {
            return wifiSettings_.size();
        }

        /**
         * index must be in 0..getWifiSettingsCount()-1.
         */
        public WifiSettings.ProtoWifiSetting getWifiSettings(int index) {
            return wifiSettings_.get(index);
        }

        public WifiSettings.ProtoWifiSettingOrBuilder getWifiSettingsOrBuilder(
                int index) {
            return wifiSettings_.get(index);
        }

        /**
         * Copy-on-first-write guard for the settings list, needed for the same reason as the other
         * lists.
         */
        private void ensureWifiSettingsIsMutable() {
            if (!wifiSettings_.isModifiable()) {
                wifiSettings_ = GeneratedMessageLite.mutableCopy(wifiSettings_);
            }
        }

        /**
         * Null is rejected before any copy is made, and the index must already exist.
         */
        private void setWifiSettings(
                int index, WifiSettings.ProtoWifiSetting value) {
            value.getClass();
            ensureWifiSettingsIsMutable();
            wifiSettings_.set(index, value);
        }

        private void setWifiSettings(
                int index, WifiSettings.ProtoWifiSetting.Builder builderForValue) {
            ensureWifiSettingsIsMutable();
            wifiSettings_.set(index, builderForValue.build());
        }

        /**
         * Appends to the end of the list after the null check and the copy.
         */
        private void addWifiSettings(WifiSettings.ProtoWifiSetting value) {
            value.getClass();
            ensureWifiSettingsIsMutable();
            wifiSettings_.add(value);
        }

        /**
         * Inserts at index and shifts later entries up.
         */
        private void addWifiSettings(
                int index, WifiSettings.ProtoWifiSetting value) {
            value.getClass();
            ensureWifiSettingsIsMutable();
            wifiSettings_.add(index, value);
        }

        private void addWifiSettings(
                WifiSettings.ProtoWifiSetting.Builder builderForValue) {
            ensureWifiSettingsIsMutable();
            wifiSettings_.add(builderForValue.build());
        }

        private void addWifiSettings(
                int index, WifiSettings.ProtoWifiSetting.Builder builderForValue) {
            ensureWifiSettingsIsMutable();
            wifiSettings_.add(index, builderForValue.build());
        }

        /**
         * Appends each value in iteration order.
         */
        private void addAllWifiSettings(
                Iterable<? extends WifiSettings.ProtoWifiSetting> values) {
            ensureWifiSettingsIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, wifiSettings_);
        }

        /**
         * Swaps in the shared empty list, so the old list object is not altered.
         */
        private void clearWifiSettings() {
            wifiSettings_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Later entries shift down by one.
         */
        private void removeWifiSettings(int index) {
            ensureWifiSettingsIsMutable();
            wifiSettings_.remove(index);
        }

        /**
         * Field 4, length-delimited, gives the tag (4 << 3) | 2 = 34.
         */
        public static final int WIFI_NETWORKS_FIELD_NUMBER = 4;
        /**
         * Starts shared and empty, and is copied on the first edit.
         */
        private Internal.ProtobufList<WifiNetworks.ProtoWifiNetworks> wifiNetworks_ =
                GeneratedMessageLite.emptyProtobufList();

        /**
         * Returns the backing list directly. It is frozen on built or parsed messages.
         */
        public java.util.List<WifiNetworks.ProtoWifiNetworks> getWifiNetworksList() {
            return wifiNetworks_;
        }

        public java.util.List<? extends WifiNetworks.ProtoWifiNetworksOrBuilder>
        getWifiNetworksOrBuilderList() {
            return wifiNetworks_;
        }

        public int getWifiNetworksCount() {
            return wifiNetworks_.size();
        }

        /**
         * index must be in 0..getWifiNetworksCount()-1.
         */
        public WifiNetworks.ProtoWifiNetworks getWifiNetworks(int index) {
            return wifiNetworks_.get(index);
        }

        public WifiNetworks.ProtoWifiNetworksOrBuilder getWifiNetworksOrBuilder(
                int index) {
            return wifiNetworks_.get(index);
        }

        /**
         * Copy-on-first-write guard for the networks list.
         */
        private void ensureWifiNetworksIsMutable() {
            if (!wifiNetworks_.isModifiable()) {
                wifiNetworks_ = GeneratedMessageLite.mutableCopy(wifiNetworks_);
            }
        }

        /**
         * Null is rejected before any copy is made, and the index must already exist.
         */
        private void setWifiNetworks(
                int index, WifiNetworks.ProtoWifiNetworks value) {
            value.getClass();
            ensureWifiNetworksIsMutable();
            wifiNetworks_.set(index, value);
        }

        private void setWifiNetworks(
                int index, WifiNetworks.ProtoWifiNetworks.Builder builderForValue) {
            ensureWifiNetworksIsMutable();
            wifiNetworks_.set(index, builderForValue.build());
        }

        /**
         * Appends to the end of the list after the null check and the copy.
         */
        private void addWifiNetworks(WifiNetworks.ProtoWifiNetworks value) {
            value.getClass();
            ensureWifiNetworksIsMutable();
            wifiNetworks_.add(value);
        }

        /**
         * Inserts at index and shifts later entries up.
         */
        private void addWifiNetworks(
                int index, WifiNetworks.ProtoWifiNetworks value) {
            value.getClass();
            ensureWifiNetworksIsMutable();
            wifiNetworks_.add(index, value);
        }

        private void addWifiNetworks(
                WifiNetworks.ProtoWifiNetworks.Builder builderForValue) {
            ensureWifiNetworksIsMutable();
            wifiNetworks_.add(builderForValue.build());
        }

        private void addWifiNetworks(
                int index, WifiNetworks.ProtoWifiNetworks.Builder builderForValue) {
            ensureWifiNetworksIsMutable();
            wifiNetworks_.add(index, builderForValue.build());
        }

        /**
         * Appends each value in iteration order.
         */
        private void addAllWifiNetworks(
                Iterable<? extends WifiNetworks.ProtoWifiNetworks> values) {
            ensureWifiNetworksIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, wifiNetworks_);
        }

        /**
         * Swaps in the shared empty list.
         */
        private void clearWifiNetworks() {
            wifiNetworks_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Later entries shift down by one.
         */
        private void removeWifiNetworks(int index) {
            ensureWifiNetworksIsMutable();
            wifiNetworks_.remove(index);
        }

        public static ProtoNetworkInformationChangeContext parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Copies the buffer's remaining bytes into a ByteString, then parses starting from the
            // default instance.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static ProtoNetworkInformationChangeContext parseFrom(
                com.google.protobuf.ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ProtoNetworkInformationChangeContext parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ProtoNetworkInformationChangeContext parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        /**
         * Reads a varint length prefix first, so entries written one after another with length
         * prefixes can be read back one at a time.
         */
        public static ProtoNetworkInformationChangeContext parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ProtoNetworkInformationChangeContext parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        @java.lang.Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // type is written only when its presence bit is set. Example: after
            // setType(PROTO_WIFI_SETTINGS), bitField0_ is 1 and type_ is 1, so this writes tag
            // byte 8 and then value byte 1.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeEnum(1, type_);
            }
            // The three lists follow in field order 2, 3 and 4, each entry as its own
            // length-delimited record in list order.
            for (int i = 0; i < networkDetails_.size(); i++) {
                output.writeMessage(2, networkDetails_.get(i));
            }
            for (int i = 0; i < wifiSettings_.size(); i++) {
                output.writeMessage(3, wifiSettings_.get(i));
            }
            for (int i = 0; i < wifiNetworks_.size(); i++) {
                output.writeMessage(4, wifiNetworks_.get(i));
            }
            // Unknown fields, including enum values not known to ProtoNetworkInfoType, are written
            // last.
            unknownFields.writeTo(output);
        }

        @java.lang.Override
        public int getSerializedSize() {
            // Cached after the first call, with -1 meaning not yet computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // For the example in writeTo, computeEnumSize(1, 1) is 2: one tag byte plus one
                // varint byte.
                size += CodedOutputStream
                        .computeEnumSize(1, type_);
            }
            // Each entry costs its tag byte, its length varint and its own size. Example: an entry
            // of 3 bytes under field 2 adds 1 + 1 + 3 = 5.
            for (int i = 0; i < networkDetails_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(2, networkDetails_.get(i));
            }
            for (int i = 0; i < wifiSettings_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(3, wifiSettings_.get(i));
            }
            for (int i = 0; i < wifiNetworks_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(4, wifiNetworks_.get(i));
            }
            // Counted so the total equals the bytes writeTo emits, including fields kept from
            // parsing.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ProtoNetworkInformationChangeContext prototype) {
            // Merging the prototype copies its type only if the prototype has it set, and appends
            // its list entries.
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ProtoNetworkInformationChangeContext parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Same as the overloads without a registry, but the registry reaches
            // MERGE_FROM_STREAM, which rejects null.
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        public static ProtoNetworkInformationChangeContext parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoNetworkInformationChangeContext parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoNetworkInformationChangeContext parseFrom(InputStream input,
                                                                     com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoNetworkInformationChangeContext parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoNetworkInformationChangeContext parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Dispatch point the lite runtime calls for this type, with the same set of cases as the
         * wrapper message plus handling for the type field.
         */
        @java.lang.Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ProtoNetworkInformationChangeContext();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes all three lists. type_ and bitField0_ are plain ints and need no
                    // freezing, and after this any edit copies the lists first.
                    networkDetails_.makeImmutable();
                    wifiSettings_.makeImmutable();
                    wifiNetworks_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor =
                            (GeneratedMessageLite.Visitor) arg0;
                    ProtoNetworkInformationChangeContext other =
                            (ProtoNetworkInformationChangeContext) arg1;
                    // visitInt uses the presence flags. Under the merge visitor, other's type
                    // replaces this one only when other.hasType() is true.
                    type_ = visitor.visitInt(
                            hasType(), type_,
                            other.hasType(), other.type_);
                    // Under the merge visitor, other's entries are appended after this message's
                    // entries, and the same holds for the two lists below.
                    networkDetails_ = visitor.visitList(
                            networkDetails_, other.networkDetails_);
                    wifiSettings_ = visitor.visitList(
                            wifiSettings_, other.wifiSettings_);
                    wifiNetworks_ = visitor.visitList(
                            wifiNetworks_, other.wifiNetworks_);
                    // The presence bits are combined only when merging, so a type present on
                    // either side stays marked as present.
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
                    // A null registry is rejected before reading, because nested readMessage calls
                    // below need it.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 8 is field 1 as a varint. If the tag appears more than once,
                                // the last known value wins.
                                case 8: {
                                    int rawValue = input.readEnum();
                                    // Example: a raw value of 7 has no constant, so it goes to the
                                    // unknown fields. hasType() stays false, getType() gives
                                    // PROTO_NETWORK_DETAILS, and writeTo still re-emits the 7.
                                    if (ProtoNetworkInfoType.forNumber(rawValue) == null) {
                                        // unknown enum values are kept as unknown fields
                                        super.mergeVarintField(1, rawValue);
                                    } else {
                                        // Only values that forNumber recognizes set the presence
                                        // bit and the stored number.
                                        bitField0_ = (bitField0_ | 0x00000001);
                                        type_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 18 adds one network detail parsed by that type's own parser.
                                // The list is copied first if it is still shared or frozen.
                                case 18: {
                                    if (!networkDetails_.isModifiable()) {
                                        networkDetails_ = GeneratedMessageLite.mutableCopy(networkDetails_);
                                    }
                                    networkDetails_.add(
                                            input.readMessage(NetworkDetails.ProtoNetworkDetail.parser(), extensionRegistry));
                                    break;
                                }
                                // Tag 26 adds one wifi setting, following the same copy-then-add
                                // steps.
                                case 26: {
                                    if (!wifiSettings_.isModifiable()) {
                                        wifiSettings_ = GeneratedMessageLite.mutableCopy(wifiSettings_);
                                    }
                                    wifiSettings_.add(
                                            input.readMessage(WifiSettings.ProtoWifiSetting.parser(), extensionRegistry));
                                    break;
                                }
                                // Tag 34 adds one wifi networks entry, following the same steps.
                                case 34: {
                                    if (!wifiNetworks_.isModifiable()) {
                                        wifiNetworks_ = GeneratedMessageLite.mutableCopy(wifiNetworks_);
                                    }
                                    wifiNetworks_.add(
                                            input.readMessage(WifiNetworks.ProtoWifiNetworks.parser(), extensionRegistry));
                                    break;
                                }
                                // Unrecognized tags are kept in unknownFields. A false result from
                                // parseUnknownField stops the loop.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped unchecked with the partly filled message attached, because
                            // dynamicMethod cannot throw checked exceptions.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Other I/O failures become InvalidProtocolBufferException carrying
                            // the same message text.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                }
                // fall through
                case GET_DEFAULT_INSTANCE: {
                    // MERGE_FROM_STREAM falls into this case. Its parsed data stays in this
                    // object, and this return value is the default instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on the volatile PARSER, so only one parser is created
                    // even when threads race.
                    if (PARSER == null) {
                        synchronized (ProtoNetworkInformationChangeContext.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached for any MethodToInvoke constant not handled above.
            throw new UnsupportedOperationException();
        }

        private static final ProtoNetworkInformationChangeContext DEFAULT_INSTANCE;

        static {
            // The shared default instance is frozen once here, so every parse and builder copies
            // before editing.
            DEFAULT_INSTANCE = new ProtoNetworkInformationChangeContext();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ProtoNetworkInformationChangeContext getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until the first GET_PARSER call.
         */
        private static volatile Parser<ProtoNetworkInformationChangeContext> PARSER;

        public static Parser<ProtoNetworkInformationChangeContext> parser() {
            // Goes through dynamicMethod GET_PARSER on first use.
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Builder for a change entry. Each mutator runs copyOnWrite before delegating to the
         * private setters, so messages already built are not affected by later edits.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ProtoNetworkInformationChangeContext, Builder> implements
                ProtoNetworkInformationChangeContextOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasType() {
                // Reads the presence bit of the builder's current instance.
                return ((ProtoNetworkInformationChangeContext) instance).hasType();
            }

            public ProtoNetworkInfoType getType() {
                // Same fallback as the message: gives PROTO_NETWORK_DETAILS when the type is
                // unset.
                return ((ProtoNetworkInformationChangeContext) instance).getType();
            }

            /**
             * A null value raises NullPointerException after copyOnWrite and before any field
             * changes.
             */
            public Builder setType(ProtoNetworkInfoType value) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).setType(value);
                return this;
            }

            /**
             * Clears both the presence bit and the stored number.
             */
            public Builder clearType() {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).clearType();
                return this;
            }


            public java.util.List<NetworkDetails.ProtoNetworkDetail> getNetworkDetailsList() {
                // Wrapped unmodifiable so the list cannot be edited without going through
                // copyOnWrite, and the same is done for the other two lists below.
                return java.util.Collections.unmodifiableList(
                        ((ProtoNetworkInformationChangeContext) instance).getNetworkDetailsList());
            }

            public int getNetworkDetailsCount() {
                return ((ProtoNetworkInformationChangeContext) instance).getNetworkDetailsCount();
            }

            public NetworkDetails.ProtoNetworkDetail getNetworkDetails(int index) {
                return ((ProtoNetworkInformationChangeContext) instance).getNetworkDetails(index);
            }

            /**
             * copyOnWrite, then a replace at an existing index, then the builder is returned for
             * chaining.
             */
            public Builder setNetworkDetails(
                    int index, NetworkDetails.ProtoNetworkDetail value) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).setNetworkDetails(
                        index, value);
                return this;
            }

            public Builder setNetworkDetails(
                    int index, NetworkDetails.ProtoNetworkDetail.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).setNetworkDetails(
                        index, builderForValue);
                return this;
            }

            /**
             * Appends one network detail after the null check.
             */
            public Builder addNetworkDetails(NetworkDetails.ProtoNetworkDetail value) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addNetworkDetails(value);
                return this;
            }

            public Builder addNetworkDetails(
                    int index, NetworkDetails.ProtoNetworkDetail value) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addNetworkDetails(
                        index, value);
                return this;
            }

            public Builder addNetworkDetails(
                    NetworkDetails.ProtoNetworkDetail.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addNetworkDetails(
                        builderForValue);
                return this;
            }

            public Builder addNetworkDetails(
                    int index, NetworkDetails.ProtoNetworkDetail.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addNetworkDetails(
                        index, builderForValue);
                return this;
            }

            /**
             * Appends every value in iteration order.
             */
            public Builder addAllNetworkDetails(
                    Iterable<? extends NetworkDetails.ProtoNetworkDetail> values) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addAllNetworkDetails(
                        values);
                return this;
            }

            /**
             * Resets to the shared empty list. Messages built earlier from this builder are not
             * affected.
             */
            public Builder clearNetworkDetails() {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).clearNetworkDetails();
                return this;
            }

            /**
             * index must exist, and later entries shift down by one.
             */
            public Builder removeNetworkDetails(int index) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).removeNetworkDetails(index);
                return this;
            }


            public java.util.List<WifiSettings.ProtoWifiSetting> getWifiSettingsList() {
                return java.util.Collections.unmodifiableList(
                        ((ProtoNetworkInformationChangeContext) instance).getWifiSettingsList());
            }

            public int getWifiSettingsCount() {
                return ((ProtoNetworkInformationChangeContext) instance).getWifiSettingsCount();
            }

            public WifiSettings.ProtoWifiSetting getWifiSettings(int index) {
                return ((ProtoNetworkInformationChangeContext) instance).getWifiSettings(index);
            }

            /**
             * copyOnWrite, then a replace at an existing index with a null check.
             */
            public Builder setWifiSettings(
                    int index, WifiSettings.ProtoWifiSetting value) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).setWifiSettings(
                        index, value);
                return this;
            }

            public Builder setWifiSettings(
                    int index, WifiSettings.ProtoWifiSetting.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).setWifiSettings(
                        index, builderForValue);
                return this;
            }

            /**
             * Appends one wifi setting after the null check.
             */
            public Builder addWifiSettings(WifiSettings.ProtoWifiSetting value) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addWifiSettings(value);
                return this;
            }

            public Builder addWifiSettings(
                    int index, WifiSettings.ProtoWifiSetting value) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addWifiSettings(
                        index, value);
                return this;
            }

            public Builder addWifiSettings(
                    WifiSettings.ProtoWifiSetting.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addWifiSettings(
                        builderForValue);
                return this;
            }

            public Builder addWifiSettings(
                    int index, WifiSettings.ProtoWifiSetting.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addWifiSettings(
                        index, builderForValue);
                return this;
            }

            /**
             * Appends every value in iteration order.
             */
            public Builder addAllWifiSettings(
                    Iterable<? extends WifiSettings.ProtoWifiSetting> values) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addAllWifiSettings(
                        values);
                return this;
            }

            /**
             * Resets only the settings list. The other lists and the type are unchanged.
             */
            public Builder clearWifiSettings() {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).clearWifiSettings();
                return this;
            }

            public Builder removeWifiSettings(int index) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).removeWifiSettings(index);
                return this;
            }


            public java.util.List<WifiNetworks.ProtoWifiNetworks> getWifiNetworksList() {
                return java.util.Collections.unmodifiableList(
                        ((ProtoNetworkInformationChangeContext) instance).getWifiNetworksList());
            }

            public int getWifiNetworksCount() {
                return ((ProtoNetworkInformationChangeContext) instance).getWifiNetworksCount();
            }

            public WifiNetworks.ProtoWifiNetworks getWifiNetworks(int index) {
                return ((ProtoNetworkInformationChangeContext) instance).getWifiNetworks(index);
            }

            /**
             * copyOnWrite, then a replace at an existing index with a null check.
             */
            public Builder setWifiNetworks(
                    int index, WifiNetworks.ProtoWifiNetworks value) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).setWifiNetworks(
                        index, value);
                return this;
            }

            public Builder setWifiNetworks(
                    int index, WifiNetworks.ProtoWifiNetworks.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).setWifiNetworks(
                        index, builderForValue);
                return this;
            }

            /**
             * Appends one wifi networks entry after the null check.
             */
            public Builder addWifiNetworks(WifiNetworks.ProtoWifiNetworks value) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addWifiNetworks(value);
                return this;
            }

            public Builder addWifiNetworks(
                    int index, WifiNetworks.ProtoWifiNetworks value) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addWifiNetworks(
                        index, value);
                return this;
            }

            public Builder addWifiNetworks(
                    WifiNetworks.ProtoWifiNetworks.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addWifiNetworks(
                        builderForValue);
                return this;
            }

            public Builder addWifiNetworks(
                    int index, WifiNetworks.ProtoWifiNetworks.Builder builderForValue) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addWifiNetworks(
                        index, builderForValue);
                return this;
            }

            /**
             * Appends every value in iteration order.
             */
            public Builder addAllWifiNetworks(
                    Iterable<? extends WifiNetworks.ProtoWifiNetworks> values) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).addAllWifiNetworks(
                        values);
                return this;
            }

            /**
             * Resets only the networks list.
             */
            public Builder clearWifiNetworks() {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).clearWifiNetworks();
                return this;
            }

            public Builder removeWifiNetworks(int index) {
                copyOnWrite();
                ((ProtoNetworkInformationChangeContext) instance).removeWifiNetworks(index);
                return this;
            }
        }
    }

    /**
     * Read-only view shared by the entry message and its Builder, so code can read the fields from
     * either one.
     */
    public interface ProtoNetworkInformationChangeContextOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * Needed because getType alone cannot tell an unset type from an explicit
         * PROTO_NETWORK_DETAILS.
         */
        boolean hasType();

        ProtoNetworkInformationChangeContext.ProtoNetworkInfoType getType();

        java.util.List<NetworkDetails.ProtoNetworkDetail>
        getNetworkDetailsList();

        NetworkDetails.ProtoNetworkDetail getNetworkDetails(int index);

        int getNetworkDetailsCount();

        java.util.List<WifiSettings.ProtoWifiSetting>
        getWifiSettingsList();

        WifiSettings.ProtoWifiSetting getWifiSettings(int index);

        int getWifiSettingsCount();

        java.util.List<WifiNetworks.ProtoWifiNetworks>
        getWifiNetworksList();

        WifiNetworks.ProtoWifiNetworks getWifiNetworks(int index);

        int getWifiNetworksCount();
    }
}
