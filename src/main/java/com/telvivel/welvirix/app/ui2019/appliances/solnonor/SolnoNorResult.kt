/*
 * Models a screen's loading state as a sealed type: Idle and Loading carry no data, while Success
 * carries a SettingsItemsViewViewModel.
 */
package com.telvivel.welvirix.app.ui2019.appliances.solnonor

import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel

sealed class SolnoNorResult {
    object Idle : SolnoNorResult()
    object Loading : SolnoNorResult()
    data class Success(val settingsItemsViewViewModel: SettingsItemsViewViewModel) : SolnoNorResult()
}
