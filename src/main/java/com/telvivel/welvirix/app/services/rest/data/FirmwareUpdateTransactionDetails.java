package com.telvivel.welvirix.app.services.rest.data;

/**
 * The details of a firmware update offered to an appliance: its version, its download size and
 * the release notes as HTML (null when the backend sends none).
 */
public class FirmwareUpdateTransactionDetails {

    private String html;
    private int size;
    private String version;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
