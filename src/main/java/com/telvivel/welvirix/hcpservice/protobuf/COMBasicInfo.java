/*
 * Holds one record of device descriptors (fourteen strings, a brand enum and an int, numbered 1 to
 * 16) as a protobuf-lite message, ProtoCOMBasicInfo, plus a Builder for making changed copies.
 * Each field owns one presence bit in bitField0_: setters and the stream parser set it, clears
 * reset it, and writeTo and getSerializedSize emit only fields whose bit is on. The static
 * parseFrom overloads pass the input and DEFAULT_INSTANCE to the library, which calls back into
 * dynamicMethod to create a fresh instance and fill it from the stream. The message's own setters
 * are private, so outside code changes values only through Builder, which calls copyOnWrite before
 * each change.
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

/**
 * Outer holder with a private constructor, so it is never instantiated; it only groups the read
 * interface and the message type.
 */
public final class COMBasicInfo {
  private COMBasicInfo() {}

  /**
   * The body is empty, so calling this leaves the registry as it was; no extensions are added for
   * this message.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  /**
   * Read-only view shared by the message and its Builder, so code can read either one through one
   * type. Each has method reports the presence bit; each getter returns the stored value, or the
   * empty string or zero when the field was never set.
   */
  public interface ProtoCOMBasicInfoOrBuilder
      extends MessageLiteOrBuilder {

    boolean hasIdentifier();
    String getIdentifier();
    ByteString
        getIdentifierBytes();

    boolean hasENumber();
    String getENumber();
    ByteString
        getENumberBytes();

    boolean hasBrand();
    /**
     * Never returns null: a stored number with no matching enum constant comes back as
     * PROTO_PRODUCT_BRAND_UNDEFINED.
     */
    ProductBrand.ProtoProductBrand getBrand();

    boolean hasVib();
    String getVib();
    ByteString
        getVibBytes();

    boolean hasMac();
    String getMac();
    ByteString
        getMacBytes();

    boolean hasVersion();
    String getVersion();
    ByteString
        getVersionBytes();

    boolean hasSoftwareVersion();
    String getSoftwareVersion();
    ByteString
        getSoftwareVersionBytes();

    boolean hasHardwareVersion();
    String getHardwareVersion();
    ByteString
        getHardwareVersionBytes();

    boolean hasDeviceType();
    String getDeviceType();
    ByteString
        getDeviceTypeBytes();

    boolean hasDeviceInfo();
    String getDeviceInfo();
    ByteString
        getDeviceInfoBytes();

    boolean hasCustomerIndex();
    String getCustomerIndex();
    ByteString
        getCustomerIndexBytes();

    boolean hasSerialNumber();
    String getSerialNumber();
    ByteString
        getSerialNumberBytes();

    boolean hasFdString();
    String getFdString();
    ByteString
        getFdStringBytes();

    boolean hasShipSki();
    String getShipSki();
    ByteString
        getShipSkiBytes();

    boolean hasShipPin();
    String getShipPin();
    ByteString
        getShipPinBytes();

    boolean hasWifiInterfaces();
    /**
     * A plain int, so an unset field reads as 0; only hasWifiInterfaces tells an unset field from
     * an explicit 0.
     */
    int getWifiInterfaces();
  }

  /**
   * Immutable once built or parsed from the outside view: all mutators are private and reached
   * through Builder or the parsing path in dynamicMethod.
   */
  public static final class ProtoCOMBasicInfo extends
      GeneratedMessageLite<
          ProtoCOMBasicInfo, ProtoCOMBasicInfo.Builder> implements
      ProtoCOMBasicInfoOrBuilder {
    /**
     * Every string starts as "", so getters never return null even before any set or parse; brand_
     * and wifiInterfaces_ keep Java's default of 0 and no presence bits are on.
     */
    private ProtoCOMBasicInfo() {
      identifier_ = "";
      eNumber_ = "";
      vib_ = "";
      mac_ = "";
      version_ = "";
      softwareVersion_ = "";
      hardwareVersion_ = "";
      deviceType_ = "";
      deviceInfo_ = "";
      customerIndex_ = "";
      serialNumber_ = "";
      fdString_ = "";
      shipSki_ = "";
      shipPin_ = "";
    }
    /**
     * Presence bits, one per field: field n uses bit 1 << (n - 1). For example field 5 (mac) is 1
     * << 4 = 0x00000010 and field 16 (wifiInterfaces) is 1 << 15 = 0x00008000, so the sixteen
     * fields fill the low sixteen bits.
     */
    private int bitField0_;
    /**
     * Field 1, presence bit 0x00000001, wire tag 10 = (1 << 3) | 2, where 2 marks a
     * length-delimited value.
     */
    public static final int IDENTIFIER_FIELD_NUMBER = 1;
    private String identifier_;
    @Override
    public boolean hasIdentifier() {
      // Tests the bit only, so a field explicitly set to "" still reports true and is still
      // written out.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    @Override
    public String getIdentifier() {
      return identifier_;
    }
    @Override
    public ByteString
        getIdentifierBytes() {
      // Encodes the current string as UTF-8 on each call; nothing is cached, so repeated calls
      // build a new ByteString every time.
      return ByteString.copyFromUtf8(identifier_);
    }
    private void setIdentifier(
        String value) {
      // Throws NullPointerException for a null value before the bit is touched, so a failed call
      // leaves the message unchanged.
      value.getClass();
  bitField0_ |= 0x00000001;
      identifier_ = value;
    }

    private void setIdentifierBytes(
        ByteString value) {
      // Same null rule as setIdentifier, written as an explicit check; the bytes are decoded as
      // UTF-8 into the stored string.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      identifier_ = value.toStringUtf8();
    }
    private void clearIdentifier() {
      bitField0_ = (bitField0_ & ~0x00000001);
      // Drops the bit and copies the default instance's value, which is "" from the constructor,
      // so writeTo then skips field 1.
      identifier_ = getDefaultInstance().getIdentifier();
    }

    /**
     * Field 2, presence bit 0x00000002, wire tag 18 = (2 << 3) | 2.
     */
    public static final int E_NUMBER_FIELD_NUMBER = 2;
    private String eNumber_;
    @Override
    public boolean hasENumber() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    @Override
    public String getENumber() {
      return eNumber_;
    }
    @Override
    public ByteString
        getENumberBytes() {
      return ByteString.copyFromUtf8(eNumber_);
    }
    private void setENumber(
        String value) {
      // Null check by getClass, as in setIdentifier; on null neither the bit nor the value
      // changes.
      value.getClass();
  bitField0_ |= 0x00000002;
      eNumber_ = value;
    }

    private void setENumberBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      eNumber_ = value.toStringUtf8();
    }
    private void clearENumber() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Resets to the default instance's "" and clears bit 0x00000002.
      eNumber_ = getDefaultInstance().getENumber();
    }

    /**
     * Field 3, presence bit 0x00000004, wire tag 24 = (3 << 3) | 0, a varint. The value is kept as
     * its raw number in brand_, not as the enum object.
     */
    public static final int BRAND_FIELD_NUMBER = 3;
    private int brand_;
    @Override
    public boolean hasBrand() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    @Override
    public ProductBrand.ProtoProductBrand getBrand() {
      // Maps the stored number to a constant on every read; forNumber yields null for a number
      // with no constant, and the fallback below turns that into the UNDEFINED constant.
      ProductBrand.ProtoProductBrand result = ProductBrand.ProtoProductBrand.forNumber(brand_);
      return result == null ? ProductBrand.ProtoProductBrand.PROTO_PRODUCT_BRAND_UNDEFINED : result;
    }
    private void setBrand(ProductBrand.ProtoProductBrand value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000004;
      // Stores the enum's wire number, which is what writeTo and getSerializedSize use directly.
      brand_ = value.getNumber();
    }
    private void clearBrand() {
      bitField0_ = (bitField0_ & ~0x00000004);
      // Sets brand_ to 0 directly instead of reading the default instance; the bit is cleared, so
      // 0 is never written.
      brand_ = 0;
    }

    /**
     * Field 4, presence bit 0x00000008, wire tag 34 = (4 << 3) | 2.
     */
    public static final int VIB_FIELD_NUMBER = 4;
    private String vib_;
    @Override
    public boolean hasVib() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    @Override
    public String getVib() {
      return vib_;
    }
    @Override
    public ByteString
        getVibBytes() {
      return ByteString.copyFromUtf8(vib_);
    }
    private void setVib(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000008;
      vib_ = value;
    }

    private void setVibBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000008;
      vib_ = value.toStringUtf8();
    }
    private void clearVib() {
      bitField0_ = (bitField0_ & ~0x00000008);
      vib_ = getDefaultInstance().getVib();
    }

    /**
     * Field 5, presence bit 0x00000010, wire tag 42 = (5 << 3) | 2.
     */
    public static final int MAC_FIELD_NUMBER = 5;
    private String mac_;
    @Override
    public boolean hasMac() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    @Override
    public String getMac() {
      return mac_;
    }
    @Override
    public ByteString
        getMacBytes() {
      return ByteString.copyFromUtf8(mac_);
    }
    private void setMac(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000010;
      mac_ = value;
    }

    private void setMacBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      mac_ = value.toStringUtf8();
    }
    private void clearMac() {
      bitField0_ = (bitField0_ & ~0x00000010);
      mac_ = getDefaultInstance().getMac();
    }

    /**
     * Field 6, presence bit 0x00000020, wire tag 50 = (6 << 3) | 2.
     */
    public static final int VERSION_FIELD_NUMBER = 6;
    private String version_;
    @Override
    public boolean hasVersion() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    @Override
    public String getVersion() {
      return version_;
    }
    @Override
    public ByteString
        getVersionBytes() {
      return ByteString.copyFromUtf8(version_);
    }
    private void setVersion(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000020;
      version_ = value;
    }

    private void setVersionBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000020;
      version_ = value.toStringUtf8();
    }
    private void clearVersion() {
      bitField0_ = (bitField0_ & ~0x00000020);
      version_ = getDefaultInstance().getVersion();
    }

    /**
     * Field 7, presence bit 0x00000040, wire tag 58 = (7 << 3) | 2.
     */
    public static final int SOFTWARE_VERSION_FIELD_NUMBER = 7;
    private String softwareVersion_;
    @Override
    public boolean hasSoftwareVersion() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    @Override
    public String getSoftwareVersion() {
      return softwareVersion_;
    }
    @Override
    public ByteString
        getSoftwareVersionBytes() {
      return ByteString.copyFromUtf8(softwareVersion_);
    }
    private void setSoftwareVersion(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000040;
      softwareVersion_ = value;
    }

    private void setSoftwareVersionBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000040;
      softwareVersion_ = value.toStringUtf8();
    }
    private void clearSoftwareVersion() {
      bitField0_ = (bitField0_ & ~0x00000040);
      softwareVersion_ = getDefaultInstance().getSoftwareVersion();
    }

    /**
     * Field 8, presence bit 0x00000080, wire tag 66 = (8 << 3) | 2.
     */
    public static final int HARDWARE_VERSION_FIELD_NUMBER = 8;
    private String hardwareVersion_;
    @Override
    public boolean hasHardwareVersion() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    @Override
    public String getHardwareVersion() {
      return hardwareVersion_;
    }
    @Override
    public ByteString
        getHardwareVersionBytes() {
      return ByteString.copyFromUtf8(hardwareVersion_);
    }
    private void setHardwareVersion(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000080;
      hardwareVersion_ = value;
    }

    private void setHardwareVersionBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000080;
      hardwareVersion_ = value.toStringUtf8();
    }
    private void clearHardwareVersion() {
      bitField0_ = (bitField0_ & ~0x00000080);
      hardwareVersion_ = getDefaultInstance().getHardwareVersion();
    }

    /**
     * Field 9, presence bit 0x00000100, wire tag 74 = (9 << 3) | 2.
     */
    public static final int DEVICE_TYPE_FIELD_NUMBER = 9;
    private String deviceType_;
    @Override
    public boolean hasDeviceType() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    @Override
    public String getDeviceType() {
      return deviceType_;
    }
    @Override
    public ByteString
        getDeviceTypeBytes() {
      return ByteString.copyFromUtf8(deviceType_);
    }
    private void setDeviceType(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000100;
      deviceType_ = value;
    }

    private void setDeviceTypeBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000100;
      deviceType_ = value.toStringUtf8();
    }
    private void clearDeviceType() {
      bitField0_ = (bitField0_ & ~0x00000100);
      deviceType_ = getDefaultInstance().getDeviceType();
    }

    /**
     * Field 10, presence bit 0x00000200, wire tag 82 = (10 << 3) | 2.
     */
    public static final int DEVICE_INFO_FIELD_NUMBER = 10;
    private String deviceInfo_;
    @Override
    public boolean hasDeviceInfo() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }
    @Override
    public String getDeviceInfo() {
      return deviceInfo_;
    }
    @Override
    public ByteString
        getDeviceInfoBytes() {
      return ByteString.copyFromUtf8(deviceInfo_);
    }
    private void setDeviceInfo(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000200;
      deviceInfo_ = value;
    }

    private void setDeviceInfoBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000200;
      deviceInfo_ = value.toStringUtf8();
    }
    private void clearDeviceInfo() {
      bitField0_ = (bitField0_ & ~0x00000200);
      deviceInfo_ = getDefaultInstance().getDeviceInfo();
    }

    /**
     * Field 11, presence bit 0x00000400, wire tag 90 = (11 << 3) | 2.
     */
    public static final int CUSTOMER_INDEX_FIELD_NUMBER = 11;
    private String customerIndex_;
    @Override
    public boolean hasCustomerIndex() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }
    @Override
    public String getCustomerIndex() {
      return customerIndex_;
    }
    @Override
    public ByteString
        getCustomerIndexBytes() {
      return ByteString.copyFromUtf8(customerIndex_);
    }
    private void setCustomerIndex(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000400;
      customerIndex_ = value;
    }

    private void setCustomerIndexBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000400;
      customerIndex_ = value.toStringUtf8();
    }
    private void clearCustomerIndex() {
      bitField0_ = (bitField0_ & ~0x00000400);
      customerIndex_ = getDefaultInstance().getCustomerIndex();
    }

    /**
     * Field 12, presence bit 0x00000800, wire tag 98 = (12 << 3) | 2.
     */
    public static final int SERIAL_NUMBER_FIELD_NUMBER = 12;
    private String serialNumber_;
    @Override
    public boolean hasSerialNumber() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }
    @Override
    public String getSerialNumber() {
      return serialNumber_;
    }
    @Override
    public ByteString
        getSerialNumberBytes() {
      return ByteString.copyFromUtf8(serialNumber_);
    }
    private void setSerialNumber(
        String value) {
      value.getClass();
  bitField0_ |= 0x00000800;
      serialNumber_ = value;
    }

    private void setSerialNumberBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000800;
      serialNumber_ = value.toStringUtf8();
    }
    private void clearSerialNumber() {
      bitField0_ = (bitField0_ & ~0x00000800);
      serialNumber_ = getDefaultInstance().getSerialNumber();
    }

    /**
     * Field 13, presence bit 0x00001000, wire tag 106 = (13 << 3) | 2.
     */
    public static final int FD_STRING_FIELD_NUMBER = 13;
    private String fdString_;
    @Override
    public boolean hasFdString() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }
    @Override
    public String getFdString() {
      return fdString_;
    }
    @Override
    public ByteString
        getFdStringBytes() {
      return ByteString.copyFromUtf8(fdString_);
    }
    private void setFdString(
        String value) {
      value.getClass();
  bitField0_ |= 0x00001000;
      fdString_ = value;
    }

    private void setFdStringBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00001000;
      fdString_ = value.toStringUtf8();
    }
    private void clearFdString() {
      bitField0_ = (bitField0_ & ~0x00001000);
      fdString_ = getDefaultInstance().getFdString();
    }

    /**
     * Field 14, presence bit 0x00002000, wire tag 114 = (14 << 3) | 2.
     */
    public static final int SHIP_SKI_FIELD_NUMBER = 14;
    private String shipSki_;
    @Override
    public boolean hasShipSki() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }
    @Override
    public String getShipSki() {
      return shipSki_;
    }
    @Override
    public ByteString
        getShipSkiBytes() {
      return ByteString.copyFromUtf8(shipSki_);
    }
    private void setShipSki(
        String value) {
      value.getClass();
  bitField0_ |= 0x00002000;
      shipSki_ = value;
    }

    private void setShipSkiBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00002000;
      shipSki_ = value.toStringUtf8();
    }
    private void clearShipSki() {
      bitField0_ = (bitField0_ & ~0x00002000);
      shipSki_ = getDefaultInstance().getShipSki();
    }

    /**
     * Field 15, presence bit 0x00004000, wire tag 122 = (15 << 3) | 2.
     */
    public static final int SHIP_PIN_FIELD_NUMBER = 15;
    private String shipPin_;
    @Override
    public boolean hasShipPin() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }
    @Override
    public String getShipPin() {
      return shipPin_;
    }
    @Override
    public ByteString
        getShipPinBytes() {
      return ByteString.copyFromUtf8(shipPin_);
    }
    private void setShipPin(
        String value) {
      value.getClass();
  bitField0_ |= 0x00004000;
      shipPin_ = value;
    }

    private void setShipPinBytes(
        ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00004000;
      shipPin_ = value.toStringUtf8();
    }
    private void clearShipPin() {
      bitField0_ = (bitField0_ & ~0x00004000);
      shipPin_ = getDefaultInstance().getShipPin();
    }

    /**
     * Field 16, presence bit 0x00008000, wire tag 128 = (16 << 3) | 0, a varint; 128 is the first
     * tag that needs two bytes on the wire.
     */
    public static final int WIFI_INTERFACES_FIELD_NUMBER = 16;
    private int wifiInterfaces_;
    @Override
    public boolean hasWifiInterfaces() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }
    @Override
    public int getWifiInterfaces() {
      return wifiInterfaces_;
    }
    /**
     * Accepts any int, including negatives and 0; setting 0 still turns the bit on, so the field
     * is written.
     */
    private void setWifiInterfaces(int value) {
      bitField0_ |= 0x00008000;
      wifiInterfaces_ = value;
    }
    private void clearWifiInterfaces() {
      bitField0_ = (bitField0_ & ~0x00008000);
      // Resets to 0 and clears bit 0x00008000, after which hasWifiInterfaces is false.
      wifiInterfaces_ = 0;
    }

    /**
     * Copies the buffer's remaining bytes into a ByteString and parses that; every parseFrom
     * overload hands DEFAULT_INSTANCE to the library as the template for a new message.
     */
    public static ProtoCOMBasicInfo parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data));
    }
    public static ProtoCOMBasicInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, com.google.protobuf.ByteString.copyFrom(data), extensionRegistry);
    }
    public static ProtoCOMBasicInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoCOMBasicInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Malformed input surfaces as InvalidProtocolBufferException from the library's parse path.
     */
    public static ProtoCOMBasicInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoCOMBasicInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Stream overloads declare IOException, since reading the stream itself can fail as well as
     * the decoding.
     */
    public static ProtoCOMBasicInfo parseFrom(
        InputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoCOMBasicInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoCOMBasicInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoCOMBasicInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can
     * follow one another on one stream.
     */
    public static ProtoCOMBasicInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static ProtoCOMBasicInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * toBuilder yields the library's general builder type, hence the cast; the new Builder starts
     * with no fields set.
     */
    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Single dispatcher the library calls for each lifecycle step: creating instances and
     * builders, merging, stream parsing, and fetching the default instance and parser.
     */
    @Override
    protected final Object dynamicMethod(
        MethodToInvoke method,
        Object arg0, Object arg1) {
      switch (method) {
        // Fresh mutable target with empty strings and no bits, used when parsing and when a
        // builder needs its own copy.
        case NEW_MUTABLE_INSTANCE: {
          return new ProtoCOMBasicInfo();
        }
        // Nothing is checked here; a non-null return reports the message as initialized, so every
        // instance passes.
        case IS_INITIALIZED: {
          return DEFAULT_INSTANCE;
        }
        // Nothing to freeze: every field is a String or an int, which cannot change under the
        // message.
        case MAKE_IMMUTABLE: {
          return null;
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        // Visits the sixteen fields in field-number order, giving the visitor each side's presence
        // flag and value; for a merge, a field the other message has set replaces this one's
        // value, and unset fields keep theirs.
        case VISIT: {
          Visitor visitor = (Visitor) arg0;
          ProtoCOMBasicInfo other = (ProtoCOMBasicInfo) arg1;
          identifier_ = visitor.visitString(
              hasIdentifier(), identifier_,
              other.hasIdentifier(), other.identifier_);
          eNumber_ = visitor.visitString(
              hasENumber(), eNumber_,
              other.hasENumber(), other.eNumber_);
          brand_ = visitor.visitInt(
              hasBrand(), brand_,
              other.hasBrand(), other.brand_);
          vib_ = visitor.visitString(
              hasVib(), vib_,
              other.hasVib(), other.vib_);
          mac_ = visitor.visitString(
              hasMac(), mac_,
              other.hasMac(), other.mac_);
          version_ = visitor.visitString(
              hasVersion(), version_,
              other.hasVersion(), other.version_);
          softwareVersion_ = visitor.visitString(
              hasSoftwareVersion(), softwareVersion_,
              other.hasSoftwareVersion(), other.softwareVersion_);
          hardwareVersion_ = visitor.visitString(
              hasHardwareVersion(), hardwareVersion_,
              other.hasHardwareVersion(), other.hardwareVersion_);
          deviceType_ = visitor.visitString(
              hasDeviceType(), deviceType_,
              other.hasDeviceType(), other.deviceType_);
          deviceInfo_ = visitor.visitString(
              hasDeviceInfo(), deviceInfo_,
              other.hasDeviceInfo(), other.deviceInfo_);
          customerIndex_ = visitor.visitString(
              hasCustomerIndex(), customerIndex_,
              other.hasCustomerIndex(), other.customerIndex_);
          serialNumber_ = visitor.visitString(
              hasSerialNumber(), serialNumber_,
              other.hasSerialNumber(), other.serialNumber_);
          fdString_ = visitor.visitString(
              hasFdString(), fdString_,
              other.hasFdString(), other.fdString_);
          shipSki_ = visitor.visitString(
              hasShipSki(), shipSki_,
              other.hasShipSki(), other.shipSki_);
          shipPin_ = visitor.visitString(
              hasShipPin(), shipPin_,
              other.hasShipPin(), other.shipPin_);
          wifiInterfaces_ = visitor.visitInt(
              hasWifiInterfaces(), wifiInterfaces_,
              other.hasWifiInterfaces(), other.wifiInterfaces_);
          // A merge also takes over the other message's presence bits.
          if (visitor == MergeFromVisitor.INSTANCE) {
            // Example: this message has 0x00000001 (identifier) and the other has 0x00000010
            // (mac); afterwards bitField0_ is 0x00000011, so both fields are reported and written.
            bitField0_ |= other.bitField0_;
          }
          return this;
        }
        // Reads tag after tag until the input ends or parseUnknownField declines a tag. Each tag
        // is field number << 3 | wire type, and the case labels below are those tag values.
        case MERGE_FROM_STREAM: {
          CodedInputStream input = (CodedInputStream) arg0;
          ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
          // The registry must be non-null even though nothing here looks up extensions; null fails
          // at once with NullPointerException.
          if (extensionRegistry == null) {
            throw new NullPointerException();
          }
          boolean done = false;
          try {
            while (!done) {
              // readTag returns 0 at the end of the input, which is what the case 0 branch uses to
              // stop.
              int tag = input.readTag();
              switch (tag) {
                case 0:
                  done = true;
                  break;
                default: {
                  // Tags with no case are kept in the unknown fields so writeTo can emit them
                  // again; a false return ends the loop.
                  if (!parseUnknownField(tag, input)) {
                    done = true;
                  }
                  break;
                }
                // Tag 10 is field 1 with wire type 2. The bit is set even when the string is
                // empty, and if the field appears twice the later value wins.
                case 10: {
                  String s = input.readString();
                  bitField0_ |= 0x00000001;
                  identifier_ = s;
                  break;
                }
                case 18: {
                  String s = input.readString();
                  bitField0_ |= 0x00000002;
                  eNumber_ = s;
                  break;
                }
                case 24: {
                  // Tag 24 is field 3 as a varint. A brand number with no known constant never
                  // reaches brand_, so hasBrand stays false while the raw value travels with the
                  // unknown fields.
                  int rawValue = input.readEnum();
                  // Brand numbers this build does not know are kept as unknown fields.
                  if (ProductBrand.ProtoProductBrand.forNumber(rawValue) == null) {
                    // Stored under field 3 in the unknown fields, so writeTo still emits it,
                    // though after all known fields.
                    super.mergeVarintField(3, rawValue);
                  } else {
                    bitField0_ |= 0x00000004;
                    brand_ = rawValue;
                  }
                  break;
                }
                case 34: {
                  String s = input.readString();
                  bitField0_ |= 0x00000008;
                  vib_ = s;
                  break;
                }
                case 42: {
                  String s = input.readString();
                  bitField0_ |= 0x00000010;
                  mac_ = s;
                  break;
                }
                case 50: {
                  String s = input.readString();
                  bitField0_ |= 0x00000020;
                  version_ = s;
                  break;
                }
                case 58: {
                  String s = input.readString();
                  bitField0_ |= 0x00000040;
                  softwareVersion_ = s;
                  break;
                }
                case 66: {
                  String s = input.readString();
                  bitField0_ |= 0x00000080;
                  hardwareVersion_ = s;
                  break;
                }
                case 74: {
                  String s = input.readString();
                  bitField0_ |= 0x00000100;
                  deviceType_ = s;
                  break;
                }
                case 82: {
                  String s = input.readString();
                  bitField0_ |= 0x00000200;
                  deviceInfo_ = s;
                  break;
                }
                case 90: {
                  String s = input.readString();
                  bitField0_ |= 0x00000400;
                  customerIndex_ = s;
                  break;
                }
                case 98: {
                  String s = input.readString();
                  bitField0_ |= 0x00000800;
                  serialNumber_ = s;
                  break;
                }
                case 106: {
                  String s = input.readString();
                  bitField0_ |= 0x00001000;
                  fdString_ = s;
                  break;
                }
                case 114: {
                  String s = input.readString();
                  bitField0_ |= 0x00002000;
                  shipSki_ = s;
                  break;
                }
                case 122: {
                  String s = input.readString();
                  bitField0_ |= 0x00004000;
                  shipPin_ = s;
                  break;
                }
                // Tag 128 is field 16 as a varint.
                case 128: {
                  bitField0_ |= 0x00008000;
                  // Reads a varint and keeps its low 32 bits as a signed int.
                  wifiInterfaces_ = input.readInt32();
                  break;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Decode errors leave dynamicMethod as a RuntimeException carrying the partly filled
            // message; the library's parse entry points turn it back into the checked exception
            // for callers.
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            // Other I/O failures are recast as InvalidProtocolBufferException with the same
            // message text, so callers see one exception type.
            throw new RuntimeException(
                new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this));
          }
        }
        // The stream case above has no return of its own, so after the loop ends it runs into this
        // case and returns DEFAULT_INSTANCE.
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        // Creates the parser on first use. The second null check inside the lock stops two threads
        // from each installing their own, and volatile on PARSER makes the stored reference
        // visible to readers outside the lock.
        case GET_PARSER: {
          Parser<ProtoCOMBasicInfo> parser = PARSER;
          if (parser == null) {
            synchronized (ProtoCOMBasicInfo.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new GeneratedMessageLite.DefaultInstanceBasedParser<ProtoCOMBasicInfo>(
                        DEFAULT_INSTANCE);
                PARSER = parser;
              }
            }
          }
          return parser;
        }
      }
      // Any operation not handled above is rejected.
      throw new UnsupportedOperationException();
    }

    private static volatile Parser<ProtoCOMBasicInfo> PARSER;
    /**
     * The builder starts empty, and the merge copies in every field the prototype has set,
     * together with its presence bits.
     */
    public static Builder newBuilder(ProtoCOMBasicInfo prototype) {
      return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Shared template for parsing, for new builders and for the clear methods; it must stay
     * unchanged, since they all read from it.
     */
    private static final ProtoCOMBasicInfo DEFAULT_INSTANCE;
    static {
      // Built once when the class loads and made immutable before any other code can reach it.
      ProtoCOMBasicInfo defaultInstance = new ProtoCOMBasicInfo();
      DEFAULT_INSTANCE = defaultInstance;
      DEFAULT_INSTANCE.makeImmutable();
    }

    public static ProtoCOMBasicInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }
    /**
     * Writes the set fields in ascending field number and then the unknown fields. Example: only
     * identifier "ab" set gives bytes 0x0A 0x02 'a' 'b', that is tag 10, length 2, then the UTF-8
     * bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeString(1, getIdentifier());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeString(2, getENumber());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // Writes the raw number, so the value round-trips exactly as it was stored.
        output.writeEnum(3, brand_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeString(4, getVib());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeString(5, getMac());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeString(6, getVersion());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeString(7, getSoftwareVersion());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeString(8, getHardwareVersion());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeString(9, getDeviceType());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeString(10, getDeviceInfo());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeString(11, getCustomerIndex());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeString(12, getSerialNumber());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeString(13, getFdString());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeString(14, getShipSki());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeString(15, getShipPin());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        // A negative value is sign-extended to 64 bits and takes ten varint bytes on the wire.
        output.writeInt32(16, wifiInterfaces_);
      }
      // Unknown fields, including a brand number with no matching constant, go last, so on a round
      // trip they move after field 16.
      unknownFields.writeTo(output);
    }

    /**
     * Must use the same conditions as writeTo, field for field, so the size it reports equals the
     * bytes writeTo produces. Example: only identifier "ab" set gives 1 tag byte + 1 length byte +
     * 2 data bytes = 4.
     */
    @Override
    public int getSerializedSize() {
      // memoizedSerializedSize caches the computed size. -1 means it has not been computed yet; any other value is
      // returned without looking at the fields again.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      // Reached only on the first call; after the unknown fields are added, the sum is stored for
      // later calls.
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeStringSize(1, getIdentifier());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeStringSize(2, getENumber());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        // computeEnumSize counts the raw number with the one-byte tag 24 in front.
        size += CodedOutputStream.computeEnumSize(3, brand_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
          .computeStringSize(4, getVib());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
          .computeStringSize(5, getMac());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
          .computeStringSize(6, getVersion());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeStringSize(7, getSoftwareVersion());
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
          .computeStringSize(8, getHardwareVersion());
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
          .computeStringSize(9, getDeviceType());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream
          .computeStringSize(10, getDeviceInfo());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream
          .computeStringSize(11, getCustomerIndex());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream
          .computeStringSize(12, getSerialNumber());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream
          .computeStringSize(13, getFdString());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += CodedOutputStream
          .computeStringSize(14, getShipSki());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += CodedOutputStream
          .computeStringSize(15, getShipPin());
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        // Field 16's tag takes two bytes, so for example a value of 2 costs 3 bytes and a negative
        // value costs 12.
        size += CodedOutputStream.computeInt32Size(16, wifiInterfaces_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Builder reads go straight to instance. Each setter and clear calls copyOnWrite() before changing
     * instance and returns this for chaining. The setters keep the message's null rules: a null
     * string, ByteString or brand throws NullPointerException.
     */
    public static final class Builder extends
        GeneratedMessageLite.Builder<
            ProtoCOMBasicInfo, Builder> implements
        ProtoCOMBasicInfoOrBuilder {
      /**
       * Starts out wrapping DEFAULT_INSTANCE; copyOnWrite ensures the first change works on a
       * private copy, so the shared default is never changed.
       */
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      @Override
      public boolean hasIdentifier() {
        // Every read goes to the builder's current instance, so it reflects all changes made
        // through this builder so far.
        return instance.hasIdentifier();
      }
      @Override
      public String getIdentifier() {
        return instance.getIdentifier();
      }
      @Override
      public ByteString
          getIdentifierBytes() {
        return instance.getIdentifierBytes();
      }
      public Builder setIdentifier(
          String value) {
        // Called before each change, so a message already built from this builder does not see
        // later edits.
        copyOnWrite();
        instance.setIdentifier(value);
        return this;
      }

      public Builder setIdentifierBytes(
          ByteString value) {
        copyOnWrite();
        instance.setIdentifierBytes(value);
        return this;
      }

      @Override
      public boolean hasENumber() {
        return instance.hasENumber();
      }
      @Override
      public String getENumber() {
        return instance.getENumber();
      }
      @Override
      public ByteString
          getENumberBytes() {
        return instance.getENumberBytes();
      }
      public Builder setENumber(
          String value) {
        copyOnWrite();
        instance.setENumber(value);
        return this;
      }

      public Builder setENumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setENumberBytes(value);
        return this;
      }

      @Override
      public boolean hasBrand() {
        return instance.hasBrand();
      }
      @Override
      public ProductBrand.ProtoProductBrand getBrand() {
        return instance.getBrand();
      }
      /**
       * A null brand throws NullPointerException from the message's setter, and the builder's
       * state is left as it was.
       */
      public Builder setBrand(ProductBrand.ProtoProductBrand value) {
        copyOnWrite();
        instance.setBrand(value);
        return this;
      }
      /**
       * Clears only brand; the other clear methods are grouped at the end of the class.
       */
      public Builder clearBrand() {
        copyOnWrite();
        instance.clearBrand();
        return this;
      }

      @Override
      public boolean hasVib() {
        return instance.hasVib();
      }
      @Override
      public String getVib() {
        return instance.getVib();
      }
      @Override
      public ByteString
          getVibBytes() {
        return instance.getVibBytes();
      }
      public Builder setVib(
          String value) {
        copyOnWrite();
        instance.setVib(value);
        return this;
      }

      public Builder setVibBytes(
          ByteString value) {
        copyOnWrite();
        instance.setVibBytes(value);
        return this;
      }

      @Override
      public boolean hasMac() {
        return instance.hasMac();
      }
      @Override
      public String getMac() {
        return instance.getMac();
      }
      @Override
      public ByteString
          getMacBytes() {
        return instance.getMacBytes();
      }
      public Builder setMac(
          String value) {
        copyOnWrite();
        instance.setMac(value);
        return this;
      }

      public Builder setMacBytes(
          ByteString value) {
        copyOnWrite();
        instance.setMacBytes(value);
        return this;
      }

      @Override
      public boolean hasVersion() {
        return instance.hasVersion();
      }
      @Override
      public String getVersion() {
        return instance.getVersion();
      }
      @Override
      public ByteString
          getVersionBytes() {
        return instance.getVersionBytes();
      }
      public Builder setVersion(
          String value) {
        copyOnWrite();
        instance.setVersion(value);
        return this;
      }

      public Builder setVersionBytes(
          ByteString value) {
        copyOnWrite();
        instance.setVersionBytes(value);
        return this;
      }

      @Override
      public boolean hasSoftwareVersion() {
        return instance.hasSoftwareVersion();
      }
      @Override
      public String getSoftwareVersion() {
        return instance.getSoftwareVersion();
      }
      @Override
      public ByteString
          getSoftwareVersionBytes() {
        return instance.getSoftwareVersionBytes();
      }
      public Builder setSoftwareVersion(
          String value) {
        copyOnWrite();
        instance.setSoftwareVersion(value);
        return this;
      }

      public Builder setSoftwareVersionBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSoftwareVersionBytes(value);
        return this;
      }

      @Override
      public boolean hasHardwareVersion() {
        return instance.hasHardwareVersion();
      }
      @Override
      public String getHardwareVersion() {
        return instance.getHardwareVersion();
      }
      @Override
      public ByteString
          getHardwareVersionBytes() {
        return instance.getHardwareVersionBytes();
      }
      public Builder setHardwareVersion(
          String value) {
        copyOnWrite();
        instance.setHardwareVersion(value);
        return this;
      }

      public Builder setHardwareVersionBytes(
          ByteString value) {
        copyOnWrite();
        instance.setHardwareVersionBytes(value);
        return this;
      }

      @Override
      public boolean hasDeviceType() {
        return instance.hasDeviceType();
      }
      @Override
      public String getDeviceType() {
        return instance.getDeviceType();
      }
      @Override
      public ByteString
          getDeviceTypeBytes() {
        return instance.getDeviceTypeBytes();
      }
      public Builder setDeviceType(
          String value) {
        copyOnWrite();
        instance.setDeviceType(value);
        return this;
      }

      public Builder setDeviceTypeBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDeviceTypeBytes(value);
        return this;
      }

      @Override
      public boolean hasDeviceInfo() {
        return instance.hasDeviceInfo();
      }
      @Override
      public String getDeviceInfo() {
        return instance.getDeviceInfo();
      }
      @Override
      public ByteString
          getDeviceInfoBytes() {
        return instance.getDeviceInfoBytes();
      }
      public Builder setDeviceInfo(
          String value) {
        copyOnWrite();
        instance.setDeviceInfo(value);
        return this;
      }

      public Builder setDeviceInfoBytes(
          ByteString value) {
        copyOnWrite();
        instance.setDeviceInfoBytes(value);
        return this;
      }

      @Override
      public boolean hasCustomerIndex() {
        return instance.hasCustomerIndex();
      }
      @Override
      public String getCustomerIndex() {
        return instance.getCustomerIndex();
      }
      @Override
      public ByteString
          getCustomerIndexBytes() {
        return instance.getCustomerIndexBytes();
      }
      public Builder setCustomerIndex(
          String value) {
        copyOnWrite();
        instance.setCustomerIndex(value);
        return this;
      }

      public Builder setCustomerIndexBytes(
          ByteString value) {
        copyOnWrite();
        instance.setCustomerIndexBytes(value);
        return this;
      }

      @Override
      public boolean hasSerialNumber() {
        return instance.hasSerialNumber();
      }
      @Override
      public String getSerialNumber() {
        return instance.getSerialNumber();
      }
      @Override
      public ByteString
          getSerialNumberBytes() {
        return instance.getSerialNumberBytes();
      }
      public Builder setSerialNumber(
          String value) {
        copyOnWrite();
        instance.setSerialNumber(value);
        return this;
      }

      public Builder setSerialNumberBytes(
          ByteString value) {
        copyOnWrite();
        instance.setSerialNumberBytes(value);
        return this;
      }

      @Override
      public boolean hasFdString() {
        return instance.hasFdString();
      }
      @Override
      public String getFdString() {
        return instance.getFdString();
      }
      @Override
      public ByteString
          getFdStringBytes() {
        return instance.getFdStringBytes();
      }
      public Builder setFdString(
          String value) {
        copyOnWrite();
        instance.setFdString(value);
        return this;
      }

      public Builder setFdStringBytes(
          ByteString value) {
        copyOnWrite();
        instance.setFdStringBytes(value);
        return this;
      }

      @Override
      public boolean hasShipSki() {
        return instance.hasShipSki();
      }
      @Override
      public String getShipSki() {
        return instance.getShipSki();
      }
      @Override
      public ByteString
          getShipSkiBytes() {
        return instance.getShipSkiBytes();
      }
      public Builder setShipSki(
          String value) {
        copyOnWrite();
        instance.setShipSki(value);
        return this;
      }

      public Builder setShipSkiBytes(
          ByteString value) {
        copyOnWrite();
        instance.setShipSkiBytes(value);
        return this;
      }

      @Override
      public boolean hasShipPin() {
        return instance.hasShipPin();
      }
      @Override
      public String getShipPin() {
        return instance.getShipPin();
      }
      @Override
      public ByteString
          getShipPinBytes() {
        return instance.getShipPinBytes();
      }
      public Builder setShipPin(
          String value) {
        copyOnWrite();
        instance.setShipPin(value);
        return this;
      }

      public Builder setShipPinBytes(
          ByteString value) {
        copyOnWrite();
        instance.setShipPinBytes(value);
        return this;
      }

      @Override
      public boolean hasWifiInterfaces() {
        return instance.hasWifiInterfaces();
      }
      @Override
      public int getWifiInterfaces() {
        return instance.getWifiInterfaces();
      }
      /**
       * No null check is needed for an int; the presence bit is set even for 0.
       */
      public Builder setWifiInterfaces(int value) {
        copyOnWrite();
        instance.setWifiInterfaces(value);
        return this;
      }
      /**
       * Each clear drops one presence bit and restores that field's default, "" or 0, so writeTo
       * then omits the field; all of them call copyOnWrite first, like the setters.
       */
      public Builder clearIdentifier() { copyOnWrite(); instance.clearIdentifier(); return this; }
      public Builder clearENumber() { copyOnWrite(); instance.clearENumber(); return this; }
      public Builder clearVib() { copyOnWrite(); instance.clearVib(); return this; }
      public Builder clearMac() { copyOnWrite(); instance.clearMac(); return this; }
      public Builder clearVersion() { copyOnWrite(); instance.clearVersion(); return this; }
      public Builder clearSoftwareVersion() { copyOnWrite(); instance.clearSoftwareVersion(); return this; }
      public Builder clearHardwareVersion() { copyOnWrite(); instance.clearHardwareVersion(); return this; }
      public Builder clearDeviceType() { copyOnWrite(); instance.clearDeviceType(); return this; }
      public Builder clearDeviceInfo() { copyOnWrite(); instance.clearDeviceInfo(); return this; }
      public Builder clearCustomerIndex() { copyOnWrite(); instance.clearCustomerIndex(); return this; }
      public Builder clearSerialNumber() { copyOnWrite(); instance.clearSerialNumber(); return this; }
      public Builder clearFdString() { copyOnWrite(); instance.clearFdString(); return this; }
      public Builder clearShipSki() { copyOnWrite(); instance.clearShipSki(); return this; }
      public Builder clearShipPin() { copyOnWrite(); instance.clearShipPin(); return this; }
      public Builder clearWifiInterfaces() { copyOnWrite(); instance.clearWifiInterfaces(); return this; }
    }

    /**
     * Returns the same lazily created shared parser that the GET_PARSER case builds, reached
     * through getParserForType.
     */
    public static Parser<ProtoCOMBasicInfo> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }


}
