/*
 * Draws a full-width switch row as a flat Material Button holding an optional tinted icon, a title
 * of up to two lines and a SwitchTrack, all driven by a SwitchModel. No checked state is kept
 * here: a tap or an accessibility click passes the inverted checked value to switchClickAction, so
 * the row only changes when the caller supplies a new model. The children's semantics are cleared
 * and replaced by one node whose description joins the title, the switch role and a state string.
 * A preview shows sample switches in light and dark mode.
 */
package com.telvivel.welvirix.core.uicomponents.views.switch_

import resolver.resolveString
import com.telvivel.welvirix.android.release.R
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.theme.Dimens

/**
 * The model's enabled flag drives the Button, the semantics, and the icon and title colours
 * together, so a disabled row ignores taps and is drawn with the off colours.
 */
@Composable
fun switchControl(
    modifier: Modifier = Modifier,
    switchModel: SwitchModel
) {
    val accessibilityText = getAccessibilityText(
        switchModel.title,
        switchModel.checked
    )
    // The label follows the current checked value, so the spoken action changes after each toggle.
    val accessibilityClickActionText = getClickActionAccessibility(switchModel.checked)
    val themeColor = AppTheme.colors

    // The whole control is announced as one element; its children carry no own semantics
    val accessibilityModifier = modifier
        .clearAndSetSemantics {
            // contentDescription is set on the outer modifier, so every child's own semantics are
            // dropped.
            contentDescription = accessibilityText
            // The click action gets the spoken label and the same handler as the Button.
            onClick(label = accessibilityClickActionText, action = {
                switchModel.switchClickAction(!switchModel.checked)
                true
            })
            // This keeps the merged node in step with the Button's enabled flag, which the cleared
            // semantics would otherwise hide.
            if (!switchModel.enabled) disabled()
        }
    // Zero elevation, no border and empty content padding let the row reach the button's edges.
    Button(
        modifier = accessibilityModifier,
        onClick = { switchModel.switchClickAction(!switchModel.checked) },
        elevation = ButtonDefaults.elevation(0.dp),
        border = null,
        contentPadding = PaddingValues(),
        colors = ButtonDefaults.buttonColors(backgroundColor = themeColor.buttonBackground),
        enabled = switchModel.enabled,
    ) {
        // The Row has a fixed control height and paints surfaceColor over the whole area it fills.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.getControlHeight())
                .background(AppTheme.colors.surfaceColor),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            drawSwitchIcon(switchModel.icon, switchModel.enabled)
            // weight(1f) gives the title the width left between the icon and the track, so a long
            // title ellipsizes instead of pushing the track out of the row.
            drawSwitchTitle(modifier = Modifier.weight(1f), switchModel.title, switchModel.enabled)
            // The track gets the same click action, but its semantics are cleared so it is not
            // announced as a second switch.
            SwitchTrack(Modifier.clearAndSetSemantics { }, switchModel.checked, switchModel.enabled, switchModel.switchClickAction)
        }
    }
}

@Composable
private fun drawSwitchIcon(drawable: Drawable?, enabled: Boolean) {
    // With a null drawable nothing is drawn and the title starts at the row's leading edge.
    if (drawable != null) {
        val switchIconSize = Modifier
            .padding(end = Dimens.getSpaceS())
            .requiredSize(size = Dimens.getDefaultIconSize())
            .height(Dimens.getDefaultIconSize())
        val vectorPainter = rememberDrawablePainter(drawable)
        val colorFilter = if (enabled) AppTheme.colors.iconOnColor else AppTheme.colors.iconOffColor
        // contentDescription is null because the merged node already describes the control.
        Icon(modifier = switchIconSize, painter = vectorPainter, tint = colorFilter, contentDescription = null)
    }
}

@Composable
private fun drawSwitchTitle(modifier: Modifier, title: String, enabled: Boolean) {
    // Clearing the title's semantics stops the title text being read twice.
    val switchTextModifier = modifier
        .padding(end = Dimens.getSpaceS())
        .clearAndSetSemantics { }
    Text(
        modifier = switchTextModifier,
        text = title,
        color = if (enabled) AppTheme.colors.iconOnColor else AppTheme.colors.iconOffColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = AppTheme.typography.bodyText
    )
}

/**
 * Two annotations render the same samples once in the default mode and once in night mode.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES, name = "Dark mode")
@Composable
private fun switchPreview() {
    Surface(
        color = AppTheme.colors.surfaceColor,
        content = switchSamples()
    )
}

/**
 * For a checked title "Sound", the result is "Sound. " followed by the switch role's text and then
 * the checked-state string.
 */
@Composable
private fun getAccessibilityText(title: String, checked: Boolean): String {
    return if (checked) {
        title + ". " + Role.Switch + StringAppValueRes(R.string.switch_checked_state_text).resolveString(LocalContext.current)
    } else {
        title + ". " + Role.Switch + StringAppValueRes(R.string.switch_unchecked_state_text).resolveString(LocalContext.current)
    }
}

@Composable
private fun getClickActionAccessibility(checked: Boolean): String {
    return if (checked) {
        // If the string resolves to null, the click action gets an empty label.
        StringAppValueRes(R.string.switch_checked_click_action_text).resolveString(LocalContext.current) ?: ""
    } else {
        StringAppValueRes(R.string.switch_unchecked_click_action_text).resolveString(LocalContext.current) ?: ""
    }
}
