/*
 * Holds what one settings tile shows: a compartment title, plus a switch and a program tile,
 * either of which may be null.
 */
package com.telvivel.welvirix.domain.automaticvitafresh.views

import com.telvivel.welvirix.core.uicomponents.views.switch_.SwitchModel
import com.telvivel.welvirix.core.uicomponents.views.tiles.programtile.ProgramTileModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

data class SettingsTileModel(
  val compartmentTitle: StringAppValue,
  val switchModel: SwitchModel?,
  val programTileModel: ProgramTileModel?
)
