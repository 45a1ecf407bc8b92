/*
 * Draws a full-width hint tile with a rounded border, holding an optional icon, a title and an
 * optional text button that come from a HintModel. Hint places three slot lambdas into HintLayout,
 * which is a custom Layout that measures the icon and the button first and gives the title
 * whatever width is left. The tile's height is either a fixed band derived from the body line
 * height, or the title's own height when the title is taller than that band. Pressing the button
 * changes its label colour through an interaction source that the button and the label share.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.telvivel.welvirix.core.uicomponents.views.hint

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.utils.RippleColor
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.google.accompanist.drawablepainter.rememberDrawablePainter

import resolver.resolve
import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.ComponentDimens

/**
 * Hint tile with an icon, a title and a button.
 *
 * @param hintModel [HintModel] with icon, title text, button label and click action
 */
@Composable
@UiComposable
fun Hint(
    modifier: Modifier = Modifier,
    hintModel: HintModel,
) {
    // The start padding of spaceM is part of the button slot's modifier, so HintLayout counts it
    // in the button's measured width.
    HintTile(modifier) {
        HintLayout(
            icon = {
                HintIcon(hintModel.icon)
            },
            text = {
                HintTitle(title = hintModel.title)
            },
            button = {
                HintButton(
                    modifier = Modifier.padding(start = Dimens.getSpaceM()),
                    buttonText = hintModel.buttonText,
                    clickAction = hintModel.buttonClickAction,
                )
            },
        )
    }
}

/**
 * The clip and the border use the same corner radius, so the content is cut along the same rounded
 * outline the border draws.
 */
@Composable
private fun HintTile(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier =
            modifier
                .wrapContentHeight()
                .fillMaxWidth()
                .clip(RoundedCornerShape(ComponentDimens.getHintCornerRadius()))
                .border(
                    BorderStroke(ComponentDimens.getHintBorderWidth(), AppTheme.colors.hintBorder),
                    RoundedCornerShape(ComponentDimens.getHintCornerRadius()),
                ),
    ) {
        content()
    }
}

@Composable
@UiComposable
private fun HintIcon(
    icon: DrawableAppValue?,
) {
    // A null icon makes this slot emit nothing.
    if (icon == null) return
    // The tint replaces the drawable's own colours with the contrast text colour. The null
    // contentDescription marks the icon as decorative for accessibility.
    Icon(
        painter = rememberDrawablePainter(resolve(LocalContext.current, icon)),
        contentDescription = null,
        modifier =
            Modifier
                .padding(start = Dimens.getSpaceS())
                .size(Dimens.getDefaultIconSize()),
        tint = AppTheme.colors.textPrimaryContrast,
    )
}

@Composable
@UiComposable
private fun HintTitle(
    modifier: Modifier = Modifier,
    title: StringAppValue?,
) {
    // The top and bottom spaceS padding is part of the measured text height that HintLayout
    // compares against its minimum band.
    Text(
        modifier =
            modifier.padding(
                start = Dimens.getSpaceS(),
                top = Dimens.getSpaceS(),
                bottom = Dimens.getSpaceS(),
            ),
        text = resolve(LocalContext.current, title) ?: "",
        color = AppTheme.colors.textPrimaryContrast,
        overflow = TextOverflow.Ellipsis,
        style = AppTheme.typography.body,
    )
}

/**
 * Draws a [TextButton] with the given label.
 *
 * @param clickAction a function which is called when a user is clicking the button
 * @param buttonText a [StringAppValue] to be rendered inside [Text]
 */
@Composable
@UiComposable
private fun HintButton(
    modifier: Modifier = Modifier,
    buttonText: StringAppValue?,
    clickAction: () -> Unit,
) {
    // The provided ripple configuration applies only to the button inside this block.
    CompositionLocalProvider(
        LocalRippleConfiguration provides RippleColor.color,
    ) {
        // The same interaction source is handed to TextButton, so isPressed reports that button's
        // own press state.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // A null label makes the slot emit nothing, but the interaction state above has already
        // been remembered.
        if (buttonText == null) return@CompositionLocalProvider
        TextButton(
            modifier = modifier.height(ComponentDimens.getHintButtonHeight()),
            onClick = { clickAction() },
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = AppTheme.colors.n40,
                ),
            interactionSource = interactionSource,
            contentPadding = PaddingValues(horizontal = Dimens.getSpaceM()),
        ) {
            // A null resolved label falls back to an empty string. The colour switches to
            // interactiveOnHint while the button is pressed and to interactiveHint otherwise.
            Text(
                text = resolve(LocalContext.current, buttonText) ?: "",
                color =
                    if (isPressed) {
                        AppTheme.colors.interactiveOnHint
                    } else {
                        AppTheme.colors.interactiveHint
                    },
                style = AppTheme.typography.bodyStrong,
            )
        }
    }
}

@Composable
private fun HintLayout(
    modifier: Modifier = Modifier,
    icon: @Composable () -> Unit,
    text: @Composable () -> Unit,
    button: @Composable () -> Unit,
) {
    // The line height, spaceS and spaceM are converted to whole pixels once per composition, for
    // use in the measure block.
    val spacing = with(LocalDensity.current) { AppTheme.typography.body.lineHeight.toPx().toInt() }
    val spaceS = with(LocalDensity.current) { Dimens.getSpaceS().toPx().toInt() }
    val horizontalPadding = with(LocalDensity.current) { Dimens.getSpaceM().toPx().toInt() }

    // With several contents, Layout supplies one list of measurables per lambda, in the order
    // icon, text, button, which the destructuring depends on.
    Layout(
        contents = listOf(icon, text, button),
        modifier = modifier,
    ) { (iconMeasurables, textMeasurables, buttonMeasurables), constraints ->
        require(iconMeasurables.size == 1) { "icon should only emit one composable" }
        require(textMeasurables.size == 1) { "text should only emit one composable" }
        require(buttonMeasurables.size == 1) { "button should only emit one composable" }

        val iconPlaceable = iconMeasurables.first().measure(constraints)
        // The icon and the button are measured first against the full constraints, because the
        // text width is derived from theirs. With maxWidth 1000, icon 60, button 300 and
        // horizontalPadding 40, the text is measured at exactly 680 px, since its min and max
        // width are equal.
        val buttonPlaceable = buttonMeasurables.first().measure(constraints)
        // the text gets the width left between icon and button
        val textPlaceable =
            textMeasurables.first().measure(
                constraints.copy(
                    minWidth = constraints.maxWidth - iconPlaceable.width - buttonPlaceable.width + horizontalPadding,
                    maxWidth = constraints.maxWidth - iconPlaceable.width - buttonPlaceable.width + horizontalPadding,
                ),
            )

        // height a single line of text is centered in
        val minHeight = spacing * 2 + spaceS * 4
        // With a line height of 20 and spaceS of 8, minHeight is 72. A one-line title is 20 + 16 =
        // 36 high, so the check is true. A two-line title (40 + 16 = 56) also takes this branch
        // whenever spaceS is positive.
        val isTextOneLine =
            minHeight > textPlaceable.height
        // The tile is never shorter than minHeight. A taller title sets the height itself.
        val layoutHeight =
            if (isTextOneLine) {
                minHeight
            } else {
                textPlaceable.height
            }

        // The layout always takes the full incoming max width, matching fillMaxWidth on the tile.
        val layoutWidth = constraints.maxWidth

        layout(layoutWidth, layoutHeight) {
            // In the band case the icon is centred: for minHeight 72 and an icon of 48, y = 36 −
            // 24 = 12. Otherwise it is shifted up by a further spaceS / 2, giving 12 − 4 = 8. In
            // both cases it stays within the top band rather than centring on the whole height.
            iconPlaceable.placeRelative(
                x = 0,
                y =
                    if (isTextOneLine) {
                        minHeight / 2
                    } else {
                        minHeight / 2 - iconPlaceable.height / 2
                    } - if (isTextOneLine) iconPlaceable.height / 2 else spaceS / 2,
            )
            // The text starts right after the icon. It is vertically centred within the band, or
            // placed at the top when it defines the height.
            textPlaceable.placeRelative(
                x = iconPlaceable.width,
                y =
                    if (isTextOneLine) {
                        minHeight / 2 - textPlaceable.height / 2
                    } else {
                        0
                    },
            )
            // The button is aligned to the end edge, and placeRelative mirrors this in
            // right-to-left layouts. Its y offset uses the same formula as the icon, with the
            // button's height.
            buttonPlaceable.placeRelative(
                x = layoutWidth - buttonPlaceable.width,
                y =
                    if (isTextOneLine) {
                        minHeight / 2
                    } else {
                        minHeight / 2 - buttonPlaceable.height / 2
                    } - if (isTextOneLine) buttonPlaceable.height / 2 else spaceS / 2,
            )
        }
    }
}

@Composable
@Preview(showBackground = true)
@Preview(name = "Dark mode", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@UiComposable
private fun HintPreview() {
    // The preview renders only an empty Surface in surfaceModal colour, in both the light and the
    // dark preview.
    Surface(
        color = AppTheme.colors.surfaceModal,
    ) {
    }
}
