/*
 * Holds the state of a control whose value is any Number subtype or null, alongside the shared
 * control fields.
 */
package app.controls

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Number allows Int, Long or Double alike; equals across differing boxed types, such as 1 and 1.0,
 * is false.
 */
data class TimeSpanSlider(
    override val fmfKey: String,
    override val enabled: Boolean,
    override val title: StringAppValue,
    override val description: StringAppValue,
    override val icon: DrawableAppValue?,
    override val value: Number?
) :
    ValueControlState<Number>()
