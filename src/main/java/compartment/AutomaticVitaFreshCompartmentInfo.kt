/*
 * Groups a compartment identifier with four entries, each pairing a key string with a possibly
 * null value.
 */
package compartment

data class AutomaticVitaFreshCompartmentInfo(
    val identifier: String,
    val type: CompartmentKeyInfo<String>,
    val activePresetByAutoDetection: CompartmentKeyInfo<Boolean>,
    val autoDetectionEnabled: CompartmentKeyInfo<Boolean>,
    val presetName: CompartmentKeyInfo<String>
)
