package com.telvivel.welvirix.app.widgets;

/**
 * View modes an UX element can be in.
 */
public enum ViewMode {
    /**
     * Default mode.
     */
    STANDARD,

    SEARCH,

    APPLIANCE
}
