/*
 * Dispose-time hook that passes the swipe state's settled value to clickAction.
 */
package com.telvivel.welvirix.core.uicomponents.views.switch_

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.DisposableEffectResult

@ExperimentalMaterialApi
class SwitchCheckedEffect(
    private val checked: Boolean,
    private val swipeAnimationState: SwipeableState<Boolean>,
    private val clickAction: (checked: Boolean) -> Unit,
) :
    DisposableEffectResult {
    override fun dispose() {
        // Fires only when the knob settled on a value other than the checked value captured at
        // creation, so a matching state sends nothing.
        if (checked != swipeAnimationState.currentValue) {
            clickAction(swipeAnimationState.currentValue)
        }
    }
}
