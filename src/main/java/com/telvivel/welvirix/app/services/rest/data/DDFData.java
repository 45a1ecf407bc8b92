/*
 * Holds two path strings, ddfPath and fmfPath, each set and read on its own; either stays null if
 * never set.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class DDFData {
    private String ddfPath;
    private String fmfPath;

    public String getDdfPath() {
        return this.ddfPath;
    }

    public String getFmfPath() {
        return this.fmfPath;
    }

    public void setDdfPath(String ddfPath) {
        this.ddfPath = ddfPath;
    }

    public void setFmfPath(String fmfPath) {
        this.fmfPath = fmfPath;
    }
}
