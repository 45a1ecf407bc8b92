/*
 * Draws a primary button whose face is a gradient-filled box. Press state comes from an
 * interaction source shared with the Material Button, so the fill can switch to a pressed colour.
 * A theme-supplied ripple configuration wraps the button, and the button's own content padding is
 * zeroed so the inner box paints edge to edge. The label is held to one ellipsized line, and a
 * preview shows the default, disabled and overflowing-text cases.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.telvivel.welvirix.core.uicomponents.views.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme.Dimens

import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.utils.RippleColor

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // remember keeps one source across recompositions; passing it to Button lets this composable
    // observe the same touches the button receives.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading isPressed through the State delegate makes a press or release recompose the content
    // and pick a different brush.
    val isPressed by interactionSource.collectIsPressedAsState()

    // The ripple configuration is provided only to what is composed inside this block, so it
    // affects this Button and nothing around it.
    CompositionLocalProvider(LocalRippleConfiguration provides RippleColor.color) {
        Button(
            modifier = modifier,
            enabled = enabled,
            interactionSource = interactionSource,
            onClick = onClick,
            shape = RoundedCornerShape(Dimens.getTileCornerRadius()),
            contentPadding = PaddingValues(0.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.colors.primary
            )
        ) {
            // Solid colour for the disabled and pressed states, gradient otherwise
            val gradient = when {
                // Enabled is tested first, so a disabled button keeps the disabled fill even if
                // isPressed is true. Two identical stops give a solid colour while every branch
                // still yields a Brush.
                enabled.not() -> Brush.horizontalGradient(
                    listOf(
                        AppTheme.colors.primaryDisabled,
                        AppTheme.colors.primaryDisabled
                    )
                )
                // Reached only when enabled, so pressing swaps the gradient for a flat pressed
                // colour.
                isPressed -> Brush.horizontalGradient(
                    listOf(
                        AppTheme.colors.primaryPressed,
                        AppTheme.colors.primaryPressed
                    )
                )
                else -> Brush.horizontalGradient(
                    listOf(
                        AppTheme.colors.primaryGradientStart,
                        AppTheme.colors.primaryGradientEnd
                    )
                )
            }

            // The background is applied before padding, so the brush covers the padded area as
            // well. With zero content padding it fills the button's whole shape.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(brush = gradient)
                    .padding(horizontal = Dimens.getSpaceS()),
                contentAlignment = Alignment.Center
            ) {
                // For example, a one-letter label still gets at least 44dp of width. A label too
                // long for the width is cut to one line ending in an ellipsis, because softWrap is
                // off. The text colour follows only enabled, not the pressed state.
                Text(
                    modifier = Modifier
                        .defaultMinSize(minWidth = 44.dp)
                        .wrapContentSize()
                        .padding(
                            vertical = Dimens.getSpaceS(),
                            horizontal = Dimens.getSpaceM(),
                        ),
                    text = text,
                    style = AppTheme.typography.button,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    color = if (enabled) AppTheme.colors.buttonContent else AppTheme.colors.buttonContentDisabled
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PrimaryButtonPreview() {
    Column(
        modifier = Modifier.padding(Dimens.getSpaceM()),
        verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PrimaryButton(
            text = "Primary Button",
            onClick = {}
        )
        PrimaryButton(
            text = "Disabled Primary Button",
            enabled = false,
            onClick = {}
        )
        // This label is long enough to exercise the single-line ellipsis path.
        PrimaryButton(
            text = "Primary Button with an abnormally long text that hopefully reaches beyond the preview width",
            onClick = {}
        )
    }
}
