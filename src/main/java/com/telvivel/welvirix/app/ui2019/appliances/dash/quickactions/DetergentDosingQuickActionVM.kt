/*
 * Shows a detergent dosing quick action on the appliance dashboard for washers and washer-dryers,
 * and opens a web page for it in an internal web view. Icon, title, state text and colour are
 * fixed values wrapped in single-value observables. Visibility combines IDos availability with the
 * appliance connection flag, and the enabled state combines two readers queried for one setting
 * key. On click, the action is tracked with the appliance's tracking data, then the backend base
 * URL plus "/detergent-dosing-webapp/?haId=" and the id is opened, with pop-up options built from
 * appliance_onboarding_graph and false.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.NavGraphDirections
import android.view.View
import androidx.navigation.findNavController
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.homeappliance.usecases.IsIDosAvailableForApplianceUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.NavAnimations
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceConnectionReader
import app.homeappliance.data.ApplianceStateReader
import com.telvivel.welvirix.app.utils.ObservableUtils
import rx.Observable

/**
 * haId is the one appliance id handed to every reader, to the tracking data lookup and to the page
 * URL, so one instance serves exactly one appliance.
 */
open class DetergentDosingQuickActionVM(
    private val haId: String,
    private val backendServiceProvider: BackendServiceProvider,
    private val trackActionUC: TrackActionUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val iDosAvailableForApplianceUC: IsIDosAvailableForApplianceUC,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val isPropertyReadableUC: ApplianceConnectionReader,
    private val isPropertyWritableUC: ApplianceStateReader
) : DashQuickActionItemVM {
    /**
     * A constant key that is the same for every instance, whatever haId is.
     */
    override val identifier: String get() = "DETERGENT_DOSING_QUICK_ACTION_ID"

    override val actionName: String get() = "DetergentDosing"
    /**
     * Each access builds a new Observable.just, which emits its single value and completes.
     */
    override val icon: Observable<DrawableAppValue?> get() =
        Observable.just(DrawableAppValueRes(R.drawable.detergent_dosing_icon))
    override val title: Observable<StringAppValue> get() =
        Observable.just(StringAppValueRes(R.string.detergent_dosing_quick_action_title))
    /**
     * The state text is always empty, so no status line depends on appliance data.
     */
    override val stateText: Observable<StringAppValue> get() = Observable.just(StringAppValueEmpty)
    override val contentColor: Observable<ColorAppValue> get() =
        Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))

    /**
     * Availability comes as an rx Observable already, while the connection flag is converted with
     * asObservable so both sources share one type for allTrue.
     */
    override fun visible(): Observable<Boolean> = ObservableUtils.allTrue(
        iDosAvailableForApplianceUC.observeIDosAvailable(haId),
        isApplianceConnectedUC.observeFlag(haId).asObservable(),
    )

    /**
     * Both the connection reader and the state reader are asked about the same key
     * "LaundryCare.Washer.Setting.IDos1BaseLevel". andAll combines their results, and the combined
     * value is then converted to an rx Observable.
     */
    override fun enabled(): Observable<Boolean> =
        andAll(isPropertyReadableUC.observeConnection(haId, "LaundryCare.Washer.Setting.IDos1BaseLevel"),
            isPropertyWritableUC.observeState(haId, "LaundryCare.Washer.Setting.IDos1BaseLevel"))
            .asObservable()

    /**
     * Always false, so this item never shows a bottom indicator.
     */
    override val bottomIndicatorVisible: Observable<Boolean> get() = Observable.just(false)

    override fun performAction() {
    }

    /**
     * WASHER and WASHER_DRYER both give true, and any other group gives false. This check uses
     * only the group and does not consult haId.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup == HomeApplianceGroup.WASHER || homeApplianceGroup == HomeApplianceGroup.WASHER_DRYER

    // Tracks the click and opens the detergent dosing web app for this appliance.
    override val clickAction: (View) -> Unit get() = {
        trackAction(trackActionUC, getApplianceTrackingContextDataUC.getTrackingData(haId))
        val url = backendServiceProvider.getBackendService().getBaseUrl() + "/detergent-dosing-webapp/?haId=$haId"
        val directions = NavGraphDirections.navigateToInternalWebView(url, true, true)

        it.findNavController().navigateWithOptions(
            directions,
            NavAnimations.popUpNavOptions(R.id.appliance_onboarding_graph, false)
        )
    }
}
