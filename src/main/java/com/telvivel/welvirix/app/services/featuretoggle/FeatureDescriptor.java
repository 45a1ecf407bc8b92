/*
 * Holds the display name and description for one feature toggle, both fixed at construction;
 * FeatureToggles builds these for its descriptor map.
 */
package com.telvivel.welvirix.app.services.featuretoggle;

public class FeatureDescriptor {

    private final String name;
    private final String description;

    public FeatureDescriptor(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
