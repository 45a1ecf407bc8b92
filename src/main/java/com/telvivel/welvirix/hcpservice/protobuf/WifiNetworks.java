/*
 * Defines two protobuf-lite message types: a list message whose repeated field 1 holds network
 * entries, and an entry message with an optional string in field 1 and an optional int32 in field
 * 2. Each message keeps its data in private fields, which change only through parsing or through
 * private setters that the nested Builder calls after copying its instance on write. Parsing goes
 * through the static parseFrom helpers, which hand the shared default instance to
 * GeneratedMessageLite; the library then calls dynamicMethod, whose stream-merge case reads the
 * wire tags and fills the fields. Writing goes through writeTo and getSerializedSize, which emit
 * the list's elements, or an entry's fields whose presence bits are set, followed by any unknown
 * fields kept from parsing.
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
 * Holder for the two message types; its private constructor prevents instances of the holder
 * itself.
 */
public final class WifiNetworks {
    private WifiNetworks() {
    }

    /**
     * The body is empty, so the registry passed in is left unchanged.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by the list message and its Builder, so callers can read entries from
     * either one without knowing which they hold.
     */
    public interface ProtoAllWifiNetworksOrBuilder extends
            MessageLiteOrBuilder {

        java.util.List<com.telvivel.welvirix.hcpservice.protobuf.WifiNetworks.ProtoWifiNetworks>
        getWifiNetworksList();

        /**
         * Throws IndexOutOfBoundsException when index is outside 0 to count minus one.
         */
        com.telvivel.welvirix.hcpservice.protobuf.WifiNetworks.ProtoWifiNetworks getWifiNetworks(int index);

        int getWifiNetworksCount();
    }

    /**
     * Message whose only field is a repeated field 1 of entries; with an empty list it serializes
     * to nothing but its unknown fields.
     */
    public static final class ProtoAllWifiNetworks extends
            GeneratedMessageLite<ProtoAllWifiNetworks, ProtoAllWifiNetworks.Builder> implements
            ProtoAllWifiNetworksOrBuilder {
        /**
         * Starts with the shared empty list, so no list is allocated until the first add, which
         * goes through a mutable copy.
         */
        private ProtoAllWifiNetworks() {
            wifiNetworks = emptyProtobufList();
        }

        public static final int WIFI_NETWORKS_FIELD_NUMBER = 1;
        /**
         * Shared, frozen empty message that parsing and newBuilder start from; getDefaultInstance
         * hands it out, so it must never be changed.
         */
        private static final ProtoAllWifiNetworks DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ProtoAllWifiNetworks();
            // Freezes the default so its list cannot be modified in place; any later write has to
            // go through a copy.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Either frozen (the shared empty list, or a list frozen by makeImmutable) or modifiable;
         * a frozen one is swapped for a copy before any change.
         */
        private com.google.protobuf.Internal.ProtobufList<ProtoWifiNetworks> wifiNetworks;

        /**
         * Returns the internal list itself, not a copy; on a built message the list is frozen, so
         * callers cannot change the message through it.
         */
        public List<ProtoWifiNetworks> getWifiNetworksList() {
            return wifiNetworks;
        }

        /**
         * Same list typed as the OrBuilder view; each element is an entry message, which is also
         * its own OrBuilder.
         */
        public List<? extends ProtoWifiNetworksOrBuilder> getWifiNetworksOrBuilderList() {
            return wifiNetworks;
        }

        @Override
        public ProtoWifiNetworks getWifiNetworks(int index) {
            return wifiNetworks.get(index);
        }

        public ProtoWifiNetworksOrBuilder getWifiNetworksOrBuilder(int index) {
            return wifiNetworks.get(index);
        }

        /**
         * Number of entries; 0 for the default instance.
         */
        public int getWifiNetworksCount() {
            return wifiNetworks.size();
        }

        /**
         * Copy on first write: a frozen list is replaced by a modifiable copy with the same
         * elements, so a list another message still points to stays intact. Called at the start of
         * every list mutator except clearWifiNetworks.
         */
        private void ensureWifiNetworksIsMutable() {
            if (!wifiNetworks.isModifiable()) {
                wifiNetworks = GeneratedMessageLite.mutableCopy(wifiNetworks);
            }
        }

        private void setWifiNetworks(
                int index, ProtoWifiNetworks value) {
            // Null entries are rejected before the list is touched, so a failed call leaves the
            // list unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureWifiNetworksIsMutable();
            wifiNetworks.set(index, value);
        }

        private void setWifiNetworks(
                int index, ProtoWifiNetworks.Builder builderForValue) {
            ensureWifiNetworksIsMutable();
            wifiNetworks.set(index, builderForValue.build());
        }

        private void addWifiNetworks(ProtoWifiNetworks value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureWifiNetworksIsMutable();
            wifiNetworks.add(value);
        }

        /**
         * Inserts at index and shifts later elements right; index may equal the count, which
         * appends, as List.add(int, E) allows.
         */
        private void addWifiNetworks(
                int index, ProtoWifiNetworks value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureWifiNetworksIsMutable();
            wifiNetworks.add(index, value);
        }

        private void addWifiNetworks(
                ProtoWifiNetworks.Builder builderForValue) {
            ensureWifiNetworksIsMutable();
            wifiNetworks.add(builderForValue.build());
        }

        private void addWifiNetworks(
                int index, ProtoWifiNetworks.Builder builderForValue) {
            ensureWifiNetworksIsMutable();
            wifiNetworks.add(index, builderForValue.build());
        }

        /**
         * Appends the values in iteration order after making the list modifiable.
         */
        private void addAllWifiNetworks(
                Iterable<? extends ProtoWifiNetworks> values) {
            ensureWifiNetworksIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, wifiNetworks);
        }

        /**
         * Replaces the list with the shared empty one instead of clearing in place, so a frozen
         * list shared with another message is never emptied.
         */
        private void clearWifiNetworks() {
            wifiNetworks = emptyProtobufList();
        }

        /**
         * Removes the element at index and shifts later elements left; an out-of-range index
         * throws from the list.
         */
        private void removeWifiNetworks(int index) {
            ensureWifiNetworksIsMutable();
            wifiNetworks.remove(index);
        }

        /**
         * Emits each entry as a length-delimited field 1 in list order, then re-emits unknown
         * fields kept from parsing; per entry, writeMessage writes the tag byte, the entry's size
         * as a varint, then the entry's bytes.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            for (int i = 0; i < wifiNetworks.size(); i++) {
                output.writeMessage(1, wifiNetworks.get(i));
            }
            unknownFields.writeTo(output);
        }

        /**
         * Caches the total in memoizedSerializedSize, where -1 means not yet computed; later calls
         * return the cached value, so it reflects the fields as they stood at the first call.
         * Example: one entry of 6 bytes costs 1 tag byte + 1 length byte + 6 = 8 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            for (int i = 0; i < wifiNetworks.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, wifiNetworks.get(i));
            }
            // Unknown fields are counted so the size matches what writeTo emits.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Returns the frozen shared instance with an empty list.
         */
        public static ProtoAllWifiNetworks getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Each parseFrom overload hands DEFAULT_INSTANCE to GeneratedMessageLite, which builds a
         * new message from it through dynamicMethod; malformed input surfaces as
         * InvalidProtocolBufferException.
         */
        public static ProtoAllWifiNetworks parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoAllWifiNetworks parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoAllWifiNetworks parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoAllWifiNetworks parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message; to read several messages from one stream,
         * parseDelimitedFrom is needed instead.
         */
        public static ProtoAllWifiNetworks parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoAllWifiNetworks parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix first, then exactly that many bytes as the message, so
         * several messages can follow one another on one stream.
         */
        public static ProtoAllWifiNetworks parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoAllWifiNetworks parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoAllWifiNetworks parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoAllWifiNetworks parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The buffer's remaining bytes are copied into a ByteString before parsing.
         */
        public static ProtoAllWifiNetworks parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static ProtoAllWifiNetworks parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        /**
         * Starts from the frozen default; the Builder copies it on its first write, so the default
         * stays empty.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the default and merges prototype into it, so the Builder begins with
         * prototype's entries.
         */
        public static Builder newBuilder(ProtoAllWifiNetworks prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single entry point the protobuf-lite runtime calls for creating, freezing, builders,
         * merging, parsing and parser lookup; any MethodToInvoke value without a case here throws
         * UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ProtoAllWifiNetworks();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the list so later mutators must copy it before changing it.
                    wifiNetworks.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // arg0 is the visitor and arg1 the other message; visitList combines the two lists
                // as the visitor decides, and a merge appends the other message's entries.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ProtoAllWifiNetworks other = (ProtoAllWifiNetworks) arg1;
                    wifiNetworks = visitor.visitList(wifiNetworks, other.wifiNetworks);
                    MergeFromVisitor mergeFromObject = MergeFromVisitor.INSTANCE;
                    return this;
                }
                // Reads tags until readTag returns 0 at end of input; tag 10 is field 1 with wire
                // type 2 (1 << 3 | 2), a length-delimited entry. Any other tag is kept by
                // parseUnknownField, which returns false on an end-group tag and so ends the loop.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    // A null registry is rejected before any bytes are read.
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
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // The order of case labels does not matter; the list is copied out
                                // of its frozen state at most once, then each entry is parsed with
                                // the entry parser and the same registry and appended, so the list
                                // keeps wire order.
                                case 10: {
                                    if (!wifiNetworks.isModifiable()) {
                                        wifiNetworks = GeneratedMessageLite.mutableCopy(wifiNetworks);
                                    }
                                    wifiNetworks.add(
                                            input.readMessage(ProtoWifiNetworks.parser(), extensionRegistry));
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the exception and wraps it
                        // unchecked, since dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O error becomes an InvalidProtocolBufferException with the
                        // same message, then is wrapped the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // MERGE_FROM_STREAM has no return and falls through to here after its loop, so
                // that case returns DEFAULT_INSTANCE; the parsed data lives in this, not in the
                // returned value.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // PARSER is volatile, so the unlocked first check sees either null or a fully
                // built parser; the second check inside the lock stops two threads from each
                // creating one.
                case GET_PARSER: {
                    if (PARSER == null) {    // Needs to be synchronized.
                        synchronized (ProtoAllWifiNetworks.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ProtoAllWifiNetworks>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Mutable front for the list message: it holds an instance and routes each write through
         * copyOnWrite, then through the message's private mutator of the same name.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ProtoAllWifiNetworks, Builder> implements
                ProtoAllWifiNetworksOrBuilder {
            // Construct using ProtoAllWifiNetworks.newBuilder()
            private Builder() {
                // Begins with DEFAULT_INSTANCE as its instance; the first copyOnWrite swaps in a
                // fresh mutable copy, so the shared default is never written.
                super(DEFAULT_INSTANCE);
            }


            /**
             * Wrapped read-only because the instance's list may be modifiable while building;
             * changes must go through the Builder's methods.
             */
            public List<ProtoWifiNetworks> getWifiNetworksList() {
                return Collections.unmodifiableList(
                        ((ProtoAllWifiNetworks) instance).getWifiNetworksList());
            }

            public ProtoWifiNetworks getWifiNetworks(int index) {
                return ((ProtoAllWifiNetworks) instance).getWifiNetworks(index);
            }

            public int getWifiNetworksCount() {
                return ((ProtoAllWifiNetworks) instance).getWifiNetworksCount();
            }

            public Builder setWifiNetworks(
                    int index, ProtoWifiNetworks value) {
                // Must run before the mutator: it gives this Builder its own instance when it
                // still holds the default or an already built message, so those are never changed.
                copyOnWrite();
                instance.setWifiNetworks(index, value);
                return this;
            }

            public Builder setWifiNetworks(
                    int index, ProtoWifiNetworks.Builder builderForValue) {
                copyOnWrite();
                instance.setWifiNetworks(index,
                        builderForValue);
                return this;
            }

            public Builder addWifiNetworks(ProtoWifiNetworks value) {
                copyOnWrite();
                instance.addWifiNetworks(value);
                return this;
            }

            public Builder addWifiNetworks(
                    int index, ProtoWifiNetworks value) {
                copyOnWrite();
                instance.addWifiNetworks(index, value);
                return this;
            }

            public Builder addWifiNetworks(
                    ProtoWifiNetworks.Builder builderForValue) {
                copyOnWrite();
                instance.addWifiNetworks(
                        builderForValue);
                return this;
            }

            public Builder addWifiNetworks(
                    int index, ProtoWifiNetworks.Builder builderForValue) {
                copyOnWrite();
                instance.addWifiNetworks(index,
                        builderForValue);
                return this;
            }

            /**
             * Appends all values in iteration order.
             */
            public Builder addAllWifiNetworks(
                    Iterable<? extends ProtoWifiNetworks> values) {
                copyOnWrite();
                instance.addAllWifiNetworks(values);
                return this;
            }

            /**
             * Resets to the shared empty list.
             */
            public Builder clearWifiNetworks() {
                copyOnWrite();
                instance.clearWifiNetworks();
                return this;
            }

            public Builder removeWifiNetworks(int index) {
                copyOnWrite();
                instance.removeWifiNetworks(index);
                return this;
            }
        }

        /**
         * Created lazily by GET_PARSER and then reused; volatile for the double-checked locking
         * there.
         */
        private static volatile Parser<ProtoAllWifiNetworks> PARSER;

        /**
         * Goes through getParserForType, which reaches GET_PARSER in dynamicMethod.
         */
        public static Parser<ProtoAllWifiNetworks> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view of one entry shared by the entry message and its Builder; each has method
     * reports presence separately from the value.
     */
    public interface ProtoWifiNetworksOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * True only when field 1 was set, parsed or merged in; getSsid alone cannot tell an unset
         * value from one set to the default.
         */
        boolean hasSsid();

        String getSsid();

        ByteString
        getSsidBytes();

        boolean hasRssi();

        int getRssi();
    }

    /**
     * Message with two optional fields, a string in field 1 and an int32 in field 2; each field's
     * presence is tracked by its own bit in bitField0, and only present fields are serialized.
     */
    public static final class ProtoWifiNetworks extends
            GeneratedMessageLite<ProtoWifiNetworks, ProtoWifiNetworks.Builder> implements
            ProtoWifiNetworksOrBuilder {
        /**
         * Bit 0x1 marks field 1 present and bit 0x2 marks field 2 present; setters, parsing and
         * merging set them and the clear methods unset them. Example: after only setRssi,
         * bitField0 is 2, so hasSsid is false and hasRssi is true.
         */
        private int bitField0;
        public static final int SSID_FIELD_NUMBER = 1;
        /**
         * Starts with the value the constructor sets; setters reject null, so it stays non-null.
         */
        private String ssid;

        public boolean hasSsid() {
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        public String getSsid() {
            return ssid;
        }

        /**
         * Encodes the string as UTF-8 on each call, returning a new ByteString every time.
         */
        public ByteString
        getSsidBytes() {
            return ByteString.copyFromUtf8(ssid);
        }

        /**
         * Sets the presence bit together with the value; null throws before either one changes.
         */
        private void setSsid(
                String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000001;
            ssid = value;
        }

        /**
         * Clears the presence bit and resets the value to the default instance's, so hasSsid
         * becomes false and getSsid returns the default.
         */
        private void clearSsid() {
            bitField0 = (bitField0 & ~0x00000001);
            ssid = getDefaultInstance().getSsid();
        }

        /**
         * Decodes the bytes as UTF-8 into the string field and marks field 1 present.
         */
        private void setSsidBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000001;
            ssid = value.toStringUtf8();
        }

        public static final int RSSI_FIELD_NUMBER = 2;
        private int rssi;

        /**
         * True only when field 2 was set, parsed or merged in, which tells an unset value apart
         * from an explicit 0.
         */
        public boolean hasRssi() {
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        public int getRssi() {
            return rssi;
        }

        private void setRssi(int value) {
            bitField0 |= 0x00000002;
            rssi = value;
        }

        /**
         * Resets to 0 and clears bit 0x2, so writeTo then skips field 2.
         */
        private void clearRssi() {
            bitField0 = (bitField0 & ~0x00000002);
            rssi = 0;
        }

        public static ProtoWifiNetworks getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Lazily created in GET_PARSER and shared by every call.
         */
        public static Parser<ProtoWifiNetworks> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Used for the default instance and NEW_MUTABLE_INSTANCE; assigns the string so ssid is
         * non-null before any setter runs.
         */
        private ProtoWifiNetworks() {
            ssid = "";
        }

        /**
         * Writes field 1 then field 2, each only if its bit is set, then the kept unknown fields;
         * a present field is written even when it holds the default value. Example: ssid "ab" with
         * rssi 5 gives 4 bytes for field 1 (tag, length, two bytes) and 2 for field 2 (tag, one
         * varint byte).
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeString(1, getSsid());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                // int32 is written as a varint, and a negative value is sign-extended to 10 bytes,
                // so -40 costs 11 bytes including its tag.
                output.writeInt32(2, rssi);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSerializedSize as in the list message, and computed field for field
         * like writeTo, so the writeTo example totals 6 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeStringSize(1, getSsid());
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeInt32Size(2, rssi);
            }
            // Unknown fields are counted too, since writeTo re-emits them.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parsing starts from DEFAULT_INSTANCE as for the list message; fields absent from the
         * input keep their bits clear.
         */
        public static ProtoWifiNetworks parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoWifiNetworks parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoWifiNetworks parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoWifiNetworks parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoWifiNetworks parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoWifiNetworks parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint length prefix before the message bytes, like the list message's
         * delimited parser.
         */
        public static ProtoWifiNetworks parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoWifiNetworks parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoWifiNetworks parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoWifiNetworks parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoWifiNetworks parseFrom(ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static ProtoWifiNetworks parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        /**
         * Starts from the frozen default; the Builder's first write copies it.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ProtoWifiNetworks prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Same dispatch as the list message's dynamicMethod, with its own handling of the two
         * scalar fields.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ProtoWifiNetworks();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing to freeze: the fields are a String and an int, and neither can change in
                // place.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                // For each field the visitor picks a result from both presence flags and both
                // values; in a merge, a field present in other replaces this one's value and an
                // absent one leaves it unchanged.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ProtoWifiNetworks other = (ProtoWifiNetworks) arg1;
                    ssid = visitor.visitString(
                            hasSsid(), ssid,
                            other.hasSsid(), other.ssid);
                    rssi = visitor.visitInt(
                            hasRssi(), rssi,
                            other.hasRssi(), other.rssi);
                    // Only a merge combines the presence bits, so after merging a field counts as
                    // present if either message had it.
                    if (visitor == MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    try {
                        boolean done = false;
                        while (!done) {
                            // Tag 10 is field 1 as a length-delimited string (1 << 3 | 2) and tag
                            // 16 is field 2 as a varint (2 << 3 | 0); a field seen twice keeps the
                            // last value read.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // The string is read first, so a failed read leaves the presence
                                // bit unchanged.
                                case 10: {
                                    String s = input.readString();
                                    bitField0 |= 0x00000001;
                                    ssid = s;
                                    break;
                                }
                                case 16: {
                                    bitField0 |= 0x00000002;
                                    rssi = input.readInt32();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Carries the partial message in the exception, wrapped unchecked because
                        // dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
                // Also reached by fall-through from MERGE_FROM_STREAM after its loop, so that case
                // returns DEFAULT_INSTANCE.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Double-checked creation of the shared parser; volatile PARSER lets the unlocked
                // read see it fully built.
                case GET_PARSER: {
                    if (PARSER == null) {    // Needs to be synchronized.
                        synchronized (ProtoWifiNetworks.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<ProtoWifiNetworks>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Mutable front for one entry; each setter runs copyOnWrite and then the message's private
         * setter, and the has methods read the presence bits of the current instance.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ProtoWifiNetworks, Builder> implements
                ProtoWifiNetworksOrBuilder {
            // Construct using ProtoWifiNetworks.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            public boolean hasSsid() {
                return ((ProtoWifiNetworks) instance).hasSsid();
            }

            public String getSsid() {
                return ((ProtoWifiNetworks) instance).getSsid();
            }

            public ByteString
            getSsidBytes() {
                return ((ProtoWifiNetworks) instance).getSsidBytes();
            }

            /**
             * A null value throws NullPointerException from the message's setter, after
             * copyOnWrite has already run.
             */
            public Builder setSsid(
                    String value) {
                copyOnWrite();
                instance.setSsid(value);
                return this;
            }

            public Builder clearSsid() {
                copyOnWrite();
                instance.clearSsid();
                return this;
            }

            public Builder setSsidBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSsidBytes(value);
                return this;
            }

            public boolean hasRssi() {
                return ((ProtoWifiNetworks) instance).hasRssi();
            }

            public int getRssi() {
                return ((ProtoWifiNetworks) instance).getRssi();
            }

            public Builder setRssi(int value) {
                copyOnWrite();
                instance.setRssi(value);
                return this;
            }

            public Builder clearRssi() {
                copyOnWrite();
                instance.clearRssi();
                return this;
            }
        }

        /**
         * Frozen entry with no presence bits set, used as the default and as the starting point
         * for parsing and builders.
         */
        private static final ProtoWifiNetworks DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ProtoWifiNetworks();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Parser cache filled by GET_PARSER; volatile for its double-checked locking.
         */
        private static volatile Parser<ProtoWifiNetworks> PARSER;
    }
}
