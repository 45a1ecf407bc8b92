/*
 * Shows a list of appliance controls in a lazily scrolling column. Each row is keyed by
 * keyForItem, so Compose keeps the row's identity when the list changes and can animate its move
 * to a new position. Only BooleanSwitchControlState draws visible content. Its switch changes
 * reach the caller through onValueChange, tagged with that control's fmfKey. The preview feeds in
 * two sample switches.
 */
package com.telvivel.welvirix.domain.appliancecontrol.views.appliancecontrol

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import app.appvalues.toPlainString
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import app.controls.ControlState
import app.controls.BooleanSwitchControlState
import app.controls.ControlGroupState
import app.controls.ValueControlState
import com.telvivel.welvirix.domain.appliancecontrol.views.controls.BooleanSwitchItem
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.android.release.R

/**
 * The opt-in is required because animateItemPlacement is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ApplianceControlList(
    modifier: Modifier = Modifier,
    controls: List<ControlState>,
    onValueChange: (String, Any) -> Unit = { _, _ -> },
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // Keys must be unique across the whole list, or LazyColumn throws at runtime; two controls
        // that share an fmfKey or an id would trigger this.
        items(
            items = controls,
            key = ::keyForItem,
        ) { item ->
            Box(
                modifier = Modifier.animateItemPlacement(),
                contentAlignment = Alignment.Center,
            ) {
                // Any state other than BooleanSwitchControlState, such as a value control of
                // another kind or a group, leaves its Box empty, but that row still takes up a
                // key.
                when (item) {
                    is BooleanSwitchControlState -> BooleanSwitchItem(
                        state = item,
                        onValueChange = { onValueChange(item.fmfKey, it) },
                    )
                    else -> {}
                }
            }
        }
    }
}

/**
 * The when has no else branch, so it only compiles if these two branches cover every possible
 * ControlState.
 */
private fun keyForItem(item: ControlState): String =
    when (item) {
        is ValueControlState<*> -> item.fmfKey
        is ControlGroupState -> item.id
    }

// region Previews
@Preview
@Composable
private fun Preview() {
    // The Surface supplies the theme's surface colour, so the preview renders against the same
    // background as the app.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.surface,
    ) {
        // The two sample switches use different fmfKeys to keep their keys unique: one starts on
        // and the other off.
        ApplianceControlList(
            controls =
                listOf(
                    BooleanSwitchControlState(
                        fmfKey = "fmfKey1",
                        enabled = true,
                        title = "Prop Title".toPlainString(),
                        description = "very detailed and eloquent description of the property".toPlainString(),
                        icon = DrawableAppValueRes(R.drawable.preview_icon),
                        value = true,
                    ),
                    BooleanSwitchControlState(
                        fmfKey = "fmfKey2",
                        enabled = true,
                        title = "Other Title".toPlainString(),
                        description = "some other description".toPlainString(),
                        icon = DrawableAppValueRes(R.drawable.preview_icon_other),
                        value = false,
                    ),
                ),
        )
    }
}
// endregion
