package com.telvivel.welvirix.app.tracking;

/**
 * Tracks the state of a settings screen for analytics. A screen holds one, set from outside
 * (GenericSettingsFragment#trackStateController); no screen state is reported through it yet.
 */
public interface StateTracker {
}
