/*
 * Supplies the dashboard entry that leads a cook processor to its automatic programs. The title
 * comes from the appliance's feature name for the automatic program group. Both the enabled state
 * and visibility follow whether the model's home appliance view model stream emits a non-null
 * value. A tap records an analytics action only when the item is enabled, then always navigates to
 * the automatic programs screen for this appliance's identifier.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.findNavController
import app.appvalues.toAppValue
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.isNotNull
import rx.Observable

class CookProcessorAutomaticNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val model: ApplianceModel
) : DashNavigationItemVM {

    /**
     * The title is resolved once, when the object is built, so later changes to the feature names
     * do not reach it.
     */
    override val title = model.applianceInformation
        .getFeatureName("ConsumerProducts.CookProcessor.ProgramGroup.Automatic")
        .toAppValue()

    override val icon = StartIcon(
        imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_automaticprogram_icon)
    )

    override val trackingKey: String = "Tap.Appliance.AutomaticProgram"

    /**
     * Each read builds a new mapped stream that emits true while a home appliance view model is
     * present and false for each null emission.
     */
    override val isEnabled: Observable<Boolean>
        get() = model.homeApplianceViewModelObservable.map { it != null }

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup == HomeApplianceGroup.COOK_PROCESSOR

    override fun clickAction(): (View, Boolean) -> Unit {
        return { v: View, isEnabled: Boolean ->
            if (isEnabled) {
                // Only enabled taps are tracked, but the navigation below runs in both cases.
                trackAnalyticsActionUC.execute(trackingKey, trackingContext)
            }

            val action = ApplianceDashDirections.toAutomaticPrograms(model.applianceInformation.identifier)
            // The tapped view must sit inside a navigation host, because findNavController looks
            // up the NavController that encloses the view.
            v.findNavController().navigateWithOptions(action)
        }
    }

    override fun visible(): Observable<Boolean> = model.homeApplianceViewModelObservable.map { it != null }
}
