/*
 * Carries an integer control's observable current value, allowed values and writability for one
 * haId and fmfKey.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.data

import rx.Observable

/**
 * possibleValues is a stream, so the allowed integer list can change after the model is built.
 */
data class IntegerModel(
    override val haId: String,
    override val fmfKey: String,
    override val currentValue: Observable<Int>,
    override val setDefaultValue: (() -> Unit)?,
    override val possibleValues: Observable<List<Int>>,
    override val writeable: Observable<Boolean>,
    override val changeValue: (newValue: Any) -> Unit
) : ControlModel<Int>
