/*
 * Holds immutable state for one text field: its value, hint, editability and change callbacks.
 */
package com.telvivel.welvirix.app.ui2019.widgets.controledittext

data class EditTextModel(
    val id: String, val currentValue: String, val hint: String,
    val writable: Boolean,
    val changeValue: (String) -> Unit,
    val textChangedListener: TextChangedListener? = null,
    val headerVisible: Boolean = true
)
