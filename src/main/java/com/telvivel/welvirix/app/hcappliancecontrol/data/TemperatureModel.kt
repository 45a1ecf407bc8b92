package com.telvivel.welvirix.app.hcappliancecontrol.data

import com.telvivel.welvirix.app.services.unit_conversion.UnitEnum
import rx.e_2

/**
 * The data exchange object to provide temperature data to the UI.
 */
data class TemperatureModel(
    override val haId: String,
    override val fmfKey: String,
    override val currentValue: e_2<Double>,
    override val setDefaultValue: (() -> Unit)?,
    override val possibleValues: e_2<List<Double>>,
    override val writeable: e_2<Boolean>,
    override val changeValue: (newValue: Any) -> Unit,
    val unit: UnitEnum.TemperatureUnit,
) : ControlModel<Double>
