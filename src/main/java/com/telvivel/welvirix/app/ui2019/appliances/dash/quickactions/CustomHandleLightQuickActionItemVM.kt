/*
 * Builds a dashboard quick action for the handle light of refrigeration appliances, identified by
 * haId. It is visible only for freezers, refrigerators, fridge-freezers and wine coolers, and only
 * while a feature toggle, the appliance connection and the handle light setting list all report
 * true. Its title and icon come from the handle light Power setting, whose boolean value also
 * drives the state text, bottom indicator and content color. A click opens the appliance control
 * screen with one feature per key in the handle light setting list.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import androidx.navigation.Navigation
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeature
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.isTrue
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.homeappliance.HaBooleanSource
import app.appvalues.asAppValue
import app.toggles.FeatureToggleChecker
import lists.GetListPropertyKeysUC
import usecases.IsListAvailableUC
import app.homeappliance.data.ApplianceTypedReader
import rx.Observable

/**
 * Every use case call passes the same haId, so one instance serves exactly one appliance.
 */
class CustomHandleLightQuickActionItemVM(
    private val haId: String,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isListAvailableUC: IsListAvailableUC,
    private val getListPropertyKeysUC: GetListPropertyKeysUC
) : DashQuickActionItemVM {

    companion object {
        /**
         * Fixed string returned by identifier, so every instance reports the same identifier.
         */
        private const val ACTION_ID = "CUSTOM_HANDLE_LIGHT_QUICK_ACTION_ID"
    }

    /**
     * Holds the isPowerOn stream under a fixed key until performAction unsubscribes everything it
     * holds.
     */
    private val observableCache = ObservableCache()

    /**
     * Checked with equality in isVisibleFor; any other group, such as an oven group, returns
     * false.
     */
    private val supportedGroups = listOf(
        HomeApplianceGroup.FREEZER,
        HomeApplianceGroup.REFRIGERATOR,
        HomeApplianceGroup.FRIDGE_FREEZER,
        HomeApplianceGroup.WINE_COOLER
    )

    // One feature per handle light key listed by the appliance
    private val handleLightFeatures: List<ApplianceFeature>
        get() = getListPropertyKeysUC
            .getPropertyKeys(
                haId,
                "Refrigeration.Common.SettingList.Light.HandleLight"
            ).map { uid ->
                ApplianceFeature(haId, listOf(uid))
            }

    override val identifier: String get() = ACTION_ID

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) =
        supportedGroups.any { it == homeApplianceGroup }

    /**
     * Looked up by the Power setting key rather than the list key, so title and icon follow that
     * single setting.
     */
    override val title: Observable<StringAppValue>
        get() = getFeatureKeyTitleUC
            .executeRx(haId, "Refrigeration.Common.Setting.Light.HandleLight.Power")
            .map { it.asAppValue() }

    /**
     * A null icon from the use case stays null through the safe-call map instead of failing.
     */
    override val icon: Observable<DrawableAppValue?>
        get() = getFeatureKeyIconUC
            .executeRx(haId, "Refrigeration.Common.Setting.Light.HandleLight.Power")
            .map { it?.asAppValue() }

    /**
     * Action name is empty for this quick action.
     */
    override val actionName get() = ""

    override fun enabled() = true.toObservable()

    override fun visible(): Observable<Boolean> {
        // Emits true only while all three sources are true; connection and list availability pass
        // through asObservableWithDefaults before combining.
        return ObservableUtils.allTrue(
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.CUSTOMIZATION_LIGHTING_CONTROL),
            isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults(),
            isListAvailableUC.executeRx(haId, "Refrigeration.Common.SettingList.Light.HandleLight").asObservableWithDefaults()
        )
    }

    override fun performAction() {
        // Only clears the cached subscriptions; navigation is handled by clickAction, not here.
        observableCache.unsubscribeAll()
    }

    /**
     * The getter builds a new lambda on each access. The title is read synchronously, and orEmpty
     * turns a missing title into an empty string. The feature list is rebuilt at click time, so
     * two listed keys give two features sent in synchronous change mode.
     */
    override val clickAction: (View) -> Unit
        get() = { view ->
            val directions = NavGraphDirections.navigateToApplianceControlNew(
                getFeatureKeyTitleUC.getTitle(haId, "Refrigeration.Common.Setting.Light.HandleLight.Power").orEmpty(),
                haId,
                ApplianceFeatures(handleLightFeatures),
                ChangeValueMode.SYNCHRONOUS,
                ApplianceControl.DEFAULT
            )
            Navigation.findNavController(view).navigateWithOptions(directions)
        }

    private val isPowerOn: Observable<Boolean>
        get() = observableCache.cache("CustomHandleLightQuickActionItemVM.isPowerOn") {
            // Requested through the cache under one fixed key; comparing with true maps a null or
            // missing value to false, so an unknown power state shows as off.
            getPropertyValueUC
                .observe(haId, "Refrigeration.Common.Setting.Light.HandleLight.Power", Boolean::class)
                .map { it == true }
        }

    /**
     * The indicator follows the power state exactly: shown when on, hidden when off.
     */
    override val bottomIndicatorVisible: Observable<Boolean>
        get() = isPowerOn

    override val stateText: Observable<StringAppValue>
        get() = isPowerOn.map {
            // True selects the on label and false the off label.
            if (it) StringAppValueRes(R.string.switch_on_label) else StringAppValueRes(R.string.switch_off_label)
        }

    override val contentColor: Observable<ColorAppValue>
        get() = isPowerOn.map {
            // On uses the primary color attribute; off uses onSurfaceColor1.
            if (it) ColorAppValueAttr(R.attr.primaryColor) else ColorAppValueAttr(R.attr.onSurfaceColor1)
        }
}
