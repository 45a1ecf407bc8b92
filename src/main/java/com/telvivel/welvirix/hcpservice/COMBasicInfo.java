/*
 * Holds the details that a communication module reports. The constructor stores all sixteen values
 * exactly as passed, with no checks, and each getter returns its field unchanged. Nothing here
 * fills in a missing value, so callers must handle null from the optional getters. toString prints
 * only identifier, brand, vib and the three version strings.
 */
package com.telvivel.welvirix.hcpservice;

/**
 * Basic information about the communication module of a HomeAppliance, as the appliance reports
 * it once connected. The optional fields (serial number, FD string, SHIP SKI and PIN, number of
 * Wi-Fi interfaces) are null when the appliance does not report them.
 */
public class COMBasicInfo {
    private final String identifier;
    private final String eNumber;
    private final ProductBrand brand;
    private final String vib;
    private final String mac;
    private final String version;
    private final String softwareVersion;
    private final String hardwareVersion;
    private final String deviceType;
    private final String deviceInfo;
    private final String customerIndex;
    private final String serialNumber;
    private final String fdString;
    private final String shipSki;
    private final String shipPin;
    /**
     * Integer rather than int, so that an unreported count can be null; auto-unboxing it into an
     * int would throw NullPointerException.
     */
    private final Integer wifiInterfaces;

    /**
     * Fourteen of the parameters are Strings, so passing two of them in the wrong order still
     * compiles; call sites must keep this order.
     */
    public COMBasicInfo(String identifier, String eNumber, ProductBrand brand, String vib, String mac,
                        String version, String softwareVersion, String hardwareVersion,
                        String deviceType, String deviceInfo, String customerIndex,
                        String serialNumber, String fdString, String shipSki, String shipPin,
                        Integer wifiInterfaces) {
        this.identifier = identifier;
        this.eNumber = eNumber;
        this.brand = brand;
        this.vib = vib;
        this.mac = mac;
        this.version = version;
        this.softwareVersion = softwareVersion;
        this.hardwareVersion = hardwareVersion;
        this.deviceType = deviceType;
        this.deviceInfo = deviceInfo;
        this.customerIndex = customerIndex;
        this.serialNumber = serialNumber;
        this.fdString = fdString;
        this.shipSki = shipSki;
        this.shipPin = shipPin;
        this.wifiInterfaces = wifiInterfaces;
    }

    public String getIdentifier() {
        return identifier;
    }

    /**
     * Named with a lowercase e after get, following the field eNumber.
     */
    public String geteNumber() {
        return eNumber;
    }

    public ProductBrand getBrand() {
        return brand;
    }

    public String getVib() {
        return vib;
    }

    public String getMac() {
        return mac;
    }

    public String getVersion() {
        return version;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getCustomerIndex() {
        return customerIndex;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getFdString() {
        return fdString;
    }

    public String getShipSki() {
        return shipSki;
    }

    public String getShipPin() {
        return shipPin;
    }

    /**
     * Null when the module does not report the count.
     */
    public Integer getWifiInterfaces() {
        return wifiInterfaces;
    }

    @Override
    public String toString() {
        // eNumber, mac, deviceType, deviceInfo, customerIndex, the serial number, fdString, the
        // SHIP SKI and PIN, and the interface count are left out, so logging this object does not
        // print them.
        return "COMBasicInfo{identifier=" + identifier + ", brand=" + brand + ", vib=" + vib
                + ", version=" + version + ", softwareVersion=" + softwareVersion
                + ", hardwareVersion=" + hardwareVersion + "}";
    }
}
