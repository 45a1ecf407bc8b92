/*
 * Builds a dashboard navigation entry that opens the shopping list screen for cooling appliances.
 * Visibility is decided in two ways: isVisibleFor filters by appliance group, while visible()
 * follows the PRF_SHOPPING_LIST feature toggle. isEnabled follows whether the appliance model
 * currently emits a non-null view model. The link source and toggle checker are resolved lazily
 * through Koin, so a Koin context must be running before a tap or a visible() call.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.utils.usecase.backendservice.ShoppingListLinkUseCase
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

class ShoppingListDashNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any?>,
    private val model: ApplianceModel
) : DashNavigationItemVM, KoinComponent {

    /**
     * Resolved on first use; clickAction calls getLink on every tap, so the link is read at click
     * time, not at construction.
     */
    private val backendService: ShoppingListLinkUseCase by inject()
    private val featureToggles: FeatureToggleChecker by inject()

    /**
     * Sent as the analytics action name through trackingKey.
     */
    private val trackingId = "Tap.Appliance.ShoppingList"

    override val title: StringAppValue = StringAppValueRes(R.string.appliance_shopping_list_title)

    override val icon = StartIcon(
        imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_shoppinglist_icon)
    )

    override val trackingKey: String
        get() = trackingId

    /**
     * The caller decides on each call whether tracking fires; navigation happens either way.
     */
    override fun clickAction(): (View, Boolean) -> Unit =
        { view: View, withTracking: Boolean ->
            if (withTracking) {
                // Tracking runs before navigation, so the event is already recorded if navigation
                // then throws.
                trackAnalyticsActionUC.execute(trackingKey, trackingContext)
            }

            view.findNavController().navigateWithOptions(
                ApplianceDashDirections.toShoppingList(
                    backendService.getLink(),
                    true,
                    true,
                    false
                )
            )
        }

    /**
     * Only these four cooling groups qualify; every other group, ALL_HOMEAPPLIANCES included,
     * returns false.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) = homeApplianceGroup in listOf(
        HomeApplianceGroup.FRIDGE_FREEZER,
        HomeApplianceGroup.REFRIGERATOR,
        HomeApplianceGroup.FREEZER,
        HomeApplianceGroup.WINE_COOLER
    )

    /**
     * Each read builds a new mapped Observable that emits true exactly while the appliance view
     * model stream emits non-null.
     */
    override val isEnabled: Observable<Boolean> get() = model.homeApplianceViewModelObservable.map { it != null }

    /**
     * Ignores the appliance group and emits whatever the toggle checker reports for
     * PRF_SHOPPING_LIST.
     */
    override fun visible(): Observable<Boolean> = featureToggles.observeToggle(FeatureToggle.PRF_SHOPPING_LIST)
}
