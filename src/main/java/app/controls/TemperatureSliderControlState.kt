/*
 * Holds the state of a temperature slider control: the shared control fields, a Double value that
 * may be null, and a required TemperatureUnit.
 */
package app.controls

import com.telvivel.welvirix.domain.appliancecontrol.data.controlStates.TemperatureUnit
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * The unit is stored apart from the value, and nothing here converts between units.
 */
data class TemperatureSliderControlState(
    override val fmfKey: String,
    override val enabled: Boolean,
    override val title: StringAppValue,
    override val description: StringAppValue,
    override val icon: DrawableAppValue?,
    override val value: Double?,
    val unit: TemperatureUnit
) :
    ValueControlState<Double>()
