/*
 * Builds preview content for CustomColorChipTile by stacking four tiles, one for each combination
 * of the selected and enabled flags. Unlike the ColorChipTile preview, each swatch color comes
 * from a color resource via ColorAppValueRes, with one resource per state.
 */
package com.telvivel.welvirix.core.uicomponents.views.chips.color

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

import app.theme.Dimens
import com.telvivel.welvirix.core.uicomponents.utils.ComponentDimens

import com.telvivel.welvirix.android.release.R


/**
 * Preview content showing the custom color chip tile in each selected/enabled state.
 */
@Composable
internal fun CustomColorChipTilePreviewContent() {
    // The column uses the content spacing for both padding and gap, matching the ColorChipTile
    // preview layout.
    Column(
        modifier = Modifier.padding(ComponentDimens.getContentSpacing()),
        verticalArrangement = Arrangement.spacedBy(ComponentDimens.getContentSpacing()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One label is shared by all four tiles, so they differ only in their flags and color
        // resource.
        val label = "Bright Blue"
        CustomColorChipTile(itemModel = ColorChipTileModel(selected = false, enabled = true, colorRGB = ColorAppValueRes(R.color.color_chip_preview_unselected_enabled), colorTitle = StringAppValuePlain(label)))
        CustomColorChipTile(itemModel = ColorChipTileModel(selected = false, enabled = false, colorRGB = ColorAppValueRes(R.color.color_chip_preview_unselected_disabled), colorTitle = StringAppValuePlain(label)))
        CustomColorChipTile(itemModel = ColorChipTileModel(selected = true, enabled = true, colorRGB = ColorAppValueRes(R.color.color_chip_preview_selected_enabled), colorTitle = StringAppValuePlain(label)))
        // This last case, selected and disabled, completes the four combinations.
        CustomColorChipTile(itemModel = ColorChipTileModel(selected = true, enabled = false, colorRGB = ColorAppValueRes(R.color.color_chip_preview_selected_disabled), colorTitle = StringAppValuePlain(label)))
    }
}
