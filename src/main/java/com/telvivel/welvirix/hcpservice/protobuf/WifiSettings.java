/*
 * Defines two protobuf-lite message types: ProtoWifiSetting holds one interface's integer id, an
 * SSID, a password and optional IPv4 and IPv6 addresses of type
 * NetworkAddress.ProtoNetworkAddress, and ProtoAllWifiSettings holds an ordered repeated list of
 * ProtoWifiSetting. Each message keeps its data in private fields that only its nested Builder
 * changes, by calling copyOnWrite and then a private ...Internal mutator on the builder's working
 * instance. Parsing goes from the static parseFrom overloads into GeneratedMessageLite, which
 * calls back into dynamicMethod to create instances, read wire tags and merge values. Writing runs
 * through writeTo and the memoized getSerializedSize, which emit only fields whose presence bit is
 * set, followed by any unknown fields kept from parsing.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.AbstractMessageLite;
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
 * Holder for the message classes and their read interfaces; the private constructor keeps it from
 * being instantiated.
 */
public final class WifiSettings {
  private WifiSettings() {
  }

  /**
   * No extensions are declared here, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  /**
   * Presence is tracked per field in bitField0, so a field explicitly set to its default value
   * (interfaceID 0, an empty string) still counts as present and is written, while a cleared field
   * is skipped on write.
   */
  public static final class ProtoWifiSetting extends GeneratedMessageLite<ProtoWifiSetting, ProtoWifiSetting.Builder> implements ProtoWifiSettingOrBuilder {
    /**
     * Shared empty message: the static block below makes it immutable, and it serves as parser
     * prototype, as the source of default values for clear methods, and as the starting point of
     * every new Builder.
     */
    private static final ProtoWifiSetting DEFAULT_INSTANCE = new ProtoWifiSetting();

    /**
     * Field numbers feed the wire tags read in MERGE_FROM_STREAM: tag = field number << 3 | wire
     * type, so field 1 as a varint gives 1 << 3 | 0 = 8.
     */
    public static final int INTERFACE_ID_FIELD_NUMBER = 1;

    // presence bits: 0x1 interfaceID, 0x2 ssid, 0x4 password, 0x8 ipv4, 0x10 ipv6
    private int bitField0;
    /**
     * Meaningful only while bit 0x1 is set; clearing sets it back to 0.
     */
    private int interfaceID_;

    public static final int SSID_FIELD_NUMBER = 2;

    private String ssid_ = "";

    public static final int PASSWORD_FIELD_NUMBER = 3;

    private String password_ = "";

    public static final int IPV4_FIELD_NUMBER = 4;

    /**
     * Null until set or parsed and again after clearIpv4Internal; getIpv4 maps the null to the
     * default address.
     */
    private NetworkAddress.ProtoNetworkAddress ipv4_;

    public static final int IPV6_FIELD_NUMBER = 5;

    private NetworkAddress.ProtoNetworkAddress ipv6_;

    private ProtoWifiSetting() {
    }

    public boolean hasInterfaceID() {
      // Masking isolates bit 0x1 so the other four presence bits do not affect the result.
      return (this.bitField0 & 0x1) == 0x1;
    }

    public int getInterfaceID() {
      return this.interfaceID_;
    }

    /**
     * Reached only through Builder.setInterfaceID after copyOnWrite, so a message already returned
     * by build is not changed by it.
     */
    private void setInterfaceIDInternal(int value) {
      this.bitField0 |= 0x1;
      this.interfaceID_ = value;
    }

    private void clearInterfaceIDInternal() {
      this.bitField0 &= ~0x1;
      this.interfaceID_ = 0;
    }

    public boolean hasSsid() {
      return (this.bitField0 & 0x2) == 0x2;
    }

    public String getSsid() {
      return this.ssid_;
    }

    /**
     * Encodes the current String as UTF-8 on each call, so every call builds a new ByteString.
     */
    public ByteString getSsidBytes() {
      return ByteString.copyFromUtf8(this.ssid_);
    }

    /**
     * Null is rejected before the presence bit is touched, so a failed call leaves both bit and
     * value unchanged.
     */
    private void setSsidInternal(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.bitField0 |= 0x2;
      this.ssid_ = value;
    }

    private void setSsidBytesInternal(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.bitField0 |= 0x2;
      // Stores the decoded text rather than the bytes, so getSsidBytes later re-encodes it.
      this.ssid_ = value.toStringUtf8();
    }

    private void clearSsidInternal() {
      this.bitField0 &= ~0x2;
      // Resets to the default instance's value, which is the field initializer, so getSsid still
      // returns a non-null String after clearing.
      this.ssid_ = getDefaultInstance().getSsid();
    }

    public boolean hasPassword() {
      return (this.bitField0 & 0x4) == 0x4;
    }

    public String getPassword() {
      return this.password_;
    }

    public ByteString getPasswordBytes() {
      return ByteString.copyFromUtf8(this.password_);
    }

    /**
     * Same rules as setSsidInternal: null throws before the presence bit 0x4 is set.
     */
    private void setPasswordInternal(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.bitField0 |= 0x4;
      this.password_ = value;
    }

    private void setPasswordBytesInternal(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.bitField0 |= 0x4;
      this.password_ = value.toStringUtf8();
    }

    private void clearPasswordInternal() {
      this.bitField0 &= ~0x4;
      this.password_ = getDefaultInstance().getPassword();
    }

    public boolean hasIpv4() {
      return (this.bitField0 & 0x8) == 0x8;
    }

    public NetworkAddress.ProtoNetworkAddress getIpv4() {
      // Never returns null: an unset address reads as the shared default instance, so callers use
      // hasIpv4 to tell an absent address from a present but empty one.
      return this.ipv4_ == null ? NetworkAddress.ProtoNetworkAddress.getDefaultInstance() : this.ipv4_;
    }

    private void setIpv4Internal(NetworkAddress.ProtoNetworkAddress value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // The presence bit is set only after the null check passes, so bit 0x8 implies a non-null
      // ipv4_.
      this.ipv4_ = value;
      this.bitField0 |= 0x8;
    }

    private void setIpv4FromBuilderInternal(NetworkAddress.ProtoNetworkAddress.Builder builder) {
      // Calls build on the caller's builder now; later edits to that builder go to a fresh copy
      // and do not reach this field.
      this.ipv4_ = builder.build();
      this.bitField0 |= 0x8;
    }

    private void mergeIpv4Internal(NetworkAddress.ProtoNetworkAddress value) {
      // Identity check: an unset or default address is simply replaced by value, skipping the
      // builder round trip; otherwise fields set in value overwrite those already held and the
      // rest are kept.
      if (this.ipv4_ == null || this.ipv4_ == NetworkAddress.ProtoNetworkAddress.getDefaultInstance()) {
        this.ipv4_ = value;
      } else {
        // buildPartial skips the initialization check that build would run.
        this.ipv4_ = NetworkAddress.ProtoNetworkAddress.newBuilder(this.ipv4_).mergeFrom(value).buildPartial();
      }
      this.bitField0 |= 0x8;
    }

    private void clearIpv4Internal() {
      // getIpv4 maps the null back to the default instance, so readers still see a non-null
      // address.
      this.ipv4_ = null;
      this.bitField0 &= ~0x8;
    }

    public boolean hasIpv6() {
      return (this.bitField0 & 0x10) == 0x10;
    }

    public NetworkAddress.ProtoNetworkAddress getIpv6() {
      return this.ipv6_ == null ? NetworkAddress.ProtoNetworkAddress.getDefaultInstance() : this.ipv6_;
    }

    /**
     * Same rules as setIpv4Internal, using presence bit 0x10.
     */
    private void setIpv6Internal(NetworkAddress.ProtoNetworkAddress value) {
      if (value == null) {
        throw new NullPointerException();
      }
      this.ipv6_ = value;
      this.bitField0 |= 0x10;
    }

    private void setIpv6FromBuilderInternal(NetworkAddress.ProtoNetworkAddress.Builder builder) {
      this.ipv6_ = builder.build();
      this.bitField0 |= 0x10;
    }

    private void mergeIpv6Internal(NetworkAddress.ProtoNetworkAddress value) {
      // Same merge rule as mergeIpv4Internal: replace when unset or default, otherwise merge field
      // by field.
      if (this.ipv6_ == null || this.ipv6_ == NetworkAddress.ProtoNetworkAddress.getDefaultInstance()) {
        this.ipv6_ = value;
      } else {
        this.ipv6_ = NetworkAddress.ProtoNetworkAddress.newBuilder(this.ipv6_).mergeFrom(value).buildPartial();
      }
      this.bitField0 |= 0x10;
    }

    private void clearIpv6Internal() {
      this.ipv6_ = null;
      this.bitField0 &= ~0x10;
    }

    /**
     * Fields are written in field-number order 1 to 5, each only when its presence bit is set;
     * unknown fields kept from parsing are appended last so they survive a parse-and-write round
     * trip.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      if ((this.bitField0 & 0x1) == 0x1) {
        // int32 goes out as a varint: interfaceID 7 takes tag byte 8 plus one byte, while a
        // negative value is sign-extended and takes ten bytes.
        output.writeInt32(1, this.interfaceID_);
      }
      if ((this.bitField0 & 0x2) == 0x2) {
        output.writeString(2, getSsid());
      }
      if ((this.bitField0 & 0x4) == 0x4) {
        output.writeString(3, getPassword());
      }
      if ((this.bitField0 & 0x8) == 0x8) {
        // writeMessage emits tag 34, the nested message's length as a varint, then its bytes.
        output.writeMessage(4, getIpv4());
      }
      if ((this.bitField0 & 0x10) == 0x10) {
        output.writeMessage(5, getIpv6());
      }
      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      // memoizedSerializedSize holds -1 until the first computation; a built message no longer
      // changes, so the cached total stays valid.
      int size = this.memoizedSerializedSize;
      if (size != -1)
        return size;

      size = 0;
      if ((this.bitField0 & 0x1) == 0x1) {
        size += CodedOutputStream.computeInt32Size(1, this.interfaceID_);
      }
      if ((this.bitField0 & 0x2) == 0x2) {
        // Each term counts tag and payload: an SSID of 5 ASCII characters adds 1 tag byte + 1
        // length byte + 5 = 7.
        size += CodedOutputStream.computeStringSize(2, getSsid());
      }
      if ((this.bitField0 & 0x4) == 0x4) {
        size += CodedOutputStream.computeStringSize(3, getPassword());
      }
      if ((this.bitField0 & 0x8) == 0x8) {
        // Adds tag, length prefix and the nested message's own size, which that message computes
        // and caches itself.
        size += CodedOutputStream.computeMessageSize(4, getIpv4());
      }
      if ((this.bitField0 & 0x10) == 0x10) {
        size += CodedOutputStream.computeMessageSize(5, getIpv6());
      }
      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static ProtoWifiSetting getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same lazily created parser as the GET_PARSER branch of dynamicMethod.
     */
    public static Parser<ProtoWifiSetting> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static ProtoWifiSetting parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      // Copies the buffer's remaining bytes into a ByteString before parsing.
      return (ProtoWifiSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static ProtoWifiSetting parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    /**
     * Every parse overload hands DEFAULT_INSTANCE to GeneratedMessageLite as the prototype;
     * malformed input surfaces as InvalidProtocolBufferException.
     */
    public static ProtoWifiSetting parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoWifiSetting parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoWifiSetting parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoWifiSetting parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoWifiSetting parseFrom(InputStream input) throws IOException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoWifiSetting parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read back to back from one stream; at end of stream the result is null.
     */
    public static ProtoWifiSetting parseDelimitedFrom(InputStream input) throws IOException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoWifiSetting parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoWifiSetting parseFrom(CodedInputStream input) throws IOException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoWifiSetting parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ProtoWifiSetting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      // toBuilder on the default instance yields a builder whose working copy starts empty.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ProtoWifiSetting prototype) {
      // The prototype is merged into an empty builder, so the builder starts with the prototype's
      // set fields and unknown fields; the prototype itself is not changed.
      return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype));
    }

    /**
     * Entry point the protobuf-lite runtime calls for lifecycle operations; each case answers one
     * MethodToInvoke, and any other value ends in UnsupportedOperationException.
     */
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new ProtoWifiSetting();
        // Nothing is checked; a non-null result is returned whatever the field values.
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          // There are no list fields to freeze in this message, so nothing is done.
          return null;
        case NEW_BUILDER:
          return new Builder();
        case VISIT:
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          ProtoWifiSetting other = (ProtoWifiSetting) arg1;
          // The visitor receives both presence flags and both values so it can choose which value
          // to keep.
          this.interfaceID_ = visitor.visitInt(hasInterfaceID(), this.interfaceID_, other.hasInterfaceID(), other.interfaceID_);

          this.ssid_ = visitor.visitString(hasSsid(), this.ssid_, other.hasSsid(), other.ssid_);

          this.password_ = visitor.visitString(hasPassword(), this.password_, other.hasPassword(), other.password_);

          this.ipv4_ = (NetworkAddress.ProtoNetworkAddress) visitor.visitMessage(this.ipv4_, other.ipv4_);

          this.ipv6_ = (NetworkAddress.ProtoNetworkAddress) visitor.visitMessage(this.ipv6_, other.ipv6_);

          // Only a merge ORs in other's presence bits: afterwards a field set in either message
          // counts as set here.
          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
            this.bitField0 = (this.bitField0 | other.bitField0);
          }
          return this;
        case MERGE_FROM_STREAM:
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          // The runtime always passes a registry; a null one is rejected before reading starts.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          boolean done = false;
          while (!done) {
            try {
              // readTag returns 0 at the end of input, which ends the loop; any other tag is field
              // number << 3 | wire type.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                // 8 = field 1 << 3 with wire type 0, a varint.
                case 8:
                  this.bitField0 |= 1;
                  this.interfaceID_ = input.readInt32();
                  break;
                // 18 = field 2 << 3 | wire type 2, length-delimited; a repeated occurrence
                // overwrites the earlier value.
                case 18: {
                  String s = input.readString();
                  this.bitField0 |= 2;
                  this.ssid_ = s;
                  break;
                }
                // 26 = field 3 << 3 | 2; handled like the SSID.
                case 26: {
                  String s = input.readString();
                  this.bitField0 |= 4;
                  this.password_ = s;
                  break;
                }
                // 34 = field 4 << 3 | 2. If an address was already read, the new one is merged
                // into it instead of replacing it, so two field-4 records on the wire combine into
                // one address.
                case 34: {
                  NetworkAddress.ProtoNetworkAddress.Builder subBuilder = null;
                  // ipv4_ is non-null whenever bit 0x8 is set, so toBuilder has an object to work
                  // on.
                  if ((this.bitField0 & 0x8) == 8) {
                    subBuilder = (NetworkAddress.ProtoNetworkAddress.Builder) this.ipv4_.toBuilder();
                  }
                  this.ipv4_ = ((NetworkAddress.ProtoNetworkAddress) input.readMessage(NetworkAddress.ProtoNetworkAddress.parser(), extensionRegistry));
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.ipv4_);
                    this.ipv4_ = subBuilder.buildPartial();
                  }
                  this.bitField0 |= 8;
                  break;
                }
                // 42 = field 5 << 3 | 2; handled the same way as field 4.
                case 42: {
                  NetworkAddress.ProtoNetworkAddress.Builder subBuilder = null;
                  if ((this.bitField0 & 0x10) == 16) {
                    subBuilder = (NetworkAddress.ProtoNetworkAddress.Builder) this.ipv6_.toBuilder();
                  }
                  this.ipv6_ = ((NetworkAddress.ProtoNetworkAddress) input.readMessage(NetworkAddress.ProtoNetworkAddress.parser(), extensionRegistry));
                  if (subBuilder != null) {
                    subBuilder.mergeFrom(this.ipv6_);
                    this.ipv6_ = subBuilder.buildPartial();
                  }
                  this.bitField0 |= 16;
                  break;
                }
                // Unrecognized tags are stored as unknown fields so writeTo can emit them again; a
                // false result stops reading.
                default:
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // dynamicMethod declares no checked exceptions, so the parse error is wrapped in
              // RuntimeException, carrying the partly filled message through setUnfinishedMessage.
              throw new RuntimeException(e
                .setUnfinishedMessage(this));
            } catch (IOException e) {
              // Plain I/O failures are first turned into InvalidProtocolBufferException with the
              // same text, so both paths carry the same exception type.
              throw new RuntimeException(new InvalidProtocolBufferException(e
                .getMessage()).setUnfinishedMessage(this));
            }

          }

        // The finished MERGE_FROM_STREAM loop falls into this case, so that branch also returns
        // the default instance; the parsed data lives in this, not in the return value.
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          // Double-checked locking on the volatile PARSER, so at most one parser is created and
          // every thread sees it fully built.
          if (null == PARSER) {
            synchronized (ProtoWifiSetting.class) {

              if (null == PARSER) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }

      throw new UnsupportedOperationException();
    }
    private static volatile Parser<ProtoWifiSetting> PARSER;

    static {
      // Marks the shared default immutable during class initialization, before any builder or
      // parser can use it.
      DEFAULT_INSTANCE.makeImmutable();
    }
    /**
     * Each mutator calls copyOnWrite first, then delegates to the message's private ...Internal
     * method and returns this for chaining; readers call straight through to the working message
     * in the inherited instance field.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<WifiSettings.ProtoWifiSetting, Builder> implements WifiSettings.ProtoWifiSettingOrBuilder {
      private Builder() {
        // The base builder takes DEFAULT_INSTANCE as its prototype and keeps its working message
        // in the inherited instance field.
        super(WifiSettings.ProtoWifiSetting.DEFAULT_INSTANCE);


      }

      public boolean hasInterfaceID() {
        return ((ProtoWifiSetting)this.instance).hasInterfaceID();
      }


      public int getInterfaceID() {
        return ((ProtoWifiSetting)this.instance).getInterfaceID();
      }


      public Builder setInterfaceID(int value) {
        // copyOnWrite copies the working message if build has already handed it out, so earlier
        // built messages keep their values.
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).setInterfaceIDInternal(value);
        return this;
      }


      public Builder clearInterfaceID() {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).clearInterfaceIDInternal();
        return this;
      }


      public boolean hasSsid() {
        return ((ProtoWifiSetting)this.instance).hasSsid();
      }


      public String getSsid() {
        return ((ProtoWifiSetting)this.instance).getSsid();
      }


      public ByteString getSsidBytes() {
        return ((ProtoWifiSetting)this.instance).getSsidBytes();
      }


      public Builder setSsid(String value) {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).setSsidInternal(value);
        return this;
      }


      public Builder clearSsid() {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).clearSsidInternal();
        return this;
      }


      /**
       * The bytes are decoded to a String at once, as in setSsidBytesInternal.
       */
      public Builder setSsidBytes(ByteString value) {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).setSsidBytesInternal(value);
        return this;
      }


      public boolean hasPassword() {
        return ((ProtoWifiSetting)this.instance).hasPassword();
      }


      public String getPassword() {
        return ((ProtoWifiSetting)this.instance).getPassword();
      }


      public ByteString getPasswordBytes() {
        return ((ProtoWifiSetting)this.instance).getPasswordBytes();
      }


      public Builder setPassword(String value) {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).setPasswordInternal(value);
        return this;
      }


      public Builder clearPassword() {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).clearPasswordInternal();
        return this;
      }


      /**
       * Decoded to a String at once, as for the SSID bytes.
       */
      public Builder setPasswordBytes(ByteString value) {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).setPasswordBytesInternal(value);
        return this;
      }


      public boolean hasIpv4() {
        return ((ProtoWifiSetting)this.instance).hasIpv4();
      }


      public NetworkAddress.ProtoNetworkAddress getIpv4() {
        return ((ProtoWifiSetting)this.instance).getIpv4();
      }


      public Builder setIpv4(NetworkAddress.ProtoNetworkAddress value) {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).setIpv4Internal(value);
        return this;
      }


      /**
       * builderForValue.build() runs now; the given builder stays usable, and later edits to it do
       * not affect this message.
       */
      public Builder setIpv4(NetworkAddress.ProtoNetworkAddress.Builder builderForValue) {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).setIpv4FromBuilderInternal(builderForValue);
        return this;
      }


      /**
       * Merging into an unset address stores value as is; otherwise fields set in value overwrite
       * those already held.
       */
      public Builder mergeIpv4(NetworkAddress.ProtoNetworkAddress value) {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).mergeIpv4Internal(value);
        return this;
      }


      /**
       * Clears both the stored address and its presence bit, so getIpv4 then returns the default
       * instance.
       */
      public Builder clearIpv4() {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).clearIpv4Internal();
        return this;
      }


      public boolean hasIpv6() {
        return ((ProtoWifiSetting)this.instance).hasIpv6();
      }


      public NetworkAddress.ProtoNetworkAddress getIpv6() {
        return ((ProtoWifiSetting)this.instance).getIpv6();
      }


      public Builder setIpv6(NetworkAddress.ProtoNetworkAddress value) {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).setIpv6Internal(value);
        return this;
      }


      public Builder setIpv6(NetworkAddress.ProtoNetworkAddress.Builder builderForValue) {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).setIpv6FromBuilderInternal(builderForValue);
        return this;
      }


      /**
       * Same rules as mergeIpv4, applied to the IPv6 field and bit 0x10.
       */
      public Builder mergeIpv6(NetworkAddress.ProtoNetworkAddress value) {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).mergeIpv6Internal(value);
        return this;
      }


      public Builder clearIpv6() {
        copyOnWrite();
        ((ProtoWifiSetting)this.instance).clearIpv6Internal();
        return this;
      }
    }
  }

  /**
   * Read view shared by the message and its Builder, so code can read either one without knowing
   * which it holds.
   */
  public static interface ProtoWifiSettingOrBuilder extends MessageLiteOrBuilder {
    boolean hasInterfaceID();

    int getInterfaceID();

    boolean hasSsid();

    String getSsid();

    ByteString getSsidBytes();

    boolean hasPassword();

    String getPassword();

    ByteString getPasswordBytes();

    boolean hasIpv4();

    NetworkAddress.ProtoNetworkAddress getIpv4();

    boolean hasIpv6();

    NetworkAddress.ProtoNetworkAddress getIpv6();
  }

  /**
   * Wraps repeated field 1 of ProtoWifiSetting; list order is kept on write and parse, and no
   * check stops repeated entries, even ones with equal interfaceID.
   */
  public static final class ProtoAllWifiSettings extends GeneratedMessageLite<ProtoAllWifiSettings, ProtoAllWifiSettings.Builder> implements ProtoAllWifiSettingsOrBuilder {
    private static final ProtoAllWifiSettings DEFAULT_INSTANCE = new ProtoAllWifiSettings();

    public static final int WIFI_SETTING_FIELD_NUMBER = 1;

    /**
     * Starts as the shared empty immutable list; any change first swaps in a mutable copy through
     * ensureWifiSettingListIsMutable.
     */
    private com.google.protobuf.Internal.ProtobufList<ProtoWifiSetting> wifiSetting_ = GeneratedMessageLite.emptyProtobufList();

    private ProtoAllWifiSettings() {
    }

    public List<ProtoWifiSetting> getWifiSettingList() {
      // Returns the internal list itself, not a copy.
      return this.wifiSetting_;
    }

    /**
     * Same list object, typed through the read interface.
     */
    public List<? extends ProtoWifiSettingOrBuilder> getWifiSettingOrBuilderList() {
      return this.wifiSetting_;
    }

    public int getWifiSettingCount() {
      return this.wifiSetting_.size();
    }

    public ProtoWifiSetting getWifiSetting(int index) {
      // An index outside 0 to count - 1 throws IndexOutOfBoundsException from the list.
      return (ProtoWifiSetting)this.wifiSetting_.get(index);
    }

    public ProtoWifiSettingOrBuilder getWifiSettingOrBuilder(int index) {
      return (ProtoWifiSettingOrBuilder)this.wifiSetting_.get(index);
    }

    private void ensureWifiSettingListIsMutable() {
      // Copies only while the list is frozen, which covers the shared empty list and any list
      // already made immutable; after that, later edits reuse the same mutable copy.
      if (!this.wifiSetting_.isModifiable()) {
        this.wifiSetting_ = GeneratedMessageLite.mutableCopy(this.wifiSetting_);
      }
    }

    private void setWifiSettingInternal(int index, ProtoWifiSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureWifiSettingListIsMutable();
      // set replaces an existing element, so index must be below the current count.
      this.wifiSetting_.set(index, value);
    }

    private void setWifiSettingInternal(int index, ProtoWifiSetting.Builder builderForValue) {
      ensureWifiSettingListIsMutable();
      this.wifiSetting_.set(index, builderForValue.build());
    }

    private void addWifiSettingInternal(ProtoWifiSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureWifiSettingListIsMutable();
      this.wifiSetting_.add(value);
    }

    private void addWifiSettingInternal(int index, ProtoWifiSetting value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureWifiSettingListIsMutable();
      // Inserting shifts later elements right; an index equal to the count appends.
      this.wifiSetting_.add(index, value);
    }

    private void addWifiSettingInternal(ProtoWifiSetting.Builder builderForValue) {
      ensureWifiSettingListIsMutable();
      this.wifiSetting_.add(builderForValue.build());
    }

    private void addWifiSettingInternal(int index, ProtoWifiSetting.Builder builderForValue) {
      ensureWifiSettingListIsMutable();
      this.wifiSetting_.add(index, builderForValue.build());
    }

    private void addAllWifiSettingInternal(Iterable<? extends ProtoWifiSetting> values) {
      ensureWifiSettingListIsMutable();
      // AbstractMessageLite.addAll appends each element in iteration order and rejects null
      // elements.
      AbstractMessageLite.addAll(values, this.wifiSetting_);
    }

    private void clearWifiSettingInternal() {
      // Replaces the list with the shared empty one rather than clearing in place, so a list
      // already handed out keeps its elements.
      this.wifiSetting_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeWifiSettingInternal(int index) {
      ensureWifiSettingListIsMutable();
      // Removal shifts later elements left by one.
      this.wifiSetting_.remove(index);
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      // Each element is written as its own field-1 record in list order, so an empty list writes
      // only unknown fields.
      for (int i = 0; i < this.wifiSetting_.size(); i++) {
        output.writeMessage(1, this.wifiSetting_.get(i));
      }
      this.unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
      int size = this.memoizedSerializedSize;
      if (size != -1)
        return size;

      size = 0;
      for (int i = 0; i < this.wifiSetting_.size(); i++) {
        // Each element adds 1 tag byte, its length as a varint and its own size: an element of 20
        // bytes adds 1 + 1 + 20 = 22.
        size += CodedOutputStream.computeMessageSize(1, this.wifiSetting_.get(i));
      }

      size += this.unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    public static ProtoAllWifiSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static Parser<ProtoAllWifiSettings> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }

    public static ProtoAllWifiSettings parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static ProtoAllWifiSettings parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    public static ProtoAllWifiSettings parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoAllWifiSettings parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoAllWifiSettings parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ProtoAllWifiSettings parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ProtoAllWifiSettings parseFrom(InputStream input) throws IOException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoAllWifiSettings parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoAllWifiSettings parseDelimitedFrom(InputStream input) throws IOException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoAllWifiSettings parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoAllWifiSettings parseFrom(CodedInputStream input) throws IOException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoAllWifiSettings parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (ProtoAllWifiSettings)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder)DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ProtoAllWifiSettings prototype) {
      return (Builder)((Builder)DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype));
    }

    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE:
          return new ProtoAllWifiSettings();
        case IS_INITIALIZED:
          return DEFAULT_INSTANCE;
        case MAKE_IMMUTABLE:
          // Freezes the repeated list so a built message cannot be changed through
          // getWifiSettingList.
          this.wifiSetting_.makeImmutable();
          return null;
        case NEW_BUILDER:
          return new Builder();
        case VISIT:
          GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
          ProtoAllWifiSettings other = (ProtoAllWifiSettings) arg1;
          // The visitor decides how the two lists combine; a repeated field has no presence bit to
          // merge.
          this.wifiSetting_ = visitor.visitList(this.wifiSetting_, other.wifiSetting_);

          if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE);
          return this;
        case MERGE_FROM_STREAM:
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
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
                // 10 = field 1 << 3 | wire type 2; each record appends one parsed element, so the
                // list grows in wire order.
                case 10:
                  // Copy before the first add, since the list may still be the shared empty one.
                  if (!this.wifiSetting_.isModifiable()) {
                    this.wifiSetting_ = GeneratedMessageLite.mutableCopy(this.wifiSetting_);
                  }
                  this.wifiSetting_.add((ProtoWifiSetting)input.readMessage(ProtoWifiSetting.parser(), extensionRegistry));
                  break;
                default:
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
              }
            } catch (InvalidProtocolBufferException e) {
              // Wrapped for the same reason as in ProtoWifiSetting, with the partly filled list
              // attached.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
            }
          }
        // The finished parse loop falls through to here and returns the default instance.
        case GET_DEFAULT_INSTANCE:
          return DEFAULT_INSTANCE;
        case GET_PARSER:
          // Same lazy, single creation of the parser as in ProtoWifiSetting.
          if (null == PARSER) {
            synchronized (ProtoAllWifiSettings.class) {
              if (null == PARSER) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
      }

      throw new UnsupportedOperationException();
    }

    private static volatile Parser<ProtoAllWifiSettings> PARSER;
    /**
     * Same copyOnWrite-then-delegate pattern as ProtoWifiSetting.Builder, applied to the repeated
     * list.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<
            ProtoAllWifiSettings, Builder>
            implements ProtoAllWifiSettingsOrBuilder {
      private Builder() {
        super(ProtoAllWifiSettings.DEFAULT_INSTANCE);
      }

      public List<WifiSettings.ProtoWifiSetting> getWifiSettingList() {
        // Wrapped as unmodifiable so changes must go through the builder methods, which call
        // copyOnWrite first.
        return Collections.unmodifiableList(((ProtoAllWifiSettings)this.instance).getWifiSettingList());
      }

      public int getWifiSettingCount() {
        return ((ProtoAllWifiSettings)this.instance).getWifiSettingCount();
      }

      public ProtoWifiSetting getWifiSetting(int index) {
        return (ProtoWifiSetting)((ProtoAllWifiSettings)this.instance).getWifiSetting(index);
      }

      public Builder setWifiSetting(int index, ProtoWifiSetting value) {
        // An index outside the current list throws after the working message has already been
        // copied.
        copyOnWrite();
        ((WifiSettings.ProtoAllWifiSettings)this.instance).setWifiSettingInternal(index, value);
        return this;
      }

      public Builder setWifiSetting(int index, WifiSettings.ProtoWifiSetting.Builder builderForValue) {
        copyOnWrite();
        ((WifiSettings.ProtoAllWifiSettings)this.instance).setWifiSettingInternal(index, builderForValue);
        return this;
      }

      public Builder addWifiSetting(ProtoWifiSetting value) {
        copyOnWrite();
        ((WifiSettings.ProtoAllWifiSettings)this.instance).addWifiSettingInternal(value);
        return this;
      }

      public Builder addWifiSetting(int index, ProtoWifiSetting value) {
        copyOnWrite();
        ((WifiSettings.ProtoAllWifiSettings)this.instance).addWifiSettingInternal(index, value);
        return this;
      }

      public Builder addWifiSetting(WifiSettings.ProtoWifiSetting.Builder builderForValue) {
        copyOnWrite();
        ((WifiSettings.ProtoAllWifiSettings)this.instance).addWifiSettingInternal(builderForValue);
        return this;
      }

      public Builder addWifiSetting(int index, WifiSettings.ProtoWifiSetting.Builder builderForValue) {
        copyOnWrite();
        ((WifiSettings.ProtoAllWifiSettings)this.instance).addWifiSettingInternal(index, builderForValue);
        return this;
      }

      /**
       * Appends every element of values after the current ones.
       */
      public Builder addAllWifiSetting(Iterable<? extends WifiSettings.ProtoWifiSetting> values) {
        copyOnWrite();
        ((WifiSettings.ProtoAllWifiSettings)this.instance).addAllWifiSettingInternal(values);
        return this;
      }

      /**
       * Leaves the builder with an empty list; messages built earlier keep theirs.
       */
      public Builder clearWifiSetting() {
        copyOnWrite();
        ((WifiSettings.ProtoAllWifiSettings)this.instance).clearWifiSettingInternal();
        return this;
      }

      public Builder removeWifiSetting(int index) {
        copyOnWrite();
        ((WifiSettings.ProtoAllWifiSettings)this.instance).removeWifiSettingInternal(index);
        return this;
      }
    }


    static {
      // Marks the shared default, and with it its empty list, immutable during class
      // initialization.
      DEFAULT_INSTANCE.makeImmutable();
    }
  }
  /**
   * Read view shared by ProtoAllWifiSettings and its Builder.
   */
  public static interface ProtoAllWifiSettingsOrBuilder extends MessageLiteOrBuilder {
    List<ProtoWifiSetting> getWifiSettingList();

    ProtoWifiSetting getWifiSetting(int index);

    int getWifiSettingCount();
  }
}
