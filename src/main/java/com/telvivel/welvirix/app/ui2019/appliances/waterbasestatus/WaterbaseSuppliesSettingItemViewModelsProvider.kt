/*
 * Emits the list of currently visible waterbase supplies items for one appliance. It follows the
 * appliance's initialized flag and emits an empty list while the flag is false or when the factory
 * builds nothing. Otherwise it combines each item's visibility stream and keeps only the visible
 * items. Because of switchMap, every change of the flag drops the previous item streams, and new
 * view models are built each time the flag becomes true.
 */
package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import app.homeappliance.HaFlagSource
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable

@RuntimeAnnotation
open class WaterbaseSuppliesSettingItemViewModelsProvider(
    private val haId: String,
    private val settingItemsViewModelFactory: WaterbaseSuppliesSettingItemViewModelFactory,
    private val isApplianceInitializedUC: HaFlagSource
) : ContentSettingsViewModel {

    override fun getSettingItems(): Observable<List<SettingItem2>> {
        return isApplianceInitializedUC.observeFlag(haId)
            .asObservableWithDefaults().switchMap {
                if (!it) {
                    return@switchMap Observable.just(emptyList<SettingItem2>())
                }
                val viewModels = settingItemsViewModelFactory
                    .getSettingItemViewModels(haId)
                    ?: return@switchMap Observable.just(emptyList<SettingItem2>())
                // Each item stands in the list while it is visible, otherwise null
                val filteredViewModels = viewModels.map { viewModel ->
                    viewModel.isVisible()
                        .distinctUntilChanged()
                        .map { visible -> if (visible) viewModel else null }
                }
                // Order follows the factory list; for example, a visible filter and a hidden CO2
                // cartridge give a list holding only the filter item.
                ObservableUtils.combineToList(filteredViewModels).map { it.filterNotNull() }
            }
    }

    override fun shutdown() {
    }
}
