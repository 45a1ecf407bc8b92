/*
 * Enum setting item for network settings that is enabled only while both the parent's rule and the
 * model's settingsEnabled flag allow it, and that stores chosen values in valueProperty.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import app.properties.BaseProperty
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.EnumSettingItemViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.GenericProperty
import org.greenrobot.eventbus.EventBus
import rx.Observable

class NetworkEnumSettingItemViewModel internal constructor(
  applianceModel: HomeApplianceViewModel,
  property: GenericProperty<String>,
  private val model: ExtendedNetworkSettingsViewModel,
  private val valueProperty: BaseProperty<String>,
  resourceHelper: ResourceHelper,
  eventBus: EventBus
) : EnumSettingItemViewModel(
  null,
  applianceModel,
  property,
  resourceHelper,
  eventBus
) {

  /**
   * Both streams go through ObservableUtils.allTrue, so settingsEnabled being false disables the
   * item whatever the parent reports.
   */
  override fun isEnabled(): Observable<Boolean> = ObservableUtils.allTrue(
    super.isEnabled(),
    model.settingsEnabled.observe()
  )
  /**
   * Replaces the parent's handling of a new value; here it is set on valueProperty.
   */
  override fun debounceValue(newValue: String) {
    valueProperty.set(newValue)
  }
}
