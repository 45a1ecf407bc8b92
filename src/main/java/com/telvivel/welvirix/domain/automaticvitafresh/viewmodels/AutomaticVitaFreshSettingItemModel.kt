package com.telvivel.welvirix.domain.automaticvitafresh.viewmodels

import com.telvivel.welvirix.core.uicomponents.views.switch_.SwitchModel
import com.telvivel.welvirix.core.uicomponents.views.tiles.programtile.ProgramTileModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures

/**
 * compartmentTitle is never null because a missing title becomes StringAppValueEmpty.
 * switchModel and programTileModel are nullable, so consumers must handle an item that lacks
 * either or both.
 */
data class AutomaticVitaFreshSettingItemModel(
    val compartmentTitle: StringAppValue,
    val switchModel: SwitchModel?,
    val programTileModel: ProgramTileModel?,
    val applianceFeatures: ApplianceFeatures
)
