package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.BooleanSettingItemViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal class AllowedBackendConnectionItemFactory(private val model: ExtendedNetworkSettingsViewModel) :
  (HomeApplianceViewModel?) -> BooleanSettingItemViewModel? {
  /**
   * Returns null when ha is null; otherwise model.applianceModel and its homeAppliance must be
   * non-null, or the !! calls throw.
   */
  override fun invoke(ha: HomeApplianceViewModel?): BooleanSettingItemViewModel? = ha?.let {
    BooleanSettingItemViewModel(
      null,
      ha,
      model.homeApplianceModel!!.applianceModel.getProperty<Boolean>(
        "BSH.Common.Setting.AllowBackendConnection"
      ),
      model.resourceHelper,
      model.eventBus
    )
  }
}
