package com.telvivel.welvirix.app.services.rgc;

import androidx.annotation.NonNull;

/**
 * The server of the RGC solution's web content, chosen in the developer settings (AppSettings
 * keeps the choice; production builds always use PRODUCTION). Written from its callers: the
 * settings show its display name and label, the web extension builds asset URLs on its base URL.
 * The host names are placeholders in the form HubBackend uses.
 */
public enum ServerBackend {

    VALIDATION("https://val.rgc.solution.example", "Validation", "VAL"),

    PRODUCTION("https://rgc.solution.example", "Production", "PRD");

    @NonNull
    private final String baseUrl;
    @NonNull
    private final String displayName;
    @NonNull
    private final String label;

    ServerBackend(@NonNull String baseUrl, @NonNull String displayName, @NonNull String label) {
        this.baseUrl = baseUrl;
        this.displayName = displayName;
        this.label = label;
    }

    /**
     * Without a trailing slash; callers append "/" and the path.
     */
    @NonNull
    public String getBaseUrl() {
        return baseUrl;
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
