/*
 * Immutable shop link plus access token, both fixed at construction.
 */
package com.telvivel.welvirix.app.services.rest.data;

public class EasyReorderServiceShopLinkData {
    private final String accessToken;
    private final String shopLink;

    /**
     * Link comes first, token second; as both are strings, a swapped call still compiles.
     */
    public EasyReorderServiceShopLinkData(String shopLink, String accessToken) {
        this.shopLink = shopLink;
        this.accessToken = accessToken;
    }

    public String getShopLink() {
        return this.shopLink;
    }

    public String getAccessToken() {
        return this.accessToken;
    }
}
