package com.telvivel.welvirix.hcpservice;

/**
 * One Wi-Fi network an appliance found in its last scan: its SSID and signal strength (RSSI, in
 * dBm, so closer to 0 is stronger).
 */
public class WifiNetworks {
    private final String ssid;
    private final int rssi;

    public WifiNetworks(String ssid, int rssi) {
        this.ssid = ssid;
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WifiNetworks)) {
            return false;
        }
        WifiNetworks that = (WifiNetworks) o;
        return rssi == that.rssi && java.util.Objects.equals(ssid, that.ssid);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(ssid, rssi);
    }

    @Override
    public String toString() {
        return "WifiNetworks{ssid=" + ssid + ", rssi=" + rssi + "}";
    }
}
