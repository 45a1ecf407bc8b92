/*
 * Immutable view state for one energy price setting: texts, switch position and visibility.
 */
package settings

import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class EnergyPriceSettingViewState (
    val title: StringAppValue,
    val description: StringAppValue,
    val switchValue: Boolean,
    val isVisible: Boolean
)
