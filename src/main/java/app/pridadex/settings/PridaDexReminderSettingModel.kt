/*
 * Bundles what one reminder setting row shows: the reminder it stands for, its icon, title, state
 * text and content color, and whether a bottom indicator appears.
 */
package app.pridadex.settings

import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Callers that leave out enabled get an enabled setting.
 */
data class PridaDexReminderSettingModel(
    val reminder: PridaDexReminder,
    val icon: DrawableAppValue,
    val title: StringAppValue,
    val stateText: StringAppValue,
    val contentColor: ColorAppValue,
    val bottomIndicatorVisible: Boolean,
    val enabled: Boolean = true
)
