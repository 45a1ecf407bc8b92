/*
 * Serves a fixed list of SettingItem2 entries through SettingsItemsViewViewModel and takes the
 * background color from the current theme.
 */
package com.telvivel.welvirix.app.ui2019.appliances.documents

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel

import rx.Observable

class SettingItemListAdapter(private val settingItemsList: List<SettingItem2>, private val resourceHelper: ResourceHelper) : SettingsItemsViewViewModel {

  /**
   * Holds only the list and the helper, so there is nothing to release.
   */
  override fun shutdown() {
  }

  /**
   * Observable.just emits this same list once and completes; later changes to a mutable backing
   * list are not emitted again.
   */
  override fun getSettingItems(): Observable<List<SettingItem2>> = Observable.just(settingItemsList)

  override fun getBackgroundColor2() = resourceHelper.getThemeColor(R.attr.backgroundColor)
}
