/*
 * Describes a string-valued control whose current and allowed values arrive as observable streams.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.data

import rx.Observable

/**
 * changeValue takes Any rather than String, so its type does not check what callers pass.
 */
data class EnumModel(
    override val haId: String,
    override val fmfKey: String,
    override val currentValue: Observable<String>,
    override val setDefaultValue: (() -> Unit)?,
    override val possibleValues: Observable<List<String>>,
    override val writeable: Observable<Boolean>,
    override val changeValue: (newValue: Any) -> Unit
) : ControlModel<String>
