/*
 * Immutable data class for a Boolean-valued control, so equal field values give equal instances
 * and copy() returns a changed one.
 */
package app.controls

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class BooleanChipControlState(

    override val fmfKey: String,
    override val enabled: Boolean,
    override val title: StringAppValue,
    override val description: StringAppValue,
    override val icon: DrawableAppValue?,
    override val value: Boolean?

) : ValueControlState<Boolean>()
