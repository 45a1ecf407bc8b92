/*
 * Defines a small immutable protobuf-lite message that carries three optional strings, clientName,
 * clientIdentifier and clientVersion, with field numbers 1, 2 and 3. One bit of bitField0_ tracks
 * whether each field is present, so a field set to the empty string still counts as present and is
 * still written. Callers get instances by parsing bytes through the static parseFrom overloads,
 * which all start from the shared DEFAULT_INSTANCE, or through a Builder whose setters change its
 * own instance by calling the message's private setters. Serializing, sizing, merging and parsing
 * all branch on the same presence bits.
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
 * Only a namespace for the message types; the private constructor means it is never instantiated.
 */
public final class EndDeviceContext {
    private EndDeviceContext() {
    }

    /**
     * Left empty because this message declares no extensions, so there is nothing to add to the
     * registry.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by the immutable message and its Builder, so code that only reads
     * fields can take either one.
     */
    public interface ProtoEndDeviceContextOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * @return Whether the clientName field is set.
         */
        boolean hasClientName();

        /**
         * @return The clientName.
         */
        String getClientName();

        /**
         * @return The bytes for clientName.
         */
        ByteString
        getClientNameBytes();

        /**
         * @return Whether the clientIdentifier field is set.
         */
        boolean hasClientIdentifier();

        /**
         * @return The clientIdentifier.
         */
        String getClientIdentifier();

        /**
         * @return The bytes for clientIdentifier.
         */
        ByteString
        getClientIdentifierBytes();

        /**
         * @return Whether the clientVersion field is set.
         */
        boolean hasClientVersion();

        /**
         * @return The clientVersion.
         */
        String getClientVersion();

        /**
         * @return The bytes for clientVersion.
         */
        ByteString
        getClientVersionBytes();
    }

    public static final class ProtoEndDeviceContext extends
            GeneratedMessageLite<
                    ProtoEndDeviceContext, ProtoEndDeviceContext.Builder> implements
            ProtoEndDeviceContextOrBuilder {
        /**
         * Shared empty prototype used by every parse, by newBuilder and by the clear methods; it
         * is frozen in the static block before any caller can reach it.
         */
        private static final ProtoEndDeviceContext DEFAULT_INSTANCE;

        static {
            // Assigned to DEFAULT_INSTANCE before makeImmutable is called, so the field is already
            // set while the instance is being frozen.
            ProtoEndDeviceContext defaultInstance = new ProtoEndDeviceContext();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static final int CLIENT_NAME_FIELD_NUMBER = 1;
        public static final int CLIENT_IDENTIFIER_FIELD_NUMBER = 2;
        public static final int CLIENT_VERSION_FIELD_NUMBER = 3;
        /**
         * Created lazily in the GET_PARSER branch; volatile so that a thread reading it outside
         * the lock sees a fully built parser.
         */
        private static volatile Parser<ProtoEndDeviceContext> PARSER;
        /**
         * Presence bits: bit value 1 is clientName, 2 is clientIdentifier and 4 is clientVersion.
         * A has method tests its bit, a set method ORs it in and a clear method masks it out.
         */
        private int bitField0_;
        /**
         * Starts as the empty string, not null, so the getters never return null even when the
         * field is absent.
         */
        private String clientName_ = "";
        private String clientIdentifier_ = "";
        private String clientVersion_ = "";

        private ProtoEndDeviceContext() {
        }

        /**
         * @return Whether the clientName field is set.
         */
        @Override
        public boolean hasClientName() {
            // Tests presence, not content: after setClientName("") this returns true although the
            // value equals the default.
            return ((bitField0_ & 1) == 1);
        }

        /**
         * @return The clientName.
         */
        @Override
        public String getClientName() {
            return clientName_;
        }

        /**
         * @param value The clientName to set.
         */
        private void setClientName(
            String value) {
            // Calling getClass on the argument throws NullPointerException for null before the
            // presence bit or the field changes, so a null never gets stored.
            value.getClass();
            bitField0_ |= 1;
            clientName_ = value;
        }

        /**
         * @return The bytes for clientName.
         */
        @Override
        public ByteString
        getClientNameBytes() {
            // Encodes the stored String to UTF-8 on every call, so each call builds a new
            // ByteString instead of returning a cached one.
            return ByteString.copyFromUtf8(clientName_);
        }

        /**
         * @param value The bytes for clientName to set.
         */
        private void setClientNameBytes(
            ByteString value) {
            value.getClass();
            bitField0_ |= 1;
            // Decodes the bytes as UTF-8 and stores only the resulting String, so the original
            // byte sequence is not kept.
            clientName_ = value.toStringUtf8();
        }

        @Override
        public boolean hasClientIdentifier() {
            // Bit value 2 belongs to clientIdentifier; the value is compared with 2, not 1,
            // because the mask keeps that bit in its own position.
            return ((bitField0_ & 2) == 2);
        }

        /**
         * @return The clientIdentifier.
         */
        @Override
        public String getClientIdentifier() {
            return clientIdentifier_;
        }

        /**
         * @return The bytes for clientIdentifier.
         */
        @Override
        public ByteString
        getClientIdentifierBytes() {
            return ByteString.copyFromUtf8(clientIdentifier_);
        }

        /**
         * @param value The clientIdentifier to set.
         */
        private void setClientIdentifier(
            String value) {
            // Same null guard as the clientName setter; it must run before the bit is set so that
            // a failed call leaves the message unchanged.
            value.getClass();
            bitField0_ |= 2;
            clientIdentifier_ = value;
        }

        /**
         * @param value The bytes for clientIdentifier to set.
         */
        private void setClientIdentifierBytes(
            ByteString value) {
            value.getClass();
            bitField0_ |= 2;
            clientIdentifier_ = value.toStringUtf8();
        }

        @Override
        public boolean hasClientVersion() {
            // Bit value 4 belongs to clientVersion, the third field.
            return ((bitField0_ & 4) == 4);
        }

        /**
         * @return The clientVersion.
         */
        @Override
        public String getClientVersion() {
            return clientVersion_;
        }

        /**
         * @return The bytes for clientVersion.
         */
        @Override
        public ByteString
        getClientVersionBytes() {
            return ByteString.copyFromUtf8(clientVersion_);
        }

        /**
         * @param value The clientVersion to set.
         */
        private void setClientVersion(
            String value) {
            value.getClass();
            bitField0_ |= 4;
            clientVersion_ = value;
        }

        /**
         * @param value The bytes for clientVersion to set.
         */
        private void setClientVersionBytes(
            ByteString value) {
            value.getClass();
            bitField0_ |= 4;
            clientVersion_ = value.toStringUtf8();
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Only fields whose presence bit is set are written, in field-number order, so an
            // absent field takes no bytes on the wire.
            if ((bitField0_ & 1) == 1) {
                output.writeString(1, getClientName());
            }
            if ((bitField0_ & 2) == 2) {
                output.writeString(2, getClientIdentifier());
            }
            if ((bitField0_ & 4) == 4) {
                output.writeString(3, getClientVersion());
            }
            // Fields read from input with numbers this message does not know are kept in
            // unknownFields and written back after the known ones, so they survive a round trip.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize holds -1 until the first computation; after that the cached
            // total is returned without summing again.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((bitField0_ & 1) == 1) {
                // Each string costs one tag byte plus a varint length plus its UTF-8 bytes; for
                // clientName "abc" that is 1 + 1 + 3 = 5 bytes.
                size += CodedOutputStream.computeStringSize(1, getClientName());
            }
            if ((bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeStringSize(2, getClientIdentifier());
            }
            if ((bitField0_ & 4) == 4) {
                size += CodedOutputStream.computeStringSize(3, getClientVersion());
            }
            // Unknown fields are counted as well so the size matches exactly what writeTo emits.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        public static ProtoEndDeviceContext getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Clearing drops the presence bit and puts back the default's value, the empty string, so
         * a later has call returns false and writeTo skips the field.
         */
        private void clearClientName() {
            bitField0_ = (bitField0_ & ~1);
            clientName_ = getDefaultInstance().getClientName();
        }

        private void clearClientIdentifier() {
            bitField0_ = (bitField0_ & ~2);
            clientIdentifier_ = getDefaultInstance().getClientIdentifier();
        }

        private void clearClientVersion() {
            bitField0_ = (bitField0_ & ~4);
            clientVersion_ = getDefaultInstance().getClientVersion();
        }

        /**
         * @return A new builder
         */
        public static ProtoEndDeviceContext.Builder newBuilder() {
            // The builder starts from the empty default; the shared default instance itself is not
            // changed.
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * @param prototype The message to copy into the new builder
         * @return A new builder to build from a prototype
         */
        public static ProtoEndDeviceContext.Builder newBuilder(ProtoEndDeviceContext prototype) {
            // Starts from the empty default and merges in the prototype, so only the fields set in
            // the prototype are set in the builder.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ProtoEndDeviceContext parseFrom(
            ByteBuffer data)
                throws InvalidProtocolBufferException {
            // The ByteBuffer's remaining bytes are copied into a ByteString before parsing, so the
            // returned message does not share the buffer.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static ProtoEndDeviceContext parseFrom(
            ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        public static ProtoEndDeviceContext parseFrom(
            ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoEndDeviceContext parseFrom(
            ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoEndDeviceContext parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoEndDeviceContext parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoEndDeviceContext parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
        }

        public static ProtoEndDeviceContext parseFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from the same stream.
         */
        public static ProtoEndDeviceContext parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoEndDeviceContext parseDelimitedFrom(
            InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoEndDeviceContext parseFrom(com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoEndDeviceContext parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Mutable counterpart of the message. Each setter and clear method calls copyOnWrite
         * before changing the wrapped instance, so a message already returned by build is not
         * altered by later builder calls.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ProtoEndDeviceContext, ProtoEndDeviceContext.Builder> implements
                ProtoEndDeviceContextOrBuilder {
            private Builder() {
                // The base class takes DEFAULT_INSTANCE as the template for new instances, so a
                // fresh builder begins with no fields set.
                super(DEFAULT_INSTANCE);
            }

            /**
             * @return Whether the clientName field is set.
             */
            @Override
            public boolean hasClientName() {
                // Reads go straight to the current instance without copying, because they do not
                // change it.
                return instance.hasClientName();
            }

            /**
             * @return The clientName.
             */
            @Override
            public String getClientName() {
                return instance.getClientName();
            }

            /**
             * @param value The clientName to set.
             * @return This builder for chaining.
             */
            public Builder setClientName(
                String value) {
                // copyOnWrite must come first; if it were skipped, setting a field could alter a
                // message already handed out.
                copyOnWrite();
                // The message's private setter does the null check and sets the presence bit; the
                // builder only adds copying and chaining.
                instance.setClientName(value);
                return this;
            }

            /**
             * @return The bytes for clientName.
             */
            @Override
            public ByteString
            getClientNameBytes() {
                return instance.getClientNameBytes();
            }

            /**
             * @param value The bytes for clientName to set.
             * @return This builder for chaining.
             */
            public Builder setClientNameBytes(
                ByteString value) {
                copyOnWrite();
                // A null ByteString throws NullPointerException from the message's setter after
                // copyOnWrite has run, but before any field changes.
                instance.setClientNameBytes(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearClientName() {
                copyOnWrite();
                // Clears both the value and the presence bit, so the built message omits
                // clientName entirely.
                instance.clearClientName();
                return this;
            }

            /**
             * @return Whether the clientIdentifier field is set.
             */
            @Override
            public boolean hasClientIdentifier() {
                return instance.hasClientIdentifier();
            }

            /**
             * @return The clientIdentifier.
             */
            @Override
            public String getClientIdentifier() {
                return instance.getClientIdentifier();
            }

            /**
             * @param value The clientIdentifier to set.
             * @return This builder for chaining.
             */
            public Builder setClientIdentifier(
                String value) {
                copyOnWrite();
                // Delegates to the message setter, which sets bit value 2 together with the value.
                instance.setClientIdentifier(value);
                return this;
            }

            /**
             * @return The bytes for clientIdentifier.
             */
            @Override
            public ByteString
            getClientIdentifierBytes() {
                return instance.getClientIdentifierBytes();
            }

            /**
             * @param value The bytes for clientIdentifier to set.
             * @return This builder for chaining.
             */
            public Builder setClientIdentifierBytes(
                ByteString value) {
                copyOnWrite();
                instance.setClientIdentifierBytes(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearClientIdentifier() {
                copyOnWrite();
                // After this, hasClientIdentifier returns false and getClientIdentifier returns
                // the empty string.
                instance.clearClientIdentifier();
                return this;
            }

            /**
             * @return Whether the clientVersion field is set.
             */
            @Override
            public boolean hasClientVersion() {
                return instance.hasClientVersion();
            }

            /**
             * @return The clientVersion.
             */
            @Override
            public String getClientVersion() {
                return instance.getClientVersion();
            }

            /**
             * @param value The clientVersion to set.
             * @return This builder for chaining.
             */
            public Builder setClientVersion(
                String value) {
                copyOnWrite();
                instance.setClientVersion(value);
                return this;
            }

            /**
             * @return The bytes for clientVersion.
             */
            @Override
            public ByteString
            getClientVersionBytes() {
                return instance.getClientVersionBytes();
            }

            /**
             * @param value The bytes for clientVersion to set.
             * @return This builder for chaining.
             */
            public Builder setClientVersionBytes(
                ByteString value) {
                copyOnWrite();
                instance.setClientVersionBytes(value);
                return this;
            }

            /**
             * @return This builder for chaining.
             */
            public Builder clearClientVersion() {
                copyOnWrite();
                // Resets clientVersion to the empty string and clears bit value 4.
                instance.clearClientVersion();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh mutable instance with all fields absent, which merging and parsing
                    // then fill in.
                    return new ProtoEndDeviceContext();
                }
                case IS_INITIALIZED: {
                    // Returns a non-null value without checking anything, because none of the
                    // three fields is required.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing has to be frozen here: the only fields are Strings, which are
                    // already immutable.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ProtoEndDeviceContext other = (ProtoEndDeviceContext) arg1;
                    // The visitor picks the result from both sides' presence and values; for a
                    // merge, a field set in other replaces this one, and a field absent in other
                    // leaves this one as it is.
                    clientName_ = visitor.visitString(
                        hasClientName(), clientName_, other.hasClientName(), other.clientName_);
                    clientIdentifier_ = visitor.visitString(
                        hasClientIdentifier(), clientIdentifier_, other.hasClientIdentifier(), other.clientIdentifier_);
                    clientVersion_ = visitor.visitString(
                        hasClientVersion(), clientVersion_, other.hasClientVersion(), other.clientVersion_);
                    // Presence bits are combined only when merging, so a field set on either side
                    // counts as set afterwards; other visitors leave bitField0_ unchanged.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                    // The registry is required even though this message has no extensions; a null
                    // registry fails at once rather than partway through parsing.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag combines field number and wire type as number shifted left by
                            // 3, ORed with the type.
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of input, which ends the loop
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                // 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2 =
                                // 10. In the same way 18 is field 2 and 26 is field 3.
                                case 10: {
                                    String s = input.readString();
                                    // Seeing the tag marks the field present even if the string is
                                    // empty; a repeated tag overwrites, so the last value read
                                    // wins.
                                    bitField0_ |= 1;
                                    clientName_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readString();
                                    bitField0_ |= 2;
                                    clientIdentifier_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readString();
                                    bitField0_ |= 4;
                                    clientVersion_ = s;
                                    break;
                                }
                                default:
                                    // Unknown fields are stored for re-serialization; a false
                                    // return, such as on an end-group tag, stops parsing at that
                                    // point.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped in an unchecked exception because this method cannot throw
                            // checked ones; the partly filled message travels with the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Other I/O failures are turned into InvalidProtocolBufferException
                            // first, so callers see one error type, with the partial message
                            // attached as well.
                            throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // The parsed data is already in this instance; the return value only needs to
                    // be non-null.
                    return DEFAULT_INSTANCE;
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking: the unlocked read handles the common case, and
                    // reading again under the class lock ensures that only one parser is ever
                    // stored.
                    Parser<ProtoEndDeviceContext> parser = PARSER;
                    if (parser == null) {
                        synchronized (ProtoEndDeviceContext.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(
                                    DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
            }
            // Reached only for a MethodToInvoke value that none of the cases above handles.
            throw new UnsupportedOperationException();
        }

        public static Parser<ProtoEndDeviceContext> parser() {
            // Through the base class this ends in the GET_PARSER branch, so it returns the same
            // lazily created parser that the parseFrom methods rely on.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
