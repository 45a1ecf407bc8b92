/*
 * Holds a single auth URL string, set after construction and read back unchanged.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class ADRSPairingData {
    private String adrsAuthUrl;

    public String getAdrsAuthUrl() {
        return this.adrsAuthUrl;
    }

    public void setAdrsAuthUrl(String adrsAuthUrl) {
        this.adrsAuthUrl = adrsAuthUrl;
    }
}
