/*
 * Draws a selectable flat chip as a Material TextButton whose border, background, opacity and
 * content color follow the pressed, selected and enabled flags of a ChipFlatTileModel. One
 * MutableInteractionSource is shared between the button and the pressed-state collector, so
 * presses the button receives drive the visual state. Clicks arrive through both the selectable
 * modifier, which adds radio-button semantics, and the button's own onClick, and each forwards to
 * the model's optional clickAction. Icon and label take their color from the same helper with the
 * same arguments, so they match. A preview renders five state combinations in light and dark mode.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.telvivel.welvirix.core.uicomponents.views.chips.flat

import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.utils.RippleColor
import com.telvivel.welvirix.shared.appvalues.AppValue
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import alphastate.AlphaStateHandler
import app.theme.Dimens

@Composable
fun ChipFlatTile(
    modifier: Modifier = Modifier,
    itemModel: ChipFlatTileModel,
) {
    // Remembered so the same source survives recomposition; it is handed to TextButton below,
    // which is what makes isPressed reflect real touches.
    val interactionSource = remember { MutableInteractionSource() }
    // Delegated State, so each press or release recomposes the tile and recomputes border,
    // background and content colors.
    val isPressed by interactionSource.collectIsPressedAsState()
    // Opacity derived from the enabled flag and applied through the alpha modifier below, so the
    // whole tile, border included, is affected.
    val animatedAlpha = AlphaStateHandler.rememberAlphaValue(enabled = itemModel.enabled)


    // Every ripple drawn inside this block, including the button's press ripple, uses
    // RippleColor.color.
    CompositionLocalProvider(LocalRippleConfiguration provides RippleColor.color) {

        // Width is clamped to 56–288 dp and height fixed to the control height; contentPadding is
        // emptied further down, so the Row's horizontal padding alone sets the inner spacing.
        TextButton(
            modifier = modifier
                .widthIn(
                    min = 56.dp,
                    max = 288.dp
                )
                .height(Dimens.getControlHeight())
                .alpha(animatedAlpha)
                .selectable(
                    selected = itemModel.selected,
                    enabled = itemModel.enabled,
                    role = Role.RadioButton,
                    onClick = { itemModel.clickAction?.invoke() }
                ),
            enabled = itemModel.enabled,
            shape = RoundedCornerShape(Dimens.getFlatTileRadius()),
            // Border depends on the pressed, selected and enabled state
            border = when {
                // Must come before the plain selected branch, which would otherwise match first; a
                // pressed selected tile gets a solid accentPressed border because both gradient
                // stops are the same color.
                isPressed && itemModel.selected -> {
                    BorderStroke(
                        Dimens.getFlatTileSelectedBorderStrokeWidth(), Brush.horizontalGradient(
                            listOf(
                                AppTheme.colors.accentPressed,
                                AppTheme.colors.accentPressed,
                            )
                        )
                    )
                }

                // Reached for selected tiles that are not pressed, whether enabled or not, so a
                // disabled selected tile keeps its gradient border.
                itemModel.selected -> {
                    BorderStroke(
                        Dimens.getFlatTileSelectedBorderStrokeWidth(),
                        Brush.horizontalGradient(
                            listOf(
                                AppTheme.colors.selectedGradientStart,
                                AppTheme.colors.selectedGradientEnd,
                            )
                        )
                    )
                }

                // An unselected disabled tile gets a zero-width border in the tile background
                // color, so no outline shows; every other case falls to the 1 dp outline below.
                !itemModel.enabled && !isPressed -> {
                    BorderStroke(0.dp, AppTheme.colors.tileBackground)
                }

                else -> BorderStroke(
                    1.dp,
                    Brush.horizontalGradient(
                        listOf(
                            AppTheme.colors.outline,
                            AppTheme.colors.outline,
                        )
                    )
                )
            },
            onClick = { itemModel.clickAction?.invoke() },
            interactionSource = interactionSource,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = if (isPressed) {
                    // backgroundColor is used only while enabled; pressing swaps it for
                    // pressedBackground.
                    AppTheme.colors.pressedBackground
                } else {
                    AppTheme.colors.tileBackground
                },
                disabledBackgroundColor = if (itemModel.selected) {
                    // Used only while disabled: a selected disabled tile keeps the normal tile
                    // background, while an unselected one switches to disabledBackground.
                    AppTheme.colors.tileBackground
                } else {
                    AppTheme.colors.disabledBackground
                },
            ),
            contentPadding = PaddingValues()
        ) {
            // Horizontal padding here replaces the button's default content padding, which was set
            // to none above.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.padding(horizontal = Dimens.getSpaceM()),
            ) {
                // Copied into a local so the null check smart-casts it to non-null for the extract
                // call.
                val iconDrawable = itemModel.iconDrawable
                if (iconDrawable != null) {
                    // Decorative icon with no content description, since the label carries the
                    // meaning; the end padding leaves a gap before the text.
                    Icon(
                        painter = rememberDrawablePainter(
                            drawable = iconDrawable.extract(
                                LocalContext.current
                            )
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentHeight()
                            .wrapContentWidth()
                            .padding(end = Dimens.getSpaceS()),
                        tint = getTextColor(
                            pressed = isPressed,
                            enabled = itemModel.enabled,
                            selected = itemModel.selected,
                        )
                    )
                }
                // A null result from extract becomes an empty label; one line with visible
                // overflow means long text is not ellipsized even though the tile width is capped
                // at 288 dp.
                Text(
                    text = itemModel.textAppValue.extract(LocalContext.current) ?: "",
                    color = getTextColor(
                        pressed = isPressed,
                        enabled = itemModel.enabled,
                        selected = itemModel.selected,
                    ),
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                )
            }
        }
    }
}

/** Content color for the icon and text of a tile in the given state. */
@Composable
private fun getTextColor(pressed: Boolean, enabled: Boolean, selected: Boolean): Color {
    // Branch order decides the result: pressed cases win, then selected, then enabled. For
    // example, pressed and unselected gives textPrimary even when disabled, selected gives
    // textSelected even when disabled, and only unpressed, unselected, disabled reaches
    // textDisabled.
    return when {
        pressed && selected -> AppTheme.colors.accentPressed
        pressed && !selected -> AppTheme.colors.textPrimary
        selected -> AppTheme.colors.textSelected
        enabled -> AppTheme.colors.textPrimary
        else -> AppTheme.colors.textDisabled
    }
}

/**
 * Two previews of the same content, the second forcing night mode, so both theme palettes can be
 * compared.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, name = "Dark mode", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun ChipPreview() {
    // The Surface paints the app background so tile borders and backgrounds are seen against it.
    Surface(
        color = AppTheme.colors.background
    ) {
        Column(
            Modifier
                .padding(16.dp)
                .fillMaxWidth()
        ) {
            // Enabled, unselected, no icon: 1 dp outline border; clickAction is null, so a click
            // does nothing.
            ChipFlatTile(
                modifier = Modifier.padding(bottom = 16.dp),
                itemModel = ChipFlatTileModel(
                    selected = false,
                    textAppValue = StringAppValuePlain("Text"),
                    iconDrawable = null,
                    enabled = true,
                    clickAction = null
                ),
            )

            // Enabled and selected without an icon, showing the gradient border and textSelected
            // color.
            ChipFlatTile(
                modifier = Modifier.padding(bottom = 16.dp),
                itemModel = ChipFlatTileModel(
                    selected = true,
                    textAppValue = StringAppValuePlain("Text"),
                    iconDrawable = null,
                    enabled = true,
                    clickAction = null
                ),
            )

            // Unselected with an icon, showing the icon tinted with the same color as the text.
            ChipFlatTile(
                modifier = Modifier.padding(bottom = 16.dp),
                itemModel = ChipFlatTileModel(
                    selected = false,
                    textAppValue = StringAppValuePlain("Text"),
                    iconDrawable = DrawableAppValueRes(R.drawable.ic_placeholder),
                    enabled = true,
                    clickAction = null
                ),
            )

            // Selected with an icon, so both icon and label use textSelected.
            ChipFlatTile(
                modifier = Modifier.padding(bottom = 16.dp),
                itemModel = ChipFlatTileModel(
                    selected = true,
                    textAppValue = StringAppValuePlain("Text"),
                    iconDrawable = DrawableAppValueRes(R.drawable.ic_placeholder),
                    enabled = true,
                    clickAction = null
                ),
            )
            // Disabled and unselected: zero-width border, disabledBackground fill, textDisabled
            // content and the disabled opacity.
            ChipFlatTile(
                modifier = Modifier.padding(bottom = 16.dp),
                itemModel = ChipFlatTileModel(
                    selected = false,
                    textAppValue = StringAppValuePlain("Disabled filter"),
                    iconDrawable = DrawableAppValueRes(R.drawable.ic_placeholder),
                    enabled = false,
                    clickAction = null
                ),
            )
        }
    }
}
