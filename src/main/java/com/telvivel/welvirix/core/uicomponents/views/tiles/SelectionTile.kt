/*
 * Draws a fixed-height, full-width selectable tile that shows a leading accent bar, a tinted
 * program image, a title and description, and an optional trailing icon. The SelectionTile
 * composable reads the press state from its own interaction source and folds press, enabled and
 * selection flags into a private TileState. That state picks the background colour and the border.
 * Text strings, the drawable and the accent colour are resolved against the current Context at
 * composition, and the line limits depend on which of the two texts is present.
 */
package com.telvivel.welvirix.core.uicomponents.views.tiles

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import alphastate.rememberAlphaValue
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.icons.IconWithFavoriteSymbol
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.theme.Dimens
import com.telvivel.welvirix.android.release.R

/**
 * Width in dp of the leading accent bar; it is converted with .dp where the bar is laid out.
 */
private const val ColorBarWidth = 7

@Composable
fun SelectionTile(
    itemModel: SelectionTileModel,
    modifier: Modifier = Modifier,
    clickAction: (() -> Unit)? = null
) {
    // The remembered source is shared with selectable below, so press events on the row feed
    // isPressed and, through rememberTileState, the background and border.
    val tileInteractionSource = remember { MutableInteractionSource() }
    val isPressed: Boolean by tileInteractionSource.collectIsPressedAsState()

    // The indication is null, so the only press feedback is the background and border change
    // driven by cardState. The click handler prefers the clickAction parameter: a non-null lambda
    // returns Unit, so the elvis branch runs only when the parameter is null, and then it falls
    // back to the model's own action.
    val modifierWithClick = Modifier.selectable(
        selected = itemModel.selected,
        interactionSource = tileInteractionSource,
        indication = null,
        enabled = itemModel.clickable,
        onClick = { clickAction?.invoke() ?: itemModel.clickAction?.invoke() }
    )
    val alpha = rememberAlphaValue(itemModel.enabled)
    val context = LocalContext.current
    val title = itemModel.title.extract(context)
    val description = itemModel.description.extract(context)

    // Each text gets two lines only when it is the sole non-empty text. For example, with title
    // "Title" and an empty description, titleLines is 2 and descLines is 1. When both texts are
    // present, each one is limited to a single line.
    val titleLines = rememberLineCount(description.isNullOrEmpty() && !title.isNullOrEmpty())
    val descLines = rememberLineCount(title.isNullOrEmpty() && !description.isNullOrEmpty())
    val cardState = rememberTileState(isPressed, itemModel.enabled, itemModel.selected)

    val height = Dimens.getProgramAndSelectionTileHeight()
    val cornerRadius = Dimens.getRadiusS()
    val shape = remember { RoundedCornerShape(cornerRadius) }
    val strokeWidth = Dimens.getOutlineStrokeWidth()
    val tileImage = remember(itemModel.programIcon) { itemModel.programIcon }

    // Only the pressed state swaps the background; all other states share the normal tile
    // background.
    val backgroundColor = when (cardState) {
        TileState.PRESSED_ENABLED -> AppTheme.colors.pressedBackground
        TileState.SELECTED_ENABLED, TileState.SELECTED, TileState.UNSELECTED -> AppTheme.colors.tileBackground
    }
    // A null accent colour gives a transparent bar, so the bar still takes its width and the
    // layout does not shift.
    val accentColor = itemModel.accentColor?.extract(context)?.let { Color(it) } ?: Color.Transparent
    // The pressed and unselected states get a fixed 1.dp outline. The selected states use the
    // themed stroke width, and one of them uses a horizontal gradient brush instead of a solid
    // colour.
    val tileBorder = when (cardState) {
        TileState.PRESSED_ENABLED, TileState.UNSELECTED -> BorderStroke(1.dp, AppTheme.colors.outlineColor)
        TileState.SELECTED_ENABLED -> BorderStroke(strokeWidth, AppTheme.colors.selectedOutlineColor)
        TileState.SELECTED -> BorderStroke(
            strokeWidth,
            Brush.horizontalGradient(
                listOf(AppTheme.colors.selectedGradientStart, AppTheme.colors.selectedGradientEnd)
            )
        )
    }

    // The background and border are drawn with the same rounded shape before clipping, so the
    // accent bar and image inside are cut to the rounded corners. The final height modifier fixes
    // the row to the themed tile height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .then(modifierWithClick)
            .wrapContentHeight()
            .background(backgroundColor, shape)
            .border(tileBorder, shape)
            .clip(shape)
            .height(height),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Accent color bar on the leading edge of the tile
        Box(
            modifier = Modifier
                .width(ColorBarWidth.dp)
                .fillMaxHeight()
                .background(accentColor)
        )
        val tileImageDrawable = tileImage?.extract(context)
        // The image slot is as wide as the tile is tall, giving a square area. ContentScale.Inside
        // only scales the drawable down to fit inside the padding, and the tint recolours whatever
        // drawable is supplied.
        Image(
            painter = rememberDrawablePainter(tileImageDrawable),
            contentDescription = null,
            modifier = Modifier
                .fillMaxHeight()
                .width(height)
                .alpha(alpha)
                .padding(horizontal = Dimens.getSpaceM()),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(AppTheme.colors.iconTint)
        )
        // weight(1f) lets the text column take whatever width is left between the image and the
        // optional trailing icon.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.getSpaceS()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null or empty title adds no Text at all, so the description moves up to the top of
            // the column.
            title
                .takeIf { !it.isNullOrEmpty() }
                ?.let { title ->
                    Text(
                        text = title,
                        modifier = Modifier.alpha(alpha),
                        color = AppTheme.colors.textColor,
                        style = AppTheme.typography.titleStyle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = titleLines
                    )
                }
            description
                .takeIf { !it.isNullOrEmpty() }
                ?.let { description ->
                    Text(
                        text = description,
                        modifier = Modifier.alpha(alpha),
                        color = AppTheme.colors.textColor,
                        style = AppTheme.typography.descriptionStyle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = descLines
                    )
                }
        }
        // The trailing icon is composed only when the model provides one; without it the text
        // column extends to the end padding.
        itemModel.moreIcon?.let {
            IconWithFavoriteSymbol(
                modifier = Modifier.padding(end = Dimens.getSpaceM()),
                icon = it
            )
        }
    }
}

/**
 * These are the visual states resolved by rememberTileState; each one maps to exactly one
 * background and one border in SelectionTile.
 */
private enum class TileState {
    PRESSED_ENABLED,
    SELECTED_ENABLED,
    SELECTED,
    UNSELECTED;
}

/**
 * This is a design-time preview that builds a model from preview resources, with enabled and
 * clickable set to true and a click action that only prints.
 */
@Preview
@Composable
fun SelectionTilePrev() {
    SelectionTile(
        itemModel = SelectionTileModel(
            identifier = "ABC123",
            title = StringAppValuePlain("Title"),
            description = StringAppValuePlain("Description"),
            accessibilityDescription = StringAppValuePlain("Accessibility Description"),
            programIcon = DrawableAppValueRes(R.drawable.preview_program_icon),
            moreIcon = DrawableAppValueRes(R.drawable.preview_more_icon),
            accentColor = ColorAppValueRes(R.color.preview_accent_color),
            enabled = true,
            clickable = true,
            clickAction = { println("SelectionTile clicked!") }
        )
    )
}

@Composable
private fun rememberLineCount(condition: Boolean): Int {
    // The value is keyed on condition, so it is recomputed only when the condition flips between
    // true and false.
    return remember(condition) {
        if (condition) 2 else 1
    }
}

@Composable
private fun rememberTileState(
    isPressed: Boolean,
    enabled: Boolean,
    selected: Boolean
): TileState {
    // The value is keyed on all three flags, so any change in press, enabled or selection
    // recomputes the state.
    return remember(isPressed, enabled, selected) {
        when {
            // The checks run in order, so a press on an enabled tile outranks selection. For
            // example, enabled, pressed and selected together yield PRESSED_ENABLED, not a
            // selected state.
            enabled && isPressed -> TileState.PRESSED_ENABLED
            enabled.not() && selected -> TileState.SELECTED_ENABLED
            selected -> TileState.SELECTED
            else -> TileState.UNSELECTED
        }
    }
}
