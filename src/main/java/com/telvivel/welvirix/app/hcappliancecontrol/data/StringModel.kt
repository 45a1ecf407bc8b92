package com.telvivel.welvirix.app.hcappliancecontrol.data

import rx.e_2

/**
 * The data exchange object to provide string data to the UI.
 */
data class StringModel(
    override val haId: String,
    override val fmfKey: String,
    override val currentValue: e_2<String>,
    override val setDefaultValue: (() -> Unit)?,
    override val possibleValues: e_2<List<String>>,
    override val writeable: e_2<Boolean>,
    override val changeValue: (newValue: Any) -> Unit,
) : ControlModel<String>
