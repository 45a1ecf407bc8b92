/*
 * Pairs a double-valued control, keyed by haId and fmfKey, with observable streams for its value,
 * allowed values and writability.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.data

import rx.Observable

/**
 * setDefaultValue is nullable, so callers must check it before invoking a reset.
 */
data class DoubleModel(
    override val haId: String,
    override val fmfKey: String,
    override val currentValue: Observable<Double>,
    override val setDefaultValue: (() -> Unit)?,
    override val possibleValues: Observable<List<Double>>,
    override val writeable: Observable<Boolean>,
    override val changeValue: (newValue: Any) -> Unit
) : ControlModel<Double>
