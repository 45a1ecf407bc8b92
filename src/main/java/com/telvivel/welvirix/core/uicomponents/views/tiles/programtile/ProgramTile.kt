/*
 * Draws a program tile as a full-width Material Button with an optional accent strip, a start
 * icon, the title and description filling the middle, and an end icon that can carry a favorite
 * marker. A remembered interaction source is shared with the Button, so its press state picks the
 * background colour. The enabled flag sets the content alpha, the Button's enabled state and the
 * disabled semantics. All child semantics are replaced by one node whose description and click
 * label come from the two private helpers, which resolve StringAppValue through StringResolver
 * with the current context.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.telvivel.welvirix.core.uicomponents.views.tiles.programtile

import android.annotation.SuppressLint
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import alphastate.AlphaStateHandler
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.utils.RippleColor
import com.telvivel.welvirix.core.uicomponents.views.icons.IconWithFavoriteSymbol
import com.telvivel.welvirix.core.uicomponents.views.tiles.components.TileAccentColor
import com.telvivel.welvirix.core.uicomponents.views.tiles.components.TileIcon
import com.telvivel.welvirix.core.uicomponents.views.tiles.components.TileTitleAndDescription
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import resolver.StringResolver

/**
 * A button consisting of a start icon, some text and an end icon.
 */
@Composable
fun ProgramTile(
    programTileModel: ProgramTileModel,
    modifier: Modifier = Modifier
) {
    // Every ripple inside this provider, including the Button's own press ripple, uses
    // RippleColor.color instead of the theme default.
    CompositionLocalProvider(LocalRippleConfiguration provides RippleColor.color) {
        // The alpha is keyed on the enabled flag and applied only to the Row content, so the
        // Button surface itself never fades.
        val alphaValue = AlphaStateHandler.rememberAlphaValue(programTileModel.enabled)
        // The same remembered instance must go to the Button below, otherwise isPressed would
        // observe a source that never receives the Button's presses.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // A disabled Button uses disabledBackgroundColor, which is also tileBackground, so a
        // disabled tile keeps the unpressed background.
        val backgroundColor =
            if (isPressed) AppTheme.colors.tilePressedBackground else AppTheme.colors.tileBackground

        // Resolved during composition because the helper reads LocalContext, which only a
        // composable can do.
        val customAccessibilityText = getAccessibilityText(
            accessibilityText = programTileModel.accessibilityText,
            title = programTileModel.title,
            description = programTileModel.description
        )

        // Null when the model has no click label; the semantic onClick then gets a null label.
        val customAccessibilityClickActionText = getAccessibilityClickActionText(
            accessibilityClickActionText = programTileModel.accessibilityClickActionText
        )

        Button(
            onClick = { programTileModel.clickAction() },
            modifier = modifier
                .fillMaxWidth()
                .height(Dimens.getProgramAndSelectionTileHeight())
                .clearAndSetSemantics {
                    // clearAndSetSemantics discards the Button's and children's semantics, so the
                    // role has to be set again here, and the title, description and icons are not
                    // read as separate nodes.
                    this.role = Role.Button
                    // Only a disabled tile is marked disabled; an enabled tile gets no disabled
                    // flag at all.
                    if (!programTileModel.enabled) disabled()
                    // Screen readers announce this single combined string in place of the visible
                    // texts.
                    this.contentDescription = customAccessibilityText
                    // The click action gets the spoken label and the same handler as the Button.
                    onClick(label = customAccessibilityClickActionText, action = {
                        programTileModel.clickAction()
                        true
                    })
                },
            enabled = programTileModel.enabled,
            interactionSource = interactionSource,
            elevation = ButtonDefaults.elevation(
                defaultElevation = Dimens.getZTranslationRoundedTile(),
                pressedElevation = Dimens.getZTranslationPressedButton(),
                disabledElevation = Dimens.getZTranslationRoundedTile()
            ),
            shape = RoundedCornerShape(Dimens.getTileCornerRadius()),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = backgroundColor,
                disabledBackgroundColor = AppTheme.colors.tileBackground
            ),
            contentPadding = PaddingValues(0.dp)
        ) {
            // Content starts at the left edge because the Button's content padding is zero;
            // spacing comes from the children's own padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(alphaValue),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without an accent colour the Row begins directly with the start icon and its
                // start padding.
                if (programTileModel.accentColor != null) {
                    TileAccentColor(
                        accentColor = programTileModel.accentColor
                    )
                }

                // The start padding sits after the accent strip when there is one, or at the
                // tile's edge when there is not.
                TileIcon(
                    modifier = Modifier.padding(start = Dimens.getSpaceM()),
                    icon = programTileModel.startIcon
                )

                // weight(1f) gives the text all width left over after the icons, which keeps the
                // end icon at the far end whatever the text length.
                TileTitleAndDescription(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = Dimens.getSpaceM()),
                    title = programTileModel.title,
                    description = programTileModel.description
                )

                // Both branches use the same end padding and end icon, so only the favorite marker
                // differs between them.
                if (programTileModel.isFavorite) {
                    IconWithFavoriteSymbol(
                        modifier = Modifier.padding(end = Dimens.getSpaceM()),
                        icon = programTileModel.endIcon
                    )
                } else {
                    TileIcon(
                        modifier = Modifier.padding(end = Dimens.getSpaceM()),
                        icon = programTileModel.endIcon
                    )
                }
            }
        }
    }
}

/**
 * An explicit accessibilityText wins; otherwise title and description are joined. For example, a
 * title of "Yoga" and a description of "Morning" give "Yoga. Morning", and a null description
 * gives just "Yoga".
 */
@Composable
private fun getAccessibilityText(
    accessibilityText: StringAppValue?,
    title: StringAppValue,
    description: StringAppValue?
): String =
    if (accessibilityText == null) {
        // Any text that StringResolver cannot resolve contributes an empty string, so the result
        // is never null.
        var combinedTitleDescription = ""
        combinedTitleDescription += (StringResolver.resolve(
            LocalContext.current,
            title
        ) ?: "")
        // The ". " separator is added whenever a description exists, even if it resolves to an
        // empty string, which gives "Yoga. " in that case.
        if (description != null) {
            combinedTitleDescription += "${". "}${(StringResolver.resolve(
                LocalContext.current,
                description
            ) ?: "")}"
        }
        // The last expression of the if branch is the function's result.
        combinedTitleDescription
    } else {
        (StringResolver.resolve(
            LocalContext.current,
            accessibilityText
        ) ?: "")
    }

/**
 * Unlike getAccessibilityText, no empty-string fallback is applied, so a failed resolve is
 * returned as null.
 */
@Composable
private fun getAccessibilityClickActionText(accessibilityClickActionText: StringAppValue?): String? =
    if (accessibilityClickActionText == null) {
        // A null label leaves the click action with no custom spoken label.
        null
    } else {
        (StringResolver.resolve(
            LocalContext.current,
            accessibilityClickActionText
        ))
    }

/**
 * Renders the tile twice, once in light mode and once in night mode, with every optional part
 * filled in: an accent colour, the favorite marker and custom accessibility texts.
 */
@SuppressLint("ResourceAsColor")
@Preview(showBackground = true)
@Preview(name = "Dark mode", uiMode = UI_MODE_NIGHT_YES, showBackground = true)
@Composable
private fun ProgramTilePreview() {
    // The screen background behind the tile shows how its own background and elevation look
    // against it.
    Surface(color = AppTheme.colors.screenBackground) {
        // Enabled is true, so the preview shows full alpha and the unpressed background.
        ProgramTile(
            programTileModel = PreviewDataProvider.getProgramTileModel(
                title = PreviewDataProvider.lightStringAppValue,
                description = PreviewDataProvider.lightStringAppValue,
                startIcon = PreviewDataProvider.lightDrawableAppValue,
                endIcon = PreviewDataProvider.lightDrawableAppValue,
                enabled = true,
                programId = "ThisIsAnId",
                isFavorite = true,
                accessibilityText = PreviewDataProvider.lightStringAppValue,
                accessibilityClickActionText = PreviewDataProvider.lightStringAppValue,
                accentColor = PreviewDataProvider.lightColorAppValue,
            ),
        )
    }
}
