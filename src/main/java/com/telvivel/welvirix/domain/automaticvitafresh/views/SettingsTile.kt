/*
 * Renders one settings section as a full-width, top-aligned column: a header built from the
 * model's title, then an optional switch and an optional program tile, each drawn only when its
 * model is non-null. The program tile's top padding depends on whether a switch was drawn above
 * it, so the gap under the header stays the same in both layouts. The previews render three
 * combinations in light and dark mode, with both switches reading and writing one remembered
 * checked state.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.views

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.telvivel.welvirix.core.uicomponents.utils.AppTheme
import com.telvivel.welvirix.core.uicomponents.views.header.Header
import com.telvivel.welvirix.core.uicomponents.views.switch_.SwitchModel
import com.telvivel.welvirix.core.uicomponents.views.switch_.switchControl
import com.telvivel.welvirix.core.uicomponents.views.tiles.programtile.ProgramTile
import com.telvivel.welvirix.core.uicomponents.views.tiles.programtile.ProgramTileModel
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import app.theme.Dimens

/**
 * Stateless: every value shown and every callback comes from settingsTileModel, so toggling the
 * switch only changes anything if the caller's switchClickAction updates the state behind the
 * model.
 */
@Composable
fun SettingsTile(
    modifier: Modifier = Modifier,
    settingsTileModel: SettingsTileModel,
) {
  Column(
      modifier = modifier.fillMaxWidth(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
  ) {
    Header(title = settingsTileModel.compartmentTitle)
    // With a null switchModel no switch is emitted and the program tile follows the header
    // directly.
    settingsTileModel.switchModel?.let { switchControl(switchModel = it) }
    // With a null programTileModel nothing follows the header and the switch, so no bottom spacing
    // is added either.
    if (settingsTileModel.programTileModel != null) {
      // Worked case with the default spacing token: with a switch the tile gets top 0.dp and
      // bottom getSpaceS(); without one it gets getSpaceS() on both sides.
      ProgramTile(
          settingsTileModel.programTileModel,
          Modifier.padding(
              // The switch above already provides the spacing to the header
              top = if (settingsTileModel.switchModel == null) Dimens.getSpaceS() else 0.dp,
              bottom = Dimens.getSpaceS(),
          ),
      )
    }
  }
}

/**
 * The two stacked Preview annotations produce two renderings of the same content, one default and
 * one with the night UI mode.
 */
@Preview(
    showBackground = true,
)
@Preview(
    name = "Dark mode",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
private fun SettingsTilePreview() {
  // The Surface paints the theme background so the tiles are judged against the same color in both
  // modes.
  Surface(color = AppTheme.colors.background) {
    // spacedBy puts getSpaceM() between the three sample tiles, apart from each tile's own
    // internal padding.
    Column(
        modifier = Modifier.padding(Dimens.getSpaceM()),
        verticalArrangement = Arrangement.spacedBy(Dimens.getSpaceM()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      // Both switch samples read and write this single state, so toggling either one in an
      // interactive preview flips both.
      val checked = remember { mutableStateOf(true) }
      // Full case: header, switch and program tile, so the tile gets no extra top padding.
      SettingsTile(
          Modifier,
          SettingsTileModel(
              compartmentTitle = StringAppValuePlain("Title"),
              switchModel =
                  SwitchModel(
                      title = "Switch Title",
                      icon =
                          DrawableAppValueRes(R.drawable.preview_icon)
                              .extract(LocalContext.current),
                      checked = checked.value,
                      enabled = true,
                      switchClickAction = { value -> checked.value = value },
                  ),
              programTileModel =
                  ProgramTileModel(
                      title = StringAppValuePlain("Title"),
                      description = StringAppValuePlain("Description"),
                      startIcon = DrawableAppValueRes(R.drawable.preview_icon),
                      endIcon = DrawableAppValueRes(R.drawable.preview_icon),
                      enabled = true,
                      accessibilityText = StringAppValuePlain("None"),
                      clickAction = { println("SelectionTile clicked!") },
                  ),
          ),
      )
      // No switch, so the program tile adds its own top spacing below the header.
      SettingsTile(
          Modifier,
          SettingsTileModel(
              compartmentTitle = StringAppValuePlain("Tile without switch"),
              switchModel = null,
              programTileModel =
                  ProgramTileModel(
                      title = StringAppValuePlain("Title"),
                      description = StringAppValuePlain("Description"),
                      startIcon = DrawableAppValueRes(R.drawable.preview_icon),
                      endIcon = DrawableAppValueRes(R.drawable.preview_icon),
                      enabled = true,
                      accessibilityText = StringAppValuePlain("None"),
                      clickAction = { println("SelectionTile clicked!") },
                  ),
          ),
      )
      // No program tile, so the section ends right after the switch.
      SettingsTile(
          Modifier,
          SettingsTileModel(
              compartmentTitle = StringAppValuePlain("Tile without Preset"),
              switchModel =
                  SwitchModel(
                      title = "Switch Title",
                      icon =
                          DrawableAppValueRes(R.drawable.preview_icon)
                              .extract(LocalContext.current),
                      checked = checked.value,
                      enabled = true,
                      switchClickAction = { value -> checked.value = value },
                  ),
              programTileModel = null,
          ),
      )
    }
  }
}
