/*
 * Builds the dashboard entry that opens the online shop for one appliance. Visibility combines
 * three inputs: a feature toggle read once per visible() call, a stream saying whether the
 * appliance has any shop links, and the demo-appliance stream. When the toggle is off, the other
 * two streams are never built. Clicking tracks the tap only for a highlighted item, then navigates
 * with the appliance id.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcapplianceonlineshop.usecases.IsOnlineShopLinksListNotEmptyUC
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable
import app.toggles.FeatureToggleChecker

class ApplianceOnlineShopNavigationItemVM(
    private val haId: String,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isOnlineShopLinksListNotEmptyUC: IsOnlineShopLinksListNotEmptyUC,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val trackActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>
) : DashNavigationItemVM {
    override val title: StringAppValue = StringAppValueRes(R.string.appliance_online_shop_title)
    private val navigationItem = StartIcon(
        imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_applianceonlineshop_icon)
    )

    /**
     * Evaluated on access, so the later declaration of trackingAction is already initialised by
     * then.
     */
    override val trackingKey: String get() = trackingAction
    private val trackingAction = "Tap.Appliance.OnlineShop"
    override val icon: StartIcon get() = navigationItem
    override val isEnabled: Observable<Boolean> get() {
        return Observable.just(true)
    }

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return true
    }

    override fun clickAction(): (View, isHighlighted: Boolean) -> Unit = { view, isHighlighted ->
        if (isHighlighted) {
            trackActionUC.execute(trackingKey, trackingContext)
        }
        val action = ApplianceDashDirections.toOnlineShop(haId)
        view.findNavController().navigateWithOptions(action)
    }

    override fun visible(): Observable<Boolean> {
        // The toggle is checked synchronously here and is not observed, so a change takes effect
        // only on the next visible() call.
        if (!isFeatureToggleEnabledUC.isEnabled(FeatureToggle.APPLIANCE_D2C_SHOP_INTEGRATION)) {
            return Observable.just(false)
        }
        val hasAtLeastOneOnlineShopLink = isOnlineShopLinksListNotEmptyUC.isNotEmpty(haId)
        val isDemoAppliance = isDemoApplianceUC.observeDemoAppliance(haId)
        // combineLatest emits nothing until both streams have produced a value, then re-evaluates
        // on each new value from either one.
        return Observable.combineLatest(
            hasAtLeastOneOnlineShopLink,
            isDemoAppliance
        ) { isOnlineShopLinksListNotEmpty: Boolean, isDemo: Boolean? ->
            if (isDemo == null || isDemo)
                false
            else
                isOnlineShopLinksListNotEmpty
        }
    }
}
