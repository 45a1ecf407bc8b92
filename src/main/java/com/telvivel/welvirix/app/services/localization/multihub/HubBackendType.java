package com.telvivel.welvirix.app.services.localization.multihub;

/**
 * Stage of a hub backend. A region offers at most one backend per type (see {@link HubRegion});
 * the name is for display and logging, and OFF is the fallback when a region has no backend of
 * the chosen type. The constant's name is what the developer settings store.
 */
public enum HubBackendType {

    PRODUCTION("Production"),
    PREPRODUCTION("Pre-Production"),
    OPERATIONS("Operations"),
    VALIDATION("Validation"),
    QUALIFICATION("Qualification"),
    EVENTS("Events"),
    OFF("Off");

    private final String name;

    HubBackendType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
