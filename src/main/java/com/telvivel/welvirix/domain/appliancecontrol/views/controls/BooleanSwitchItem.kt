/*
 * Renders one settings row: an optional icon, a one-line title and a switch pushed to the row's
 * right end, with an optional description below. Icon, title and description dim together through
 * a single alpha derived from state.enabled. The switch's checked look is read only from
 * state.value, and a tap just forwards the new Boolean to onValueChange, so the caller must pass
 * an updated state for the switch to move.
 */
package com.telvivel.welvirix.domain.appliancecontrol.views.controls

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import alphastate.rememberAlphaValue
import app.compose.ext.extract
import app.appvalues.toPlainString
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.utils.HCTheme
import com.telvivel.welvirix.core.uicomponents.views.switch_.SwitchTrack
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.controls.BooleanSwitchControlState
import previews.ComponentPreview
import app.theme.Dimens

@Composable
fun BooleanSwitchItem(
    modifier: Modifier = Modifier,
    state: BooleanSwitchControlState,
    onValueChange: (Boolean) -> Unit = {},
) {
    // One alpha from state.enabled is shared by the icon, title and description so they fade as a
    // group; the switch gets enabled directly instead.
    val alphaState = rememberAlphaValue(state.enabled)

    Column(
        modifier
            .padding(horizontal = Dimens.getSpaceM())
    ) {
        // requiredHeight fixes the row at the control height even if the parent's constraints ask
        // for another height.
        Row(
            Modifier
                .requiredHeight(Dimens.getControlHeight()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The spacer sits inside this block so a row without an icon starts the title at the
            // edge, not after an empty gap.
            state.icon?.extract()?.let {
                Icon(
                    painter = rememberDrawablePainter(it),
                    contentDescription = null,
                    modifier = Modifier.alpha(alphaState),
                    tint = AppTheme.colors.primary,
                )
                Spacer(modifier = Modifier.width(Dimens.getSpaceS()))
            }
            state.title.extract()?.let {
                // With maxLines 1 and Visible overflow, a long title is not cut off with an
                // ellipsis.
                Text(
                    text = it,
                    modifier = Modifier.alpha(alphaState),
                    color = AppTheme.colors.primary,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    style = AppTheme.typography.label,
                )
            }
            // The weighted spacer takes all leftover width, which pushes the switch to the end of
            // the row.
            Spacer(modifier = Modifier.weight(1f))
            SwitchTrack(
                checked = state.value ?: false,
                enabled = state.enabled,
                clickAction = onValueChange,
            )
        }
        state.description.extract()?.let {
            // A null or blank description draws nothing, not even the bottom spacer, so the item
            // ends at the row's height.
            if (it.isNotBlank()) {
                Text(
                    text = it,
                    modifier = Modifier.alpha(alphaState),
                    color = AppTheme.colors.secondary,
                    style = AppTheme.typography.body,
                )
                Spacer(
                    Modifier.height(Dimens.getSpaceM())
                )
            }
        }
    }
}

@ComponentPreview
@Composable
private fun Preview() {
    HCTheme {
        // Preview of an enabled, checked item with no icon.
        BooleanSwitchItem(
            state = BooleanSwitchControlState(
                fmfKey = "fmfKey",
                enabled = true,
                title = "title".toPlainString(),
                description = "description".toPlainString(),
                icon = null,
                value = true,
            )
        )
    }
}
