package com.telvivel.welvirix.core.uicomponents.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the shared Compose components that app.theme.Dimens does not hold. They read like
 * Dimens's own accessors (getX()), in the same units.
 */
object ComponentDimens {

    /** Space between the blocks inside a component. */
    @Composable @ReadOnlyComposable
    fun getContentSpacing(): Dp = 16.dp

    /** Space between a screen's edge and its content. */
    @Composable @ReadOnlyComposable
    fun getScreenPadding(): Dp = 16.dp

    /** Space above a screen's first block. */
    @Composable @ReadOnlyComposable
    fun getTopSpacing(): Dp = 16.dp

    /** Space between sections of a screen. */
    @Composable @ReadOnlyComposable
    fun getSectionSpacing(): Dp = 24.dp

    /** Space between lines of text that belong together. */
    @Composable @ReadOnlyComposable
    fun getTextSpacing(): Dp = 4.dp

    /** Space between chips in a row. */
    @Composable @ReadOnlyComposable
    fun getChipSpacing(): Dp = 8.dp

    /** Width of the ring around a colour chip, and the inset of its swatch. */
    @Composable @ReadOnlyComposable
    fun getTileInset(): Dp = 2.dp

    /** Margin around a colour chip's circle. */
    @Composable @ReadOnlyComposable
    fun getTileMargin(): Dp = 4.dp

    /** Padding inside the custom colour chip, around its icon. */
    @Composable @ReadOnlyComposable
    fun getCustomColorChipTileContentPadding(): Dp = 4.dp

    /** Corner radius of a hint box. */
    @Composable @ReadOnlyComposable
    fun getHintCornerRadius(): Dp = 8.dp

    /** Border width of a hint box. */
    @Composable @ReadOnlyComposable
    fun getHintBorderWidth(): Dp = 1.dp

    /** Height of a hint's button. */
    @Composable @ReadOnlyComposable
    fun getHintButtonHeight(): Dp = 48.dp

    /** Height of a slider control. */
    @Composable @ReadOnlyComposable
    fun getSliderHeight(): Dp = 40.dp

    /** Size of the favourite star over an icon. */
    @Composable @ReadOnlyComposable
    fun getFavoriteSymbolSize(): Dp = 16.dp

    @Composable @ReadOnlyComposable
    fun getSize8(): Dp = 8.dp

    @Composable @ReadOnlyComposable
    fun getSize72(): Dp = 72.dp
}
