package com.telvivel.welvirix.app.modal_views.generic.web;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The address of a page that a web modal loads, with the HTTP headers to send with the request
 * (for example a partner's Authorization header); without headers the page is loaded plainly.
 */
public class SettingsLinkResult {

    @Nullable
    private final String url;

    @NonNull
    private final Map<String, String> headers;

    public SettingsLinkResult(@Nullable final String url) {
        this(url, null);
    }

    public SettingsLinkResult(@Nullable final String url, @Nullable final Map<String, String> headers) {
        this.url = url;
        this.headers = headers != null ? Collections.unmodifiableMap(new HashMap<>(headers)) : Collections.emptyMap();
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @NonNull
    public Map<String, String> getHeaders() {
        return headers;
    }
}
