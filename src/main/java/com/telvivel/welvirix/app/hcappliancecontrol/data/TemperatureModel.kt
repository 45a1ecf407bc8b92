package com.telvivel.welvirix.app.hcappliancecontrol.data

import com.telvivel.welvirix.app.services.units.Units
import rx.Observable

/**
 * The data exchange object to provide temperature data to the UI.
 */
data class TemperatureModel(
    override val haId: String,
    override val fmfKey: String,
    override val currentValue: Observable<Double>,
    override val setDefaultValue: (() -> Unit)?,
    override val possibleValues: Observable<List<Double>>,
    override val writeable: Observable<Boolean>,
    override val changeValue: (newValue: Any) -> Unit,
    val unit: Units.TemperatureUnit,
) : ControlModel<Double>
