/*
 * Draws an info icon at the right end of a full-width row and calls clickAction when it is tapped.
 * The two accessibility texts are resolved through the current context when the button composes.
 * The icon's semantics are replaced so that a screen reader gets one description and a labelled
 * click. Ripple feedback uses the configuration from RippleColor. The previews render the shared
 * preview lambda on the themed background.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.telvivel.welvirix.core.uicomponents.views.infobutton

import com.telvivel.welvirix.android.release.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.utils.RippleColor
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import resolver.drawable
import app.theme.Dimens

/**
 * Only clickAction is required, and the texts default to the app's info-button string resources.
 */
@Composable
fun InfoButton(
    modifier: Modifier = Modifier,
    clickAction: () -> Unit,
    accessibilityText: StringAppValue = StringAppValueRes(R.string.info_button_accessibility_text),
    accessibilityClickActionText: StringAppValue = StringAppValueRes(R.string.info_button_click_action_text)
) {
    // remember keeps one interaction source across recompositions, which the clickable and its
    // ripple share.
    val interactionSource = remember { MutableInteractionSource() }
    // There is no fallback here, so a null result reaches the click label unchanged.
    val clickActionText = accessibilityClickActionText.extract(LocalContext.current)
    // The elvis fallback supplies an empty string because contentDescription takes a non-null
    // String.
    val buttonAccessibilityText = accessibilityText.extract(LocalContext.current) ?: ""
    // fillMaxWidth together with Arrangement.End pushes the icon to the right edge and paints the
    // theme background across the whole row.
    Row(
        modifier = modifier.fillMaxWidth().background(AppTheme.colors.background),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End
    ) {
        // The provider applies only inside this block, so the ripple configuration affects just
        // the icon's ripple.
        CompositionLocalProvider(LocalRippleConfiguration provides RippleColor.rippleColor) {
            // The unbounded 24dp ripple can spread beyond the icon's default size.
            Icon(
                modifier = Modifier
                    .clickable(
                        role = Role.Button,
                        interactionSource = interactionSource,
                        indication = ripple(bounded = false, radius = 24.dp),
                        enabled = true
                    ) { clickAction() }
                    // Replaces the icon's semantics with one description and a labelled click action.
                    .clearAndSetSemantics {
                        // This is the only description exposed, because clearAndSetSemantics drops
                        // the icon's other semantics.
                        contentDescription = buttonAccessibilityText
                        // This names the click action for accessibility, while the tap itself goes
                        // through clickable.
                        onClick(label = clickActionText, action = null)
                    }
                    .width(Dimens.getDefaultIconSize())
                    .height(Dimens.getDefaultIconSize()),
                painter = rememberDrawablePainter(
                    LocalContext.current.drawable(DrawableAppValueRes(R.drawable.ic_info))
                ),
                contentDescription = buttonAccessibilityText,
                tint = AppTheme.colors.iconTint
            )
        }
    }
}

/**
 * One preview uses default settings and the second is labelled Dark mode.
 */
@Preview(showBackground = true)
@Preview(name = "Dark mode", showBackground = true, uiMode = 32)
@Composable
private fun InfoButtonPreview() {
    // The preview content comes from infoButtonLambda, which pads a column holding an InfoButton
    // with a no-op click.
    Surface(color = AppTheme.colors.background, content = infoButtonLambda)
}
