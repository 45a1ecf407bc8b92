/*
 * Defines two protocol buffer lite message types: a network interface record with eight optional
 * fields, and a container that holds a repeated list of those records. The record's fields are an
 * integer id, a type enum, a primary flag, a status enum, a configured flag, a euiAddress string
 * and two nested NetworkAddress messages named ipv4 and ipv6. Each message keeps its values in
 * private fields, records which optional fields are set in a presence bit mask, and exposes only
 * has/get readers. All changes go through a Builder, which calls copyOnWrite and then forwards to
 * static package-level helpers that run the private setters on the builder's working instance.
 * Parsing, merging and serialization run through dynamicMethod, writeTo and getSerializedSize,
 * which use the same presence bits and wire tags, so a new field has to be added to all three in
 * the same way.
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
 * Holder type with a private constructor: it is never instantiated and exists only to group the
 * message types, their builders and their read interfaces.
 */
public final class NetworkDetails {
    private NetworkDetails() {
    }

    /**
     * Does nothing because no extensions are declared here, so callers may pass any registry and
     * nothing is added to it.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * One network interface record. The public API only reads fields. Writes reach the private
     * setters only through Builder, after copyOnWrite, or through parsing inside dynamicMethod.
     */
    public static final class ProtoNetworkDetail extends GeneratedMessageLite<ProtoNetworkDetail, ProtoNetworkDetail.Builder> implements ProtoNetworkDetailOrBuilder {
        /**
         * Private, so new instances come only from the NEW_MUTABLE_INSTANCE case of dynamicMethod
         * and from the static initializer that creates DEFAULT_INSTANCE.
         */
        private ProtoNetworkDetail() {
        }

        /**
         * Passes the shared default instance to the base Builder constructor, which uses it as the
         * template for the builder's working copy.
         */
        static ProtoNetworkDetail defaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }

        /**
         * The field number for interfaceId appears in three places: in the parse tag 8, which is 1
         * shifted left by 3 with wire type 0, in writeInt32(1, ...) and in computeInt32Size(1,
         * ...).
         */
        public static final int INTERFACE_ID_FIELD_NUMBER = 1;
        /**
         * Holds 0 until set. getInterfaceId returns 0 both when the field is unset and when it was
         * set to 0, so only hasInterfaceId can tell those two cases apart.
         */
        private int interfaceId_;

        public boolean hasInterfaceId() {
            // Bit 0x01 of bitField0 is the presence flag for interfaceId. setInterfaceIdField sets
            // it, clearInterfaceIdField clears it, and parsing sets it when tag 8 is read.
            return (bitField0 & 0x00000001) == 0x00000001;
        }

        public int getInterfaceId() {
            return interfaceId_;
        }
        private void setInterfaceIdField(int value) {
            // Setting the presence bit is what makes writeTo and getSerializedSize include the
            // field, even when the value is 0.
            bitField0 |= 0x00000001;
            interfaceId_ = value;
        }

        private void clearInterfaceIdField() {
            // Clears the bit and resets the value, so the field is dropped from serialization and
            // getInterfaceId goes back to 0.
            bitField0 &= ~0x00000001;
            interfaceId_ = 0;
        }
        public static final int TYPE_FIELD_NUMBER = 2;
        /**
         * Stores the enum as its raw number, not as an enum object. Parsing writes here only
         * numbers that forNumber recognises, and setTypeField takes the number from getNumber.
         */
        private int type_;

        public boolean hasType() {
            return (bitField0 & 0x00000002) == 0x00000002;
        }

        public NetworkInterfaceType.ProtoNetworkInterfaceType getType() {
            // forNumber returns null for a number the enum has no constant for, so that case is
            // reported as PROTO_NET_INT_TYPE_UNDEFINED and never as null.
            NetworkInterfaceType.ProtoNetworkInterfaceType result = NetworkInterfaceType.ProtoNetworkInterfaceType.forNumber(type_);
            return result == null ? NetworkInterfaceType.ProtoNetworkInterfaceType.PROTO_NET_INT_TYPE_UNDEFINED : result;
        }
        private void setTypeField(NetworkInterfaceType.ProtoNetworkInterfaceType value) {
            // getNumber is called before the bit is set, so a null value throws
            // NullPointerException and leaves both type_ and the presence bit unchanged.
            type_ = value.getNumber();
            bitField0 |= 0x00000002;
        }

        private void clearTypeField() {
            // Clears presence bit 0x02 and sets the raw number back to 0. getType then returns
            // whatever forNumber gives for 0, or the UNDEFINED constant if forNumber gives null.
            bitField0 &= ~0x00000002;
            type_ = 0;
        }
        public static final int PRIMARY_FIELD_NUMBER = 3;
        /**
         * Holds false until set. hasPrimary, backed by bit 0x04, tells an explicit false apart
         * from an unset field.
         */
        private boolean primary_;

        public boolean hasPrimary() {
            return (bitField0 & 0x00000004) == 0x00000004;
        }

        public boolean getPrimary() {
            return primary_;
        }
        private void setPrimaryField(boolean value) {
            // The bit is set even for false, so an explicit false is still written as field 3 by
            // writeTo.
            bitField0 |= 0x00000004;
            primary_ = value;
        }

        private void clearPrimaryField() {
            bitField0 &= ~0x00000004;
            primary_ = false;
        }
        public static final int STATUS_FIELD_NUMBER = 4;
        /**
         * Raw enum number for status, handled like type_ but with presence bit 0x08 and field
         * number 4.
         */
        private int status_;

        public boolean hasStatus() {
            return (bitField0 & 0x00000008) == 0x00000008;
        }

        public NetworkInterfaceStatus.ProtoNetworkInterfaceStatus getStatus() {
            // An unrecognised or unset number that forNumber cannot map falls back to
            // PROTO_NET_INT_STATUS_UNDEFINED, so callers never receive null.
            NetworkInterfaceStatus.ProtoNetworkInterfaceStatus result = NetworkInterfaceStatus.ProtoNetworkInterfaceStatus.forNumber(status_);
            return result == null ? NetworkInterfaceStatus.ProtoNetworkInterfaceStatus.PROTO_NET_INT_STATUS_UNDEFINED : result;
        }
        private void setStatusField(NetworkInterfaceStatus.ProtoNetworkInterfaceStatus value) {
            // As with type, getNumber runs before the bit is set, so passing null throws without
            // marking the field present.
            status_ = value.getNumber();
            bitField0 |= 0x00000008;
        }

        private void clearStatusField() {
            bitField0 &= ~0x00000008;
            status_ = 0;
        }
        public static final int CONFIGURED_FIELD_NUMBER = 5;
        /**
         * Holds false until set. The presence flag is bit 0x10, and the field is written as field
         * number 5.
         */
        private boolean configured_;

        public boolean hasConfigured() {
            return (bitField0 & 0x00000010) == 0x00000010;
        }

        public boolean getConfigured() {
            return configured_;
        }
        private void setConfiguredField(boolean value) {
            bitField0 |= 0x00000010;
            configured_ = value;
        }

        private void clearConfiguredField() {
            bitField0 &= ~0x00000010;
            configured_ = false;
        }
        public static final int EUI_ADDRESS_FIELD_NUMBER = 6;
        /**
         * Starts as a non-null string, so getEuiAddress never returns null, even on the default
         * instance.
         */
        private String euiAddress_ = "";

        public boolean hasEuiAddress() {
            return (bitField0 & 0x00000020) == 0x00000020;
        }

        public String getEuiAddress() {
            return euiAddress_;
        }

        public ByteString getEuiAddressBytes() {
            // Encodes the stored string as UTF-8 on every call, so each call allocates a new
            // ByteString. No encoded copy is cached.
            return ByteString.copyFromUtf8(euiAddress_);
        }
        private void setEuiAddressField(String value) {
            // The explicit check is needed because assigning null to a String field would not
            // throw by itself. Without it, a null would be stored and marked present, and writeTo
            // would fail later.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000020;
            euiAddress_ = value;
        }

        private void clearEuiAddressField() {
            bitField0 &= ~0x00000020;
            // Resets the value to the one held by the shared default instance, whose euiAddress_
            // is never assigned after construction, and clears bit 0x20.
            euiAddress_ = getDefaultInstance().getEuiAddress();
        }

        private void setEuiAddressBytesField(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0 |= 0x00000020;
            // Decodes the bytes as UTF-8 and stores only the resulting String. getEuiAddressBytes
            // re-encodes that String on each call and does not return the original ByteString.
            euiAddress_ = value.toStringUtf8();
        }
        public static final int IPV4_FIELD_NUMBER = 7;
        /**
         * Null until assigned. The getter replaces null with
         * NetworkAddress.ProtoNetworkAddress.getDefaultInstance(), so readers never see null.
         * Presence is bit 0x40.
         */
        private NetworkAddress.ProtoNetworkAddress ipv4_;

        public boolean hasIpv4() {
            return (bitField0 & 0x00000040) == 0x00000040;
        }

        public NetworkAddress.ProtoNetworkAddress getIpv4() {
            // Returns the default NetworkAddress when unset, so chained reads such as getIpv4()
            // followed by a getter on the result never throw NullPointerException. Use hasIpv4 to
            // find out whether a value was really supplied.
            return ipv4_ == null ? NetworkAddress.ProtoNetworkAddress.getDefaultInstance() : ipv4_;
        }
        private void setIpv4Field(NetworkAddress.ProtoNetworkAddress value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ipv4_ = value;
            bitField0 |= 0x00000040;
        }

        private void setIpv4FromBuilderField(NetworkAddress.ProtoNetworkAddress.Builder builderForValue) {
            // Calls build() right away and stores the result, so later changes to builderForValue
            // do not reach this message. A null builder throws before the presence bit is set.
            ipv4_ = builderForValue.build();
            bitField0 |= 0x00000040;
        }

        private void mergeIpv4Field(NetworkAddress.ProtoNetworkAddress value) {
            // When an ipv4 value other than the shared default already exists, the incoming value
            // is merged into a copy of it. Fields set in value override, and the rest of the
            // existing value is kept. Otherwise value simply becomes the field.
            if (ipv4_ != null &&
                    ipv4_ != NetworkAddress.ProtoNetworkAddress.getDefaultInstance()) {
                // buildPartial skips the initialization check that build() performs, and the
                // merged result replaces the old reference.
                ipv4_ =
                        NetworkAddress.ProtoNetworkAddress.newBuilder(ipv4_).mergeFrom(value).buildPartial();
            } else {
                ipv4_ = value;
            }
            bitField0 |= 0x00000040;
        }

        private void clearIpv4Field() {
            // Going back to null makes getIpv4 return the default instance again, and clearing bit
            // 0x40 drops field 7 from serialization.
            ipv4_ = null;
            bitField0 &= ~0x00000040;
        }
        public static final int IPV6_FIELD_NUMBER = 8;
        private NetworkAddress.ProtoNetworkAddress ipv6_;

        public boolean hasIpv6() {
            return (bitField0 & 0x00000080) == 0x00000080;
        }

        public NetworkAddress.ProtoNetworkAddress getIpv6() {
            // Same null-to-default substitution as getIpv4, but for field number 8 and presence
            // bit 0x80.
            return ipv6_ == null ? NetworkAddress.ProtoNetworkAddress.getDefaultInstance() : ipv6_;
        }
        private void setIpv6Field(NetworkAddress.ProtoNetworkAddress value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ipv6_ = value;
            bitField0 |= 0x00000080;
        }

        private void setIpv6FromBuilderField(NetworkAddress.ProtoNetworkAddress.Builder builderForValue) {
            ipv6_ = builderForValue.build();
            bitField0 |= 0x00000080;
        }

        private void mergeIpv6Field(NetworkAddress.ProtoNetworkAddress value) {
            // Same merge rule as ipv4: merge into an existing value other than the default,
            // otherwise replace it. The presence bit is set in both cases.
            if (ipv6_ != null &&
                    ipv6_ != NetworkAddress.ProtoNetworkAddress.getDefaultInstance()) {
                ipv6_ =
                        NetworkAddress.ProtoNetworkAddress.newBuilder(ipv6_).mergeFrom(value).buildPartial();
            } else {
                ipv6_ = value;
            }
            bitField0 |= 0x00000080;
        }

        private void clearIpv6Field() {
            ipv6_ = null;
            bitField0 &= ~0x00000080;
        }

        /**
         * The shared, frozen instance with no field set. Builders start from it, and parsing and
         * merging use it as their template.
         */
        public static ProtoNetworkDetail getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * These static helpers are package-level bridges that let Builder reach the private
         * setters. Builder calls each of them only after copyOnWrite, so the instance passed in is
         * the builder's own working copy.
         */
        static void clearConfiguredOf(ProtoNetworkDetail instance) {
            instance.clearConfiguredField();
        }

        static void clearEuiAddressOf(ProtoNetworkDetail instance) {
            instance.clearEuiAddressField();
        }

        static void clearInterfaceIdOf(ProtoNetworkDetail instance) {
            instance.clearInterfaceIdField();
        }

        static void clearIpv4Of(ProtoNetworkDetail instance) {
            instance.clearIpv4Field();
        }

        static void clearIpv6Of(ProtoNetworkDetail instance) {
            instance.clearIpv6Field();
        }

        static void clearPrimaryOf(ProtoNetworkDetail instance) {
            instance.clearPrimaryField();
        }

        static void clearStatusOf(ProtoNetworkDetail instance) {
            instance.clearStatusField();
        }

        static void clearTypeOf(ProtoNetworkDetail instance) {
            instance.clearTypeField();
        }

        /**
         * Forwards to mergeIpv4Field, so its rule applies: merge into an existing value other than
         * the default, otherwise replace it.
         */
        static void mergeIpv4Of(ProtoNetworkDetail instance, NetworkAddress.ProtoNetworkAddress value) {
            instance.mergeIpv4Field(value);
        }

        static void mergeIpv6Of(ProtoNetworkDetail instance, NetworkAddress.ProtoNetworkAddress value) {
            instance.mergeIpv6Field(value);
        }

        static void setConfiguredOf(ProtoNetworkDetail instance, boolean value) {
            instance.setConfiguredField(value);
        }

        static void setEuiAddressBytesOf(ProtoNetworkDetail instance, ByteString value) {
            instance.setEuiAddressBytesField(value);
        }

        static void setEuiAddressOf(ProtoNetworkDetail instance, String value) {
            instance.setEuiAddressField(value);
        }

        static void setInterfaceIdOf(ProtoNetworkDetail instance, int value) {
            instance.setInterfaceIdField(value);
        }

        static void setIpv4FromBuilderOf(ProtoNetworkDetail instance, NetworkAddress.ProtoNetworkAddress.Builder builderForValue) {
            instance.setIpv4FromBuilderField(builderForValue);
        }

        static void setIpv4Of(ProtoNetworkDetail instance, NetworkAddress.ProtoNetworkAddress value) {
            instance.setIpv4Field(value);
        }

        static void setIpv6FromBuilderOf(ProtoNetworkDetail instance, NetworkAddress.ProtoNetworkAddress.Builder builderForValue) {
            instance.setIpv6FromBuilderField(builderForValue);
        }

        static void setIpv6Of(ProtoNetworkDetail instance, NetworkAddress.ProtoNetworkAddress value) {
            instance.setIpv6Field(value);
        }

        static void setPrimaryOf(ProtoNetworkDetail instance, boolean value) {
            instance.setPrimaryField(value);
        }

        static void setStatusOf(ProtoNetworkDetail instance, NetworkInterfaceStatus.ProtoNetworkInterfaceStatus value) {
            instance.setStatusField(value);
        }

        static void setTypeOf(ProtoNetworkDetail instance, NetworkInterfaceType.ProtoNetworkInterfaceType value) {
            instance.setTypeField(value);
        }

        /**
         * toBuilder on the default instance goes through the NEW_BUILDER case of dynamicMethod, so
         * the new builder starts with no field set.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Mutable front end for ProtoNetworkDetail. Getters read the working instance directly.
         * Every mutator calls copyOnWrite first, so a message already returned by build() is never
         * changed, and then returns this so calls can be chained.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProtoNetworkDetail, Builder> implements ProtoNetworkDetailOrBuilder {
            private Builder() {
                super(ProtoNetworkDetail.defaultInstanceForBuilder());

            }

            public boolean hasInterfaceId() {
                return instance.hasInterfaceId();
            }

            public int getInterfaceId() {
                return instance.getInterfaceId();
            }

            public Builder setInterfaceId(int value) {
                // copyOnWrite has to come before the setter. If it ran after, or not at all, the
                // write could land on an instance that an earlier build() call had already handed
                // out.
                copyOnWrite();
                ProtoNetworkDetail.setInterfaceIdOf(instance, value);
                return this;
            }

            public Builder clearInterfaceId() {
                copyOnWrite();
                ProtoNetworkDetail.clearInterfaceIdOf(instance);
                return this;
            }

            public boolean hasType() {
                return instance.hasType();
            }

            public NetworkInterfaceType.ProtoNetworkInterfaceType getType() {
                return instance.getType();
            }

            /**
             * A null value throws NullPointerException inside setTypeField, after copyOnWrite has
             * already run, but before any field or bit changes.
             */
            public Builder setType(NetworkInterfaceType.ProtoNetworkInterfaceType value) {
                copyOnWrite();
                ProtoNetworkDetail.setTypeOf(instance, value);
                return this;
            }

            public Builder clearType() {
                copyOnWrite();
                ProtoNetworkDetail.clearTypeOf(instance);
                return this;
            }

            public boolean hasPrimary() {
                return instance.hasPrimary();
            }

            public boolean getPrimary() {
                return instance.getPrimary();
            }

            public Builder setPrimary(boolean value) {
                copyOnWrite();
                ProtoNetworkDetail.setPrimaryOf(instance, value);
                return this;
            }

            public Builder clearPrimary() {
                copyOnWrite();
                ProtoNetworkDetail.clearPrimaryOf(instance);
                return this;
            }

            public boolean hasStatus() {
                return instance.hasStatus();
            }

            public NetworkInterfaceStatus.ProtoNetworkInterfaceStatus getStatus() {
                return instance.getStatus();
            }

            public Builder setStatus(NetworkInterfaceStatus.ProtoNetworkInterfaceStatus value) {
                copyOnWrite();
                ProtoNetworkDetail.setStatusOf(instance, value);
                return this;
            }

            public Builder clearStatus() {
                copyOnWrite();
                ProtoNetworkDetail.clearStatusOf(instance);
                return this;
            }

            public boolean hasConfigured() {
                return instance.hasConfigured();
            }

            public boolean getConfigured() {
                return instance.getConfigured();
            }

            public Builder setConfigured(boolean value) {
                copyOnWrite();
                ProtoNetworkDetail.setConfiguredOf(instance, value);
                return this;
            }

            public Builder clearConfigured() {
                copyOnWrite();
                ProtoNetworkDetail.clearConfiguredOf(instance);
                return this;
            }

            public boolean hasEuiAddress() {
                return instance.hasEuiAddress();
            }

            public String getEuiAddress() {
                return instance.getEuiAddress();
            }

            public ByteString getEuiAddressBytes() {
                return instance.getEuiAddressBytes();
            }

            /**
             * A null string throws NullPointerException from setEuiAddressField, and the working
             * copy stays as it was.
             */
            public Builder setEuiAddress(String value) {
                copyOnWrite();
                ProtoNetworkDetail.setEuiAddressOf(instance, value);
                return this;
            }

            public Builder clearEuiAddress() {
                copyOnWrite();
                ProtoNetworkDetail.clearEuiAddressOf(instance);
                return this;
            }

            /**
             * Stores the bytes decoded as UTF-8. Reading them back through getEuiAddressBytes
             * gives a fresh re-encoding of that String.
             */
            public Builder setEuiAddressBytes(ByteString value) {
                copyOnWrite();
                ProtoNetworkDetail.setEuiAddressBytesOf(instance, value);
                return this;
            }

            public boolean hasIpv4() {
                return instance.hasIpv4();
            }

            public NetworkAddress.ProtoNetworkAddress getIpv4() {
                return instance.getIpv4();
            }

            public Builder setIpv4(NetworkAddress.ProtoNetworkAddress value) {
                copyOnWrite();
                ProtoNetworkDetail.setIpv4Of(instance, value);
                return this;
            }

            /**
             * Takes a snapshot of builderForValue with build() at call time. Later edits to that
             * builder are not seen unless setIpv4 is called again.
             */
            public Builder setIpv4(
                    NetworkAddress.ProtoNetworkAddress.Builder builderForValue) {
                copyOnWrite();
                ProtoNetworkDetail.setIpv4FromBuilderOf(instance, builderForValue);
                return this;
            }

            /**
             * Merges into any ipv4 value already present instead of replacing it. For example, if
             * ipv4 was set and the argument sets only some of its fields, the other fields of the
             * existing value are kept.
             */
            public Builder mergeIpv4(NetworkAddress.ProtoNetworkAddress value) {
                copyOnWrite();
                ProtoNetworkDetail.mergeIpv4Of(instance, value);
                return this;
            }

            public Builder clearIpv4() {
                copyOnWrite();
                ProtoNetworkDetail.clearIpv4Of(instance);
                return this;
            }

            public boolean hasIpv6() {
                return instance.hasIpv6();
            }

            public NetworkAddress.ProtoNetworkAddress getIpv6() {
                return instance.getIpv6();
            }

            public Builder setIpv6(NetworkAddress.ProtoNetworkAddress value) {
                copyOnWrite();
                ProtoNetworkDetail.setIpv6Of(instance, value);
                return this;
            }

            public Builder setIpv6(
                    NetworkAddress.ProtoNetworkAddress.Builder builderForValue) {
                copyOnWrite();
                ProtoNetworkDetail.setIpv6FromBuilderOf(instance, builderForValue);
                return this;
            }

            /**
             * Follows the same merge-or-replace rule as mergeIpv4, applied to ipv6.
             */
            public Builder mergeIpv6(NetworkAddress.ProtoNetworkAddress value) {
                copyOnWrite();
                ProtoNetworkDetail.mergeIpv6Of(instance, value);
                return this;
            }

            public Builder clearIpv6() {
                copyOnWrite();
                ProtoNetworkDetail.clearIpv6Of(instance);
                return this;
            }
        }

        /**
         * The base message class sends every generic operation through this one method, using an
         * operation code, instead of calling a separate virtual method for each operation. The
         * cases below handle each code.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // Creates a fresh, empty, mutable instance. Builders and parsing fill in its
                    // fields, and the original default stays untouched.
                    return new ProtoNetworkDetail();
                }
                case IS_INITIALIZED: {
                    // Returns a non-null value whatever the fields hold, so the answer never
                    // depends on which fields are set.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Has nothing to freeze because this message holds no list field.
                    // ProtoAllNetworkDetails, by contrast, freezes its list in its own
                    // MAKE_IMMUTABLE case.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor
                            = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    ProtoNetworkDetail other = (ProtoNetworkDetail) arg1;
                    // For each scalar, the visitor receives both presence flags and both values
                    // and decides what to keep. Under the merge visitor, a field set in other
                    // replaces the value here.
                    interfaceId_ = visitor.visitInt(hasInterfaceId(), interfaceId_,
                            other.hasInterfaceId(), other.interfaceId_);
                    type_ = visitor.visitInt(hasType(), type_,
                            other.hasType(), other.type_);
                    primary_ = visitor.visitBoolean(hasPrimary(), primary_,
                            other.hasPrimary(), other.primary_);
                    status_ = visitor.visitInt(hasStatus(), status_,
                            other.hasStatus(), other.status_);
                    configured_ = visitor.visitBoolean(hasConfigured(), configured_,
                            other.hasConfigured(), other.configured_);
                    euiAddress_ = visitor.visitString(hasEuiAddress(), euiAddress_,
                            other.hasEuiAddress(), other.euiAddress_);
                    // Message fields are passed without presence flags. The visitor works on the
                    // references, and a null reference means the field is absent.
                    ipv4_ = visitor.visitMessage(ipv4_, other.ipv4_);
                    ipv6_ = visitor.visitMessage(ipv6_, other.ipv6_);
                    // Only the merge visitor ORs in other's presence bits, so a field set on
                    // either side ends up set. Other visitors leave bitField0 unchanged.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0 |= other.bitField0;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    com.google.protobuf.CodedInputStream input =
                            (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                            (com.google.protobuf.ExtensionRegistryLite) arg1;
                    // Rejects a null registry up front, because the nested readMessage calls for
                    // ipv4 and ipv6 pass it on.
                    if (extensionRegistry == null) {
                        throw new NullPointerException();
                    }
                    // Reads one tag at a time until the end of input, or until parseUnknownField
                    // reports a tag that ends the message. Repeated occurrences of a field follow
                    // the last-wins or merge rules below.
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of input, which ends the loop
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                // A tag is the field number shifted left 3 bits, ORed with the
                                // wire type. Here 8 is field 1 with varint type 0, and the value
                                // is read as int32.
                                case 8: {
                                    bitField0 |= 0x00000001;
                                    interfaceId_ = input.readInt32();
                                    break;
                                }
                                // Tag 16 is field 2 as a varint. The raw number is read first and
                                // checked against the enum before anything is stored.
                                case 16: {
                                    int rawValue = input.readEnum();
                                    NetworkInterfaceType.ProtoNetworkInterfaceType value = NetworkInterfaceType.ProtoNetworkInterfaceType.forNumber(rawValue);
                                    if (value == null) {
                                        // An unknown enum number goes into the unknown field set
                                        // as varint field 2, so writeTo emits it again later.
                                        // type_ and bit 0x02 stay unchanged, which means hasType
                                        // remains false unless an earlier tag 16 had set it.
                                        mergeVarintField(2, rawValue);
                                    } else {
                                        bitField0 |= 0x00000002;
                                        type_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 24 is field 3 as a varint. readBool treats any non-zero
                                // varint as true.
                                case 24: {
                                    bitField0 |= 0x00000004;
                                    primary_ = input.readBool();
                                    break;
                                }
                                // Tag 32 is field 4. An unknown number is kept as unknown varint
                                // field 4, the same way type does it for field 2.
                                case 32: {
                                    int rawValue = input.readEnum();
                                    NetworkInterfaceStatus.ProtoNetworkInterfaceStatus value = NetworkInterfaceStatus.ProtoNetworkInterfaceStatus.forNumber(rawValue);
                                    if (value == null) {
                                        mergeVarintField(4, rawValue);
                                    } else {
                                        bitField0 |= 0x00000008;
                                        status_ = rawValue;
                                    }
                                    break;
                                }
                                // Tag 40 is field 5, read as a boolean. A later occurrence in the
                                // stream overwrites an earlier one.
                                case 40: {
                                    bitField0 |= 0x00000010;
                                    configured_ = input.readBool();
                                    break;
                                }
                                // Tag 50 is field 6 with wire type 2, which is length-delimited,
                                // read as a string. A later occurrence replaces an earlier one.
                                case 50: {
                                    String s = input.readString();
                                    bitField0 |= 0x00000020;
                                    euiAddress_ = s;
                                    break;
                                }
                                // Tag 58 is field 7, a length-delimited nested message. If ipv4
                                // was already present, from an earlier occurrence or from data
                                // merged in before, the new value is merged into the old one
                                // instead of replacing it.
                                case 58: {
                                    NetworkAddress.ProtoNetworkAddress.Builder subBuilder = null;
                                    if (((bitField0 & 0x00000040) == 0x00000040)) {
                                        // The builder for the existing value is taken before ipv4_
                                        // is overwritten on the next line. Without it, the earlier
                                        // fields would be lost.
                                        subBuilder = ipv4_.toBuilder();
                                    }
                                    ipv4_ = input.readMessage(NetworkAddress.ProtoNetworkAddress.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(ipv4_);
                                        ipv4_ = subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x00000040;
                                    break;
                                }
                                // Tag 66 is field 8, a nested message, and it uses the same
                                // merge-on-repeat logic as ipv4.
                                case 66: {
                                    NetworkAddress.ProtoNetworkAddress.Builder subBuilder = null;
                                    if (((bitField0 & 0x00000080) == 0x00000080)) {
                                        subBuilder = ipv6_.toBuilder();
                                    }
                                    ipv6_ = input.readMessage(NetworkAddress.ProtoNetworkAddress.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(ipv6_);
                                        ipv6_ = subBuilder.buildPartial();
                                    }
                                    bitField0 |= 0x00000080;
                                    break;
                                }
                                // Any other tag goes to parseUnknownField, which keeps the field
                                // in unknownFields so writeTo can emit it again. A false return
                                // ends the message, and the loop stops.
                                default: {
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped in RuntimeException. setUnfinishedMessage attaches this
                            // partly filled message, which holds everything read before the
                            // failure.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // A plain IOException is first turned into
                            // InvalidProtocolBufferException, keeping its message text, so both
                            // failure kinds reach the caller in the same form.
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // The stream case has no return of its own. When its loop ends, control falls into
                // this case, which the fallthrough suppression on dynamicMethod allows.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked lazy creation of the parser. The outer check avoids taking
                    // the lock once PARSER exists, the inner check stops two threads that both saw
                    // null from each creating a parser, and PARSER is volatile so the finished
                    // parser is visible to every thread.
                    if (PARSER == null) {    synchronized (ProtoNetworkDetail.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            // Reached only for operation codes that no case above handles. Every handled case
            // returns, or falls into a case that returns, before this point.
            throw new UnsupportedOperationException();
        }

        /**
         * Writes only the fields whose presence bits are set, in ascending field-number order, and
         * appends unknown fields last. The byte count must match getSerializedSize, because length
         * prefixes for enclosing messages are computed from it.
         */
        @java.lang.Override
        public void writeTo(CodedOutputStream output)
                throws IOException {

            if (((bitField0 & 0x00000001) == 0x00000001)) {
                output.writeInt32(1, interfaceId_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                output.writeEnum(2, type_);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                output.writeBool(3, primary_);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                output.writeEnum(4, status_);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                output.writeBool(5, configured_);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                // Uses the getter instead of the raw field. Both return the same String, because
                // euiAddress_ is never null.
                output.writeString(6, getEuiAddress());
            }
            if (((bitField0 & 0x00000040) == 0x00000040)) {
                // The getter substitutes the default NetworkAddress for a null reference, so a
                // present bit never reaches writeMessage with null.
                output.writeMessage(7, getIpv4());
            }
            if (((bitField0 & 0x00000080) == 0x00000080)) {
                output.writeMessage(8, getIpv6());
            }
            // Unknown fields come after the known ones, including enum numbers kept from parsing.
            // Round-tripping therefore keeps them, though they may end up in a different position
            // than in the original input.
            unknownFields.writeTo(output);
        }

        /**
         * The size is cached in memoizedSerializedSize, where -1 means not yet computed. Later
         * calls return the cache without recomputing, so the result stays correct only while the
         * fields do not change after the first call.
         */
        @java.lang.Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0 & 0x00000001) == 0x00000001)) {
                // An int32 costs one tag byte plus its varint. For example, 1 takes 1 + 1 = 2
                // bytes, while -1 is sign-extended to a 10-byte varint and takes 1 + 10 = 11
                // bytes.
                size += CodedOutputStream.computeInt32Size(1, interfaceId_);
            }
            if (((bitField0 & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeEnumSize(2, type_);
            }
            if (((bitField0 & 0x00000004) == 0x00000004)) {
                // A boolean always takes one tag byte and one value byte, 2 bytes in total,
                // whether it is true or false.
                size += CodedOutputStream
                        .computeBoolSize(3, primary_);
            }
            if (((bitField0 & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeEnumSize(4, status_);
            }
            if (((bitField0 & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBoolSize(5, configured_);
            }
            if (((bitField0 & 0x00000020) == 0x00000020)) {
                // A string costs the tag, a varint length and its UTF-8 bytes. A 5-character ASCII
                // value, for example, takes 1 + 1 + 5 = 7 bytes.
                size += CodedOutputStream.computeStringSize(6, getEuiAddress());
            }
            if (((bitField0 & 0x00000040) == 0x00000040)) {
                // A nested message costs the tag, a varint of its own serialized size, and that
                // size, which the nested message's getSerializedSize computes and caches.
                size += CodedOutputStream
                        .computeMessageSize(7, getIpv4());
            }
            if (((bitField0 & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeMessageSize(8, getIpv6());
            }
            // Adding the unknown fields makes the total match what writeTo actually emits,
            // including kept enum numbers.
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Starts from an empty builder and merges the prototype into it, so the builder begins
         * with the prototype's set fields and the prototype itself stays unchanged.
         */
        public static Builder newBuilder(ProtoNetworkDetail prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ProtoNetworkDetail parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Copies the buffer's remaining bytes into a ByteString first, then parses that copy
            // against the default instance. Malformed input raises InvalidProtocolBufferException.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static ProtoNetworkDetail parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        public static ProtoNetworkDetail parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses the whole ByteString as one message. Each field in it is handled by the
            // MERGE_FROM_STREAM case of dynamicMethod.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoNetworkDetail parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoNetworkDetail parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            // Parses the entire array as one message, with no length prefix expected.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoNetworkDetail parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoNetworkDetail parseFrom(InputStream input)
                throws IOException {
            // Reads the stream to its end as a single message, so it cannot be used to pull
            // several messages off one stream.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoNetworkDetail parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from the same stream. It returns null if the stream is already
         * at its end.
         */
        public static ProtoNetworkDetail parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoNetworkDetail parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoNetworkDetail parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoNetworkDetail parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * getParserForType goes through the GET_PARSER case of dynamicMethod, which lazily creates
         * the single shared parser.
         */
        public static Parser<ProtoNetworkDetail> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }


        /**
         * Built and frozen in the static initializer before any other use. getDefaultInstance,
         * every newBuilder call and every parse entry point rely on it.
         */
        private static final ProtoNetworkDetail DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ProtoNetworkDetail();
            // Freezing the default keeps it from being changed by builders or merges that start
            // from it.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Presence flags, one bit per field in field-number order: 0x01 interfaceId, 0x02 type,
         * 0x04 primary, 0x08 status, 0x10 configured, 0x20 euiAddress, 0x40 ipv4, 0x80 ipv6. A new
         * field would take the next unused bit, 0x100.
         */
        private int bitField0;
        /**
         * Created on first request by GET_PARSER. volatile is what makes the double-checked
         * initialization there publish the parser safely.
         */
        private static volatile Parser<ProtoNetworkDetail> PARSER;
    }

    /**
     * Read-only view implemented by both ProtoNetworkDetail and its Builder, so code that only
     * reads can accept either one.
     */
    public interface ProtoNetworkDetailOrBuilder extends MessageLiteOrBuilder {

        /**
         * @return Whether the interfaceId field is set.
         */
        boolean hasInterfaceId();
        /**
         * @return The interfaceId.
         */
        int getInterfaceId();

        /**
         * @return Whether the type field is set.
         */
        boolean hasType();
        /**
         * @return The type.
         */
        NetworkInterfaceType.ProtoNetworkInterfaceType getType();

        /**
         * @return Whether the primary field is set.
         */
        boolean hasPrimary();
        /**
         * @return The primary.
         */
        boolean getPrimary();

        /**
         * @return Whether the status field is set.
         */
        boolean hasStatus();
        /**
         * @return The status.
         */
        NetworkInterfaceStatus.ProtoNetworkInterfaceStatus getStatus();

        /**
         * @return Whether the configured field is set.
         */
        boolean hasConfigured();
        /**
         * @return The configured.
         */
        boolean getConfigured();

        /**
         * @return Whether the euiAddress field is set.
         */
        boolean hasEuiAddress();
        /**
         * @return The euiAddress.
         */
        String getEuiAddress();
        /**
         * @return The bytes for euiAddress.
         */
        ByteString
        getEuiAddressBytes();

        /**
         * @return Whether the ipv4 field is set.
         */
        boolean hasIpv4();
        /**
         * @return The ipv4.
         */
        NetworkAddress.ProtoNetworkAddress getIpv4();

        /**
         * @return Whether the ipv6 field is set.
         */
        boolean hasIpv6();
        /**
         * @return The ipv6.
         */
        NetworkAddress.ProtoNetworkAddress getIpv6();
    }

    /**
     * Container for a repeated list of ProtoNetworkDetail entries under field number 1. Repeated
     * fields have no presence bits, so an empty list means there are no entries. The same builder
     * and copy-on-write pattern as ProtoNetworkDetail applies.
     */
    public static final class ProtoAllNetworkDetails extends GeneratedMessageLite<ProtoAllNetworkDetails, ProtoAllNetworkDetails.Builder> implements ProtoAllNetworkDetailsOrBuilder {
        private ProtoAllNetworkDetails() {
        }

        static ProtoAllNetworkDetails defaultInstanceForBuilder() {
            return DEFAULT_INSTANCE;
        }

        public static final int NETWORK_DETAIL_FIELD_NUMBER = 1;
        /**
         * Starts as the shared empty protobuf list, which is not modifiable.
         * ensureNetworkDetailsIsMutable replaces it with a copy before the first write.
         */
        private com.google.protobuf.Internal.ProtobufList<ProtoNetworkDetail> networkDetails_ = emptyProtobufList();

        public List<ProtoNetworkDetail> getNetworkDetailList() {
            // Returns the internal list itself. In a built message the list has been frozen by
            // MAKE_IMMUTABLE, so callers cannot change the message through it.
            return networkDetails_;
        }
        public List<? extends ProtoNetworkDetailOrBuilder>
        getNetworkDetailOrBuilderList() {
            return networkDetails_;
        }

        public int getNetworkDetailCount() {
            return networkDetails_.size();
        }
        public ProtoNetworkDetail getNetworkDetail(int index) {
            // Throws IndexOutOfBoundsException for any index outside 0 to getNetworkDetailCount()
            // - 1.
            return networkDetails_.get(index);
        }
        public ProtoNetworkDetailOrBuilder getNetworkDetailOrBuilder(
                int index) {
            return networkDetails_.get(index);
        }
        /**
         * Copies the list whenever it is not modifiable, for example the shared empty list or the
         * frozen list of a built message, so in-place edits never reach a list that someone else
         * can see.
         */
        private void ensureNetworkDetailsIsMutable() {
            com.google.protobuf.Internal.ProtobufList<ProtoNetworkDetail> tmp = networkDetails_;
            if (!tmp.isModifiable()) {
                networkDetails_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        private void setNetworkDetailAt(
                int index, ProtoNetworkDetail value) {
            // The null check runs before the copy and the store, so a null value throws and leaves
            // the list unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureNetworkDetailsIsMutable();
            networkDetails_.set(index, value);
        }

        private void setNetworkDetailFromBuilderAt(
                int index, ProtoNetworkDetail.Builder builderForValue) {
            ensureNetworkDetailsIsMutable();
            // build() runs when this is called, so the element is a snapshot of builderForValue at
            // that moment.
            networkDetails_.set(index, builderForValue.build());
        }

        private void addNetworkDetailAt(ProtoNetworkDetail value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureNetworkDetailsIsMutable();
            networkDetails_.add(value);
        }

        private void addNetworkDetailAt(
                int index, ProtoNetworkDetail value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureNetworkDetailsIsMutable();
            // Inserts at index and shifts later elements up by one. index may range from 0 to the
            // current size; a value equal to the size appends.
            networkDetails_.add(index, value);
        }

        private void addNetworkDetailFromBuilderAt(
                ProtoNetworkDetail.Builder builderForValue) {
            ensureNetworkDetailsIsMutable();
            networkDetails_.add(builderForValue.build());
        }

        private void addNetworkDetailFromBuilderAt(
                int index, ProtoNetworkDetail.Builder builderForValue) {
            ensureNetworkDetailsIsMutable();
            networkDetails_.add(index, builderForValue.build());
        }

        private void addAllNetworkDetails(
                Iterable<? extends ProtoNetworkDetail> values) {
            ensureNetworkDetailsIsMutable();
            // Copies the elements of values into the list in iteration order, after the list has
            // been made mutable.
            com.google.protobuf.AbstractMessageLite.addAll(
                    values, networkDetails_);
        }

        private void clearNetworkDetails() {
            // Swaps in the shared empty list instead of clearing in place, so a list reference
            // obtained earlier keeps its entries.
            networkDetails_ = emptyProtobufList();
        }

        private void removeNetworkDetailAt(int index) {
            ensureNetworkDetailsIsMutable();
            // Removes the element at index and shifts later elements down by one. An index outside
            // the list throws.
            networkDetails_.remove(index);
        }

        public static ProtoAllNetworkDetails getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Package-level bridges that let Builder reach the private list mutators. Builder calls
         * them only after copyOnWrite.
         */
        static void addAllNetworkDetailsTo(ProtoAllNetworkDetails instance, Iterable<? extends ProtoNetworkDetail> values) {
            instance.addAllNetworkDetails(values);
        }

        static void addNetworkDetailFromBuilderAtTo(ProtoAllNetworkDetails instance, int index, ProtoNetworkDetail.Builder builderForValue) {
            instance.addNetworkDetailFromBuilderAt(index, builderForValue);
        }

        static void addNetworkDetailAtTo(ProtoAllNetworkDetails instance, int index, ProtoNetworkDetail value) {
            instance.addNetworkDetailAt(index, value);
        }

        static void addNetworkDetailFromBuilderTo(ProtoAllNetworkDetails instance, ProtoNetworkDetail.Builder builderForValue) {
            instance.addNetworkDetailFromBuilderAt(builderForValue);
        }

        static void addNetworkDetailTo(ProtoAllNetworkDetails instance, ProtoNetworkDetail value) {
            instance.addNetworkDetailAt(value);
        }

        static void clearNetworkDetailsOf(ProtoAllNetworkDetails instance) {
            instance.clearNetworkDetails();
        }

        static void removeNetworkDetailOf(ProtoAllNetworkDetails instance, int index) {
            instance.removeNetworkDetailAt(index);
        }

        static void setNetworkDetailFromBuilderOf(ProtoAllNetworkDetails instance, int index, ProtoNetworkDetail.Builder builderForValue) {
            instance.setNetworkDetailFromBuilderAt(index, builderForValue);
        }

        static void setNetworkDetailOf(ProtoAllNetworkDetails instance, int index, ProtoNetworkDetail value) {
            instance.setNetworkDetailAt(index, value);
        }

        /**
         * Creates a builder whose working list starts empty, through toBuilder on the frozen
         * default.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Mutable front end for ProtoAllNetworkDetails. Every mutator calls copyOnWrite before
         * touching the list, so messages returned by earlier build() calls keep their own lists.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProtoAllNetworkDetails, Builder> implements ProtoAllNetworkDetailsOrBuilder {
            private Builder() {
                super(ProtoAllNetworkDetails.defaultInstanceForBuilder());

            }

            /**
             * Wraps the working list in a read-only view, so callers cannot change it without
             * going through copyOnWrite and the builder mutators.
             */
            public List<ProtoNetworkDetail> getNetworkDetailList() {
                return Collections.unmodifiableList(
                        ((ProtoAllNetworkDetails) instance).getNetworkDetailList());
            }
            public int getNetworkDetailCount() {
                return instance.getNetworkDetailCount();
            }
            public ProtoNetworkDetail getNetworkDetail(int index) {
                return instance.getNetworkDetail(index);
            }
            public Builder setNetworkDetail(
                    int index, ProtoNetworkDetail value) {
                copyOnWrite();
                ProtoAllNetworkDetails.setNetworkDetailOf(instance, index, value);
                return this;
            }
            public Builder setNetworkDetail(
                    int index, ProtoNetworkDetail.Builder builderForValue) {
                copyOnWrite();
                ProtoAllNetworkDetails.setNetworkDetailFromBuilderOf(instance, index, builderForValue);
                return this;
            }
            public Builder addNetworkDetail(ProtoNetworkDetail value) {
                // Appends one element. A null value throws NullPointerException inside
                // addNetworkDetailAt.
                copyOnWrite();
                ProtoAllNetworkDetails.addNetworkDetailTo(instance, value);
                return this;
            }
            public Builder addNetworkDetail(
                    int index, ProtoNetworkDetail value) {
                copyOnWrite();
                ProtoAllNetworkDetails.addNetworkDetailAtTo(instance, index, value);
                return this;
            }
            public Builder addNetworkDetail(
                    ProtoNetworkDetail.Builder builderForValue) {
                copyOnWrite();
                ProtoAllNetworkDetails.addNetworkDetailFromBuilderTo(instance, builderForValue);
                return this;
            }
            public Builder addNetworkDetail(
                    int index, ProtoNetworkDetail.Builder builderForValue) {
                copyOnWrite();
                ProtoAllNetworkDetails.addNetworkDetailFromBuilderAtTo(instance, index, builderForValue);
                return this;
            }
            public Builder addAllNetworkDetail(
                    Iterable<? extends ProtoNetworkDetail> values) {
                copyOnWrite();
                ProtoAllNetworkDetails.addAllNetworkDetailsTo(instance, values);
                return this;
            }
            /**
             * Resets the list to the shared empty list, so getNetworkDetailCount becomes 0.
             */
            public Builder clearNetworkDetail() {
                copyOnWrite();
                ProtoAllNetworkDetails.clearNetworkDetailsOf(instance);
                return this;
            }
            public Builder removeNetworkDetail(int index) {
                copyOnWrite();
                ProtoAllNetworkDetails.removeNetworkDetailOf(instance, index);
                return this;
            }
        }

        /**
         * Same operation-code dispatch as ProtoNetworkDetail, but with one repeated field and no
         * presence bits.
         */
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ProtoAllNetworkDetails();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Freezes the list of a message being finished. Any later edit must go through
                    // ensureNetworkDetailsIsMutable, which copies the list first.
                    networkDetails_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    com.google.protobuf.GeneratedMessageLite.Visitor visitor
                            = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                    ProtoAllNetworkDetails other = (ProtoAllNetworkDetails) arg1;
                    // visitList combines the two lists. Under merge, other's elements are appended
                    // after the existing ones, so 2 entries merged with 3 give 5, in that order.
                    networkDetails_= visitor.visitList(networkDetails_,
                            other.networkDetails_);
                    // The body is empty because this message has no presence bits to combine.
                    if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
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
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                // Tag 10 is field 1 with wire type 2, which is length-delimited.
                                // Each occurrence adds one parsed element to the end, so entries
                                // keep their stream order.
                                case 10: {
                                    // Copies the list before the first add, because after
                                    // construction it is the shared empty list or a frozen one.
                                    if (!networkDetails_.isModifiable()) {
                                        networkDetails_ =
                                                GeneratedMessageLite.mutableCopy(
                                                        networkDetails_);
                                    }
                                    networkDetails_.add(
                                            input.readMessage(ProtoNetworkDetail.parser(), extensionRegistry));
                                    break;
                                }
                                default: {
                                    // Unknown fields are kept in unknownFields. A false return
                                    // ends the message.
                                    if (!parseUnknownField(tag, input)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error, with the partly filled message attached, in
                            // an unchecked exception, because dynamicMethod declares none.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(
                                    new InvalidProtocolBufferException(
                                            e.getMessage()).setUnfinishedMessage(this));
                        } finally {
                        }
                    }
                }
                // The stream case above falls into this one when its loop ends.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same double-checked lazy parser creation as in ProtoNetworkDetail, locking
                    // on this class.
                    if (PARSER == null) {    synchronized (ProtoAllNetworkDetails.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        @java.lang.Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Writes each element as its own field-1 record, in list order, so parsing the output
            // back rebuilds the same list.
            for (int i = 0; i < networkDetails_.size(); i++) {
                output.writeMessage(1, networkDetails_.get(i));
            }
            unknownFields.writeTo(output);
        }

        @java.lang.Override
        public int getSerializedSize() {
            // Cached in the same way as in ProtoNetworkDetail, with -1 meaning not yet computed.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            // Each element costs a 1-byte tag, a varint length and the element's own size. An
            // element that serializes to 2 bytes adds 1 + 1 + 2 = 4 bytes.
            for (int i = 0; i < networkDetails_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, networkDetails_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * The new builder starts with a copy of the prototype's list, and the prototype keeps its
         * own frozen list.
         */
        public static Builder newBuilder(ProtoAllNetworkDetails prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static ProtoAllNetworkDetails parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Copies the buffer's remaining bytes and parses them as a single container message.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static ProtoAllNetworkDetails parseFrom(
                ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        public static ProtoAllNetworkDetails parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoAllNetworkDetails parseFrom(
                ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoAllNetworkDetails parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoAllNetworkDetails parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoAllNetworkDetails parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoAllNetworkDetails parseFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoAllNetworkDetails parseDelimitedFrom(InputStream input)
                throws IOException {
            // Reads a varint length prefix and then one container message of that length,
            // returning null if the stream is already at its end.
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoAllNetworkDetails parseDelimitedFrom(
                InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoAllNetworkDetails parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoAllNetworkDetails parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns the shared parser created by GET_PARSER.
         */
        public static Parser<ProtoAllNetworkDetails> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }


        /**
         * Frozen default whose list stays the shared empty list. All builders and parses of this
         * type start from it.
         */
        private static final ProtoAllNetworkDetails DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ProtoAllNetworkDetails();
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Created lazily under the class lock. volatile is needed so every thread sees the fully
         * built parser.
         */
        private static volatile Parser<ProtoAllNetworkDetails> PARSER;
    }

    /**
     * Read view shared by the container and its Builder. It covers only list access and does not
     * include the OrBuilder accessors that the message itself offers.
     */
    public interface ProtoAllNetworkDetailsOrBuilder extends MessageLiteOrBuilder {

        List<ProtoNetworkDetail>
        getNetworkDetailList();

        ProtoNetworkDetail getNetworkDetail(int index);

        int getNetworkDetailCount();
    }


}
