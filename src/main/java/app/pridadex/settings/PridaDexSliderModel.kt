/*
 * Holds one slider's state: current value, bounds, step size, whether it can be changed, and
 * labels and icons keyed by slider value.
 */
package app.pridadex.settings

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class PridaDexSliderModel(
    val currentValue: Double,
    val min: Double,
    val max: Double,
    val stepSize: Double,
    val writable: Boolean,
    val values: Map<Double, StringAppValue>,
    val icons: Map<Double, DrawableAppValue>,
    val title: StringAppValue,
)
