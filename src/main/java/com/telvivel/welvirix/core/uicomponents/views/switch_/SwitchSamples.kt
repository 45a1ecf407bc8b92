/*
 * Returns a preview composable that stacks three switches in a Column: checked and enabled,
 * unchecked and enabled, and unchecked and disabled.
 */
package com.telvivel.welvirix.core.uicomponents.views.switch_

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * Sample switches for the design-time preview: on, off and disabled.
 */
internal fun switchSamples(): @Composable () -> Unit = {
    Column {
        switchControl(switchModel = SwitchModel("On", null, checked = true, enabled = true) {})
        switchControl(switchModel = SwitchModel("Off", null, checked = false, enabled = true) {})
        // Only the unchecked state is shown disabled.
        switchControl(switchModel = SwitchModel("Disabled", null, checked = false, enabled = false) {})
    }
}
