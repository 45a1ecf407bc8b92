package com.telvivel.welvirix.domain.automaticvitafresh.usecases

import compartment.AutomaticVitaFreshCompartmentInfo
import compartment.CompartmentKeyInfo

/**
 * Creates a [AutomaticVitaFreshCompartmentInfo] instance when all required properties are present.
 * Returns null if any required property is missing (null).
 */
internal fun buildAutomaticVitaFreshCompartment(
    compartmentId: String,
    type: CompartmentKeyInfo<String>?,
    activePresetByAutoDetection: CompartmentKeyInfo<Boolean>?,
    autoDetectionEnabled: CompartmentKeyInfo<Boolean>?,
    presetName: CompartmentKeyInfo<String>?
): AutomaticVitaFreshCompartmentInfo? {
    // Only the four wrappers are checked, not their values; one null wrapper yields no compartment
    // rather than a partial one.
    return if (type != null && activePresetByAutoDetection != null &&
        autoDetectionEnabled != null && presetName != null) {
        AutomaticVitaFreshCompartmentInfo(
            compartmentId,
            type,
            activePresetByAutoDetection,
            autoDetectionEnabled,
            presetName
        )
    } else {
        // Callers must handle null here; it means a property is still missing.
        null
    }
}
