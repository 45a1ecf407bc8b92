/*
 * Bundles what a reminder detail screen displays: icons, texts, the enabled flag and a slider
 * model.
 */
package app.pridadex.settings

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * Only notificationText is nullable; every other field must be supplied.
 */
data class PridaDexDetailSettingsModel(val reminderIcon: DrawableAppValue, val reminderTitle: StringAppValue, val reminderEnabled: Boolean, val title: StringAppValue,
                                          val sliderModel: PridaDexSliderModel, val notificationText: StringAppValue?, val notificationIcon: DrawableAppValue)
