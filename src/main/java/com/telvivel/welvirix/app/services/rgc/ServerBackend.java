package com.telvivel.welvirix.app.services.rgc;

import androidx.annotation.NonNull;

import app.properties.BaseProperty;
import app.properties.ValueProperty;

/**
 * The server of the RGC solution's web content, chosen in the developer settings (AppSettings
 * keeps the choice; production builds always use PRODUCTION). Written from its callers: the
 * settings show its display name and label, the web extension builds asset URLs on its base URL.
 * The host names are placeholders in the form HubBackend uses.
 */
public enum ServerBackend {

    VALIDATION("https://val.rgc.solution.example", "Validation", "VAL"),

    PRODUCTION("https://rgc.solution.example", "Production", "PRD");

    /**
     * The server's address: its host, unless a setting points it at another host.
     */
    @NonNull
    public final BaseProperty<String> baseUrl;
    @NonNull
    private final String displayName;
    @NonNull
    private final String label;

    ServerBackend(@NonNull String baseUrl, @NonNull String displayName, @NonNull String label) {
        this.baseUrl = new ValueProperty<>(baseUrl);
        this.displayName = displayName;
        this.label = label;
    }

    /**
     * Without a trailing slash; callers append "/" and the path.
     */
    @NonNull
    public String getBaseUrl() {
        return baseUrl.get();
    }

    @NonNull
    public String getDisplayName() {
        return displayName;
    }

    @NonNull
    public String getLabel() {
        return label;
    }
}
