/*
 * Builds progress-style setting items for the waterbase supplies statuses listed in
 * shopLinkByStatus. For each supported status key it reads the numeric property from the appliance
 * model found through the module manager. It attaches a shop-button title, a shop-link action that
 * posts an OpenWebPageEvent, and a level text that resolves the livetime-level feature to its
 * title. When a key, module or property is missing, no item is built, and the list form returns
 * null when nothing could be built.
 */
package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import app.homeappliance.data.ApplianceTypedReader
import app.logging2.loggerOf
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcpersist.otherassets.usecases.GetOtherAssetsUC
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingProgressCustomCommandItemViewModelImpl
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import rx.Observable

class WaterbaseSuppliesSettingItemViewModelFactoryImpl(
    private val moduleManagerProvider: ModuleManagerProvider,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val eventBusProvider: EventBusProvider,
    private val getOtherAssetsUC: GetOtherAssetsUC,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC
) : WaterbaseSuppliesSettingItemViewModelFactory {
    /**
     * Only keys present in shopLinkByStatus are available, currently the water filter and CO2
     * cartridge statuses.
     */
    override fun isSettingAvailable(key: String) = shopLinkByStatus.containsKey(key)
    /**
     * Returns null if the key has no shop-link entry, the haId has no module or home appliance
     * model, or the model lacks the property as a Number.
     */
    override fun getSettingItemViewModel(haId: String, key: String): SettingItem2? {
        val otherAssetKey = shopLinkByStatus[key] ?: return null
        val model = getApplianceModel(haId) ?: return null
        val property = model.applianceModel.getProperty<Number>(key) ?: return null
        // orEmpty turns a missing button title or level text into an empty string, so the item
        // always receives non-null strings.
        return SettingProgressCustomCommandItemViewModelImpl(
            null,
            model.homeApplianceViewModel,
            property,
            resourceHelperProvider.resourceHelper,
            getLinkButtonTitle(otherAssetKey, haId).map { it.orEmpty() },
            createShopLinkAction(otherAssetKey, haId),
            getLevelValueForStatus(haId, key).map { it.orEmpty() })
    }

    private fun getApplianceModel(haId: String): ApplianceModel? {
        return moduleManagerProvider.getModuleManager().getModuleByHaId(haId)
            ?.getHomeApplianceModel()
    }

    /**
     * For the water filter key this observes "Cooking.Waterbase.Status.WaterFilterLivetimeLevel"
     * as a String, skips null values, and switches each value to its feature key title. Keys with
     * no level entry emit a single null.
     */
    private fun getLevelValueForStatus(haId: String, settingKey: String): Observable<String?> =
        livetimeLevelKeyByStatus[settingKey]?.let { feature ->
            getPropertyValueUC.observe(haId, feature, String::class)
                .filterNotNull()
                .switchMap { getFeatureKeyTitleUC.executeRx(haId, it) }
        } ?: Observable.just(null)


    /**
     * mapOf keeps insertion order, so the water filter item precedes the CO2 item. An empty result
     * becomes null rather than an empty list.
     */
    override fun getSettingItemViewModels(haId: String): List<SettingItem2>? =
        shopLinkByStatus
            .mapNotNull { getSettingItemViewModel(haId, it.key) }
            .takeIf { it.isNotEmpty() }

    /**
     * Takes the data of the first asset entry whose data is not null or blank; returns null if
     * there is none.
     */
    private fun findOtherAssetValue(otherAssetKey: String, haId: String): String? =
        getOtherAssetsUC.execute(otherAssetKey, haId)
            .find { !it.data.isNullOrBlank() }?.data


    /**
     * The lambda calls openShopLink, which looks up the link itself each time it runs.
     */
    private fun createShopLinkAction(otherAssetKey: String?, haId: String): PresenceStateSource =
        ObservableStateSource {
            openShopLink(otherAssetKey, haId)
        }

    /**
     * Posts the open-page event only when both the asset key and a non-blank link exist, and logs
     * a warning otherwise. It returns an empty observable in every case.
     */
    private fun openShopLink(otherAssetKey: String?, haId: String): Observable<out Any> {
        if (otherAssetKey != null) {
            val linkToShop = findOtherAssetValue(otherAssetKey, haId)
            if (linkToShop != null) {
                postOpenShopEvent(linkToShop)
            } else {
                loggerOf(this).warn("link to shop for WaterBase Status is null")
            }
        } else {
            loggerOf(this).warn("otherAssetKey for WaterBase Status is null")
        }
        return Observable.empty()
    }

    /**
     * The link is looked up once, when the item is created. If a non-blank link exists, the title
     * is the shop button string; the URL itself is not used for the text. Otherwise the title is
     * null, which later becomes an empty string.
     */
    private fun getLinkButtonTitle(otherAssetKey: String?, haId: String): Observable<String?> =
        (if (otherAssetKey == null) {
            Observable.just(null)
        } else {
            findOtherAssetValue(otherAssetKey, haId)?.let { linkUrl ->
                Observable.just(resourceHelperProvider.resourceHelper.getString(R.string.service_shop_external_material_button_title))
            } ?: Observable.just(null)
        })

    private fun postOpenShopEvent(linkToShop: String) {
        eventBusProvider.getEventBus().post(OpenWebPageEvent(linkToShop))
    }

    // Other-asset key of the shop link for each supplies status setting
    private val shopLinkByStatus = mapOf(
        "Cooking.Waterbase.Status.WaterFilter" to "Feature.Waterbase.WaterFilter.Shop.Link",
        "Cooking.Waterbase.Status.Co2Cartridge" to "Feature.Waterbase.CO2cartridge.Shop.Link",
    )

    // Livetime level setting for each supplies status setting
    private val livetimeLevelKeyByStatus = mapOf(
        "Cooking.Waterbase.Status.WaterFilter" to "Cooking.Waterbase.Status.WaterFilterLivetimeLevel",
        "Cooking.Waterbase.Status.Co2Cartridge" to "Cooking.Waterbase.Status.Co2CartridgeLivetimeLevel",
    )
}
