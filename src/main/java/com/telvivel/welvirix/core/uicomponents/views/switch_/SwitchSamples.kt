package com.telvivel.welvirix.core.uicomponents.views.switch_

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * Preview content of the switch: one row per checked/enabled combination.
 */
internal fun switchSamples(): @Composable () -> Unit = {
    Column {
        switchControl(switchModel = SwitchModel("Child lock", null, checked = true, enabled = true) {})
        switchControl(switchModel = SwitchModel("Child lock", null, checked = false, enabled = true) {})
        switchControl(switchModel = SwitchModel("Child lock", null, checked = true, enabled = false) {})
        switchControl(switchModel = SwitchModel("Child lock", null, checked = false, enabled = false) {})
    }
}
