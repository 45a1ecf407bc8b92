/*
 * Draws a circular color chip as a Material button that acts as one radio-style option, with its
 * look driven by the enabled and selected flags of a ColorChipTileModel. One interaction source is
 * shared between this code and the Button, so the press state read here follows the Button's own
 * touches. The modifier chain sets size, fades the chip through an alpha value from the enabled
 * flag, makes it selectable and replaces its accessibility semantics. The border is picked from
 * the press and selection state.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.telvivel.welvirix.core.uicomponents.views.chips.color

import alphastate.AlphaStateHandler
import app.theme.Dimens
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import resolver.StringResolver
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.utils.RippleColor

@Composable
fun ColorChipTileButton(
    modifier: Modifier = Modifier,
    itemModel: ColorChipTileModel,
    content: @Composable () -> Unit
) {
    // Remembered so the same source survives recomposition; the Button emits presses into it and
    // collectIsPressedAsState reads them back.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val alphaValue = AlphaStateHandler.rememberAlphaValue(itemModel.enabled)

    val context = LocalContext.current
    // Every ripple drawn inside this block, including the Button's, uses the configuration from
    // RippleColor.color.
    CompositionLocalProvider(LocalRippleConfiguration provides RippleColor.color) {

        // Both selectable and the Button call the same clickAction, and a null clickAction makes a
        // click do nothing.
        val mod = modifier
            .size(Dimens.getControlHeight())
            .alpha(alphaValue)
            .selectable(
                selected = itemModel.selected,
                enabled = itemModel.enabled,
                role = Role.RadioButton,
                onClick = { itemModel.clickAction?.invoke() }
            )
            // Replaces the child semantics with the resolved color title
            .clearAndSetSemantics {
                // If the resolver returns null, the state description falls back to an empty
                // string.
                stateDescription = StringResolver.resolve(context, itemModel.colorTitle) ?: ""
                // A disabled node is marked only when the item is not enabled.
                if (!itemModel.enabled) {
                    disabled()
                }
            }

        Button(
            modifier = mod,
            onClick = { itemModel.clickAction?.invoke() },
            shape = CircleShape,
            enabled = itemModel.enabled,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppTheme.colors.tileBackground,
                disabledBackgroundColor = AppTheme.colors.tileBackground
            ),
            elevation = null,
            interactionSource = interactionSource,
            border = when {
                // This case has to come before the plain selected case, which would also match it:
                // when selected and pressed the border is solid, and on release it goes back to
                // the gradient.
                isPressed && itemModel.selected -> BorderStroke(
                    Dimens.getFlatTileSelectedBorderStrokeWidth(),
                    AppTheme.colors.selectedPressedBorder
                )
                // An unselected chip gets a zero-width border in the tile background color.
                itemModel.selected ->BorderStroke(
                    Dimens.getFlatTileSelectedBorderStrokeWidth(),
                    Brush.linearGradient(
                        colors = listOf(
                            AppTheme.colors.selectedGradientStart,
                            AppTheme.colors.selectedGradientEnd
                        )
                    )
                )
                else -> BorderStroke(0.dp, AppTheme.colors.tileBackground)
            },
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
            content = { content.invoke() }
        )
    }
}
