/*
 * Backend environment kinds, each with a display label. DefaultHubManager persists the chosen kind
 * and falls back to OFF; DefaultBackendSelector skips its network probe for MOCK.
 */
package com.telvivel.welvirix.app.services.localization.settings;

public enum BackendType {

    PRODUCTION("Production"),
    PREPRODUCTION("Pre-Production"),
    OPERATIONS("Operations"),
    VALIDATION("Validation"),
    QUALIFICATION("Qualification"),
    QUALIFICATION2("Qualification 2"),
    EVENTS("Events"),
    MOCK("Mock"),
    OFF("Off");

    private final String label;

    BackendType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
