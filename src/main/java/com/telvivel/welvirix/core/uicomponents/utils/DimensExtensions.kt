package com.telvivel.welvirix.core.uicomponents.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.Dimens

/*
 * Sizes of the shared Compose components that app.theme.Dimens does not hold. They read like
 * Dimens's own accessors (Dimens.getX()), in the same units.
 */

/** Space between the blocks inside a component. */
@Composable @ReadOnlyComposable
fun Dimens.getContentSpacing(): Dp = 16.dp

/** Space between a screen's edge and its content. */
@Composable @ReadOnlyComposable
fun Dimens.getScreenPadding(): Dp = 16.dp

/** Space above a screen's first block. */
@Composable @ReadOnlyComposable
fun Dimens.getTopSpacing(): Dp = 16.dp

/** Space between sections of a screen. */
@Composable @ReadOnlyComposable
fun Dimens.getSectionSpacing(): Dp = 24.dp

/** Space between lines of text that belong together. */
@Composable @ReadOnlyComposable
fun Dimens.getTextSpacing(): Dp = 4.dp

/** Space between chips in a row. */
@Composable @ReadOnlyComposable
fun Dimens.getChipSpacing(): Dp = 8.dp

/** Width of the ring around a colour chip, and the inset of its swatch. */
@Composable @ReadOnlyComposable
fun Dimens.getTileInset(): Dp = 2.dp

/** Margin around a colour chip's circle. */
@Composable @ReadOnlyComposable
fun Dimens.getTileMargin(): Dp = 4.dp

/** Padding inside the custom colour chip, around its icon. */
@Composable @ReadOnlyComposable
fun Dimens.getCustomColorChipTileContentPadding(): Dp = 4.dp

/** Corner radius of a hint box. */
@Composable @ReadOnlyComposable
fun Dimens.getHintCornerRadius(): Dp = 8.dp

/** Border width of a hint box. */
@Composable @ReadOnlyComposable
fun Dimens.getHintBorderWidth(): Dp = 1.dp

/** Height of a hint's button. */
@Composable @ReadOnlyComposable
fun Dimens.getHintButtonHeight(): Dp = 48.dp

/** Height of a slider control. */
@Composable @ReadOnlyComposable
fun Dimens.getSliderHeight(): Dp = 40.dp

/** Size of the favourite star over an icon. */
@Composable @ReadOnlyComposable
fun Dimens.getFavoriteSymbolSize(): Dp = 16.dp

@Composable @ReadOnlyComposable
fun Dimens.getSize8(): Dp = 8.dp

@Composable @ReadOnlyComposable
fun Dimens.getSize72(): Dp = 72.dp
