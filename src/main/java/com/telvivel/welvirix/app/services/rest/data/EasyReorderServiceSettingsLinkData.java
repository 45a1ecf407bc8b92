/*
 * Immutable settings link plus access token, both fixed at construction.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class EasyReorderServiceSettingsLinkData {
    private final String accessToken;
    private final String settingsLink;

    /**
     * Takes the link first and the token second; both are strings, so swapped arguments still
     * compile.
     */
    public EasyReorderServiceSettingsLinkData(String settingsLink, String accessToken) {
        this.settingsLink = settingsLink;
        this.accessToken = accessToken;
    }

    public String getSettingsLink() {
        return this.settingsLink;
    }

    public String getAccessToken() {
        return this.accessToken;
    }
}
