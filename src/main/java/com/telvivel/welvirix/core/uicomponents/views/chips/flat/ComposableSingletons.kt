/*
 * Builds one composable lambda that stacks seven ChipFlatTile samples in a padded column with even
 * gaps. The first four carry an icon and cover each pairing of selected and enabled. The last
 * three have no icon: a selected enabled chip, a selected disabled chip and an unselected chip
 * with a very long label.
 */
package com.telvivel.welvirix.core.uicomponents.views.chips.flat

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.telvivel.welvirix.android.release.R
import app.theme.Dimens
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain

internal object ComposableSingletons {
  /**
   * Because this is a val on an object, the lambda is created once and the same instance is
   * returned on every access.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
          Column(
            modifier = Modifier.padding(all = Dimens.getSpaceM()),
            verticalArrangement = Arrangement.spacedBy(space = Dimens.getSpaceM()),
            horizontalAlignment = Alignment.Start,
          ) {
            // None of these models passes clickAction, so it stays null and no tile here has a
            // click callback.
            ChipFlatTile(
              itemModel = ChipFlatTileModel(textAppValue =
                  StringAppValuePlain("Enabled"), selected = false, enabled = true, iconDrawable =
                  DrawableAppValueRes(R.drawable.chip_icon)))

            ChipFlatTile(
              itemModel = ChipFlatTileModel(textAppValue =
                  StringAppValuePlain("Enabled"), selected = true, enabled = true, iconDrawable =
                  DrawableAppValueRes(R.drawable.chip_icon)))

            ChipFlatTile(
              itemModel = ChipFlatTileModel(textAppValue =
                  StringAppValuePlain("Disabled"), selected = false, enabled = false, iconDrawable =
                  DrawableAppValueRes(R.drawable.chip_icon)))

            ChipFlatTile(
              itemModel = ChipFlatTileModel(textAppValue =
                  StringAppValuePlain("Disabled"), selected = true, enabled = false, iconDrawable =
                  DrawableAppValueRes(R.drawable.chip_icon)))

            // From here on iconDrawable keeps its null default, so these chips have no icon.
            ChipFlatTile(
              itemModel = ChipFlatTileModel(textAppValue =
                  StringAppValuePlain("Selected"), selected = true, enabled = true))

            ChipFlatTile(
              itemModel = ChipFlatTileModel(textAppValue =
                  StringAppValuePlain("Disabled"), selected = true, enabled = false))

            // The label repeats one word many times, making it far longer than any other sample.
            ChipFlatTile(
              itemModel = ChipFlatTileModel(textAppValue =
                  StringAppValuePlain("Long Long Long Long Long Long Long Long Long Long Long Long "), selected =
                  false, enabled = true))

          }
      }
}
