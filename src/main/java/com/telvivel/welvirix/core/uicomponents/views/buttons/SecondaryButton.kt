/*
 * Draws a full-width text button with a minimum height and a centered one-line label, inside a
 * provider that supplies the ripple configuration from RippleColor.color. The label color depends
 * on whether the button is enabled and whether it is being pressed, which the composable tracks
 * through its own interaction source. The opt-in is needed because LocalRippleConfiguration is an
 * experimental material API.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.telvivel.welvirix.core.uicomponents.views.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import app.theme.Dimens

import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.utils.RippleColor

/**
 * The caller's modifier comes first, so heightIn and fillMaxWidth still apply after it; a caller
 * width only bounds the space that fillMaxWidth then fills.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // Remembered so the same source is shared across recompositions; a new one each time would
    // lose the pressed state that the TextButton reports.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // The override applies only to content inside this provider, so other ripples keep their own
    // configuration.
    CompositionLocalProvider(LocalRippleConfiguration provides RippleColor.color) {
        // Enabled and disabled backgrounds are equal and content padding is zero, so the Text
        // padding sets the inner spacing and only the text color shows the disabled state.
        TextButton(
            modifier = modifier
                .heightIn(min = 44.dp)
                .fillMaxWidth(),
            onClick = onClick,
            enabled = enabled,
            interactionSource = interactionSource,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.colors.backgroundColor,
                disabledBackgroundColor = AppTheme.colors.backgroundColor
            ),
            contentPadding = PaddingValues()
        ) {
            // maxLines = 1 means a long label is cut off instead of growing the button.
            Text(
                modifier = Modifier.padding(
                    start = Dimens.getSpaceM(),
                    end = Dimens.getSpaceM(),
                    bottom = Dimens.getSpaceS(),
                    top = Dimens.getSpaceS()
                ),
                text = text,
                color = when {
                    // The enabled check wins over the press, so enabled = false with isPressed =
                    // true still gives disabledTextColor.
                    enabled && isPressed -> AppTheme.colors.primaryTextColorPressedAlt
                    enabled -> AppTheme.colors.primaryTextColor
                    else -> AppTheme.colors.disabledTextColor
                },
                style = AppTheme.typography.body1Bold,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}

/**
 * Renders one enabled and one disabled instance for visual comparison.
 */
@Preview(showBackground = true)
@Composable
private fun SecondaryButtonPreview() {
    Column(modifier = Modifier.padding(Dimens.getSpaceM()), verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM())) {
        SecondaryButton(text = "Secondary button", enabled = true, onClick = {})
        SecondaryButton(text = "Disabled Primary Button", enabled = false, onClick = {})
    }
}
