package com.telvivel.welvirix.app.hcappliancecontrol.data

import rx.e_2

/**
 * The data exchange object to provide list data to the UI.
 */
data class ListModel(
    override val haId: String,
    override val fmfKey: String,
    override val currentValue: e_2<ListEntry>,
    override val setDefaultValue: (() -> Unit)?,
    override val possibleValues: e_2<List<ListEntry>>,
    override val writeable: e_2<Boolean>,
    override val changeValue: (newValue: Any) -> Unit,
) : ControlModel<ListEntry>
