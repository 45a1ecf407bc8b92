/*
 * Holds the properties of one discovered device: two int values, eight strings, four flags and a
 * list of URI addresses, each set and read through plain getters and setters. toMap exports five
 * of the strings for callers that need key-value arguments, and toString gives a
 * one-line-per-field dump. The class round-trips through an Android Parcel. writeToParcel packs
 * the fields into an int array, a string array, a boolean array and a list. The private Parcel
 * constructor unpacks them in the same order and positions, so the two must be changed together.
 */
package com.telvivel.welvirix.app.services.discovery;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relevant service discovery information.
 */
public class DeviceInfo implements Parcelable {

    private int txtVersion;
    private String vib;
    private String haVersion;
    private String comVersion;
    private String applianceType;
    private String brand;
    private String identifier;
    private String mac;
    private String info;
    private boolean sap;
    private boolean cfgMode;
    private boolean registerFlag;
    private boolean tls;
    private int regPort;
    /**
     * Stored and returned by reference: setAddresses keeps the caller's list and getAddresses
     * hands back that same list, so changes made through either are seen by both. It is null until
     * set.
     */
    private List<URI> addresses;

    /**
     * Leaves every field at its default (null strings and list, false flags, zero ints), so toMap
     * on a fresh instance returns an empty map.
     */
    public DeviceInfo() {
    }

    public int getTxtVersion() {
        return txtVersion;
    }

    public String getVib() {
        return vib;
    }

    public String getHaVersion() {
        return haVersion;
    }

    public String getComVersion() {
        return comVersion;
    }

    public String getApplianceType() {
        return applianceType;
    }

    public String getBrand() {
        return brand;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getMac() {
        return mac;
    }

    public String getInfo() {
        return info;
    }

    public boolean isSap() {
        return sap;
    }

    public boolean isCfgMode() {
        return cfgMode;
    }

    public boolean isRegisterFlag() {
        return registerFlag;
    }

    public boolean isTls() {
        return tls;
    }

    public int getRegPort() {
        return regPort;
    }

    public List<URI> getAddresses() {
        return addresses;
    }

    public void setTxtVersion(int txtVersion) {
        this.txtVersion = txtVersion;
    }

    public void setVib(String vib) {
        this.vib = vib;
    }

    public void setHaVersion(String haVersion) {
        this.haVersion = haVersion;
    }

    public void setComVersion(String comVersion) {
        this.comVersion = comVersion;
    }

    public void setApplianceType(String applianceType) {
        this.applianceType = applianceType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setSap(boolean sap) {
        this.sap = sap;
    }

    public void setCfgMode(boolean cfgMode) {
        this.cfgMode = cfgMode;
    }

    public void setRegisterFlag(boolean registerFlag) {
        this.registerFlag = registerFlag;
    }

    public void setRegPort(int regPort) {
        this.regPort = regPort;
    }

    public void setAddresses(List<URI> addresses) {
        this.addresses = addresses;
    }

    public void setTls(boolean tls) {
        this.tls = tls;
    }

    /**
     * Builds a raw map of up to five entries, keyed VIB, COM_VERSION, HA_VERSION, BRAND and
     * APPLIANCE_TYPE. A field that is null or empty is left out rather than mapped to an empty
     * value. For example, vib "a", brand "" and the rest null give a map holding only VIB=a.
     * identifier, mac, info, the flags, the port and the addresses are never included.
     */
    public Map toMap() {
        final Map args = new HashMap<String, String>();
        final String vib = getVib();
        final String comVersion = getComVersion();
        final String haVersion = getHaVersion();
        final String brand = getBrand();
        final String applianceType = getApplianceType();

        if (!TextUtils.isEmpty(vib)) {
            args.put("VIB", vib);
        }
        if (!TextUtils.isEmpty(comVersion)) {
            args.put("COM_VERSION", comVersion);
        }
        if (!TextUtils.isEmpty(haVersion)) {
            args.put("HA_VERSION", haVersion);
        }
        if (!TextUtils.isEmpty(brand)) {
            args.put("BRAND", brand);
        }
        if (!TextUtils.isEmpty(applianceType)) {
            args.put("APPLIANCE_TYPE", applianceType);
        }

        return args;
    }

    @Override
    public String toString() {
        // Puts each field on its own line as name = value, with haVersion and comVersion joined by
        // a hyphen under vers. Null fields print as null, and the address list prints through the
        // list's own toString.
        return "txtvers = " + txtVersion +
                "\n" + " vib = " + vib +
                "\n" + " vers = " + haVersion + "-" + comVersion +
                "\n" + " type = " + applianceType +
                "\n" + " brand = " + brand +
                "\n" + " identifier = " + identifier +
                "\n" + " mac = " + mac +
                "\n" + " info = " + info +
                "\n" + " sap = " + sap +
                "\n" + " cfgmode = " + cfgMode +
                "\n" + " registerFlag = " + registerFlag +
                "\n" + " regport = " + regPort +
                "\n" + " addresses = " + addresses +
                "\n" + " tls = " + tls;
    }

    /**
     * Reads the parcel in exactly the order writeToParcel writes it: the ints, then the strings,
     * then the booleans, then the list. The array sizes 2, 8 and 4 must match the writer's array
     * lengths, or the read arrays will not line up with the written ones.
     */
    private DeviceInfo(Parcel source) {
        int[] ints = new int[2];
        source.readIntArray(ints);
        txtVersion = ints[0];
        regPort = ints[1];
        // comVersion is the last string in the parcel, after info.
        final String[] strings = new String[8];
        source.readStringArray(strings);
        vib = strings[0];
        haVersion = strings[1];
        applianceType = strings[2];
        brand = strings[3];
        this.identifier = strings[4];
        mac = strings[5];
        info = strings[6];
        comVersion = strings[7];
        boolean[] bools = new boolean[4];
        source.readBooleanArray(bools);
        sap = bools[0];
        cfgMode = bools[1];
        registerFlag = bools[2];
        tls = bools[3];
        // Read last because writeToParcel writes it last; an addresses list written as null by
        // writeList comes back as null.
        addresses = source.readArrayList(ClassLoader.getSystemClassLoader());
    }

    /**
     * Android finds this field by the name CREATOR to rebuild instances; createFromParcel defers
     * to the private Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<DeviceInfo> CREATOR
            = new Parcelable.Creator<DeviceInfo>() {
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each group goes out as one array, and its element order is the contract with the private
        // constructor: ints, then strings, then booleans, then the list. Reordering or inserting a
        // field here without the same change there shifts every later value into the wrong field.
        dest.writeIntArray(new int[]{this.txtVersion, this.regPort});
        dest.writeStringArray(new String[]{this.vib, this.haVersion, this.applianceType, this.brand,
                this.identifier, this.mac, this.info, this.comVersion});
        dest.writeBooleanArray(new boolean[]{this.sap, this.cfgMode, this.registerFlag, this.tls});
        dest.writeList(this.addresses);
    }
}
