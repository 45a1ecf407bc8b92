package com.telvivel.welvirix.app.hcappliancecontrol.data

import rx.Observable

/**
 * The data exchange object to provide list data to the UI.
 */
data class ListModel(
    override val haId: String,
    override val fmfKey: String,
    override val currentValue: Observable<ListEntry>,
    override val setDefaultValue: (() -> Unit)?,
    override val possibleValues: Observable<List<ListEntry>>,
    override val writeable: Observable<Boolean>,
    override val changeValue: (newValue: Any) -> Unit,
) : ControlModel<ListEntry>
