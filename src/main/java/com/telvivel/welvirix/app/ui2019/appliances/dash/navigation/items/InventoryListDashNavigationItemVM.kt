/*
 * Supplies a dashboard navigation item for fridge, freezer and wine-cooler groups that optionally
 * records an analytics action on click and navigates to the inventory list for the model's
 * appliance identifier. Visibility combines three streams: the account's inventory-list
 * availability, a check that the appliance is not read-only, and the inverse of the shopping-list
 * feature toggle. The toggle checker is resolved lazily through Koin injection. isEnabled tracks
 * whether the model currently has an appliance view model.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.app.utils.ObservableUtils.negate as not
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import rx.Observable
import app.toggles.FeatureToggleChecker

class InventoryListDashNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val model: ApplianceModel
) : DashNavigationItemVM, KoinComponent {

    /**
     * Resolved by Koin on first use, so a FeatureToggleChecker must be registered before visible()
     * is called.
     */
    private val toggleService by inject<FeatureToggleChecker>()

    override val title: StringAppValue =
        StringAppValueRes(R.string.appliance_inventory_list_title)

    private val itemData = StartIcon(
        imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_inventorylist_icon)
    )

    private val trackingEvent = "Tap.Appliance.InventoryList"

    override val trackingKey: String get() = trackingEvent

    override val icon: StartIcon get() = itemData

    /**
     * Analytics runs only when selectionEnabled is true; navigation runs in both cases.
     */
    override fun clickAction(): (view: View, selectionEnabled: Boolean) -> Unit =
        { v, selectionEnabled ->
            if (selectionEnabled) {
                trackAnalyticsActionUC.execute(trackingKey, trackingContext)
            }
            val direction = ApplianceDashDirections.toInventoryList(model.applianceInformation.identifier)
            v.findNavController().navigateWithOptions(direction)
        }

    /**
     * A new list is built on every call; for example, WINE_COOLER gives true and WASHER gives
     * false.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) =
        listOf(
            HomeApplianceGroup.FRIDGE_FREEZER,
            HomeApplianceGroup.REFRIGERATOR,
            HomeApplianceGroup.FREEZER,
            HomeApplianceGroup.WINE_COOLER
        ).contains(homeApplianceGroup)

    /**
     * Emits true only while the view model is non-null.
     */
    override val isEnabled: Observable<Boolean> get() = model.homeApplianceViewModelObservable
        .map { it != null }

    /**
     * The read-only flag is sampled once when visible() is called, so later changes to it are not
     * seen until visible() is called again. The toggle is inverted, so the item is hidden while
     * the shopping-list toggle is on.
     */
    override fun visible(): Observable<Boolean> = and(
        model.accountInformation.observeHasInventoryList(),
        Observable.just(!model.homeAppliance().isReadOnly()),
        not(toggleService.observeToggle(FeatureToggle.PRF_SHOPPING_LIST))
    )
}
