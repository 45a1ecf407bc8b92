/*
 * UI state for one boolean toggle: title, optional icon, current value, writability and a callback
 * that receives the new value.
 */
package app.ui

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class SwitchModel(
    val id: String,
    val title: StringAppValue,
    val icon: DrawableAppValue?,
    val currentValue: Boolean,
    val writable: Boolean,
    val changeValue: (Boolean) -> Unit
)
