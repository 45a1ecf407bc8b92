/*
 * Lays out a titled group of chip tiles: a horizontally centred column shows a header and, below
 * it, an expandable flow row that holds whatever the caller emits, capped at a row count. The
 * preview turns hex colour strings into colour chip tiles and renders them with a two-row cap in
 * light and dark mode.
 */
package com.telvivel.welvirix.app.hcappliancecontrol.views

import android.content.res.Configuration
import android.graphics.Color

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import app.appvalues.toStringAppValuePlain
import app.theme.Dimens

import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.chips.color.ColorChipTileModel
import com.telvivel.welvirix.core.uicomponents.views.chips.color.ColorChipTile
import com.telvivel.welvirix.core.uicomponents.views.header.Header
import com.telvivel.welvirix.core.uicomponents.views.layouts.ExpandableFlowRow
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

/**
 * maxRows defaults to 6 and is passed unchanged to ExpandableFlowRow; each composable emitted by
 * content becomes one item of that row.
 */
@Composable
fun ChipTileContainer(
    modifier: Modifier = Modifier,
    title: StringAppValue,
    maxRows: Int = 6,
    content: @Composable () -> Unit,
) {
    // The caller's modifier comes first, so its settings sit outside the full width and the
    // horizontal SpaceM inset; there is no vertical padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = Dimens.getSpaceM(),
                end = Dimens.getSpaceM(),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Header(
            title = title,
        )

        // A fresh Modifier is used here, so the caller's modifier affects only the outer column;
        // spacing is SpaceS on both axes.
        ExpandableFlowRow(
            modifier = Modifier
                .padding(top = Dimens.getSpaceS()),
            mainAxisSpacing = Dimens.getSpaceS(),
            crossAxisSpacing = Dimens.getSpaceS(),
            maxRows = maxRows,
            content = content,
        )
    }
}

@Preview(
    showBackground = true,
)
/**
 * Same preview rendered a second time under the night UI mode.
 */
@Preview(
    name = "Dark mode",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    showBackground = true,
)
@Composable
private fun ChipTileContainerPreview() {
    Surface(
        color = AppTheme.colors.screenBackground,
    ) {
        // Duplicates are allowed; each string becomes its own tile.
        val sampleList =
            listOf(
                "#FF00387C",
                "#FF008DFF",
                "#FFEA4495",
                "#FF003124",
                "#FFF21413",
                "#FFE43551",
                "#FF00387B",
                "#FF008DFF",
                "#FFEA4496",
                "#FF00387B",
                "#00008DFF",
                "#FFEA4494",
                "#0000387B",
            )

        val chipTiles =
            sampleList.map {
                ColorChipTileModel(
                    selected = it == "#FFEA4494",
                    enabled = true,
                    colorRGB = ColorAppValuePlain(Color.parseColor(it)),
                    colorTitle = it.toStringAppValuePlain(),
                )
            }
        // Thirteen tiles under a two-row cap.
        ChipTileContainer(
            title = "Title".toStringAppValuePlain(),
            maxRows = 2,
            content = {
                chipTiles.forEach {
                    ColorChipTile(itemModel = it)
                }
            },
        )
    }
}
