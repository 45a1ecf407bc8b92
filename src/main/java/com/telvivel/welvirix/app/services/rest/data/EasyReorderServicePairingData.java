/*
 * Immutable holder for one pairing link string, set once through the constructor and never
 * changed.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class EasyReorderServicePairingData {
    private final String paringLink;

    public EasyReorderServicePairingData(String paringLink) {
        this.paringLink = paringLink;
    }

    public String getParingLink() {
        return this.paringLink;
    }
}
