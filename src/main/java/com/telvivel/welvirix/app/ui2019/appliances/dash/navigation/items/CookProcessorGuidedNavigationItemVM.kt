/*
 * Supplies the dashboard entry that opens guided recipes for a cook processor, posting an event on
 * the event bus instead of navigating itself. On a tap it tracks the action if the item is
 * enabled. It then reads the active program, the content source id and the variant id from the
 * appliance model and picks a destination from them. Enabled state and visibility both follow
 * whether the home appliance view model stream emits a non-null value.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import app.appvalues.toAppValue
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.Event2
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipe
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipeList
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.isNotNull
import app.discover.nav.NavigateToDiscoverWebAppEvent
import app.logging2.loggerOf
import org.greenrobot.eventbus.EventBus
import rx.Observable

class CookProcessorGuidedNavigationItemVM(
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val model: ApplianceModel,
    private val eventBus: EventBus
) : DashNavigationItemVM {

    override val title = model.applianceInformation
        .getFeatureName("ConsumerProducts.CookProcessor.ProgramGroup.Guided")
        .toAppValue()

    override val isEnabled: Observable<Boolean>
        get() = model.homeApplianceViewModelObservable.map { it != null }

    override val icon = StartIcon(
        imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_guidedrecipes_icon)
    )

    override val trackingKey: String = "Tap.Appliance.GuidedRecipe"

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup == HomeApplianceGroup.COOK_PROCESSOR

    override fun visible(): Observable<Boolean> = model.homeApplianceViewModelObservable.map { it != null }

    override fun clickAction(): (View, Boolean) -> Unit {
        return { _: View, isEnabled: Boolean ->
            if (isEnabled) {
                trackAnalyticsActionUC.execute(trackingKey, trackingContext)
            }
            // This is true only when the active program's description has the key
            // "BSH.Common.Program.GuidedProgram". A missing property, a null value, a null
            // description or any other key gives false.
            val isGuidedProgramRunning = model.applianceModel.getProperty<Any>("BSH.Common.Root.ActiveProgram")
                ?.value()?.let {
                    val key = it.get() as ProgramDescription?
                    key?.let { k ->
                        k.key == "BSH.Common.Program.GuidedProgram"
                    } ?: false
                } ?: false

            // Null when the property or its value is missing. Otherwise it is the recipe's UUID, a
            // string as the appliance reports it.
            val sourceId =
                model.applianceModel
                    .getProperty<Any>("BSH.Common.Option.Content.SourceId")
                    ?.value()
                    ?.let { it.get() as String? }
                    ?.toString()

            // This is read in the same way as sourceId and is null when the property or its value
            // is missing.
            val variantId =
                model.applianceModel
                    .getProperty<Any>("BSH.Common.Option.Content.VariantId")
                    ?.value()
                    ?.let { it.get() as String? }
                    ?.toString()

            // For example, a running guided program with both ids present opens that recipe. If
            // the variant id is null, the recipe list opens even though a guided program is
            // running.
            val openEvent = resolveDestination(isGuidedProgramRunning, sourceId, variantId)
            // Whatever subscribes to this event on the bus performs the actual navigation, so the
            // tapped view is not used here.
            eventBus.post(openEvent)
        }
    }

    // Opens the running guided recipe when both of its ids are known, otherwise the recipe list.
    private fun resolveDestination(
        guidedRecipeIsRunning: Boolean,
        sourceId: String?,
        variantId: String?
    ): Event2 = if (guidedRecipeIsRunning && sourceId != null && variantId != null) {
        loggerOf(this).debug("Guided recipe running, opening recipe")
        NavigateToDiscoverWebAppEvent(DestinationRecipe(sourceId, variantId))
    } else {
        loggerOf(this).debug("No guided recipe running, opening recipe list")
        // This is the fallback in every case other than a running guided program whose two ids are
        // both known.
        NavigateToDiscoverWebAppEvent(destinationRecipeList = DestinationRecipeList("cookitrecipe"))
    }
}
