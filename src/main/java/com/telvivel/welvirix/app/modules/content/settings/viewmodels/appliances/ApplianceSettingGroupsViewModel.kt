/*
 * Turns the settings JSON into setting items for a fixed list of group names, in the order the
 * names are given. For each name it scans every parsed JSON entry and keeps those whose
 * "settingsGroup" equals the name. It turns the "settings" maps of those entries into items
 * through the inherited createItem. When requested, it puts a header item in front whose
 * visibility follows the group's items. The combined list is cached in settingItems on the first
 * call and reused after that.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.HeaderItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.StringUtils
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueNamedRes
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.Observable
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

@StabilityInferred(parameters = 0)
class ApplianceSettingGroupsViewModel(
    allSettingsSectionItemViewModel: ValueItemViewModel,
    resourceHelper: ResourceHelper,
    homeApplianceViewModel: HomeApplianceViewModel,
    binder: ViewEnabledBinder,
    context: Context,
    eventBus: EventBus,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    hcaAvailable: Observable<Boolean>,
    areSettingsWithServerInteractionEnabled: Observable<Boolean>,
    restClient: RestClient,
    settingsJson: String,
    dao: DaoManager,
    moduleManager: HomeApplianceModuleManager,
    private val settingsGroupNames: List<String>,
    private val addSettingHeaderItemVM: Boolean
) : ApplianceSettingsViewModel<HomeApplianceViewModel>(
    allSettingsSectionItemViewModel,
    resourceHelper,
    homeApplianceViewModel,
    binder,
    context,
    eventBus,
    isFeatureToggleEnabledUC,
    hcaAvailable,
    areSettingsWithServerInteractionEnabled,
    restClient,
    settingsJson,
    dao,
    moduleManager
) {

    override fun getSettingItems(): Observable<List<SettingItem2>> {
        // Computed only once; later calls emit the same cached list without reading the JSON
        // again.
        if (settingItems == null) {
            settingItems = settingItemsForGroups(settingsGroupNames)
        }
        return Observable.just(settingItems)
    }

    private fun settingItemsForGroups(settingGroups: List<String>): List<SettingItem2> {
        val items = mutableListOf<SettingItem2>()
        // Groups are added in list order. A name that is listed twice adds its items twice, and a
        // name with no matching entry adds nothing.
        settingGroups.forEach { settingGroup -> items.addAll(settingsForGroup(settingGroup)) }
        return items
    }

    private fun settingsForGroup(filteringSettingGroup: String): List<SettingItem2> {
        // The JSON is loaded again for each group name. A null result counts as an empty list, so
        // that group yields no items.
        val settingsJSONMaps = loadSettingsJson() ?: emptyList()
        return settingsJSONMaps.mapNotNull { settingGroupMap ->
            val settingGroup = settingGroupMap["settingsGroup"] as String?
            @Suppress("UNCHECKED_CAST") val settingsMap = settingGroupMap["settings"] as List<Map<String, Any?>>?
            return@mapNotNull if (filteringSettingGroup == settingGroup) {
                // The title resource name comes from the group name; see groupTitle.
                val titleRes = groupTitle(settingGroup)
                val headerItem =
                    ValueItemViewModel(settingGroup, titleRes)
                // Each item gets two section filters: the inherited valueItem and a per-group
                // filter keyed by the group name with its localized title.
                val sectionItems = listOf(valueItem, headerItem)
                // Returns a mutable list so that the header can be put at index 0 after the items
                // exist. combinedVisibility needs the finished list.
                val settingItems = createSettingItems(settingsMap, sectionItems)
                // The header shows the group title and an empty subtitle, and it stays visible
                // while any item of the group is visible.
                if (addSettingHeaderItemVM) {
                    settingItems.add(
                        0, HeaderItemViewModel(
                            sectionItems,
                            titleRes.toObservable(),
                            null.toObservable(),
                            combinedVisibility(settingItems)
                        )
                    )
                }
                // Yields one list for each matching JSON entry. Non-matching entries become null
                // and are dropped by mapNotNull, and flatten joins the lists, so two entries with
                // the same group name both contribute.
                settingItems
            } else null
        }.flatten()
    }

    // Emits true while at least one of the given items is visible
    private fun combinedVisibility(settingItemViewModels: List<SettingItem2?>): Observable<Boolean> =
        ObservableUtils.anyTrue(settingItemViewModels.mapNotNull { it?.isVisible() })


    /**
     * A null settings list gives an empty mutable list, and any setting for which createItem
     * returns null is left out.
     */
    private fun createSettingItems(
        settings: List<Map<String, Any?>>?,
        sectionItemViewModels: List<ValueItemViewModel>
    ): MutableList<SettingItem2> {

        return settings?.mapNotNull { setting ->
            return@mapNotNull createItem(setting, sectionItemViewModels)
        }?.toMutableList() ?: mutableListOf()
    }

    private fun groupTitle(settingGroup: String?): String {
        // Joins the StringUtils.toKey form of the group name with the suffix "_title" to form a
        // resource name.
        val settingResTitleID = "%s%s".format(StringUtils.toKey(settingGroup), "_title")
        // The name is looked up as a named string resource at runtime through context. A null
        // result becomes an empty title through orEmpty.
        return StringAppValueNamedRes(settingResTitleID).extract(context).orEmpty()
    }
}
