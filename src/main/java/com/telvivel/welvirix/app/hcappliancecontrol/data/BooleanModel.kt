/*
 * A boolean control that exposes its current value, allowed values and writability as RxJava
 * observables, with callbacks to reset to the default or change the value.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.data

import rx.Observable

data class BooleanModel(
    override val haId: String,
    override val fmfKey: String,
    override val currentValue: Observable<Boolean>,
    override val setDefaultValue: (() -> Unit)?,
    override val possibleValues: Observable<List<Boolean>>,
    override val writeable: Observable<Boolean>,
    override val changeValue: (Any) -> Unit
) : ControlModel<Boolean>
