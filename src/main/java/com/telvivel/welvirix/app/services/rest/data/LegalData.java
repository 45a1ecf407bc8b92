/*
 * Describes one legal document by an HTML URL, a PDF URL and an integer version, all filled
 * through setters.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class LegalData {
    private String htmlURL;
    private String pdfURL;
    /**
     * Primitive int, so an unset version reads as 0 rather than null.
     */
    private int version;

    public String getHtmlURL() {
        return this.htmlURL;
    }

    public String getPdfURL() {
        return this.pdfURL;
    }

    public int getVersion() {
        return this.version;
    }

    public void setHtmlURL(String htmlURL) {
        this.htmlURL = htmlURL;
    }

    public void setPdfURL(String pdfURL) {
        this.pdfURL = pdfURL;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
