/*
 * Provides a dashboard quick action for the ambient light setting, built on
 * BoolSettingsQuickActionsVM with the single key "BSH.Common.Setting.AmbientLightEnabled". The
 * appliance readers, writer and tracking use cases are passed straight through to the base class.
 * This class decides visibility by appliance group and builds the title from the enabled key. It
 * builds the icon from the color key. On a click it records a tracking action and then posts a
 * modal sequence holding one ambient light modal view model to the event bus.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.content.Context
import android.view.View

import app.appvalues.asAppValue
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter

import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modal_views.ModalViewSequence
import com.telvivel.welvirix.app.modal_views.ambient_light.DefaultAmbientLightModalViewModel
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue

import rx.Observable

import drawables.DrawableConverter

open class AmbientLightQuickActionVM(
    resourceHelperProvider: ResourceHelperProvider,
    eventBusProvider: EventBusProvider,
    homeApplianceModel: ApplianceModel,
    private val context: Context,
    isApplianceConnectedUC: HaBooleanSource,
    isPropertyAvailableUC: ApplianceAvailabilityReader,
    isPropertyWritableUC: ApplianceStateReader,
    getPropertyValueUC: ApplianceTypedReader,
    changePropertyValueUC: ApplianceValueWriter,
    getFeatureKeyIconUC: GetFeatureKeyIconUC,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    trackActionUC: TrackActionUC
) : BoolSettingsQuickActionsVM(
    resourceHelperProvider,
    eventBusProvider,
    homeApplianceModel,
    listOf("BSH.Common.Setting.AmbientLightEnabled"),
    isApplianceConnectedUC,
    isPropertyAvailableUC,
    isPropertyWritableUC,
    getPropertyValueUC,
    changePropertyValueUC,
    getFeatureKeyIconUC,
    getFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC,
    trackActionUC
) {

    // Appliance groups for which this quick action is hidden
    private val homeApplianceGroups: List<HomeApplianceGroup> = listOf(
        HomeApplianceGroup.SMART_GROW,
        HomeApplianceGroup.BLENDER,
        HomeApplianceGroup.WATER_BASE
    )

    /**
     * Hidden only for the three listed groups: for BLENDER this returns false, and for any group
     * not in the list it returns true.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        !homeApplianceGroups.contains(homeApplianceGroup)

    /**
     * Each read of this getter starts a new title stream for the current applianceKey, so callers
     * should subscribe to the returned value rather than read the property repeatedly.
     */
    override val title: Observable<StringAppValue>
        get() = getFeatureKeyTitleUC.executeRx(applianceKey, "BSH.Common.Setting.AmbientLightEnabled")
            .map { it.asAppValue() }

    /**
     * The icon comes from the color key, not the enabled key. A null from the use case passes
     * through as null, and a non-null result is converted by DrawableConverter and then wrapped as
     * a plain drawable value.
     */
    override val icon: Observable<DrawableAppValue?>
        get() = getFeatureKeyIconUC.executeRx(applianceKey, "BSH.Common.Setting.AmbientLightColor")
            .map { it
                ?.let { DrawableConverter.convert(it) }
                ?.let { DrawableAppValuePlain.ofDrawable(it) }
            }

    /**
     * The tracking call runs before the modal is posted. Each click builds a fresh one-item
     * ModalViewSequence, and its view model gets the appliance's homeApplianceViewModel together
     * with the stored context and the resource helper.
     */
    override val clickAction: (View) -> Unit = {
        trackAction(trackActionUC, getApplianceTrackingContextDataUC.getTrackingData(applianceKey))
        val modalViewSequence = ModalViewSequence(
            listOf(
                DefaultAmbientLightModalViewModel(
                    context,
                    resourceHelperProvider.resourceHelper,
                    homeApplianceModel.homeApplianceViewModel
                )
            )
        )
        eventBusProvider.getEventBus().post(ShowModalViewEvent(modalViewSequence))
    }
}
