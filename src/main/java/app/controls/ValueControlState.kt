/*
 * Common fields of controls that hold a typed value; T fixes the value type, which is Boolean or
 * String in the shown subclasses.
 */
package app.controls

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

sealed class ValueControlState<T> : ControlState() {
    abstract val fmfKey: String
    abstract val title: StringAppValue
    abstract val description: StringAppValue
    abstract val icon: DrawableAppValue?
    abstract val value: T?
    abstract val enabled: Boolean
}
