/*
 * Carries the fields describing one appliance: version strings, type, brand, identifier, MAC, info
 * text, a port, a set of boolean flags, and a list of address URIs. Instances come from three
 * paths: the public no-arg constructor followed by setters, the nested Builder, or unpacking from
 * an Android Parcel through CREATOR. writeToParcel packs ints, strings and booleans into three
 * fixed-order arrays, and the Parcel constructor reads them back by position, so both sides must
 * keep the same order and lengths. equals and hashCode cover every field, including the address
 * list.
 */
package com.telvivel.welvirix.hcpservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeApplianceDiscoveryResult implements Parcelable{

    private int txtvers;
    private String vib;
    private String haVersion;
    private String comVersion;
    private String type;
    private String brand;
    private String identifier;
    private String mac;
    private String info;
    private boolean sap;
    private boolean cfgmode;
    private boolean registerFlag;
    private int regport;
    private boolean tls;
    private boolean bluetooth;
    private boolean btm;
    private boolean btAlreadyPaired;
    private boolean btWiFiConnected;
    /**
     * Only the Builder and Parcel constructors assign this list. After the no-arg constructor it
     * is null, and addAddress throws NullPointerException until setAddresses supplies a list.
     */
    private List<URI> addresses;

    /**
     * Android looks up this static field to rebuild instances from a Parcel. createFromParcel
     * delegates to the private Parcel constructor, while newArray only allocates an array whose
     * slots are null.
     */
    public static final Creator<HomeApplianceDiscoveryResult> CREATOR = new Creator<HomeApplianceDiscoveryResult>() {
        @Override
        public HomeApplianceDiscoveryResult createFromParcel(Parcel in) {
            return new HomeApplianceDiscoveryResult(in);
        }

        @Override
        public HomeApplianceDiscoveryResult[] newArray(int size) {
            return new HomeApplianceDiscoveryResult[size];
        }
    };

    /**
     * Appends to the stored list itself, so when that list came in through setAddresses, the
     * caller's list grows too.
     */
    public void addAddress(URI address) {
        addresses.add(address);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Because the class check uses getClass, a subclass instance never equals a base instance.
     * Addresses are compared with List.equals, so they must hold equal URIs in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeApplianceDiscoveryResult that = (HomeApplianceDiscoveryResult) o;
        return txtvers == that.txtvers &&
                tls == that.tls &&
                sap == that.sap &&
                cfgmode == that.cfgmode &&
                registerFlag == that.registerFlag &&
                regport == that.regport &&
                bluetooth == that.bluetooth &&
                btm == that.btm &&
                btAlreadyPaired == that.btAlreadyPaired &&
                btWiFiConnected == that.btWiFiConnected &&
                Objects.equals(vib, that.vib) &&
                Objects.equals(haVersion, that.haVersion) &&
                Objects.equals(comVersion, that.comVersion) &&
                Objects.equals(type, that.type) &&
                Objects.equals(brand, that.brand) &&
                Objects.equals(identifier, that.identifier) &&
                Objects.equals(mac, that.mac) &&
                Objects.equals(info, that.info) &&
                Objects.equals(addresses, that.addresses);
    }

    /**
     * Returns the internal list rather than a copy, so changes a caller makes also change this
     * object's equals and hashCode results.
     */
    public List<URI> getAddresses() {
        return addresses;
    }

    public String getBrand() {
        return brand;
    }

    public String getComVersion() {
        return comVersion;
    }

    public String getHaVersion() {
        return haVersion;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getInfo() {
        return info;
    }

    public String getMac() {
        return mac;
    }

    public int getRegport() {
        return regport;
    }

    public int getTxtvers() {
        return txtvers;
    }

    public String getType() {
        return type;
    }

    public String getVib() {
        return vib;
    }

    /**
     * Hashes the same fields that equals compares, so equal objects get equal hashes. Every field
     * can be changed by a setter, so an instance must not be changed while it sits in a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(txtvers, vib, haVersion, comVersion, type, brand, identifier, mac, info, tls, sap, cfgmode, registerFlag, regport, bluetooth, btm, btAlreadyPaired, btWiFiConnected, addresses);
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public boolean isBtAlreadyPaired() {
        return btAlreadyPaired;
    }

    public boolean isBtWiFiConnected() {
        return btWiFiConnected;
    }

    public boolean isBtm() {
        return btm;
    }

    public boolean isCfgmode() {
        return cfgmode;
    }

    public boolean isRegisterFlag() {
        return registerFlag;
    }

    public boolean isSap() {
        return sap;
    }

    public boolean isTls() {
        return tls;
    }

    /**
     * Stores the reference without copying it. A null list is accepted, and addAddress then fails.
     */
    public void setAddresses(List<URI> addresses) {
        this.addresses=(addresses);
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth=(bluetooth);
    }

    public void setBrand(String brand) {
        this.brand=(brand);
    }

    public void setBtAlreadyPaired(boolean btAlreadyPaired) {
        this.btAlreadyPaired=(btAlreadyPaired);
    }

    public void setBtWiFiConnected(boolean btWiFiConnected) {
        this.btWiFiConnected=(btWiFiConnected);
    }

    public void setBtm(boolean btm) {
        this.btm=(btm);
    }

    public void setCfgmode(boolean cfgmode) {
        this.cfgmode=(cfgmode);
    }

    public void setComVersion(String comVersion) {
        this.comVersion=(comVersion);
    }

    public void setHaVersion(String haVersion) {
        this.haVersion=(haVersion);
    }

    public void setIdentifier(String identifier) {
        this.identifier=(identifier);
    }

    public void setInfo(String info) {
        this.info=(info);
    }

    public void setMac(String mac) {
        this.mac=(mac);
    }

    public void setRegisterFlag(boolean registerFlag) {
        this.registerFlag=(registerFlag);
    }

    public void setRegport(int regport) {
        this.regport=(regport);
    }

    public void setSap(boolean sap) {
        this.sap=(sap);
    }

    public void setTls(boolean tls) {
        this.tls=(tls);
    }

    public void setTxtvers(int txtvers) {
        this.txtvers=(txtvers);
    }

    public void setType(String type) {
        this.type=(type);
    }

    public void setVib(String vib) {
        this.vib=(vib);
    }

    /**
     * Builds a multi-line dump with one field per line, joining haVersion and comVersion with a
     * hyphen. For example, "1.2" and "3.4" print as "vers = 1.2-3.4", and null strings print as
     * "null" through string concatenation.
     */
    @Override
    public String toString() {
        String theString = "";
        theString += "txtvers = " + txtvers;
        theString += "\n vib = " + vib;
        theString += "\n vers = " + haVersion + "-" + comVersion;
        theString += "\n type = " + type;
        theString += "\n brand = " + brand;
        theString += "\n identifier = " + identifier;
        theString += "\n mac = " + mac;
        theString += "\n info = " + info;
        theString += "\n tls = " + tls;
        theString += "\n sap = " + sap;
        theString += "\n cfgmode = " + cfgmode;
        theString += "\n registerFlag = " + registerFlag;
        theString += "\n regport = " + regport;
        theString += "\n isBluetooth = " + bluetooth;
        theString += "\n isBtm = " + btm;
        theString += "\n isBtAlreadyPaired = " + btAlreadyPaired;
        theString += "\n isBtWiFiConnected = " + btWiFiConnected;
        theString += "\n addresses = " + addresses;
        return theString;

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The layout is an int array {txtvers, regport}, eight strings in the order vib,
        // haVersion, type, brand, identifier, mac, info, comVersion, eight booleans in the order
        // sap, cfgmode, registerFlag, tls, bluetooth, btm, btAlreadyPaired, btWiFiConnected, then
        // the address list. Adding or reordering a field needs the same change in the Parcel
        // constructor.
        parcel.writeIntArray(new int[]{txtvers, regport});
        parcel.writeStringArray(new String[]{vib, haVersion, type, brand, identifier, mac, info, comVersion});
        parcel.writeBooleanArray(new boolean[]{sap, cfgmode, registerFlag, tls, bluetooth, btm, btAlreadyPaired, btWiFiConnected});
        parcel.writeList(addresses);

    }

    /**
     * The string is parsed with URI.create, which throws IllegalArgumentException on a malformed
     * address.
     */
    public void addAddress(String address){
        addresses.add(URI.create(address));
    }

    /**
     * Leaves every field at its Java default of 0, false or null, including addresses.
     */
    public HomeApplianceDiscoveryResult() {
    }

    /**
     * Copies each field through the Builder's static accessors. It then converts each address
     * string into a URI in a fresh list, so later builder changes do not reach this object, and a
     * malformed address makes build throw IllegalArgumentException.
     */
    private HomeApplianceDiscoveryResult(Builder builder) {
        txtvers = Builder.getTxtVers(builder);
        vib = Builder.getVib(builder);
        haVersion = Builder.getHaVersion(builder);
        comVersion = Builder.getComVersion(builder);
        type = Builder.getType(builder);
        brand = Builder.getBrand(builder);
        identifier = Builder.getIdentifier(builder);
        mac = Builder.getMac(builder);
        info = Builder.getInfo(builder);
        tls = Builder.isTls(builder);
        sap = Builder.isSap(builder);
        cfgmode = Builder.isCfgMode(builder);
        registerFlag = Builder.isRegisterFlag(builder);
        regport = Builder.getRegPort(builder);
        bluetooth = Builder.isBluetooth(builder);
        btm = Builder.isBtm(builder);
        btAlreadyPaired = Builder.isBtAlreadyPaired(builder);
        btWiFiConnected = Builder.isBtWiFiConnected(builder);
        addresses = new ArrayList<>();
        // Builder.getAddresses returns a raw List, so it is cast to the List<String> that
        // Builder.addAddress fills.
        for (String address : (List<String>) Builder.getAddresses(builder)) {
            addresses.add(URI.create(address));
        }
    }

    private HomeApplianceDiscoveryResult(Parcel in) {{
       // Reads back in writeToParcel's order. Parcel's array readers expect the written length, so
       // the sizes 2, 8 and 8 must match the writer's arrays.
       int[] intArray = new int[2];
       in.readIntArray(intArray);
       txtvers = intArray[0];
       regport = intArray[1];
       String[] stringArray = new String[8];
       in.readStringArray(stringArray);
       vib = stringArray[0];
       haVersion = stringArray[1];
       type = stringArray[2];
       brand = stringArray[3];
       identifier = stringArray[4];
       mac = stringArray[5];
       info = stringArray[6];
       comVersion = stringArray[7];
       boolean[] booleanArray = new boolean[8];
       in.readBooleanArray(booleanArray);
       sap = booleanArray[0];
       cfgmode = booleanArray[1];
       registerFlag = booleanArray[2];
       tls = booleanArray[3];
       bluetooth = booleanArray[4];
       btm = booleanArray[5];
       btAlreadyPaired = booleanArray[6];
       btWiFiConnected = booleanArray[7];

       // readArrayList returns an untyped list, which is assigned to List<URI> without a check,
       // and resolves element classes with the system class loader.
       addresses = in.readArrayList(ClassLoader.getSystemClassLoader());

    }

    }

    /**
     * Gathers fields through chained setters and passes them to the private constructor via
     * package-private static getters that take the builder. Fields left unset stay 0, false or
     * null, and addresses start as an empty list.
     */
    public static final class Builder {

        private int txtVers;
        private String vib;
        private String haVersion;
        private String comVersion;
        private String type;
        private String brand;
        private String identifier;
        private String mac;
        private String info;
        private boolean tls;
        private boolean sap;
        private boolean cfgMode;
        private boolean registerFlag;
        private int regPort;
        private boolean bluetooth;
        private boolean btm;
        private boolean btAlreadyPaired;
        private boolean btWiFiConnected;
        private List<String> addresses;

        /**
         * The raw List return type holds the address strings added by addAddress, not URIs.
         */
        static List getAddresses(Builder b) {
            return b.addresses;
        }

        static String getBrand(Builder b) {
            return b.brand;
        }

        static boolean isCfgMode(Builder b) {
            return b.cfgMode;
        }

        static String getComVersion(Builder b) {
            return b.comVersion;
        }

        static String getHaVersion(Builder b) {
            return b.haVersion;
        }

        static String getIdentifier(Builder b) {
            return b.identifier;
        }

        static String getInfo(Builder b) {
            return b.info;
        }

        /**
         * Has the same effect as calling new Builder().
         */
        public static Builder getBuilder() {
            return new Builder();
        }

        static boolean isBluetooth(Builder b) {
            return b.bluetooth;
        }

        static boolean isBtAlreadyPaired(Builder b) {
            return b.btAlreadyPaired;
        }

        static boolean isBtWiFiConnected(Builder b) {
            return b.btWiFiConnected;
        }

        static boolean isBtm(Builder b) {
            return b.btm;
        }

        static String getMac(Builder b) {
            return b.mac;
        }

        static int getRegPort(Builder b) {
            return b.regPort;
        }

        static boolean isRegisterFlag(Builder b) {
            return b.registerFlag;
        }

        static boolean isSap(Builder b) {
            return b.sap;
        }

        static boolean isTls(Builder b) {
            return b.tls;
        }

        static int getTxtVers(Builder b) {
            return b.txtVers;
        }

        static String getType(Builder b) {
            return b.type;
        }

        static String getVib(Builder b) {
            return b.vib;
        }

        /**
         * The list is created here so that addAddress works on a fresh builder without any earlier
         * call.
         */
        public Builder() {
            this.addresses = new ArrayList<>();
        }

        /**
         * Stores the string unparsed and keeps duplicates. Conversion to URI happens only in
         * build, where a malformed string throws.
         */
        public Builder addAddress(String address) {
            this.addresses.add(address);
            return this;
        }

        /**
         * Each call creates a separate result with its own new URI list, so one builder can
         * produce several independent results.
         */
        public HomeApplianceDiscoveryResult build() {
            return new HomeApplianceDiscoveryResult(this);
        }

        public Builder setBluetooth(boolean bluetooth) {
            this.bluetooth = bluetooth;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setBtAlreadyPaired(boolean btAlreadyPaired) {
            this.btAlreadyPaired = btAlreadyPaired;
            return this;
        }

        public Builder setBtWiFiConnected(boolean btWiFiConnected) {
            this.btWiFiConnected = btWiFiConnected;
            return this;
        }

        public Builder setBtm(boolean btm) {
            this.btm = btm;
            return this;
        }

        public Builder setCfgMode(boolean cfgMode) {
            this.cfgMode = cfgMode;
            return this;
        }

        public Builder setComVersion(String comVersion) {
            this.comVersion = comVersion;
            return this;
        }

        public Builder setHaVersion(String haVersion) {
            this.haVersion = haVersion;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setInfo(String info) {
            this.info = info;
            return this;
        }

        public Builder setMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder setRegPort(int regPort) {
            this.regPort = regPort;
            return this;
        }

        public Builder setRegisterFlag(boolean registerFlag) {
            this.registerFlag = registerFlag;
            return this;
        }

        public Builder setSap(boolean sap) {
            this.sap = sap;
            return this;
        }

        public Builder setTls(boolean tls) {
            this.tls = tls;
            return this;
        }

        /**
         * Like every setter on this builder, it stores the value without validation and returns
         * this builder so calls can be chained.
         */
        public Builder setTxtVers(int txtVers) {
            this.txtVers = txtVers;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setVib(String vib) {
            this.vib = vib;
            return this;
        }
    }

}
