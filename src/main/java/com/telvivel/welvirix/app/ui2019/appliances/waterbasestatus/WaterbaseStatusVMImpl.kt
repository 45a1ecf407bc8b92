/*
 * Backs the waterbase status screen for the appliance whose haId comes from the fragment
 * arguments. It reads the alias, type-based title, demo flag, image, brand logo and tracking data
 * for that haId through the injected use cases and image provider. Notification behaviour is
 * delegated to localNotificationsVM. The supplies items come from the provider through one cached
 * stream, which feeds both the settings list and observeEnabled.
 */
package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import analytics.AnalyticsDataProvider
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceAliasUC
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.imageprovider.ApplianceImageProvider
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.app.ui2019.keyvisual.KeyVisualViewModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.widgets.setting_item_list_view.SettingsItemsViewViewModel
import rx.Observable

class WaterbaseStatusVMImpl(
    application: Application,
    private val arguments: WaterbaseStatusFragmentArgs,
    private val localNotificationsVM: LocalNotificationsVM,
    private val imageProvider: ApplianceImageProvider,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val getApplianceAliasUC: GetApplianceAliasUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val waterbaseSuppliesSettingItemViewModelsProvider: WaterbaseSuppliesSettingItemViewModelsProvider
) : BaseViewModel(application), KeyVisualViewModel,
    LocalNotificationsVM by localNotificationsVM, ViewModelOwner,
    WaterbaseStatusUiModel {

    /**
     * Each read asks observableCache for the entry under this fixed key, and the lambda builds the
     * stream from the provider.
     */
    private val suppliesSettingItemViewModels: Observable<List<SettingItem2>>
        get() = observableCache
                .cache("WaterbaseStatusVMImpl.suppliesSettingItemViewModels") {
                    waterbaseSuppliesSettingItemViewModelsProvider.getSettingItems()
                }

    /**
     * Null images are filtered out before the map, so the !! cannot throw and the stream only
     * emits real URIs.
     */
    override val imageUri: Observable<Uri> get() = imageProvider.getApplianceImage().filter { it != null }.map { it!! }

    /**
     * Emits a single snapshot of brandLogo taken when the getter is read; a logo that appears
     * later is not reported on this stream.
     */
    override val isBrandLogoVisible: Observable<Boolean> get() = Observable.just(brandLogo != null)
    /**
     * Each read returns a new provider, and the tracking map is only computed when toAnalyticsMap
     * is called.
     */
    override val viewModel: AnalyticsDataProvider get() {
        return object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> {
                return getApplianceTrackingContextDataUC.getTrackingData(arguments.haId)
            }

        }
    }

    override fun observeExpanded(): Observable<Boolean> = localNotificationsVM.observeExpanded()
    override val title: String get() {
        // For example, a type of "Oven" gives "Appliances.Oven.Control", and an unknown type
        // (null) gives an empty title.
        return getApplianceTypeUC.getApplianceType(arguments.haId)?.let { "Appliances.$it.Control" } ?: ""
    }

    override val bigTitle: Observable<String> get() {
        val alias = getApplianceAliasUC.getAlias(arguments.haId)
        return Observable.just(alias)
    }

    override val notifications get() = localNotificationsVM.notifications
    override val isDemoBadgeVisible: Boolean get() {
        // A null answer from the use case counts as not a demo appliance.
        return isDemoApplianceUC.isDemoAppliance(arguments.haId) ?: false
    }

    override fun visible(): Observable<Boolean> = localNotificationsVM.visible()
    override val brandLogo: Drawable? get() = imageProvider.getBrandDrawable()
    /**
     * Wraps the shared supplies stream with a transparent background; shutdown does nothing, so
     * this wrapper holds nothing to release.
     */
    override fun getSettingItems(): SettingsItemsViewViewModel {
        return object : SettingsItemsViewViewModel {
            override fun getBackgroundColor2(): Int =
                Color.TRANSPARENT

            override fun getSettingItems(): Observable<List<SettingItem2>> = suppliesSettingItemViewModels

            override fun shutdown() = Unit

        }
    }

    /**
     * True while at least one supplies item is visible. Each new list from the provider replaces
     * the previous visibility subscriptions through switchMap, and distinctUntilChanged drops
     * repeated values, so true, true, false emits only true, false.
     */
    override fun observeEnabled(): Observable<Boolean> {
        val isHeaderVisible: (List<SettingItem2>) -> Observable<Boolean>
        = { viewModels ->
            ObservableUtils.anyTrue(viewModels.map { it.isVisible() })
        }
        return suppliesSettingItemViewModels
            .switchMap(isHeaderVisible)
            .distinctUntilChanged()
    }
}
