/*
 * Holds a protocol-buffers lite message with three optional sub-message fields, plus a Builder and
 * a read-only interface that both implement. Whether each field is present is kept in one bit of
 * bitField0, and the getters fall back to the sub-message's default instance when a field is
 * unset. The Builder changes its wrapped instance only through package-level static helpers, which
 * forward to the message's private setters, mergers and clearers. Parsing goes through the
 * library's parseFrom entry points, which drive dynamicMethod. Serialization uses
 * getSerializedSize and writeTo, which must pick the same set of fields.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.nio.ByteBuffer;

/**
 * Outer holder type whose private constructor blocks instantiation, so it only groups the message,
 * its builder and the shared interface.
 */
public final class HomeApplianceConfiguration {
    private HomeApplianceConfiguration() {
    }

    /**
     * Registers nothing, because the body is empty, so any registry passed in is left as it was.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Protobuf type {@code ProtoHomeApplianceConfiguration}
     */
    public static final class ProtoHomeApplianceConfiguration extends
            com.google.protobuf.GeneratedMessageLite<
                    ProtoHomeApplianceConfiguration, ProtoHomeApplianceConfiguration.Builder> implements
            ProtoHomeApplianceConfigurationOrBuilder {
        /**
         * Instances come only from the static initializer, the NEW_MUTABLE_INSTANCE case or the
         * library on a builder's behalf. A new instance starts with all three fields null and
         * bitField0 at 0, so every field reads as unset.
         */
        private ProtoHomeApplianceConfiguration() {
        }

        /**
         * Presence bits: 0x1 is end_device_context, 0x2 is home_appliance_context and 0x4 is
         * connection_context. For example, bitField0 = 5 (binary 101) means fields 1 and 3 are set
         * and field 2 is not. Serialization and hasX read only these bits, so every setter, merger
         * and clearer must keep them in step with the references.
         */
        private int bitField0;
        /**
         * On the wire, field number 1 with the length-delimited wire type 2 gives tag (1 << 3) | 2
         * = 10, the value matched in MERGE_FROM_STREAM.
         */
        public static final int END_DEVICE_CONTEXT_FIELD_NUMBER = 1;
        /**
         * Null until set or parsed; getEndDeviceContext hides the null from callers.
         */
        private EndDeviceContext.ProtoEndDeviceContext endDeviceContext_;

        /**
         * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
         */
        @Override
        public boolean hasEndDeviceContext() {
            // Presence comes from the bit, not a null check, so a field set to an empty
            // sub-message still reports true.
            return ((bitField0 & 0x00000001) == 0x00000001);
        }

        /**
         * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
         */
        @Override
        public EndDeviceContext.ProtoEndDeviceContext getEndDeviceContext() {
            // Never returns null. An unset field yields the shared default instance, so only
            // hasEndDeviceContext tells unset apart from empty.
            return endDeviceContext_ == null ? EndDeviceContext.ProtoEndDeviceContext.getDefaultInstance() : endDeviceContext_;
        }

        /**
         * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
         */
        private void setEndDeviceContextInternal(
                EndDeviceContext.ProtoEndDeviceContext value) {
            // getClass() throws NullPointerException on a null value before anything is assigned,
            // so the field and its bit stay unchanged on failure.
            value.getClass();
            endDeviceContext_ = value;
            bitField0 |= 0x00000001;
        }

        /**
         * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
         */
        private void mergeEndDeviceContextInternal(EndDeviceContext.ProtoEndDeviceContext value) {
            // Merges into the held value only when it is non-null and not the shared default
            // instance, compared by reference; otherwise the incoming value replaces it. Example:
            // with nothing set, merging V stores V itself; with W set, the result is W merged with
            // V, built with buildPartial so missing required sub-fields do not throw here.
            if (endDeviceContext_ != null &&
                    endDeviceContext_ != EndDeviceContext.ProtoEndDeviceContext.getDefaultInstance()) {
                endDeviceContext_ =
                        EndDeviceContext.ProtoEndDeviceContext.newBuilder(endDeviceContext_).mergeFrom(value).buildPartial();
            } else {
                endDeviceContext_ = value;
            }
            // The bit is set on both branches, so after any merge the field reads as present.
            bitField0 |= 0x00000001;
        }

        /**
         * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
         */
        private void clearEndDeviceContextField() {
            // Clearing drops both the reference and bit 0x1. Getters then return the default
            // instance, and writeTo skips field 1.
            endDeviceContext_ = null;
            bitField0 = (bitField0 & ~0x00000001);
        }

        /**
         * Field 2 is tagged (2 << 3) | 2 = 18 on the wire.
         */
        public static final int HOME_APPLIANCE_CONTEXT_FIELD_NUMBER = 2;
        private HomeApplianceContext.ProtoHomeApplianceContext homeApplianceContext_;

        /**
         * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
         */
        @Override
        public boolean hasHomeApplianceContext() {
            // Same bit-based presence rule as field 1, using mask 0x2.
            return ((bitField0 & 0x00000002) == 0x00000002);
        }

        /**
         * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
         */
        @Override
        public HomeApplianceContext.ProtoHomeApplianceContext getHomeApplianceContext() {
            // Falls back to the default instance when unset, as for field 1.
            return homeApplianceContext_ == null ? HomeApplianceContext.ProtoHomeApplianceContext.getDefaultInstance() : homeApplianceContext_;
        }

        /**
         * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
         */
        private void setHomeApplianceContextInternal(
                HomeApplianceContext.ProtoHomeApplianceContext value) {
            // A null value fails here before the field or bit 0x2 is touched.
            value.getClass();
            homeApplianceContext_ = value;
            bitField0 |= 0x00000002;
        }

        /**
         * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
         */
        private void mergeHomeApplianceContextInternal(HomeApplianceContext.ProtoHomeApplianceContext value) {
            // Same merge rule as field 1: merge only into a held value that is not the default
            // instance, otherwise replace.
            if (homeApplianceContext_ != null &&
                    homeApplianceContext_ != HomeApplianceContext.ProtoHomeApplianceContext.getDefaultInstance()) {
                homeApplianceContext_ =
                        HomeApplianceContext.ProtoHomeApplianceContext.newBuilder(homeApplianceContext_).mergeFrom(value).buildPartial();
            } else {
                homeApplianceContext_ = value;
            }
            bitField0 |= 0x00000002;
        }

        /**
         * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
         */
        private void clearHomeApplianceContextField() {
            // After clearing, writeTo skips field 2 and IS_INITIALIZED no longer checks it.
            homeApplianceContext_ = null;
            bitField0 = (bitField0 & ~0x00000002);
        }

        /**
         * Field 3 is tagged (3 << 3) | 2 = 26 on the wire.
         */
        public static final int CONNECTION_CONTEXT_FIELD_NUMBER = 3;
        private ConnectionContext.ProtoConnectionContext connectionContext_;

        /**
         * <code>optional .ProtoConnectionContext connection_context = 3;</code>
         */
        @Override
        public boolean hasConnectionContext() {
            return ((bitField0 & 0x00000004) == 0x00000004);
        }

        /**
         * <code>optional .ProtoConnectionContext connection_context = 3;</code>
         */
        @Override
        public ConnectionContext.ProtoConnectionContext getConnectionContext() {
            return connectionContext_ == null ? ConnectionContext.ProtoConnectionContext.getDefaultInstance() : connectionContext_;
        }

        /**
         * <code>optional .ProtoConnectionContext connection_context = 3;</code>
         */
        private void setConnectionContextInternal(
                ConnectionContext.ProtoConnectionContext value) {
            // A null value fails here before connectionContext_ or bit 0x4 changes.
            value.getClass();
            connectionContext_ = value;
            bitField0 |= 0x00000004;
        }

        /**
         * <code>optional .ProtoConnectionContext connection_context = 3;</code>
         */
        private void mergeConnectionContextInternal(ConnectionContext.ProtoConnectionContext value) {
            // Same merge rule as fields 1 and 2, using bit 0x4.
            if (connectionContext_ != null &&
                    connectionContext_ != ConnectionContext.ProtoConnectionContext.getDefaultInstance()) {
                connectionContext_ =
                        ConnectionContext.ProtoConnectionContext.newBuilder(connectionContext_).mergeFrom(value).buildPartial();
            } else {
                connectionContext_ = value;
            }
            bitField0 |= 0x00000004;
        }

        /**
         * <code>optional .ProtoConnectionContext connection_context = 3;</code>
         */
        private void clearConnectionContextField() {
            // After clearing, field 3 is left out of getSerializedSize and writeTo.
            connectionContext_ = null;
            bitField0 = (bitField0 & ~0x00000004);
        }

        /**
         * The ByteBuffer overloads copy the buffer's remaining bytes into a ByteString and parse
         * that.
         */
        public static ProtoHomeApplianceConfiguration parseFrom(
                ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static ProtoHomeApplianceConfiguration parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }


        /**
         * Each overload hands DEFAULT_INSTANCE to the library, which makes a fresh mutable message
         * and fills it through the MERGE_FROM_STREAM case of dynamicMethod. Malformed input
         * surfaces as InvalidProtocolBufferException.
         */
        public static ProtoHomeApplianceConfiguration parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        /**
         * Overloads taking an extensionRegistry pass it through, and MERGE_FROM_STREAM throws
         * NullPointerException if it is null.
         */
        public static ProtoHomeApplianceConfiguration parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoHomeApplianceConfiguration parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static ProtoHomeApplianceConfiguration parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoHomeApplianceConfiguration parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ProtoHomeApplianceConfiguration parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes, so several messages can be
         * read back to back from one stream. The library returns null if the stream is already at
         * its end.
         */
        public static ProtoHomeApplianceConfiguration parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoHomeApplianceConfiguration parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads until readTag returns 0, at the end of input or of the stream's current limit.
         */
        public static ProtoHomeApplianceConfiguration parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoHomeApplianceConfiguration parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return com.google.protobuf.GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The cast is needed because toBuilder is typed to the library's builder base class.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the empty default and merges in the prototype's set fields; later builder
         * edits do not reach the prototype.
         */
        public static Builder newBuilder(ProtoHomeApplianceConfiguration prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Protobuf type {@code ProtoHomeApplianceConfiguration}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        ProtoHomeApplianceConfiguration, Builder> implements
                ProtoHomeApplianceConfigurationOrBuilder {
            // Construct using HomeApplianceConfiguration.ProtoHomeApplianceConfiguration.newBuilder()
            private Builder() {
                // The base class takes the default instance as its template; reads and writes
                // below go through the base's instance field. Each mutator calls copyOnWrite
                // first, so a message already returned by build() is not altered afterwards.
                super(ProtoHomeApplianceConfiguration.getDefaultInstanceForBuilder());
            }


            /**
             * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
             */
            @Override
            public boolean hasEndDeviceContext() {
                // Builder reads delegate to instance, so they reflect every change made so far
                // without building.
                return instance.hasEndDeviceContext();
            }

            /**
             * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
             */
            @Override
            public EndDeviceContext.ProtoEndDeviceContext getEndDeviceContext() {
                return instance.getEndDeviceContext();
            }

            /**
             * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
             */
            public Builder setEndDeviceContext(EndDeviceContext.ProtoEndDeviceContext value) {
                // copyOnWrite must run before the helper, or the change could land on a message
                // already handed out by build().
                copyOnWrite();
                // The static helper reaches the private setter, where a null value throws
                // NullPointerException.
                ProtoHomeApplianceConfiguration.setEndDeviceContextOf(instance, value);
                return this;
            }

            /**
             * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
             */
            public Builder setEndDeviceContext(
                    EndDeviceContext.ProtoEndDeviceContext.Builder builderForValue) {
                // The sub-builder is built at this call, so later edits to builderForValue do not
                // reach this field. If that sub-message is not initialized, build() throws here.
                copyOnWrite();
                ProtoHomeApplianceConfiguration.setEndDeviceContextOfBuilder(instance, builderForValue);
                return this;
            }

            /**
             * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
             */
            public Builder mergeEndDeviceContext(EndDeviceContext.ProtoEndDeviceContext value) {
                // Keeps the sub-fields already set on the held value and overlays the ones set in
                // value.
                copyOnWrite();
                ProtoHomeApplianceConfiguration.mergeEndDeviceContextOf(instance, value);
                return this;
            }

            /**
             * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
             */
            public Builder clearEndDeviceContext() {
                // Afterwards hasEndDeviceContext is false and field 1 is left out of the output.
                copyOnWrite();
                ProtoHomeApplianceConfiguration.clearEndDeviceContextOf(instance);
                return this;
            }

            /**
             * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
             */
            @Override
            public boolean hasHomeApplianceContext() {
                return instance.hasHomeApplianceContext();
            }

            /**
             * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
             */
            @Override
            public HomeApplianceContext.ProtoHomeApplianceContext getHomeApplianceContext() {
                return instance.getHomeApplianceContext();
            }

            /**
             * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
             */
            public Builder setHomeApplianceContext(HomeApplianceContext.ProtoHomeApplianceContext value) {
                // Replaces any held home_appliance_context outright; use mergeHomeApplianceContext
                // to combine instead.
                copyOnWrite();
                ProtoHomeApplianceConfiguration.setHomeApplianceContextOf(instance, value);
                return this;
            }

            /**
             * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
             */
            public Builder setHomeApplianceContext(
                    HomeApplianceContext.ProtoHomeApplianceContext.Builder builderForValue) {
                // Snapshots builderForValue with build(), as for field 1.
                copyOnWrite();
                ProtoHomeApplianceConfiguration.setHomeApplianceContextOfBuilder(instance, builderForValue);
                return this;
            }

            /**
             * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
             */
            public Builder mergeHomeApplianceContext(HomeApplianceContext.ProtoHomeApplianceContext value) {
                copyOnWrite();
                ProtoHomeApplianceConfiguration.mergeHomeApplianceContextOf(instance, value);
                return this;
            }

            /**
             * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
             */
            public Builder clearHomeApplianceContext() {
                // Clearing field 2 also removes it from the nested check in IS_INITIALIZED.
                copyOnWrite();
                ProtoHomeApplianceConfiguration.clearHomeApplianceContextOf(instance);
                return this;
            }

            /**
             * <code>optional .ProtoConnectionContext connection_context = 3;</code>
             */
            @Override
            public boolean hasConnectionContext() {
                return instance.hasConnectionContext();
            }

            /**
             * <code>optional .ProtoConnectionContext connection_context = 3;</code>
             */
            @Override
            public ConnectionContext.ProtoConnectionContext getConnectionContext() {
                return instance.getConnectionContext();
            }

            /**
             * <code>optional .ProtoConnectionContext connection_context = 3;</code>
             */
            public Builder setConnectionContext(ConnectionContext.ProtoConnectionContext value) {
                // Replaces any held connection_context; a null value throws.
                copyOnWrite();
                ProtoHomeApplianceConfiguration.setConnectionContextOf(instance, value);
                return this;
            }

            /**
             * <code>optional .ProtoConnectionContext connection_context = 3;</code>
             */
            public Builder setConnectionContext(
                    ConnectionContext.ProtoConnectionContext.Builder builderForValue) {
                // Snapshots builderForValue now; later edits to it are not seen.
                copyOnWrite();
                ProtoHomeApplianceConfiguration.setConnectionContextOfBuilder(instance, builderForValue);
                return this;
            }

            /**
             * <code>optional .ProtoConnectionContext connection_context = 3;</code>
             */
            public Builder mergeConnectionContext(ConnectionContext.ProtoConnectionContext value) {
                // Combines with a held non-default value, otherwise stores value as is.
                copyOnWrite();
                ProtoHomeApplianceConfiguration.mergeConnectionContextOf(instance, value);
                return this;
            }

            /**
             * <code>optional .ProtoConnectionContext connection_context = 3;</code>
             */
            public Builder clearConnectionContext() {
                copyOnWrite();
                ProtoHomeApplianceConfiguration.clearConnectionContextOf(instance);
                return this;
            }
        }

        /**
         * One entry point that the library calls for each lifecycle step: new instances and
         * builders, the initialization check, merging, stream parsing, and handing out the default
         * instance and parser. Any MethodToInvoke without a case leaves the switch and throws
         * UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh, empty, mutable message that the library fills when parsing.
                    return new ProtoHomeApplianceConfiguration();
                }
                // A non-null return (DEFAULT_INSTANCE) means initialized, and null means not. A
                // memoizedIsInitialized of 1 or 0 is a cached verdict; its starting value 2 means
                // unknown, so the check below runs.
                case IS_INITIALIZED: {
                    byte isInitialized = memoizedIsInitialized;
                    if (isInitialized == 1) return DEFAULT_INSTANCE;
                    if (isInitialized == 0) return null;

                    ((Boolean) arg0).booleanValue();
                    // Of the three fields, only home_appliance_context is checked for nested
                    // initialization. If it is unset it passes; if it is set, its own
                    // isInitialized decides.
                    if (hasHomeApplianceContext() && !getHomeApplianceContext().isInitialized()) {
                        return null;
                    }
                    return DEFAULT_INSTANCE;
                }
                // No mutable lists or maps are held, only sub-message references, so there is
                // nothing to freeze.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    // The builder starts from DEFAULT_INSTANCE via getDefaultInstanceForBuilder.
                    return new Builder();
                }
                // Visits each field against the same field of other. With the library's merge
                // visitor, the sub-messages are combined field by field.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ProtoHomeApplianceConfiguration other = (ProtoHomeApplianceConfiguration) arg1;
                    endDeviceContext_ = visitor.visitMessage(endDeviceContext_, other.endDeviceContext_
                    );
                    homeApplianceContext_ = visitor.visitMessage(homeApplianceContext_, other.homeApplianceContext_
                    );
                    connectionContext_ = visitor.visitMessage(connectionContext_, other.connectionContext_
                    );
                    // Compared by reference to pick out the merge visitor. Only then are other's
                    // presence bits ORed in, so a field set on either side ends up set; other
                    // visitors leave bitField0 unchanged.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                // Reads tag after tag until tag 0 or until parseUnknownField returns false. Tags
                // 10, 18 and 26 are fields 1 to 3 with wire type 2. A repeated occurrence of a
                // field is merged into the earlier value rather than replacing it, per the
                // protobuf rule for message fields.
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    // Explicit null check, so a missing registry fails before any byte is read.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    boolean done = false;
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input, which the case below turns
                            // into loop exit.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    EndDeviceContext.ProtoEndDeviceContext.Builder subBuilder = null;
                                    // The presence bit, not a null check, decides whether there is
                                    // an earlier value to merge into.
                                    if (((bitField0 & 0x00000001) == 0x00000001)) {
                                        subBuilder = (EndDeviceContext.ProtoEndDeviceContext.Builder) endDeviceContext_.toBuilder();
                                    }
                                    // Reads a length-prefixed sub-message. If an earlier value
                                    // existed, its builder then merges the new one, so fields from
                                    // both occurrences survive and the later one wins on
                                    // conflicting scalars.
                                    endDeviceContext_ = input.readMessage(EndDeviceContext.ProtoEndDeviceContext.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(endDeviceContext_);
                                        endDeviceContext_ = subBuilder.buildPartial();
                                    }
                                    // Bit set after a successful read; a failed read throws first
                                    // and leaves the bit as it was.
                                    bitField0 |= 0x00000001;
                                    break;
                                }
                                case 18: {
                                    HomeApplianceContext.ProtoHomeApplianceContext.Builder subBuilder = null;
                                    if (((bitField0 & 0x00000002) == 0x00000002)) {
                                        subBuilder = (HomeApplianceContext.ProtoHomeApplianceContext.Builder) homeApplianceContext_.toBuilder();
                                    }
                                    // Same read-then-merge sequence for field 2, tag 18.
                                    homeApplianceContext_ = input.readMessage(HomeApplianceContext.ProtoHomeApplianceContext.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(homeApplianceContext_);
                                        homeApplianceContext_ = subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x00000002;
                                    break;
                                }
                                case 26: {
                                    ConnectionContext.ProtoConnectionContext.Builder subBuilder = null;
                                    if (((bitField0 & 0x00000004) == 0x00000004)) {
                                        subBuilder = (ConnectionContext.ProtoConnectionContext.Builder) connectionContext_.toBuilder();
                                    }
                                    // Same read-then-merge sequence for field 3, tag 26.
                                    connectionContext_ = input.readMessage(ConnectionContext.ProtoConnectionContext.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(connectionContext_);
                                        connectionContext_ = subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x00000004;
                                    break;
                                }
                                // Any other tag, including fields 1 to 3 arriving with a wire type
                                // other than 2, is stored as an unknown field.
                                default: {
                                    if (parseUnknownField(tag, input)) {
                                        break;
                                    }
                                    // parseUnknownField returned false, so parsing of this message
                                    // stops here.
                                    done = true;
                                    break;
                                }
                            }
                        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors are
                            // wrapped in RuntimeException with this partly filled message
                            // attached; the library's parse path unwraps the cause again.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (java.io.IOException e) {
                            // Plain I/O failures are first turned into
                            // InvalidProtocolBufferException, keeping only the original message
                            // text.
                            throw new RuntimeException(
                                    new com.google.protobuf.InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // fall through
                }
                // Reached directly and also by falling through after parsing; in the parse case
                // the parsed data lives in this, not in the returned object.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                // Creates one shared parser lazily with double-checked locking. PARSER is
                // volatile, so a thread that skips the lock still sees a fully built parser.
                case GET_PARSER: {
                    if (PARSER == null) {
                        synchronized (ProtoHomeApplianceConfiguration.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<
                                                ProtoHomeApplianceConfiguration>(
                                                DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        /**
         * Shared empty message used as builder template, parsing prototype, fallback for
         * getDefaultInstance and the non-null IS_INITIALIZED answer.
         */
        private static final ProtoHomeApplianceConfiguration DEFAULT_INSTANCE;

        static {
            DEFAULT_INSTANCE = new ProtoHomeApplianceConfiguration();
            // Frozen during class initialization, before getDefaultInstance can hand it out.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ProtoHomeApplianceConfiguration getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Null until the first GET_PARSER request; volatile for the double-checked locking there.
         */
        private static volatile Parser<ProtoHomeApplianceConfiguration> PARSER;
        /**
         * Package-level hook that the Builder constructor uses to reach DEFAULT_INSTANCE.
         */
        static ProtoHomeApplianceConfiguration getDefaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }
        /**
         * The static ...Of helpers let the nested Builder reach the private per-field methods of
         * its instance; each forwards one call.
         */
        static void setEndDeviceContextOf(ProtoHomeApplianceConfiguration message,
                EndDeviceContext.ProtoEndDeviceContext value) {
            message.setEndDeviceContextInternal(value);
        }
        static void setEndDeviceContextOfBuilder(ProtoHomeApplianceConfiguration message,
                EndDeviceContext.ProtoEndDeviceContext.Builder value) {
            message.setEndDeviceContextFromBuilderInternal(value);
        }
        private void setEndDeviceContextFromBuilderInternal(
                EndDeviceContext.ProtoEndDeviceContext.Builder value) {
            // build() snapshots the sub-builder now. If the sub-message is not initialized,
            // build() throws and the field and bit stay unchanged.
            endDeviceContext_ = value.build();
            bitField0 |= 0x00000001;
        }

        /**
         * Forwards Builder.mergeEndDeviceContext to the private merge rule.
         */
        static void mergeEndDeviceContextOf(ProtoHomeApplianceConfiguration message,
                EndDeviceContext.ProtoEndDeviceContext value) {
            message.mergeEndDeviceContextInternal(value);
        }

        static void clearEndDeviceContextOf(ProtoHomeApplianceConfiguration message) {
            message.clearEndDeviceContextField();
        }
        static void setHomeApplianceContextOf(ProtoHomeApplianceConfiguration message,
                HomeApplianceContext.ProtoHomeApplianceContext value) {
            message.setHomeApplianceContextInternal(value);
        }
        static void setHomeApplianceContextOfBuilder(ProtoHomeApplianceConfiguration message,
                HomeApplianceContext.ProtoHomeApplianceContext.Builder value) {
            message.setHomeApplianceContextFromBuilderInternal(value);
        }
        private void setHomeApplianceContextFromBuilderInternal(
                HomeApplianceContext.ProtoHomeApplianceContext.Builder value) {
            // Snapshots the sub-builder for field 2 and marks it present with bit 0x2.
            homeApplianceContext_ = value.build();
            bitField0 |= 0x00000002;
        }

        static void mergeHomeApplianceContextOf(ProtoHomeApplianceConfiguration message,
                HomeApplianceContext.ProtoHomeApplianceContext value) {
            message.mergeHomeApplianceContextInternal(value);
        }

        static void clearHomeApplianceContextOf(ProtoHomeApplianceConfiguration message) {
            message.clearHomeApplianceContextField();
        }
        static void setConnectionContextOf(ProtoHomeApplianceConfiguration message,
                ConnectionContext.ProtoConnectionContext value) {
            message.setConnectionContextInternal(value);
        }
        static void setConnectionContextOfBuilder(ProtoHomeApplianceConfiguration message,
                ConnectionContext.ProtoConnectionContext.Builder value) {
            message.setConnectionContextFromBuilderInternal(value);
        }
        private void setConnectionContextFromBuilderInternal(
                ConnectionContext.ProtoConnectionContext.Builder value) {
            // Snapshots the sub-builder for field 3 and marks it present with bit 0x4.
            connectionContext_ = value.build();
            bitField0 |= 0x00000004;
        }

        static void mergeConnectionContextOf(ProtoHomeApplianceConfiguration message,
                ConnectionContext.ProtoConnectionContext value) {
            message.mergeConnectionContextInternal(value);
        }

        static void clearConnectionContextOf(ProtoHomeApplianceConfiguration message) {
            message.clearConnectionContextField();
        }

        /**
         * Returns the same parser object that GET_PARSER creates on first use.
         */
        public static Parser<ProtoHomeApplianceConfiguration> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Cached verdict for IS_INITIALIZED: 1 means known initialized, 0 means known not, and 2
         * means not yet computed.
         */
        private byte memoizedIsInitialized = 2;

        /**
         * The size is cached in memoizedSerializedSize, where -1 means not computed yet; later
         * calls return the cached value.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // Each masked test isolates one presence bit, so only set fields count.
            // computeMessageSize adds the tag, the length varint and the body: a set
            // end_device_context with a 5-byte body adds 1 + 1 + 5 = 7.
            if (((bitField0 & 0x00000001) == 1)) {
                size += CodedOutputStream
                        .computeMessageSize(1, getEndDeviceContext());
            }

            if (((bitField0 & 0x00000002) == 2)) {
                size += CodedOutputStream
                        .computeMessageSize(2, getHomeApplianceContext());
            }

            if (((bitField0 & 0x00000004) == 4)) {
                size += CodedOutputStream
                        .computeMessageSize(3, getConnectionContext());
            }

            // Unknown fields kept during parsing are counted too, so they are written back out
            // unchanged.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Writes the fields in number order, then the unknown fields. The selection must match
         * getSerializedSize, because callers may size a buffer with one and fill it with the
         * other.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            if (((bitField0 & 0x00000001) == 1)) {
                output.writeMessage(1, getEndDeviceContext());
            }

            if (((bitField0 & 0x00000002) == 2)) {
                output.writeMessage(2, getHomeApplianceContext());
            }

            if (((bitField0 & 0x00000004) == 4)) {
                output.writeMessage(3, getConnectionContext());
            }

            unknownFields.writeTo(output);
        }
    }


    /**
     * Read-only view implemented by both the message and its Builder, so code can read either one
     * without building first.
     */
    public interface ProtoHomeApplianceConfigurationOrBuilder extends
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
         */
        boolean hasEndDeviceContext();

        /**
         * <code>optional .ProtoEndDeviceContext end_device_context = 1;</code>
         */
        EndDeviceContext.ProtoEndDeviceContext getEndDeviceContext();

        /**
         * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
         */
        boolean hasHomeApplianceContext();

        /**
         * <code>optional .ProtoHomeApplianceContext home_appliance_context = 2;</code>
         */
        HomeApplianceContext.ProtoHomeApplianceContext getHomeApplianceContext();

        /**
         * <code>optional .ProtoConnectionContext connection_context = 3;</code>
         */
        boolean hasConnectionContext();

        /**
         * <code>optional .ProtoConnectionContext connection_context = 3;</code>
         */
        ConnectionContext.ProtoConnectionContext getConnectionContext();
    }

}
