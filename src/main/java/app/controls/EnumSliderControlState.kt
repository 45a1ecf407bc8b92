/*
 * Immutable data class for a String-valued control; validMembers is its only field not inherited,
 * and the list keeps the order given.
 */
package app.controls

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class EnumSliderControlState(

    override val fmfKey: String,
    override val title: StringAppValue,
    override val description: StringAppValue,
    override val icon: DrawableAppValue?,
    override val value: String?,
    override val enabled: Boolean,
    val validMembers: List<String>

) : ValueControlState<String>()
