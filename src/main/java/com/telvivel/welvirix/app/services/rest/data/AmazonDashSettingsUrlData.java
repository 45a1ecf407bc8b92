/*
 * Carries one settings URL string, null until setSettingsUrl is called, with no checking of its
 * value.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class AmazonDashSettingsUrlData {
    private String settingsUrl;

    public String getSettingsUrl() {
        return this.settingsUrl;
    }

    public void setSettingsUrl(String settingsUrl) {
        this.settingsUrl = settingsUrl;
    }
}
