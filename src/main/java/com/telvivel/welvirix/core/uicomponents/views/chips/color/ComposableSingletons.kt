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

import resources.R

import text.TextValue

/**
 * Preview content showing the custom color chip tile in each selected/enabled state.
 */
@Composable
internal fun CustomColorChipTilePreviewContent() {
    // Uses the same column padding, spacing and alignment as the ColorChipTile preview.
    Column(
        modifier = Modifier.padding(Dimens.contentSpacing),
        verticalArrangement = Arrangement.spacedBy(Dimens.contentSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // One label serves all four tiles, since only the state flags and the color differ between
        // them.
        val label = TextValue("Bright Blue")
        // Each tile takes a color resource named for its selected/enabled combination, and the
        // four lines cover every state.
        CustomColorChipTile(itemModel = ColorChipTileModel(isSelected = false, isEnabled = true, color = ColorAppValueRes(R.color.color_chip_preview_unselected_enabled), label = StringAppValuePlain(label)))
        CustomColorChipTile(itemModel = ColorChipTileModel(isSelected = false, isEnabled = false, color = ColorAppValueRes(R.color.color_chip_preview_unselected_disabled), label = StringAppValuePlain(label)))
        CustomColorChipTile(itemModel = ColorChipTileModel(isSelected = true, isEnabled = true, color = ColorAppValueRes(R.color.color_chip_preview_selected_enabled), label = StringAppValuePlain(label)))
        CustomColorChipTile(itemModel = ColorChipTileModel(isSelected = true, isEnabled = false, color = ColorAppValueRes(R.color.color_chip_preview_selected_disabled), label = StringAppValuePlain(label)))
    }
}
