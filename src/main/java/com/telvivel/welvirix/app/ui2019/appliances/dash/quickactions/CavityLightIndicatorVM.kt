/*
 * Sets up a boolean-setting quick action for oven cavity lights. It passes the base class six
 * cavity-light power setting keys, the reader, writer, tracking and feature-key use cases, and a
 * dialog title and message. Only visibility and the icon are overridden here. Visibility is
 * limited to the oven group. The icon comes from the single key Cooking.Common.Setting.Lighting
 * rather than from any of the listed settings.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import androidx.compose.runtime.internal.StabilityInferred
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable
import drawables.DrawableConverter

/**
 * Every constructor argument goes unchanged to BoolSettingsQuickActionsVM, and the class holds no
 * state of its own. All behaviour other than visibility and the icon therefore comes from the base
 * class.
 */
@StabilityInferred(parameters = 0)
open class CavityLightIndicatorVM(
    resourceHelperProvider: ResourceHelperProvider,
    eventBusProvider: EventBusProvider,
    homeApplianceModel: ApplianceModel,
    isApplianceConnectedUC: HaBooleanSource,
    isPropertyAvailableUC: ApplianceAvailabilityReader,
    isPropertyWritableUC: ApplianceStateReader,
    getPropertyValueUC: ApplianceTypedReader,
    changePropertyValueUC: ApplianceValueWriter,
    getFeatureKeyIconUC: GetFeatureKeyIconUC,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    trackActionUC: TrackActionUC
) : BoolSettingsQuickActionsVM(resourceHelperProvider, eventBusProvider, homeApplianceModel,
    listOf(
        "Cooking.Oven.Setting.Light.Cavity.001.Power",
       "Cooking.Oven.Setting.Light.Cavity.140.Power",
       "Cooking.Oven.Setting.Light.Cavity.230.Power",
        "Cooking.Oven.Setting.Light.Cavity.500.Power",
        "Cooking.Oven.Setting.Light.Cavity.Main.Power",
        "Cooking.Oven.Setting.Light.Cavity.Secondary.Power",
    ), isApplianceConnectedUC, isPropertyAvailableUC, isPropertyWritableUC, getPropertyValueUC, changePropertyValueUC, getFeatureKeyIconUC,
    getFeatureKeyTitleUC, getApplianceTrackingContextDataUC, trackActionUC, StringAppValueRes(R.string.oven_cavity_light_control_dialog_title), StringAppValueRes(R.string.oven_cavity_light_control_dialog_message)
) {
    /**
     * This is an equality check against OVEN, so every other appliance group hides the action
     * whatever the availability of the listed keys.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = homeApplianceGroup == HomeApplianceGroup.OVEN

    /**
     * A new Observable is built each time this getter is read. The constructor parameters have no
     * val, so applianceKey and getFeatureKeyIconUC here resolve to base-class members.
     */
    override val icon: Observable<DrawableAppValue?> get() {
        // The icon is taken from the common lighting feature key
        return getFeatureKeyIconUC.executeRx(applianceKey, "Cooking.Common.Setting.Lighting")
            .map {
                // A null result from the use case stays null and gives no icon. Otherwise the
                // drawable is converted and wrapped as a plain drawable app value.
                it?.let { drawable -> DrawableConverter.convert(drawable) }?.let { converted -> DrawableAppValuePlain.ofDrawable(converted) }
            }
    }
}
