/*
 * Holds a Boolean control's fields in an immutable data class; its value is nullable, so null is
 * possible besides true and false.
 */
package app.controls

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class BooleanSwitchControlState(

    override val fmfKey: String,
    override val enabled: Boolean,
    override val title: StringAppValue,
    override val description: StringAppValue,
    override val icon: DrawableAppValue?,
    override val value: Boolean?

) : ValueControlState<Boolean>()
