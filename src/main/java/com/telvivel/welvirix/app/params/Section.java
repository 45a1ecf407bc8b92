/*
 * Five sections, each labelled with a lowercase string except DEFAULT, whose label is null.
 */
package com.telvivel.welvirix.app.params;

public enum Section {
    DEFAULT(null),
    APPLIANCES("appliances"),
    GUSTO("gusto"),
    SERVICE("service"),
    SETTINGS("settings");

    private final String label;

    Section(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Matches labels without regard to case, and DEFAULT is skipped by the null check. An unknown
     * or null input falls back to DEFAULT; for example, "Gusto" returns GUSTO and "home" returns
     * DEFAULT.
     */
    public static Section fromLabel(String label) {
        for (Section section : values()) {
            String sectionLabel = section.getLabel();
            if (sectionLabel != null && sectionLabel.equalsIgnoreCase(label)) {
                return section;
            }
        }
        return DEFAULT;
    }
}
