/*
 * Provides the dash navigation entry that opens appliance control, choosing among several control
 * screens for one appliance identifier. Each collaborator is queried with haId. The appliance
 * group decides per-group filtering, and an initialization flag drives isEnabled. The tap handler
 * reads zone and compartment availability at click time before navigate picks a destination.
 * Because those checks and the feature toggle lookups run on every tap, changes to them take
 * effect without rebuilding the item.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hccompartments.usecases.ApplianceCompartmentAvailabilityUC
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.homeappliance.usecases.ExcludedGroupCheck
import com.telvivel.welvirix.app.homeappliance.usecases.ZoneAvailability
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.navigation.navigationdirections.ModuleApplianceControlNavTarget
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.toggles.FeatureToggleChecker
import app.homeappliance.HaFlagSource
import app.homeappliance.HomeApplianceGroupSource
import rx.Observable

class ControlDashNavigationItemVM(
    private val haId: String,
    private val trackingContext: Map<String, Any>,
    private val trackActionUC: TrackActionUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isApplianceInitializedUC: HaFlagSource,
    private val applianceHasCompartmentContainerUC: ApplianceCompartmentAvailabilityUC,
    private val hasMultipleZonesUC: ZoneAvailability,
    private val isControlSupportedUC: ExcludedGroupCheck,
    private val getApplianceGroupUC: HomeApplianceGroupSource
) : DashNavigationItemVM {

    override val title: StringAppValue = StringAppValueRes(R.string.appliance_control_title)
    override val icon: StartIcon = StartIcon(imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_control_icon))
    override val trackingKey: String = "Tap.Appliance.Control"

    /**
     * Per-group filtering is whatever isExcludedDomainGroup reports for this appliance and group.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        isControlSupportedUC.isExcludedDomainGroup(haId, homeApplianceGroup)

    override fun clickAction(): (View, analyticsEnable: Boolean) -> Unit =
        { cardView, shouldTrackAnalytics ->
            if (shouldTrackAnalytics) {
                trackActionUC.execute(trackingKey, trackingContext)
            }

            val hasMultipleCavities = hasMultipleZonesUC.hasZones(haId)
            val hasCompartmentsContainer = applianceHasCompartmentContainerUC.isAvailable(haId)

            navigate(
                view = cardView,
                shouldShowCompartmentsView = shouldShowCompartmentsView(hasCompartmentsContainer),
                hasMultipleCavities = hasMultipleCavities
            )
        }

    /**
     * Enablement follows the appliance's initialization flag for haId, passed through
     * asObservableWithDefaults.
     */
    override val isEnabled: Observable<Boolean> get() = asObservableWithDefaults(isApplianceInitializedUC.observeFlag(haId))

    /**
     * Always true here, so filtering by appliance group is done only through isVisibleFor.
     */
    override fun visible(): Observable<Boolean> = Observable.just(true)

    private fun navigate(
        view: View,
        shouldShowCompartmentsView: Boolean,
        hasMultipleCavities: Boolean
    ) {
        // Branches are checked in order, so zones win over compartments and compartments win over
        // the dishwasher path, with the plain control screen as the fallback. For example, an
        // appliance with both zones and compartments goes to zone control. A dishwasher with
        // neither goes to module control only when its toggle is on.
        val action = when {
            hasMultipleCavities -> ApplianceDashDirections.toApplianceZoneControl(haId, null)
            shouldShowCompartmentsView -> ApplianceDashDirections.toCompartments(haId)
            isNewDishwasherControlEnabled() -> {
                ApplianceDashDirections.toModuleApplianceControl(
                    ModuleApplianceControlNavTarget.ProgramConfiguration(haId)
                )
            }
            else -> ApplianceDashDirections.toApplianceControlFromDash(haIdentifier = haId, cameFromDash = true)
        }
        Navigation.findNavController(view).navigateWithOptions(action)
    }

    /**
     * Compartments are shown only when the feature toggle is on and the appliance has a container;
     * if either is false, navigate falls through to the next branch.
     */
    private fun shouldShowCompartmentsView(hasCompartmentsContainer: Boolean): Boolean =
        isFeatureToggleEnabledUC.isEnabled(FeatureToggle.COMPARTMENTS_VIEW) && hasCompartmentsContainer

    /**
     * Both the group lookup and the toggle check run on each call, and the result is true only for
     * dishwashers with the toggle enabled.
     */
    private fun isNewDishwasherControlEnabled(): Boolean {
        val isDishwasher = getApplianceGroupUC.getHomeApplianceGroup(haId) == HomeApplianceGroup.DISHWASHER
        val isFeatureToggleEnabled = isFeatureToggleEnabledUC.isEnabled(FeatureToggle.NEW_APPLIANCE_CONTROL_FOR_DISHWASHER)
        return isDishwasher && isFeatureToggleEnabled
    }
}
