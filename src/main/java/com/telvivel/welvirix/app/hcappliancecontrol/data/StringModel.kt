package com.telvivel.welvirix.app.hcappliancecontrol.data

import rx.Observable

/**
 * The data exchange object to provide string data to the UI.
 */
data class StringModel(
    override val haId: String,
    override val fmfKey: String,
    override val currentValue: Observable<String>,
    override val setDefaultValue: (() -> Unit)?,
    override val possibleValues: Observable<List<String>>,
    override val writeable: Observable<Boolean>,
    override val changeValue: (newValue: Any) -> Unit,
) : ControlModel<String>
