/*
 * Pairs each compartment property with the string key held in value; some keys differ from the
 * constant name, as SUPER_MODE uses Super.
 */
package com.telvivel.welvirix.app.hccompartments.data

enum class CompartmentKey(val value: String) {
    TYPE("Type"),
    TEMPERATURE_CELSIUS("TemperatureCelsius"),
    TEMPERATURE_FAHRENHEIT("TemperatureFahrenheit"),
    PRESET("Preset"),
    SUPER_MODE("Super"),
    FRIDGE_MODE("Fridge"),
    SUPPORTED_PRESETS("SupportedPresets"),
    TRANSITION_FINISH("TransitionFinishInRelative"),
    TRANSITION_ONGOING("TransitionOngoing"),
}
