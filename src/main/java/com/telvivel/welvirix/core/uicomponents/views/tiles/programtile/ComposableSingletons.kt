/*
 * Holds a preview lambda that lays out several ProgramTile variants in a padded, centred column
 * with medium spacing between them. Each tile gets its own ProgramTileModel, built from plain
 * strings and preview drawable and colour resources, so the variants differ only in which model
 * arguments are set. The click actions are empty lambdas, so tapping a preview tile does nothing.
 */
package com.telvivel.welvirix.core.uicomponents.views.tiles.programtile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

import com.telvivel.welvirix.android.release.R
import app.theme.Dimens

/**
 * Line-length checks are switched off for the whole object because several model constructions sit
 * on one long line.
 */
@Suppress("ktlint:standard:max-line-length")
/* ktlint-disable max-line-length */
internal object `ComposableSingletons$ProgramTileKt` {
    // Program tiles in their different states, stacked in a column.
    val previewContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(Dimens.getSpaceM()),
            verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Baseline case: an enabled tile with both icons and an accent colour.
            ProgramTile(
                ProgramTileModel(title = StringAppValuePlain("Title"), description = StringAppValuePlain("Description"), startIcon = DrawableAppValueRes(R.drawable.preview_start_icon), endIcon = DrawableAppValueRes(R.drawable.preview_end_icon), enabled = true, accentColor = ColorAppValueRes(R.color.preview_accent), clickAction = {
                })
            )
            // A disabled tile with no accent colour argument, so the model's default for
            // accentColor applies.
            ProgramTile(
                ProgramTileModel(
                    title = StringAppValuePlain(
                        "Title"
                    ), description = StringAppValuePlain(
                        "Description"
                    ), startIcon = DrawableAppValueRes(
                        R.drawable.preview_start_icon
                    ), endIcon = DrawableAppValueRes(R.drawable.preview_end_icon), enabled = false, clickAction = {})
            )
            // A disabled tile that is also marked as a favourite and keeps the accent colour,
            // combining both flags in one preview.
            ProgramTile(
                ProgramTileModel(title = StringAppValuePlain("Title"), description = StringAppValuePlain("Description"), startIcon = DrawableAppValueRes(R.drawable.preview_start_icon), endIcon = DrawableAppValueRes(R.drawable.preview_end_icon), enabled = false, accentColor = ColorAppValueRes(R.color.preview_accent), isFavorite = true, clickAction = {
                })
            )
            // Has no description and no start icon, and supplies accessibility text unlike the
            // visible title plus a separate click-action label.
            ProgramTile(
                ProgramTileModel(
                    title = StringAppValuePlain("Title"),
                    description = null,
                    startIcon = null,
                    enabled = true,
                    clickAction = {
                    },
                    accessibilityText = StringAppValuePlain("Something different"),
                    accessibilityClickActionText = StringAppValuePlain("Navigate")
                )
            )
            // Has a start icon but no description, and passes no end icon argument, so that
            // argument's default applies.
            ProgramTile(
                ProgramTileModel(title = StringAppValuePlain("Title"), description = null, startIcon = DrawableAppValueRes(R.drawable.preview_start_icon), enabled = true, clickAction = {
                })
            )
            // The long title and description are passed by position to check how text too long for
            // the tile is handled.
            ProgramTile(
                ProgramTileModel(StringAppValuePlain("Really really long long text that goes off the screen!"), StringAppValuePlain("And a really long description that goes off too!"), startIcon = DrawableAppValueRes(R.drawable.preview_start_icon), endIcon = DrawableAppValueRes(R.drawable.preview_end_icon), enabled = true, clickAction = {
                })
            )
            // Uses the same long texts with isFavorite set, showing overflow together with the
            // favourite state.
            ProgramTile(
                ProgramTileModel(
                    StringAppValuePlain("Really really long long text that goes off the screen!"), StringAppValuePlain("And a really long description that goes off too!"), startIcon = DrawableAppValueRes(
                        R.drawable.preview_start_icon
                    ), endIcon = DrawableAppValueRes(R.drawable.preview_end_icon),
                    enabled = true, isFavorite = true, clickAction = {})
            )
        }
    }
}
/* ktlint-enable max-line-length */
