/*
 * Renders an appliance control screen in Compose by collecting the view model's UI state and
 * showing its list of controls. Every control change goes back to the view model as a
 * property-change event carrying the control's key and new value. When the state sets closeScreen,
 * an effect sends a confirm event and then calls onClose. A start-program button appears only
 * while the state allows it. A preview runs the screen against a stub view model with a fixed
 * state.
 */
package com.telvivel.welvirix.domain.appliancecontrol.views.screen

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.appvalues.toPlainString
import app.controls.BooleanSwitchControlState
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.buttons.PrimaryButton
import com.telvivel.welvirix.domain.appliancecontrol.views.appliancecontrol.ApplianceControlList
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import previews.ComponentPreview
import com.telvivel.welvirix.android.release.R

@Composable
fun ApplianceControlScreen(
    haId: String,
    vm: ApplianceControlViewModel2 = koinViewModel { parametersOf(haId) },
    onClose: () -> Unit
) {
    // Collecting the flow as Compose state makes each new UiState emission recompose the screen.
    val state = vm.uiStateFlow().collectAsState()

    // Keyed on closeScreen, so the effect restarts only when that flag changes; a change from true
    // back to false restarts it too, but the check below then does nothing.
    LaunchedEffect(state.value.closeScreen) {
        if (state.value.closeScreen) {
            // The confirm event is sent before onClose, so the view model sees it before the
            // caller removes the screen.
            vm.handleEvent(ApplianceControlViewModel2.ScreenEvent.ConfirmPressed)
            onClose()
        }
    }
    // One lambda is shared by all controls, and each control supplies its own key.
    val onValueChange: (String, Any) -> Unit = { key, value ->
        vm.handleEvent(ApplianceControlViewModel2.ScreenEvent.PropertyValueChange(key, value))
    }
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = AppTheme.colors.background,
    ) {
        ApplianceControlList(
            controls = state.value.controls,
            onValueChange = onValueChange
        )

        // The button's click sends a navigate-back event rather than calling onClose directly.
        if (state.value.startProgramButtonVisible) {
            PrimaryButton(
                modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally),
                text = "START PROGRAM",
                onClick = { vm.handleEvent(ApplianceControlViewModel2.ScreenEvent.NavigateBack) },
            )
        }
    }
}

@ComponentPreview
@Composable
private fun Preview() {
    ApplianceControlScreen(
        haId = "haId",
        vm = object : ApplianceControlViewModel2() {
            // The fixed state holds two boolean switch controls with distinct keys and shows the
            // start button.
            private val uiState = MutableStateFlow(
                UiState(
                    listOf(
                        BooleanSwitchControlState(
                            "fmfKey1",
                            true,
                            "Prop Title".toPlainString(),
                            "very detailed and eloquent description of the property".toPlainString(),
                            DrawableAppValueRes(R.drawable.preview_first_icon),
                            true,
                        ),
                        BooleanSwitchControlState(
                            "fmfKey2",
                            true,
                            "Other Title".toPlainString(),
                            "some other description".toPlainString(),
                            DrawableAppValueRes(R.drawable.preview_second_icon),
                            false,
                        ),
                    ),
                    startProgramButtonVisible = true,
                )
            )

            override fun uiStateFlow(): StateFlow<UiState> = uiState

            // Events are ignored, so toggles in the preview never change the displayed state.
            override fun handleEvent(event: ScreenEvent) {
            }
        }
    ) {}
}
