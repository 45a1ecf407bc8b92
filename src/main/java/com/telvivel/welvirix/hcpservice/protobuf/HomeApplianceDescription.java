/*
 * Holds a protocol buffer lite message that describes a home appliance, with field numbers 1 to 9:
 * an enum brand and an enum group stored as raw numbers, two strings, four booleans and a repeated
 * list of pairable-group messages. The message class keeps one has-bit per singular field in
 * bitField0_, so a field set to its default value still counts as present and is serialized. Its
 * private mutators are called from the nested Builder, which calls copyOnWrite() before each
 * change. The static parseFrom methods hand DEFAULT_INSTANCE to GeneratedMessageLite, which calls
 * dynamicMethod to create, fill and freeze an instance; writeTo and getSerializedSize turn that
 * instance back into bytes. The OrBuilder interface lists the read methods that the message and
 * its builder share.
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
 * The private constructor means this outer class is never instantiated; it only holds the message
 * type, its builder and its read interface.
 */
public final class HomeApplianceDescription {
    private HomeApplianceDescription() {
    }

    /**
     * Has an empty body, so this class adds no extensions to the given registry.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Field values are written by the private set, clear, add and remove methods, which Builder
     * calls, and by the VISIT and MERGE_FROM_STREAM branches of dynamicMethod. The public instance
     * methods of the message only read fields and serialize them.
     */
    public static final class ProtoHomeApplianceDescription extends GeneratedMessageLite<ProtoHomeApplianceDescription, ProtoHomeApplianceDescription.Builder> implements ProtoHomeApplianceDescriptionOrBuilder {
        /**
         * Each field number combines with a wire type into the tag that MERGE_FROM_STREAM reads,
         * as (number << 3) | type. For example, brand is number 1 with varint type 0, which gives
         * tag 8. The pairable group list is number 9 with length-delimited type 2, which gives 9 *
         * 8 + 2 = 74.
         */
        public static final int BRAND_FIELD_NUMBER = 1;
        /**
         * Assigned once in the static block and never replaced. It serves as the prototype for
         * builders and parsers, and as the source of the string values the clear methods restore.
         */
        private static final ProtoHomeApplianceDescription DEFAULT_INSTANCE;
        public static final int DEVICE_DESCRIPTION_VERSION_FIELD_NUMBER = 2;
        public static final int FULL_SELECT_OPTION_SET_FIELD_NUMBER = 7;
        public static final int FULL_START_OPTION_SET_FIELD_NUMBER = 8;
        public static final int GROUP_FIELD_NUMBER = 3;
        public static final int MODEL_FIELD_NUMBER = 4;
        /**
         * Created lazily under the class lock in the GET_PARSER branch of dynamicMethod. It is
         * volatile so that a thread that sees a non-null value also sees a fully constructed
         * parser.
         */
        private static volatile Parser<ProtoHomeApplianceDescription> PARSER = null;
        public static final int VALIDATE_ON_SELECT_FIELD_NUMBER = 5;
        public static final int VALIDATE_ON_START_FIELD_NUMBER = 6;
        public static final int PAIRABLE_GROUP_LIST_FIELD_NUMBER = 9;
        /**
         * Presence bits for the eight singular fields: 1 brand, 2 deviceDescriptionVersion, 4
         * group, 8 model, 16 validateOnSelect, 32 validateOnStart, 64 fullSelectOptionSet and 128
         * fullStartOptionSet. The repeated list has no bit; its presence is its size.
         */
        private int bitField0_;
        /**
         * Holds the enum's wire number rather than the enum constant, so writeTo and
         * getSerializedSize can emit it without conversion. getBrand maps it back with forNumber.
         */
        private int brand_;
        private boolean fullSelectOptionSet_;
        private boolean fullStartOptionSet_;
        /**
         * Uses the same raw-number storage as brand_, and getGroup maps it back.
         */
        private int group_;
        private boolean validateOnSelect_;
        private boolean validateOnStart_;
        /**
         * These strings never become null: every setter rejects null, and the clear methods copy
         * the default instance's value back.
         */
        private String deviceDescriptionVersion_ = "";
        private String model_ = "";
        /**
         * Starts as the library's shared empty list, which is not modifiable. The first write
         * replaces it with a private mutable copy.
         */
        private com.google.protobuf.Internal.ProtobufList<PairableGroup.ProtoPairableGroup> pairableGroupList_ = GeneratedMessageLite.emptyProtobufList();

        private ProtoHomeApplianceDescription() {
        }

        /**
         * Stores value.getNumber() and sets bit 1, so hasBrand reports true even when the chosen
         * constant is the undefined one.
         */
        private void setBrand(ProductBrand.ProtoProductBrand value) {
            if (value != null) {
                this.bitField0_ |= 1;
                this.brand_ = value.getNumber();
                return;
            }
            // Throwing a null reference raises a NullPointerException. A null argument therefore
            // leaves both the field and its has-bit unchanged, and the same holds for every setter
            // below that ends this way.
            throw null;
        }

        private void clearBrand() {
            // -2 is the complement of 1, so this AND clears only bit 0. For example, bitField0_ =
            // 5 (brand and group present) becomes 4. The other clear methods use -3, -5, -9, -17,
            // -33, -65 and -129 in the same way to clear the other seven bits.
            this.bitField0_ &= -2;
            this.brand_ = 0;
        }

        /**
         * Accepts any non-null String and sets bit 2; no check is made on the content.
         */
        private void setDeviceDescriptionVersion(String value) {
            if (value != null) {
                this.bitField0_ |= 2;
                this.deviceDescriptionVersion_ = value;
                return;
            }
            throw null;
        }

        private void clearDeviceDescriptionVersion() {
            this.bitField0_ &= -3;
            // Restores the value held by the default instance rather than a literal. With the bit
            // cleared, writeTo and getSerializedSize skip the field.
            this.deviceDescriptionVersion_ = getDefaultInstance().getDeviceDescriptionVersion();
        }

        /**
         * Decodes the bytes as UTF-8 once, here, and stores the resulting String. It shares bit 2
         * with setDeviceDescriptionVersion.
         */
        private void setDeviceDescriptionVersionBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 2;
                this.deviceDescriptionVersion_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        /**
         * Like setBrand, it keeps only the enum number and sets bit 4.
         */
        private void setGroup(HomeApplianceGroup.ProtoHomeApplianceGroup value) {
            if (value != null) {
                this.bitField0_ |= 4;
                this.group_ = value.getNumber();
                return;
            }
            throw null;
        }

        private void clearGroup() {
            this.bitField0_ &= -5;
            this.group_ = 0;
        }

        private void setModel(String value) {
            if (value != null) {
                this.bitField0_ |= 8;
                this.model_ = value;
                return;
            }
            throw null;
        }

        private void clearModel() {
            this.bitField0_ &= -9;
            this.model_ = getDefaultInstance().getModel();
        }

        /**
         * Shares bit 8 with setModel, so whichever of the two ran last decides the stored text.
         */
        private void setModelBytes(ByteString value) {
            if (value != null) {
                this.bitField0_ |= 8;
                this.model_ = value.toStringUtf8();
                return;
            }
            throw null;
        }

        /**
         * Sets bit 16 for false as well as for true. A field explicitly set to false is therefore
         * written by writeTo, while a field that was never set is not.
         */
        private void setValidateOnSelect(boolean value) {
            this.bitField0_ |= 16;
            this.validateOnSelect_ = value;
        }

        private void clearValidateOnSelect() {
            this.bitField0_ &= -17;
            this.validateOnSelect_ = false;
        }

        private void setValidateOnStart(boolean value) {
            this.bitField0_ |= 32;
            this.validateOnStart_ = value;
        }

        private void clearValidateOnStart() {
            this.bitField0_ &= -33;
            this.validateOnStart_ = false;
        }

        private void setFullSelectOptionSet(boolean value) {
            this.bitField0_ |= 64;
            this.fullSelectOptionSet_ = value;
        }

        private void clearFullSelectOptionSet() {
            this.bitField0_ &= -65;
            this.fullSelectOptionSet_ = false;
        }

        private void setFullStartOptionSet(boolean value) {
            this.bitField0_ |= 128;
            this.fullStartOptionSet_ = value;
        }

        private void clearFullStartOptionSet() {
            this.bitField0_ &= -129;
            this.fullStartOptionSet_ = false;
        }

        /**
         * Every list write goes through here first. When isModifiable() is false, the list is swapped for the
         * result of GeneratedMessageLite.mutableCopy and the earlier list object is not modified.
         */
        private void ensurePairableGroupListIsMutable() {
            com.google.protobuf.Internal.ProtobufList<PairableGroup.ProtoPairableGroup> tmp = this.pairableGroupList_;
            if (!tmp.isModifiable()) {
                this.pairableGroupList_ = GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * The index must lie within the current list size, as List.set requires. The replacement
         * leaves the list length unchanged.
         */
        private void setPairableGroupList(int index, PairableGroup.ProtoPairableGroup value) {
            if (value != null) {
                ensurePairableGroupListIsMutable();
                this.pairableGroupList_.set(index, value);
                return;
            }
            throw null;
        }

        /**
         * Calls build() on the given builder at once, so later changes to that builder do not
         * reach the stored element. A null builder raises a NullPointerException at the build()
         * call.
         */
        private void setPairableGroupList(int index, PairableGroup.ProtoPairableGroup.Builder builderForValue) {
            ensurePairableGroupListIsMutable();
            this.pairableGroupList_.set(index, builderForValue.build());
        }

        /**
         * Appends at the end, so the order of add calls is the order in which writeTo emits the
         * field-9 entries.
         */
        private void addPairableGroupList(PairableGroup.ProtoPairableGroup value) {
            if (value != null) {
                ensurePairableGroupListIsMutable();
                this.pairableGroupList_.add(value);
                return;
            }
            throw null;
        }

        /**
         * Inserts before the element now at index and shifts later entries right. index may equal
         * the size, which appends.
         */
        private void addPairableGroupList(int index, PairableGroup.ProtoPairableGroup value) {
            if (value != null) {
                ensurePairableGroupListIsMutable();
                this.pairableGroupList_.add(index, value);
                return;
            }
            throw null;
        }

        private void addPairableGroupList(PairableGroup.ProtoPairableGroup.Builder builderForValue) {
            ensurePairableGroupListIsMutable();
            this.pairableGroupList_.add(builderForValue.build());
        }

        private void addPairableGroupList(int index, PairableGroup.ProtoPairableGroup.Builder builderForValue) {
            ensurePairableGroupListIsMutable();
            this.pairableGroupList_.add(index, builderForValue.build());
        }

        /**
         * Appends the elements in the iteration order of values, after the list has been made
         * mutable.
         */
        private void addAllPairableGroupList(Iterable<? extends PairableGroup.ProtoPairableGroup> values) {
            ensurePairableGroupListIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, this.pairableGroupList_);
        }

        /**
         * Swaps in the shared empty list instead of clearing in place, so no copy is made. A later
         * add goes through ensurePairableGroupListIsMutable and gets a fresh mutable list.
         */
        private void clearPairableGroupList() {
            this.pairableGroupList_ = GeneratedMessageLite.emptyProtobufList();
        }

        /**
         * Shifts later entries left by one. The index must be within the current size.
         */
        private void removePairableGroupList(int index) {
            ensurePairableGroupListIsMutable();
            this.pairableGroupList_.remove(index);
        }

        @Override
        public boolean hasBrand() {
            // Tests bit 1 alone. The other has methods follow the same pattern, each with its own
            // mask.
            int i = this.bitField0_;
            return (i & 1) == 1;
        }

        @Override
        public ProductBrand.ProtoProductBrand getBrand() {
            // forNumber returns null for a number with no constant. Such a number is mapped to
            // PROTO_PRODUCT_BRAND_UNDEFINED instead of being returned as null, so callers need no
            // null check.
            ProductBrand.ProtoProductBrand result = ProductBrand.ProtoProductBrand.forNumber(this.brand_);
            return result == null ? ProductBrand.ProtoProductBrand.PROTO_PRODUCT_BRAND_UNDEFINED : result;
        }

        @Override
        public boolean hasDeviceDescriptionVersion() {
            int i = this.bitField0_;
            return (i & 2) == 2;
        }

        @Override
        public String getDeviceDescriptionVersion() {
            return this.deviceDescriptionVersion_;
        }

        @Override
        public ByteString getDeviceDescriptionVersionBytes() {
            // Builds a new ByteString from the stored String on every call; nothing is cached.
            return ByteString.copyFromUtf8(this.deviceDescriptionVersion_);
        }

        @Override
        public boolean hasGroup() {
            int i = this.bitField0_;
            return (i & 4) == 4;
        }

        @Override
        public HomeApplianceGroup.ProtoHomeApplianceGroup getGroup() {
            // Falls back to PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED for a number that forNumber does
            // not know, as getBrand does.
            HomeApplianceGroup.ProtoHomeApplianceGroup result = HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(this.group_);
            return result == null ? HomeApplianceGroup.ProtoHomeApplianceGroup.PROTO_HOMEAPPLIANCE_GROUP_UNDEFINED : result;
        }

        @Override
        public boolean hasModel() {
            int i = this.bitField0_;
            return (i & 8) == 8;
        }

        @Override
        public String getModel() {
            return this.model_;
        }

        @Override
        public ByteString getModelBytes() {
            return ByteString.copyFromUtf8(this.model_);
        }

        @Override
        public boolean hasValidateOnSelect() {
            int i = this.bitField0_;
            return (i & 16) == 16;
        }

        @Override
        public boolean getValidateOnSelect() {
            return this.validateOnSelect_;
        }

        @Override
        public boolean hasValidateOnStart() {
            int i = this.bitField0_;
            return (i & 32) == 32;
        }

        @Override
        public boolean getValidateOnStart() {
            return this.validateOnStart_;
        }

        @Override
        public boolean hasFullSelectOptionSet() {
            int i = this.bitField0_;
            return (i & 64) == 64;
        }

        @Override
        public boolean getFullSelectOptionSet() {
            return this.fullSelectOptionSet_;
        }

        @Override
        public boolean hasFullStartOptionSet() {
            int i = this.bitField0_;
            return (i & 128) == 128;
        }

        @Override
        public boolean getFullStartOptionSet() {
            return this.fullStartOptionSet_;
        }

        @Override
        public List<PairableGroup.ProtoPairableGroup> getPairableGroupListList() {
            // Returns the internal list object itself, not a copy. Once MAKE_IMMUTABLE has run on
            // this instance, that list can no longer be modified.
            return this.pairableGroupList_;
        }

        /**
         * Returns the same list object, typed with the OrBuilder element type, which
         * ProtoPairableGroup must implement for this assignment to compile.
         */
        public List<? extends PairableGroup.ProtoPairableGroupOrBuilder> getPairableGroupListOrBuilderList() {
            return this.pairableGroupList_;
        }

        @Override
        public int getPairableGroupListCount() {
            return this.pairableGroupList_.size();
        }

        @Override
        public PairableGroup.ProtoPairableGroup getPairableGroupList(int index) {
            return this.pairableGroupList_.get(index);
        }

        public PairableGroup.ProtoPairableGroupOrBuilder getPairableGroupListOrBuilder(int index) {
            return this.pairableGroupList_.get(index);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // Fields go out in field-number order, 1 through 9. A scalar is written whenever its
            // has-bit is set, so a field set to false or 0 is still written. Each list entry is
            // written as its own field-9 message, in list order, and unknownFields.writeTo(output) runs last.
            if ((this.bitField0_ & 1) == 1) {
                // Enums go out as their raw stored number, the same int that MERGE_FROM_STREAM
                // accepted.
                output.writeEnum(1, this.brand_);
            }
            if ((this.bitField0_ & 2) == 2) {
                output.writeString(2, getDeviceDescriptionVersion());
            }
            if ((this.bitField0_ & 4) == 4) {
                output.writeEnum(3, this.group_);
            }
            if ((this.bitField0_ & 8) == 8) {
                output.writeString(4, getModel());
            }
            if ((this.bitField0_ & 16) == 16) {
                output.writeBool(5, this.validateOnSelect_);
            }
            if ((this.bitField0_ & 32) == 32) {
                output.writeBool(6, this.validateOnStart_);
            }
            if ((this.bitField0_ & 64) == 64) {
                output.writeBool(7, this.fullSelectOptionSet_);
            }
            if ((this.bitField0_ & 128) == 128) {
                output.writeBool(8, this.fullStartOptionSet_);
            }
            for (int i = 0; i < this.pairableGroupList_.size(); i++) {
                output.writeMessage(9, this.pairableGroupList_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // A value other than -1 in memoizedSerializedSize is returned without recounting. Otherwise the total
            // computed below is stored there.
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            // Each term must use the same has-bit test and field number as the matching write in
            // writeTo. If the two drift apart, the computed size no longer matches the bytes
            // written. The sum ends with unknownFields.getSerializedSize(), just as writeTo ends with unknownFields.writeTo(output).
            int total = 0;
            // total is still 0 here, so this first term is in effect an assignment; the terms
            // below add to it.
            if ((this.bitField0_ & 1) == 1) {
                total = 0 + CodedOutputStream.computeEnumSize(1, this.brand_);
            }
            if ((this.bitField0_ & 2) == 2) {
                // computeStringSize covers the tag, the length prefix and the UTF-8 encoded bytes
                // of the string.
                total += CodedOutputStream.computeStringSize(2, getDeviceDescriptionVersion());
            }
            if ((this.bitField0_ & 4) == 4) {
                total += CodedOutputStream.computeEnumSize(3, this.group_);
            }
            if ((this.bitField0_ & 8) == 8) {
                total += CodedOutputStream.computeStringSize(4, getModel());
            }
            if ((this.bitField0_ & 16) == 16) {
                total += CodedOutputStream.computeBoolSize(5, this.validateOnSelect_);
            }
            if ((this.bitField0_ & 32) == 32) {
                total += CodedOutputStream.computeBoolSize(6, this.validateOnStart_);
            }
            if ((this.bitField0_ & 64) == 64) {
                total += CodedOutputStream.computeBoolSize(7, this.fullSelectOptionSet_);
            }
            if ((this.bitField0_ & 128) == 128) {
                total += CodedOutputStream.computeBoolSize(8, this.fullStartOptionSet_);
            }
            // Each list entry counts its tag, its length prefix and its body, whose size
            // computeMessageSize asks the element for.
            for (int i = 0; i < this.pairableGroupList_.size(); i++) {
                total += CodedOutputStream.computeMessageSize(9, this.pairableGroupList_.get(i));
            }
            // Unknown fields kept from parsing add their own bytes, to match the last step of
            // writeTo.
            int result = total + this.unknownFields.getSerializedSize();
            this.memoizedSerializedSize = result;
            return result;
        }

        /**
         * Every parseFrom overload passes DEFAULT_INSTANCE as the prototype. The library creates a
         * new instance from it, fills that instance through dynamicMethod and freezes it.
         * Malformed input raises InvalidProtocolBufferException.
         */
        public static ProtoHomeApplianceDescription parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * The registry is passed through to MERGE_FROM_STREAM, which rejects a null one.
         */
        public static ProtoHomeApplianceDescription parseFrom(ByteString data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ProtoHomeApplianceDescription parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoHomeApplianceDescription parseFrom(byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message, unlike parseDelimitedFrom.
         */
        public static ProtoHomeApplianceDescription parseFrom(InputStream input) throws IOException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoHomeApplianceDescription parseFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Expects a varint length before the message bytes and reads only that many bytes, so
         * several messages can follow one another in one stream.
         */
        public static ProtoHomeApplianceDescription parseDelimitedFrom(InputStream input) throws IOException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoHomeApplianceDescription parseDelimitedFrom(InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ProtoHomeApplianceDescription parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static ProtoHomeApplianceDescription parseFrom(com.google.protobuf.CodedInputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Copies the buffer's remaining bytes into a ByteString and parses that copy.
         */
        public static ProtoHomeApplianceDescription parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
        }

        public static ProtoHomeApplianceDescription parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProtoHomeApplianceDescription) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
        }

        /**
         * toBuilder on the default instance yields an empty Builder; no field is present until a
         * setter runs.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the empty default and merges the prototype into it. Fields present in the
         * prototype are copied, and its list entries are appended.
         */
        public static Builder newBuilder(ProtoHomeApplianceDescription prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Every mutator calls copyOnWrite() and then applies the change to the message held in instance; new
         * setters should keep that order. Getters only read instance.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<ProtoHomeApplianceDescription, Builder> implements ProtoHomeApplianceDescriptionOrBuilder {
            /**
             * Starts on the shared default instance. copyOnWrite() in each mutator replaces it
             * with a private copy before the first change.
             */
            private Builder() {
                super(ProtoHomeApplianceDescription.DEFAULT_INSTANCE);
            }

            /**
             * A null value passes copyOnWrite() and then raises a NullPointerException in the
             * message's setBrand, which leaves the field unchanged.
             */
            public Builder setBrand(ProductBrand.ProtoProductBrand value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setBrand(value);
                return this;
            }

            public Builder clearBrand() {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).clearBrand();
                return this;
            }

            public Builder setDeviceDescriptionVersion(String value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setDeviceDescriptionVersion(value);
                return this;
            }

            public Builder clearDeviceDescriptionVersion() {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).clearDeviceDescriptionVersion();
                return this;
            }

            public Builder setDeviceDescriptionVersionBytes(ByteString value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setDeviceDescriptionVersionBytes(value);
                return this;
            }

            public Builder setGroup(HomeApplianceGroup.ProtoHomeApplianceGroup value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setGroup(value);
                return this;
            }

            public Builder clearGroup() {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).clearGroup();
                return this;
            }

            public Builder setModel(String value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setModel(value);
                return this;
            }

            public Builder clearModel() {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).clearModel();
                return this;
            }

            public Builder setModelBytes(ByteString value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setModelBytes(value);
                return this;
            }

            public Builder setValidateOnSelect(boolean value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setValidateOnSelect(value);
                return this;
            }

            public Builder clearValidateOnSelect() {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).clearValidateOnSelect();
                return this;
            }

            public Builder setValidateOnStart(boolean value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setValidateOnStart(value);
                return this;
            }

            public Builder clearValidateOnStart() {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).clearValidateOnStart();
                return this;
            }

            public Builder setFullSelectOptionSet(boolean value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setFullSelectOptionSet(value);
                return this;
            }

            public Builder clearFullSelectOptionSet() {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).clearFullSelectOptionSet();
                return this;
            }

            public Builder setFullStartOptionSet(boolean value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setFullStartOptionSet(value);
                return this;
            }

            public Builder clearFullStartOptionSet() {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).clearFullStartOptionSet();
                return this;
            }

            @Override
            public List<PairableGroup.ProtoPairableGroup> getPairableGroupListList() {
                // Wrapped so callers cannot change the list except through the set, add and remove
                // methods below, each of which calls copyOnWrite() first.
                return Collections.unmodifiableList(((ProtoHomeApplianceDescription) this.instance).getPairableGroupListList());
            }

            /**
             * Reads the current instance directly; reads make no copy.
             */
            @Override
            public int getPairableGroupListCount() {
                return ((ProtoHomeApplianceDescription) this.instance).getPairableGroupListCount();
            }

            @Override
            public PairableGroup.ProtoPairableGroup getPairableGroupList(int index) {
                return ((ProtoHomeApplianceDescription) this.instance).getPairableGroupList(index);
            }

            /**
             * Index rules and null handling are those of the message's setPairableGroupList.
             */
            public Builder setPairableGroupList(int index, PairableGroup.ProtoPairableGroup value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setPairableGroupList(index, value);
                return this;
            }

            public Builder setPairableGroupList(int index, PairableGroup.ProtoPairableGroup.Builder builderForValue) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).setPairableGroupList(index, builderForValue);
                return this;
            }

            public Builder addPairableGroupList(PairableGroup.ProtoPairableGroup value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).addPairableGroupList(value);
                return this;
            }

            public Builder addPairableGroupList(int index, PairableGroup.ProtoPairableGroup value) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).addPairableGroupList(index, value);
                return this;
            }

            /**
             * The element is built at once, as in the message-level overload.
             */
            public Builder addPairableGroupList(PairableGroup.ProtoPairableGroup.Builder builderForValue) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).addPairableGroupList(builderForValue);
                return this;
            }

            public Builder addPairableGroupList(int index, PairableGroup.ProtoPairableGroup.Builder builderForValue) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).addPairableGroupList(index, builderForValue);
                return this;
            }

            public Builder addAllPairableGroupList(Iterable<? extends PairableGroup.ProtoPairableGroup> values) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).addAllPairableGroupList(values);
                return this;
            }

            public Builder clearPairableGroupList() {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).clearPairableGroupList();
                return this;
            }

            /**
             * The index must be within the current list size.
             */
            public Builder removePairableGroupList(int index) {
                copyOnWrite();
                ((ProtoHomeApplianceDescription) this.instance).removePairableGroupList(index);
                return this;
            }

            /**
             * Every getter from here on forwards to instance, so it sees the changes made by
             * earlier setter calls on this builder.
             */
            @Override
            public boolean hasBrand() {
                return ((ProtoHomeApplianceDescription) this.instance).hasBrand();
            }

            @Override
            public ProductBrand.ProtoProductBrand getBrand() {
                return ((ProtoHomeApplianceDescription) this.instance).getBrand();
            }

            @Override
            public boolean hasDeviceDescriptionVersion() {
                return ((ProtoHomeApplianceDescription) this.instance).hasDeviceDescriptionVersion();
            }

            @Override
            public String getDeviceDescriptionVersion() {
                return ((ProtoHomeApplianceDescription) this.instance).getDeviceDescriptionVersion();
            }

            @Override
            public ByteString getDeviceDescriptionVersionBytes() {
                return ((ProtoHomeApplianceDescription) this.instance).getDeviceDescriptionVersionBytes();
            }

            @Override
            public boolean hasGroup() {
                return ((ProtoHomeApplianceDescription) this.instance).hasGroup();
            }

            @Override
            public HomeApplianceGroup.ProtoHomeApplianceGroup getGroup() {
                return ((ProtoHomeApplianceDescription) this.instance).getGroup();
            }

            @Override
            public boolean hasModel() {
                return ((ProtoHomeApplianceDescription) this.instance).hasModel();
            }

            @Override
            public String getModel() {
                return ((ProtoHomeApplianceDescription) this.instance).getModel();
            }

            @Override
            public ByteString getModelBytes() {
                return ((ProtoHomeApplianceDescription) this.instance).getModelBytes();
            }

            @Override
            public boolean hasValidateOnSelect() {
                return ((ProtoHomeApplianceDescription) this.instance).hasValidateOnSelect();
            }

            @Override
            public boolean getValidateOnSelect() {
                return ((ProtoHomeApplianceDescription) this.instance).getValidateOnSelect();
            }

            @Override
            public boolean hasValidateOnStart() {
                return ((ProtoHomeApplianceDescription) this.instance).hasValidateOnStart();
            }

            @Override
            public boolean getValidateOnStart() {
                return ((ProtoHomeApplianceDescription) this.instance).getValidateOnStart();
            }

            @Override
            public boolean hasFullSelectOptionSet() {
                return ((ProtoHomeApplianceDescription) this.instance).hasFullSelectOptionSet();
            }

            @Override
            public boolean getFullSelectOptionSet() {
                return ((ProtoHomeApplianceDescription) this.instance).getFullSelectOptionSet();
            }

            @Override
            public boolean hasFullStartOptionSet() {
                return ((ProtoHomeApplianceDescription) this.instance).hasFullStartOptionSet();
            }

            @Override
            public boolean getFullStartOptionSet() {
                return ((ProtoHomeApplianceDescription) this.instance).getFullStartOptionSet();
            }
        }

        /**
         * The single dispatch point the GeneratedMessageLite base class calls for creation,
         * freezing, merging, parsing and parser lookup. method chooses the branch, and arg0 and
         * arg1 mean different things in each branch.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            // Loop flag for MERGE_FROM_STREAM. It is set when the input ends or when a tag ends
            // the current group.
            boolean done = false;
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    // Returns a blank instance with every has-bit clear, which the library uses as
                    // the target for builders and parsing.
                    return new ProtoHomeApplianceDescription();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    // Only the list needs freezing; the other fields are primitives and Strings.
                    this.pairableGroupList_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    // arg0 carries the visitor, and arg1 the message whose values are visited
                    // together with this one.
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    ProtoHomeApplianceDescription other = (ProtoHomeApplianceDescription) arg1;
                    // Each visit call receives both presence flags and both values, and returns
                    // the value to keep in this instance.
                    this.brand_ = visitor.visitInt(hasBrand(), this.brand_, other.hasBrand(), other.brand_);
                    this.deviceDescriptionVersion_ = visitor.visitString(hasDeviceDescriptionVersion(), this.deviceDescriptionVersion_, other.hasDeviceDescriptionVersion(), other.deviceDescriptionVersion_);
                    this.group_ = visitor.visitInt(hasGroup(), this.group_, other.hasGroup(), other.group_);
                    this.model_ = visitor.visitString(hasModel(), this.model_, other.hasModel(), other.model_);
                    this.validateOnSelect_ = visitor.visitBoolean(hasValidateOnSelect(), this.validateOnSelect_, other.hasValidateOnSelect(), other.validateOnSelect_);
                    this.validateOnStart_ = visitor.visitBoolean(hasValidateOnStart(), this.validateOnStart_, other.hasValidateOnStart(), other.validateOnStart_);
                    this.fullSelectOptionSet_ = visitor.visitBoolean(hasFullSelectOptionSet(), this.fullSelectOptionSet_, other.hasFullSelectOptionSet(), other.fullSelectOptionSet_);
                    this.fullStartOptionSet_ = visitor.visitBoolean(hasFullStartOptionSet(), this.fullStartOptionSet_, other.hasFullStartOptionSet(), other.fullStartOptionSet_);
                    this.pairableGroupList_ = visitor.visitList(this.pairableGroupList_, other.pairableGroupList_);
                    // Only a merge carries the other message's has-bits across. Because the bits
                    // are OR-ed, a field present in either message stays present. Other visitors
                    // leave bitField0_ as it was.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        this.bitField0_ |= other.bitField0_;
                    }
                    return this;
                case MERGE_FROM_STREAM:
                    // arg0 is the input and arg1 the extension registry. A null registry raises a
                    // NullPointerException before any tag is read.
                    com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                    if (extensionRegistry == null) {
                        throw null;
                    }
                    while (!done) {
                        try {
                            // readTag returns 0 at the end of input, which ends the loop normally.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                // Tag 8 is field 1 with wire type 0. A number with no enum
                                // constant is kept in the unknown fields under field 1 instead of
                                // in brand_. hasBrand then stays false, yet writeTo still emits
                                // the number through unknownFields.
                                int rawValue = input.readEnum();
                                if (ProductBrand.ProtoProductBrand.forNumber(rawValue) == null) {
                                    super.mergeVarintField(1, rawValue);
                                } else {
                                    // Same effect as bitField0_ |= 1.
                                    this.bitField0_ = 1 | this.bitField0_;
                                    this.brand_ = rawValue;
                                }
                            } else if (tag == 18) {
                                // Tag 18 is field 2 as a length-delimited string. A later
                                // occurrence of the field overwrites the earlier one, as with
                                // every singular field here.
                                String s = input.readString();
                                this.bitField0_ |= 2;
                                this.deviceDescriptionVersion_ = s;
                            } else if (tag == 24) {
                                // Tag 24 is field 3. It gets the same unknown-number handling as
                                // brand, stored under field 3.
                                int rawValue = input.readEnum();
                                if (HomeApplianceGroup.ProtoHomeApplianceGroup.forNumber(rawValue) == null) {
                                    super.mergeVarintField(3, rawValue);
                                } else {
                                    this.bitField0_ |= 4;
                                    this.group_ = rawValue;
                                }
                            } else if (tag == 34) {
                                // Tag 34 is field 4, the model string.
                                String s = input.readString();
                                this.bitField0_ |= 8;
                                this.model_ = s;
                            } else if (tag == 40) {
                                // Tags 40, 48, 56 and 64 are fields 5 to 8 as varints. Each
                                // readBool result is stored and its bit is set.
                                this.bitField0_ |= 16;
                                this.validateOnSelect_ = input.readBool();
                            } else if (tag == 48) {
                                this.bitField0_ |= 32;
                                this.validateOnStart_ = input.readBool();
                            } else if (tag == 56) {
                                this.bitField0_ |= 64;
                                this.fullSelectOptionSet_ = input.readBool();
                            } else if (tag == 64) {
                                this.bitField0_ |= 128;
                                this.fullStartOptionSet_ = input.readBool();
                            } else if (tag == 74) {
                                // Tag 74 is field 9. Every occurrence appends one parsed element,
                                // so repeated entries accumulate in wire order. If the list is
                                // still the shared or frozen one, it is first copied to a mutable
                                // list.
                                if (!this.pairableGroupList_.isModifiable()) {
                                    this.pairableGroupList_ = GeneratedMessageLite.mutableCopy(this.pairableGroupList_);
                                }
                                // readMessage reads the length prefix and parses exactly that many
                                // bytes with the element's own parser.
                                this.pairableGroupList_.add(input.readMessage(PairableGroup.ProtoPairableGroup.parser(), extensionRegistry));
                            } else if (!parseUnknownField(tag, input)) {
                                // parseUnknownField stores tags this message does not know, so
                                // writeTo can emit them again later. It returns false for a tag
                                // that ends a group, which stops the loop.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wraps the parse error in an unchecked exception and attaches this
                            // partly filled instance via setUnfinishedMessage. The fields read
                            // before the error stay reachable from the exception.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O errors are first turned into
                            // InvalidProtocolBufferException, so both kinds of failure reach the
                            // caller in the same wrapped form.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        }
                    }
                    // Leaves the switch and returns DEFAULT_INSTANCE at the end. The filled
                    // instance is this one, not the returned value.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking: the unlocked read skips the lock once the parser
                    // exists, and the second check under the lock stops two threads from each
                    // creating one.
                    if (PARSER == null) {
                        synchronized (ProtoHomeApplianceDescription.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    // Any other MethodToInvoke value is not handled by this message.
                    throw new UnsupportedOperationException();
            }
            // Reached after MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE; the latter relies on this
            // return for its result.
            return DEFAULT_INSTANCE;
        }

        static {
            // DEFAULT_INSTANCE is assigned before makeImmutable() is called on it. The parse methods,
            // newBuilder, parser() and the string clear methods all read DEFAULT_INSTANCE.
            ProtoHomeApplianceDescription defaultInstance = new ProtoHomeApplianceDescription();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        /**
         * Returns the same shared instance on every call. All its fields read as defaults, and
         * none of its has-bits is set.
         */
        public static ProtoHomeApplianceDescription getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Goes through getParserForType, which lands in the GET_PARSER branch and returns the
         * lazily created PARSER.
         */
        public static Parser<ProtoHomeApplianceDescription> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read methods shared by the message and its Builder, so code that only reads can accept
     * either one.
     */
    public interface ProtoHomeApplianceDescriptionOrBuilder extends MessageLiteOrBuilder {
        ProductBrand.ProtoProductBrand getBrand();

        String getDeviceDescriptionVersion();

        ByteString getDeviceDescriptionVersionBytes();

        boolean getFullSelectOptionSet();

        boolean getFullStartOptionSet();

        HomeApplianceGroup.ProtoHomeApplianceGroup getGroup();

        String getModel();

        ByteString getModelBytes();

        /**
         * The index must be below getPairableGroupListCount().
         */
        PairableGroup.ProtoPairableGroup getPairableGroupList(int i);

        int getPairableGroupListCount();

        List<PairableGroup.ProtoPairableGroup> getPairableGroupListList();

        boolean getValidateOnSelect();

        boolean getValidateOnStart();

        /**
         * The has methods report the presence bits. A get method on an absent field returns that
         * field's default instead.
         */
        boolean hasBrand();

        boolean hasDeviceDescriptionVersion();

        boolean hasFullSelectOptionSet();

        boolean hasFullStartOptionSet();

        boolean hasGroup();

        boolean hasModel();

        boolean hasValidateOnSelect();

        boolean hasValidateOnStart();
    }
}
