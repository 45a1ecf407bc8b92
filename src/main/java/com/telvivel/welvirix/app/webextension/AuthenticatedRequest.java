/*
 * Pairs a page URL with an access token and turns the token into a Bearer Authorization header to
 * send when loading that URL. Both fields are final.
 */
package com.telvivel.welvirix.app.webextension;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthenticatedRequest {

    private static final Logger logger = LoggerFactory.getLogger(AuthenticatedRequest.class);
    private final String url;
    private final String token;

    private static final String AUTH_HEADER = "Authorization";
    private static final String AUTH_SCHEME = "Bearer";

    public AuthenticatedRequest(String url, String token) {
        this.url = url;
        this.token = token;
    }

    /**
     * Builds a new map on each call. A null or empty token gives an empty map; otherwise there is
     * one entry, for example "Authorization" mapped to "Bearer abc". Only the key set is logged,
     * so the token value stays out of the debug log.
     */
    public Map<String, String> getAdditionalHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put(AUTH_HEADER, String.format("%s %s", AUTH_SCHEME, token));
        }
        logger.debug("getAdditionalHeaders: {}", headers.keySet());
        return headers;
    }

    public String getUrl() {
        return url;
    }

}
