/*
 * Holds the display data for one hygiene monitoring tile: a background image, optional title and
 * state texts, air quality text and status with a progress value and visibility, gradient and
 * thumb colours, an optional progress view state and a PresenceStateSource kept as the click
 * command.
 */
package app.hygiene.ui

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import app.presence.PresenceStateSource
import progressview.ProgressViewViewState

data class SmartHygieneMonitoringViewItemModel(
    val backgroundImage: DrawableAppValue,
    val title: StringAppValue?,
    val state: StringAppValue?,
    val airQuality: StringAppValue,
    val airQualityStatus: StringAppValue?,
    val airQualityProgressBarStatus: Float,
    val airQualityProgressVisible: Boolean,
    val linearGradientColors: List<ColorAppValue>,
    val thumbColor: ColorAppValue,
    val progressViewViewState: ProgressViewViewState?,
    val monitoringViewClickCommand: PresenceStateSource
)
