/*
 * Holds the state of a control whose value is a java.util.Date or null, alongside the shared
 * title, description, icon and enabled fields.
 */
package app.controls

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

import java.util.Date

/**
 * As a data class, equals compares value through Date.equals, which compares millisecond instants.
 */
data class TimeSlider(
    override val fmfKey: String,
    override val enabled: Boolean,
    override val title: StringAppValue,
    override val description: StringAppValue,
    override val icon: DrawableAppValue?,
    override val value: Date?
) :
    ValueControlState<Date>()
