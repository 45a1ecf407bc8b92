/*
 * Backs the filter saturation screen. It builds its setting rows through the injected factory, and
 * it reads the appliance's connection state from HaBooleanSource using the model's identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.hoodfiltersaturation

import android.app.Application
import app.devsettings.DeveloperSettings
import app.homeappliance.HaBooleanSource
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import rx.Observable

class FilterSaturationViewModel(
    application: Application,
    private val homeApplianceModel: ApplianceModel?,
    private val userSettings: DeveloperSettings,
    private val filterSaturationSettingsItemsViewViewModelFactory: FilterSaturationSettingsItemsViewModelFactory,
    private val isApplianceConnectedUC: HaBooleanSource
) : BaseViewModel(application), FilterSaturationViewContract {

    // A new list view model is created on every access.
    override val settingItemList: SettingsItemsViewViewModel
        get() = object : SettingsItemsViewViewModel {

            // Each call goes back to the factory with the same userSettings and
            // homeApplianceModel, passing a null model along unchanged.
            override fun getSettingItems(): Observable<List<SettingItem2>> =
                filterSaturationSettingsItemsViewViewModelFactory.createSettingsItems(userSettings, homeApplianceModel)

            // Always returns 0.
            override fun getBackgroundColor2(): Int = 0

            // Has an empty body, so shutting the list down frees nothing here.
            override fun shutdown() {}
        }

    override fun observeApplianceConnected(): Flow<Boolean> {
        // The safe calls give null if the model, its applianceInformation or its identifier is
        // null.
        val haId = homeApplianceModel?.applianceInformation?.identifier
        return if (haId != null) {
            isApplianceConnectedUC.observeFlag(haId)
        } else {
            // With no identifier, the flow emits a single false and then completes.
            flowOf(false)
        }
    }
}
