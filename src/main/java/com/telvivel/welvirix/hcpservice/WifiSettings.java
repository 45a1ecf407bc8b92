package com.telvivel.welvirix.hcpservice;

/**
 * Wi-Fi configuration of one network interface of a HomeAppliance: the SSID, the password (only
 * when sending; the appliance never reports it back) and optional static IPv4/IPv6 settings. A
 * null address means the interface gets its address automatically.
 */
public class WifiSettings {
    private final int interfaceId;
    private final String ssid;
    private final String password;
    private final NetworkAddress ipv4;
    private final NetworkAddress ipv6;

    /**
     * Settings as the appliance reports them, without a password.
     */
    public WifiSettings(int interfaceId, String ssid, NetworkAddress ipv4, NetworkAddress ipv6) {
        this(interfaceId, ssid, null, ipv4, ipv6);
    }

    public WifiSettings(int interfaceId, String ssid, String password, NetworkAddress ipv4, NetworkAddress ipv6) {
        this.interfaceId = interfaceId;
        this.ssid = ssid;
        this.password = password;
        this.ipv4 = ipv4;
        this.ipv6 = ipv6;
    }

    public int getInterfaceId() {
        return interfaceId;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * @return the password to send, or null for settings read from the appliance
     */
    public String getPassword() {
        return password;
    }

    public NetworkAddress getIpv4() {
        return ipv4;
    }

    public NetworkAddress getIpv6() {
        return ipv6;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WifiSettings)) {
            return false;
        }
        WifiSettings that = (WifiSettings) o;
        return interfaceId == that.interfaceId
                && java.util.Objects.equals(ssid, that.ssid)
                && java.util.Objects.equals(password, that.password)
                && java.util.Objects.equals(ipv4, that.ipv4)
                && java.util.Objects.equals(ipv6, that.ipv6);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(interfaceId, ssid, password, ipv4, ipv6);
    }

    /**
     * The password is never printed.
     */
    @Override
    public String toString() {
        return "WifiSettings{interfaceId=" + interfaceId + ", ssid=" + ssid + ", ipv4=" + ipv4 + ", ipv6=" + ipv6 + "}";
    }
}
