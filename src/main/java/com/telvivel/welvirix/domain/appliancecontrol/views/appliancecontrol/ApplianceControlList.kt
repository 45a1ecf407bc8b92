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
import com.telvivel.welvirix.domain.appliancecontrol.data.controlStates.BaseControlState
import app.controls.BooleanSwitchControlState
import app.controls.ControlGroupState
import app.controls.ValueControlState
import com.telvivel.welvirix.domain.appliancecontrol.views.controls.BooleanSwitchItem
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import resources.R

/**
 * The opt-in is needed for animateItemPlacement.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ApplianceControlList(
    modifier: Modifier = Modifier,
    controls: List<BaseControlState>,
    onValueChange: (String, Any) -> Unit = { _, _ -> },
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // Stable keys let animateItemPlacement follow an item when the list is reordered; without
        // keys nothing animates.
        items(
            items = controls,
            key = ::keyForItem,
        ) { item ->
            Box(
                modifier = Modifier.animateItemPlacement(),
                contentAlignment = Alignment.Center,
            ) {
                // Only BooleanSwitchControlState draws content here; any other state still takes a
                // key and leaves an empty Box.
                when (item) {
                    is BooleanSwitchControlState -> BooleanSwitchItem(
                        control = item,
                        onCheckedChange = { onValueChange(item.fmfKey, it) },
                    )
                }
            }
        }
    }
}

/**
 * Used as the LazyColumn key, so it must be unique across the whole list; Compose throws on a
 * duplicate key. This `when` is an expression, so the compiler requires every BaseControlState to
 * be a ValueControlState or a ControlGroupState.
 */
private fun keyForItem(item: BaseControlState): String =
    when (item) {
        is ValueControlState -> item.fmfKey
        is ControlGroupState -> item.id
    }

// region Previews
@Preview
@Composable
private fun Preview() {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.surface,
    ) {
        // The two fmfKeys differ because they become the list keys.
        ApplianceControlList(
            controls =
                listOf(
                    BooleanSwitchControlState(
                        fmfKey = "fmfKey1",
                        visible = true,
                        title = StringAppValuePlain("Prop Title".toPlainString()),
                        longDescription = StringAppValuePlain("very detailed and eloquent description of the property".toPlainString()),
                        image = DrawableAppValueRes(R.drawable.preview_icon),
                        value = true,
                    ),
                    BooleanSwitchControlState(
                        fmfKey = "fmfKey2",
                        visible = true,
                        title = StringAppValuePlain("Other Title".toPlainString()),
                        longDescription = StringAppValuePlain("some other description".toPlainString()),
                        image = DrawableAppValueRes(R.drawable.preview_icon_other),
                        value = false,
                    ),
                ),
        )
    }
}
// endregion
