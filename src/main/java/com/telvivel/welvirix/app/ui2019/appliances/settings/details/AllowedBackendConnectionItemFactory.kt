/*
 * Builds the boolean setting item for the appliance's BSH.Common.Setting.AllowBackendConnection
 * property, taken from the model's appliance.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.BooleanPropertySettingViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel

@Suppress("LocalVariableName", "PrivatePropertyName", "PropertyName")
internal class AllowedBackendConnectionItemFactory(private val model: ExtendedNetworkSettingsViewModel) :
  (HomeApplianceViewModel?) -> BooleanPropertySettingViewModel? {
  /**
   * A null appliance yields no item. Otherwise the property is read through
   * model.homeApplianceModel, which must then be non-null or the !! throws.
   */
  override fun invoke(ha: HomeApplianceViewModel?): BooleanPropertySettingViewModel? = ha?.let {
    BooleanPropertySettingViewModel(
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
