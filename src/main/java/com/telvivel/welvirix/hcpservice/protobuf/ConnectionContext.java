/*
 * Holds the connection settings record (local address and port, key and IV strings, a TLS flag, a
 * pairing port and a hub number) as a protobuf lite message that can be built, parsed and
 * serialized. ProtoConnectionContext stores each field next to a presence bit in bitField0_, and
 * only fields whose bit is set are sized, written or merged. Builder wraps one message instance,
 * calls copyOnWrite() and then a private *Field setter on it. Parsing goes through the static
 * parseFrom helpers into the MERGE_FROM_STREAM branch of dynamicMethod. The shared
 * DEFAULT_INSTANCE is made immutable in the static initializer and supplies the empty defaults
 * that the clear methods restore.
 */
package com.telvivel.welvirix.hcpservice.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Only a namespace for the message types; the private constructor keeps it from being
 * instantiated.
 */
public final class ConnectionContext {
  private ConnectionContext() {}
  /**
   * No extensions are declared, so the registry passed in is left untouched.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Read-only view shared by the message and its Builder, so code that only reads fields can
   * accept either one without caring whether the value is still being built.
   */
  public interface ProtoConnectionContextOrBuilder extends
      MessageLiteOrBuilder {

    /**
     * <code>optional string local_address = 1;</code>
     */
    boolean hasLocalAddress();
    /**
     * <code>optional string local_address = 1;</code>
     */
    String getLocalAddress();
    /**
     * <code>optional string local_address = 1;</code>
     */
    com.google.protobuf.ByteString
        getLocalAddressBytes();

    /**
     * <code>optional int32 local_port = 2;</code>
     */
    boolean hasLocalPort();
    /**
     * <code>optional int32 local_port = 2;</code>
     */
    int getLocalPort();

    /**
     * <code>optional string aes_key = 3;</code>
     */
    boolean hasAesKey();
    /**
     * <code>optional string aes_key = 3;</code>
     */
    String getAesKey();
    /**
     * <code>optional string aes_key = 3;</code>
     */
    com.google.protobuf.ByteString
        getAesKeyBytes();

    /**
     * <code>optional string aes_iv = 4;</code>
     */
    boolean hasAesIv();
    /**
     * <code>optional string aes_iv = 4;</code>
     */
    String getAesIv();
    /**
     * <code>optional string aes_iv = 4;</code>
     */
    com.google.protobuf.ByteString
        getAesIvBytes();

    /**
     * <code>optional bool tls_enabled = 5;</code>
     */
    boolean hasTlsEnabled();
    /**
     * <code>optional bool tls_enabled = 5;</code>
     */
    boolean getTlsEnabled();

    /**
     * <code>optional int32 pairing_port = 6;</code>
     */
    boolean hasPairingPort();
    /**
     * <code>optional int32 pairing_port = 6;</code>
     */
    int getPairingPort();

    /**
     * <code>optional int32 hca_hub = 7;</code>
     */
    boolean hasHcaHub();
    /**
     * <code>optional int32 hca_hub = 7;</code>
     */
    int getHcaHub();
  }

  /**
   * Immutable once built: all mutators are private and are reached only through Builder, which
   * works on its own instance. An unset field reads as its default ("" for strings, 0 for ints,
   * false for the flag), so callers must use the has methods to tell an unset field from one set
   * to its default.
   */
  public static final class ProtoConnectionContext extends
      GeneratedMessageLite<
          ProtoConnectionContext, ProtoConnectionContext.Builder> implements
      ProtoConnectionContextOrBuilder {
    /**
     * Strings start as "" rather than null, so a new or default instance returns empty strings
     * from its getters and from the Bytes getters.
     */
    private ProtoConnectionContext() {
      localAddress_ = "";
      aesKey_ = "";
      aesIv_ = "";
    }
    /**
     * Presence mask with one bit per field in field-number order: 0x01 local_address, 0x02
     * local_port, 0x04 aes_key, 0x08 aes_iv, 0x10 tls_enabled, 0x20 pairing_port, 0x40 hca_hub.
     * For example, setting only local_address and tls_enabled leaves it at 0x11.
     */
    private int bitField0_;
    public static final int LOCAL_ADDRESS_FIELD_NUMBER = 1;
    private String localAddress_;
    /**
     * <code>optional string local_address = 1;</code>
     */
    @Override
    public boolean hasLocalAddress() {
      // Presence depends only on the bit, not the value: a local address explicitly set to ""
      // still reports true and is still serialized.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>optional string local_address = 1;</code>
     */
    @Override
    public String getLocalAddress() {
      return localAddress_;
    }
    /**
     * <code>optional string local_address = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getLocalAddressBytes() {
      // Encodes the stored String to UTF-8 on every call and returns a new ByteString each time;
      // nothing is cached.
      return com.google.protobuf.ByteString.copyFromUtf8(localAddress_);
    }
    /**
     * <code>optional string local_address = 1;</code>
     */
    private void setLocalAddressField(
        String value) {
      // The null check runs before the bit is set, so a rejected call leaves both the presence bit
      // and the old value as they were.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
  localAddress_ = value;
    }
    /**
     * <code>optional string local_address = 1;</code>
     */
    @SuppressWarnings("unused")
    private void clearLocalAddressField() {
      // Clearing drops the bit and restores the default instance's value, which is the "" set in
      // the constructor.
      bitField0_ = (bitField0_ & ~0x00000001);
      localAddress_ = getDefaultInstance().getLocalAddress();
    }
    /**
     * <code>optional string local_address = 1;</code>
     */
    private void setLocalAddressBytesField(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
  // The bytes are decoded as UTF-8 once here and kept only as a String; the Bytes getter
  // re-encodes that String.
  localAddress_ = value.toStringUtf8();
    }

    public static final int LOCAL_PORT_FIELD_NUMBER = 2;
    private int localPort_;
    /**
     * <code>optional int32 local_port = 2;</code>
     */
    @Override
    public boolean hasLocalPort() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional int32 local_port = 2;</code>
     */
    @Override
    public int getLocalPort() {
      return localPort_;
    }
    /**
     * <code>optional int32 local_port = 2;</code>
     */
    private void setLocalPortField(int value) {
      // There is no range check, so 0, negative numbers and values above any port range are all
      // stored and marked present.
      bitField0_ |= 0x00000002;
      localPort_ = value;
    }
    /**
     * <code>optional int32 local_port = 2;</code>
     */
    @SuppressWarnings("unused")
    private void clearLocalPortField() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Resets to 0, the same value an unset int field reports.
      localPort_ = 0;
    }

    public static final int AES_KEY_FIELD_NUMBER = 3;
    private String aesKey_;
    /**
     * <code>optional string aes_key = 3;</code>
     */
    @Override
    public boolean hasAesKey() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>optional string aes_key = 3;</code>
     */
    @Override
    public String getAesKey() {
      return aesKey_;
    }
    /**
     * <code>optional string aes_key = 3;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getAesKeyBytes() {
      // Re-encodes on each call, like the local address bytes getter.
      return com.google.protobuf.ByteString.copyFromUtf8(aesKey_);
    }
    /**
     * <code>optional string aes_key = 3;</code>
     */
    private void setAesKeyField(
        String value) {
      // Rejects null before any state changes, so presence stays as it was when this throws.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
  aesKey_ = value;
    }
    /**
     * <code>optional string aes_key = 3;</code>
     */
    @SuppressWarnings("unused")
    private void clearAesKeyField() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Restores "" from the default instance and clears bit 0x04.
      aesKey_ = getDefaultInstance().getAesKey();
    }
    /**
     * <code>optional string aes_key = 3;</code>
     */
    private void setAesKeyBytesField(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
  // Decoded to a String here; the stored form of this field is always the String.
  aesKey_ = value.toStringUtf8();
    }

    public static final int AES_IV_FIELD_NUMBER = 4;
    private String aesIv_;
    /**
     * <code>optional string aes_iv = 4;</code>
     */
    @Override
    public boolean hasAesIv() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>optional string aes_iv = 4;</code>
     */
    @Override
    public String getAesIv() {
      return aesIv_;
    }
    /**
     * <code>optional string aes_iv = 4;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getAesIvBytes() {
      // Re-encodes on each call, like the other Bytes getters.
      return com.google.protobuf.ByteString.copyFromUtf8(aesIv_);
    }
    /**
     * <code>optional string aes_iv = 4;</code>
     */
    private void setAesIvField(
        String value) {
      // Null is rejected before the mask or value changes.
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
  aesIv_ = value;
    }
    /**
     * <code>optional string aes_iv = 4;</code>
     */
    @SuppressWarnings("unused")
    private void clearAesIvField() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Clears bit 0x08 and restores the default "".
      aesIv_ = getDefaultInstance().getAesIv();
    }
    /**
     * <code>optional string aes_iv = 4;</code>
     */
    private void setAesIvBytesField(
        com.google.protobuf.ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
  // Kept as a String after UTF-8 decoding, the same as the other string fields.
  aesIv_ = value.toStringUtf8();
    }

    public static final int TLS_ENABLED_FIELD_NUMBER = 5;
    private boolean tlsEnabled_;
    /**
     * <code>optional bool tls_enabled = 5;</code>
     */
    @Override
    public boolean hasTlsEnabled() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>optional bool tls_enabled = 5;</code>
     */
    @Override
    public boolean getTlsEnabled() {
      return tlsEnabled_;
    }
    /**
     * <code>optional bool tls_enabled = 5;</code>
     */
    private void setTlsEnabledField(boolean value) {
      // Setting false still marks the field present, so false is written on the wire and
      // hasTlsEnabled() returns true.
      bitField0_ |= 0x00000010;
      tlsEnabled_ = value;
    }
    /**
     * <code>optional bool tls_enabled = 5;</code>
     */
    @SuppressWarnings("unused")
    private void clearTlsEnabledField() {
      bitField0_ = (bitField0_ & ~0x00000010);
      // Cleared and unset both read as false; only hasTlsEnabled() tells them apart.
      tlsEnabled_ = false;
    }

    public static final int PAIRING_PORT_FIELD_NUMBER = 6;
    private int pairingPort_;
    /**
     * <code>optional int32 pairing_port = 6;</code>
     */
    @Override
    public boolean hasPairingPort() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <code>optional int32 pairing_port = 6;</code>
     */
    @Override
    public int getPairingPort() {
      return pairingPort_;
    }
    /**
     * <code>optional int32 pairing_port = 6;</code>
     */
    private void setPairingPortField(int value) {
      // Any int is accepted and marked present with bit 0x20.
      bitField0_ |= 0x00000020;
      pairingPort_ = value;
    }
    /**
     * <code>optional int32 pairing_port = 6;</code>
     */
    @SuppressWarnings("unused")
    private void clearPairingPortField() {
      bitField0_ = (bitField0_ & ~0x00000020);
      // Resets to 0 and drops bit 0x20.
      pairingPort_ = 0;
    }

    public static final int HCA_HUB_FIELD_NUMBER = 7;
    private int hcaHub_;
    /**
     * <code>optional int32 hca_hub = 7;</code>
     */
    @Override
    public boolean hasHcaHub() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <code>optional int32 hca_hub = 7;</code>
     */
    @Override
    public int getHcaHub() {
      return hcaHub_;
    }
    /**
     * <code>optional int32 hca_hub = 7;</code>
     */
    private void setHcaHubField(int value) {
      // Any int is accepted and marked present with bit 0x40, the highest bit this message uses.
      bitField0_ |= 0x00000040;
      hcaHub_ = value;
    }
    /**
     * <code>optional int32 hca_hub = 7;</code>
     */
    @SuppressWarnings("unused")
    private void clearHcaHubField() {
      bitField0_ = (bitField0_ & ~0x00000040);
      // Resets to 0 and drops bit 0x40.
      hcaHub_ = 0;
    }

    @Override
    public int getSerializedSize() {
      // A cached size of -1 means it has not been computed yet; after the first call the stored
      // total is returned as is. The private setters do not reset this cache, so the result stays
      // correct only while the instance is not changed after sizing, which holds for messages
      // reached through Builder.
      int size = this.memoizedSerializedSize;
      if (size != -1) return size;

      // Only fields whose bit is set are counted. Example: with only local_port = 8080 set,
      // computeInt32Size gives 1 tag byte plus 2 varint bytes (8080 needs 13 bits), so the total
      // is 3. A negative int32 takes 10 varint bytes.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream.computeStringSize(1, getLocalAddress());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream.computeInt32Size(2, localPort_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream.computeStringSize(3, getAesKey());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream.computeStringSize(4, getAesIv());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeBoolSize(5, tlsEnabled_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream.computeInt32Size(6, pairingPort_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream.computeInt32Size(7, hcaHub_);
      }
      // Fields with unrecognised tags kept from parsing are added, so they survive a parse and
      // re-serialize round trip.
      size += unknownFields.getSerializedSize();
      this.memoizedSerializedSize = size;
      return size;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Writes fields in field-number order under the same presence tests as getSerializedSize.
      // The two methods must stay in step, because the size is used for length prefixes and buffer
      // allocation.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getLocalAddress());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, localPort_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeString(3, getAesKey());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getAesIv());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBool(5, tlsEnabled_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt32(6, pairingPort_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeInt32(7, hcaHub_);
      }
      // Unknown fields kept from parsing go last, after all known fields.
      unknownFields.writeTo(output);
    }

    /**
     * Each parseFrom overload hands DEFAULT_INSTANCE to the base-class helper as the prototype.
     * The helper makes a fresh mutable instance and fills it through the MERGE_FROM_STREAM branch
     * of dynamicMethod.
     */
    public static ProtoConnectionContext parseFrom(
        com.google.protobuf.ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoConnectionContext parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * A malformed array surfaces as InvalidProtocolBufferException from the base-class helper.
     */
    public static ProtoConnectionContext parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoConnectionContext parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the stream ends, so the stream must hold exactly one message; use
     * parseDelimitedFrom for several messages in a row.
     */
    public static ProtoConnectionContext parseFrom(InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoConnectionContext parseFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Expects a varint length prefix before the message bytes, the form written by
     * writeDelimitedTo, so several messages can share one stream.
     */
    public static ProtoConnectionContext parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoConnectionContext parseDelimitedFrom(
        InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Works on a caller-owned CodedInputStream, so any limits or position set on it apply to this
     * read.
     */
    public static ProtoConnectionContext parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoConnectionContext parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ProtoConnectionContext parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
      // The bytes remaining in the buffer are copied into a ByteString first, then parsed like the
      // ByteString overload.
      return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }

    public static ProtoConnectionContext parseFrom(ByteBuffer data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      // Copies the remaining bytes the same way before parsing with the registry.
      return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }

    public static Builder newBuilder() {
      // Starts from the empty default instance, so every field begins unset.
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ProtoConnectionContext prototype) {
      // Copies the fields that are present in prototype into the new builder; unset fields in
      // prototype stay unset.
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Every read delegates to the wrapped instance and every write goes through copyOnWrite()
     * first. Setters return this, so calls can be chained.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          ProtoConnectionContext, Builder> implements
        ProtoConnectionContextOrBuilder {
      /**
       * Wraps DEFAULT_INSTANCE at first; the first mutating call through copyOnWrite() swaps in a
       * mutable copy, so the shared default itself is never changed.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }


      /**
       * <code>optional string local_address = 1;</code>
       */
      @Override
      public boolean hasLocalAddress() {
        // Builder reads go straight to the message held in instance, so they reflect every setter called
        // so far.
        return ((ProtoConnectionContext) instance).hasLocalAddress();
      }
      /**
       * <code>optional string local_address = 1;</code>
       */
      @Override
      public String getLocalAddress() {
        // Returns the current value, or "" while the field is unset.
        return ((ProtoConnectionContext) instance).getLocalAddress();
      }
      /**
       * <code>optional string local_address = 1;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getLocalAddressBytes() {
        return ((ProtoConnectionContext) instance).getLocalAddressBytes();
      }
      /**
       * <code>optional string local_address = 1;</code>
       */
      public Builder setLocalAddress(
          String value) {
        // Every mutating builder method calls copyOnWrite() before it touches the wrapped message. New
        // setters should keep that order.
        copyOnWrite();
        ((ProtoConnectionContext) instance).setLocalAddressField(value);
        // Returning this lets calls be chained.
        return this;
      }
      /**
       * <code>optional string local_address = 1;</code>
       */
      public Builder clearLocalAddress() {
        // Reverts the field to unset and "", the same state as a new builder.
        copyOnWrite();
        ((ProtoConnectionContext) instance).clearLocalAddressField();
        return this;
      }
      /**
       * <code>optional string local_address = 1;</code>
       */
      public Builder setLocalAddressBytes(
          com.google.protobuf.ByteString value) {
        // A null ByteString throws NullPointerException from the message's private setter, after
        // copyOnWrite() has already run.
        copyOnWrite();
        ((ProtoConnectionContext) instance).setLocalAddressBytesField(value);
        return this;
      }

      /**
       * <code>optional int32 local_port = 2;</code>
       */
      @Override
      public boolean hasLocalPort() {
        // Reflects the latest setLocalPort or clearLocalPort on this builder.
        return ((ProtoConnectionContext) instance).hasLocalPort();
      }
      /**
       * <code>optional int32 local_port = 2;</code>
       */
      @Override
      public int getLocalPort() {
        return ((ProtoConnectionContext) instance).getLocalPort();
      }
      /**
       * <code>optional int32 local_port = 2;</code>
       */
      public Builder setLocalPort(int value) {
        // The value is stored unchecked; any range rule belongs to the caller.
        copyOnWrite();
        ((ProtoConnectionContext) instance).setLocalPortField(value);
        return this;
      }
      /**
       * <code>optional int32 local_port = 2;</code>
       */
      public Builder clearLocalPort() {
        // After this, getLocalPort() reads 0 and hasLocalPort() reads false.
        copyOnWrite();
        ((ProtoConnectionContext) instance).clearLocalPortField();
        return this;
      }

      /**
       * <code>optional string aes_key = 3;</code>
       */
      @Override
      public boolean hasAesKey() {
        // Delegates to the wrapped instance, so it reflects all setter calls made so far on this
        // builder.
        return ((ProtoConnectionContext) instance).hasAesKey();
      }
      /**
       * <code>optional string aes_key = 3;</code>
       */
      @Override
      public String getAesKey() {
        return ((ProtoConnectionContext) instance).getAesKey();
      }
      /**
       * <code>optional string aes_key = 3;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getAesKeyBytes() {
        return ((ProtoConnectionContext) instance).getAesKeyBytes();
      }
      /**
       * <code>optional string aes_key = 3;</code>
       */
      public Builder setAesKey(
          String value) {
        // Null throws inside the private setter and leaves the field as it was.
        copyOnWrite();
        ((ProtoConnectionContext) instance).setAesKeyField(value);
        return this;
      }
      /**
       * <code>optional string aes_key = 3;</code>
       */
      public Builder clearAesKey() {
        // Returns the field to unset and "".
        copyOnWrite();
        ((ProtoConnectionContext) instance).clearAesKeyField();
        return this;
      }
      /**
       * <code>optional string aes_key = 3;</code>
       */
      public Builder setAesKeyBytes(
          com.google.protobuf.ByteString value) {
        // The bytes are decoded to a String before storage.
        copyOnWrite();
        ((ProtoConnectionContext) instance).setAesKeyBytesField(value);
        return this;
      }

      /**
       * <code>optional string aes_iv = 4;</code>
       */
      @Override
      public boolean hasAesIv() {
        // Delegates to the wrapped instance.
        return ((ProtoConnectionContext) instance).hasAesIv();
      }
      /**
       * <code>optional string aes_iv = 4;</code>
       */
      @Override
      public String getAesIv() {
        return ((ProtoConnectionContext) instance).getAesIv();
      }
      /**
       * <code>optional string aes_iv = 4;</code>
       */
      @Override
      public com.google.protobuf.ByteString
          getAesIvBytes() {
        return ((ProtoConnectionContext) instance).getAesIvBytes();
      }
      /**
       * <code>optional string aes_iv = 4;</code>
       */
      public Builder setAesIv(
          String value) {
        // Null throws inside the private setter and leaves the field as it was.
        copyOnWrite();
        ((ProtoConnectionContext) instance).setAesIvField(value);
        return this;
      }
      /**
       * <code>optional string aes_iv = 4;</code>
       */
      public Builder clearAesIv() {
        // Returns the field to unset and "".
        copyOnWrite();
        ((ProtoConnectionContext) instance).clearAesIvField();
        return this;
      }
      /**
       * <code>optional string aes_iv = 4;</code>
       */
      public Builder setAesIvBytes(
          com.google.protobuf.ByteString value) {
        // The bytes are decoded to a String before storage.
        copyOnWrite();
        ((ProtoConnectionContext) instance).setAesIvBytesField(value);
        return this;
      }

      /**
       * <code>optional bool tls_enabled = 5;</code>
       */
      @Override
      public boolean hasTlsEnabled() {
        // Tells an explicit false apart from an unset flag.
        return ((ProtoConnectionContext) instance).hasTlsEnabled();
      }
      /**
       * <code>optional bool tls_enabled = 5;</code>
       */
      @Override
      public boolean getTlsEnabled() {
        return ((ProtoConnectionContext) instance).getTlsEnabled();
      }
      /**
       * <code>optional bool tls_enabled = 5;</code>
       */
      public Builder setTlsEnabled(boolean value) {
        // Both true and false mark the flag present.
        copyOnWrite();
        ((ProtoConnectionContext) instance).setTlsEnabledField(value);
        return this;
      }
      /**
       * <code>optional bool tls_enabled = 5;</code>
       */
      public Builder clearTlsEnabled() {
        // Afterwards the flag reads false and is not written on serialization.
        copyOnWrite();
        ((ProtoConnectionContext) instance).clearTlsEnabledField();
        return this;
      }

      /**
       * <code>optional int32 pairing_port = 6;</code>
       */
      @Override
      public boolean hasPairingPort() {
        // Delegates to the wrapped instance.
        return ((ProtoConnectionContext) instance).hasPairingPort();
      }
      /**
       * <code>optional int32 pairing_port = 6;</code>
       */
      @Override
      public int getPairingPort() {
        return ((ProtoConnectionContext) instance).getPairingPort();
      }
      /**
       * <code>optional int32 pairing_port = 6;</code>
       */
      public Builder setPairingPort(int value) {
        // The value is stored unchecked and marked present.
        copyOnWrite();
        ((ProtoConnectionContext) instance).setPairingPortField(value);
        return this;
      }
      /**
       * <code>optional int32 pairing_port = 6;</code>
       */
      public Builder clearPairingPort() {
        // Afterwards the port reads 0 and is not written on serialization.
        copyOnWrite();
        ((ProtoConnectionContext) instance).clearPairingPortField();
        return this;
      }

      /**
       * <code>optional int32 hca_hub = 7;</code>
       */
      @Override
      public boolean hasHcaHub() {
        // Delegates to the wrapped instance.
        return ((ProtoConnectionContext) instance).hasHcaHub();
      }
      /**
       * <code>optional int32 hca_hub = 7;</code>
       */
      @Override
      public int getHcaHub() {
        return ((ProtoConnectionContext) instance).getHcaHub();
      }
      /**
       * <code>optional int32 hca_hub = 7;</code>
       */
      public Builder setHcaHub(int value) {
        // The value is stored unchecked and marked present.
        copyOnWrite();
        ((ProtoConnectionContext) instance).setHcaHubField(value);
        return this;
      }
      /**
       * <code>optional int32 hca_hub = 7;</code>
       */
      public Builder clearHcaHub() {
        // Afterwards the value reads 0 and is not written on serialization.
        copyOnWrite();
        ((ProtoConnectionContext) instance).clearHcaHubField();
        return this;
      }

    }
    /**
     * Single dispatch point through which the base class creates instances and builders, merges,
     * parses, freezes and fetches the parser; each MethodToInvoke value selects one branch.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        case NEW_MUTABLE_INSTANCE: {
          // A fresh instance has all bits clear and "" strings, ready to be filled by merging or
          // parsing.
          return new ProtoConnectionContext();
        }
        case NEW_BUILDER: {
          // Reached from toBuilder(), which newBuilder() uses.
          return new Builder();
        }
        case IS_INITIALIZED: {
          // No field is required, so every instance counts as initialized; a non-null result
          // reports that to the base class.
          return DEFAULT_INSTANCE;
        }
        case MAKE_IMMUTABLE: {
          // Nothing needs freezing, since every field is a scalar or an immutable String.
          return null;
        }
        // One pass serves several operations: the visitor chooses, per field, from both presence
        // flags and both values. The merge visitor copies the fields present in other, and other
        // visitors can compare the two sides.
        case VISIT: {
          GeneratedMessageLite.Visitor visitor =
              (GeneratedMessageLite.Visitor) arg0;
          ProtoConnectionContext other = (ProtoConnectionContext) arg1;
          // Values are passed together with both presence flags, so the visitor can skip fields
          // that other does not have.
          localAddress_ = visitor.visitString(hasLocalAddress(), localAddress_,
              other.hasLocalAddress(), other.localAddress_);
          localPort_ = visitor.visitInt(hasLocalPort(), localPort_,
              other.hasLocalPort(), other.localPort_);
          aesKey_ = visitor.visitString(hasAesKey(), aesKey_,
              other.hasAesKey(), other.aesKey_);
          aesIv_ = visitor.visitString(hasAesIv(), aesIv_,
              other.hasAesIv(), other.aesIv_);
          tlsEnabled_ = visitor.visitBoolean(hasTlsEnabled(), tlsEnabled_,
              other.hasTlsEnabled(), other.tlsEnabled_);
          pairingPort_ = visitor.visitInt(hasPairingPort(), pairingPort_,
              other.hasPairingPort(), other.pairingPort_);
          hcaHub_ = visitor.visitInt(hasHcaHub(), hcaHub_,
              other.hasHcaHub(), other.hcaHub_);
          // Presence bits from other are merged only when the visitor is
          // GeneratedMessageLite.MergeFromVisitor.INSTANCE. For any other visitor bitField0_ keeps its current value,
          // whatever values were assigned above.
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
          // A null registry is rejected before any bytes are read.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          boolean done = false;
          while (!done) {
            try {
              // A tag is the field number shifted left 3 bits, ORed with the wire type. For
              // example 10 = 1<<3|2 (length-delimited field 1), 16 = 2<<3|0 (varint field 2) and
              // 40 = 5<<3|0. A tag of 0 means the input is exhausted.
              int tag = input.readTag();
              if (tag == 0) {
                done = true;
              } else if (tag == 10) {
                // The string is read before the bit is set, so a read that throws leaves
                // local_address unmarked. A repeated tag simply overwrites the value, so the last
                // occurrence wins.
                String s = input.readString();
                bitField0_ |= 0x00000001;
                localAddress_ = s;
              } else if (tag == 16) {
                bitField0_ |= 0x00000002;
                // A repeated tag overwrites the value, so the last occurrence in the input wins.
                localPort_ = input.readInt32();
              } else if (tag == 26) {
                String s = input.readString();
                bitField0_ |= 0x00000004;
                aesKey_ = s;
              } else if (tag == 34) {
                String s = input.readString();
                bitField0_ |= 0x00000008;
                aesIv_ = s;
              } else if (tag == 40) {
                bitField0_ |= 0x00000010;
                // Any nonzero varint is read as true by readBool.
                tlsEnabled_ = input.readBool();
              } else if (tag == 48) {
                bitField0_ |= 0x00000020;
                pairingPort_ = input.readInt32();
              } else if (tag == 56) {
                bitField0_ |= 0x00000040;
                hcaHub_ = input.readInt32();
              } else {
                // Any other tag is handed to parseUnknownField. When it returns false the loop stops, just as it
                // does at tag 0.
                if (!parseUnknownField(
                    tag, input)) {
                  done = true;
                }
              }
            } catch (InvalidProtocolBufferException e) {
              // The exception is wrapped in RuntimeException with the partly filled message
              // attached, so the base-class parse helper can unwrap it and report how far parsing
              // got.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (IOException e) {
              // Any other I/O failure is turned into InvalidProtocolBufferException with the
              // partial message attached, so callers see one exception type.
              throw new RuntimeException(
                  new InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
        }
        // The stream case has no return of its own: when its loop ends, control falls through to
        // here (hence the "fallthrough" suppression) and DEFAULT_INSTANCE is returned. The parsed
        // data lives in this, not in the returned object.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          // Double-checked creation: PARSER is volatile, so the unlocked read is valid, and the
          // second check under the class lock keeps two threads from each creating a parser.
          if (PARSER == null) {
            synchronized (ProtoConnectionContext.class) {
              if (PARSER == null) {
                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<ProtoConnectionContext>(
                    DEFAULT_INSTANCE);
              }
            }
          }
          return PARSER;
        }
      }
      // Any MethodToInvoke value not handled above reaches this throw.
      throw new UnsupportedOperationException();
    }


    /**
     * Shared empty message: every presence bit clear and every string "". The clear methods read
     * their defaults from it, and newBuilder and the parse helpers start from it.
     */
    private static final ProtoConnectionContext DEFAULT_INSTANCE;

    /**
     * Created lazily under GET_PARSER in dynamicMethod, not in the static initializer.
     */
    private static volatile Parser<ProtoConnectionContext> PARSER;

    public static Parser<ProtoConnectionContext> parser() {
      // Goes through getParserForType, which reaches the GET_PARSER branch, so the parser is
      // created on first use.
      return DEFAULT_INSTANCE.getParserForType();
    }

    static {
      // Built and frozen once at class load, before any parse or builder call can reach it;
      // makeImmutable runs the MAKE_IMMUTABLE branch.
      DEFAULT_INSTANCE = new ProtoConnectionContext();
      DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Every caller gets the same instance. Use newBuilder() to get a message with fields set.
     */
    public static ProtoConnectionContext getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

  }

}
