/*
 * Immutable state for a String-valued control that also carries a validMembers list; value is
 * nullable, and this class holds both without relating them.
 */
package app.controls

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class EnumListControlState(

    override val fmfKey: String,
    override val title: StringAppValue,
    override val description: StringAppValue,
    override val icon: DrawableAppValue?,
    override val value: String?,
    override val enabled: Boolean,
    val validMembers: List<String>

) : ValueControlState<String>()
