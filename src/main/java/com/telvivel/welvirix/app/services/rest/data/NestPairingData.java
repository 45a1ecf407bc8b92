/*
 * Holds one auth URL string, null until setNestAuthUrl stores it.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class NestPairingData {
    private String nestAuthUrl;

    public String getNestAuthUrl() {
        return this.nestAuthUrl;
    }

    public void setNestAuthUrl(String nestAuthUrl) {
        this.nestAuthUrl = nestAuthUrl;
    }
}
