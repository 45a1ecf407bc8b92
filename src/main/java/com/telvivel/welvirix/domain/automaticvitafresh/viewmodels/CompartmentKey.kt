/*
 * Defines three keys, each paired with a fixed string that is exposed through value.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.viewmodels

enum class CompartmentKey(val value: String) {
    PRESET("Preset"),
    SUPPORTED_PRESETS("SupportedPresets"),
    TRANSITION_ONGOING("TransitionOngoing");
}
