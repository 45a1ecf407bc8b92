/*
 * Concrete ControlGroupState that adds a title string to its id and nested models.
 */
package app.controls

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class HeadingControlGroupState(

    override val id: String,
    override val models: List<ControlState>,
    val title: StringAppValue

) : ControlGroupState()
