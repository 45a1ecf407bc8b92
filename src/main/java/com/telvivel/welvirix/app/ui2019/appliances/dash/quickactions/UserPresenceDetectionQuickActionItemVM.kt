/*
 * Provides the hob's presence-detection tile on the appliance dashboard. The tile is offered only
 * for the HOB group, and only while the USER_PRESENCE_DETECTION feature toggle is on. Its
 * visibility follows the appliance's connection flag, and its enabled state follows the readiness
 * flag. A click records tracking data for the appliance and then hands the start of detection to a
 * background job keyed by haId. Each getter builds a fresh Observable on every access, so the
 * title, icon and colours are not shared between subscribers.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import app.appvalues.toPlainString
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.jobs.usecases.StartJobUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.domain.userpresencedetection.usecases.IsPresenceDetectionReadyUC
import com.telvivel.welvirix.domain.userpresencedetection.usecases.StartPresenceDetectionIfReadyUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.appvalues.asAppValue
import app.homeappliance.HaBooleanSource
import rx.Observable
import app.toggles.FeatureToggleChecker

open class UserPresenceDetectionQuickActionItemVM internal constructor(
    private val haId: String,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val isUpdReadyUC: IsPresenceDetectionReadyUC,
    private val startPresenceDetectionIfReadyUC: StartPresenceDetectionIfReadyUC,
    private val startJobUC: StartJobUC,
) : DashQuickActionItemVM {
    private val observableCache = ObservableCache()

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        // Both conditions must hold; because of short-circuiting, the feature toggle is queried
        // only for HOB groups.
        return homeApplianceGroup == HomeApplianceGroup.HOB &&
                isFeatureToggleEnabledUC.isEnabled(FeatureToggle.USER_PRESENCE_DETECTION)
    }

    /**
     * A plain literal, not a localized resource, so it reads the same in every locale.
     */
    override val title: Observable<StringAppValue>
        get() = Observable.just(
            "Presence Detection".toPlainString()
        )
    /**
     * The same key is used for the icon lookup and is returned as actionName, so all three stay in
     * step.
     */
    override val identifier: String
        get() = "BSH.Common.Command.StartBluetoothPresenceDetection"
    override fun visible(): Observable<Boolean> =
        isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults()
    override val bottomIndicatorVisible: Observable<Boolean>
        get() = Observable.just(false)

    /**
     * Readiness is tracked apart from connection, so a connected appliance can show the tile
     * greyed out until it reports ready.
     */
    override fun enabled(): Observable<Boolean> =
        isUpdReadyUC.observeReady(haId).asObservableWithDefaults()
    /**
     * The icon is looked up by the command key and appliance; a null result stays null through the
     * safe call instead of failing.
     */
    override val icon: Observable<DrawableAppValue?>
        get() = getFeatureKeyIconUC.executeRx(haId, "BSH.Common.Command.StartBluetoothPresenceDetection").map {
            it?.asAppValue()
        }

    override val contentColor: Observable<ColorAppValue>
        get() = Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))

    override val stateText: Observable<StringAppValue>
        get() = Observable.just(
            StringAppValueEmpty
        )

    /**
     * Tracking runs first, on every click, before the job is queued. The job id is haId followed
     * by a fixed suffix, for example "X" becomes "XUserPresenceDetection", so each appliance gets
     * its own id.
     */
    override val clickAction: (View) -> Unit
        get() = {
            getApplianceTrackingContextDataUC.getTrackingData(haId).also { data ->
                trackAction(trackActionUC, data)
            }

            startJobUC.execute(
                haId + "UserPresenceDetection",
                haId + " User Presence Detection",
                {
                    // Runs when the job executes, not at click time, using the haId captured by
                    // the lambda.
                    startPresenceDetectionIfReadyUC.execute(haId)
                }
            )
        }

    override val actionName: String
        get() = identifier

    /**
     * Only drops whatever subscriptions observableCache holds; starting detection is the work of
     * clickAction, not of this method.
     */
    override fun performAction() {
        observableCache.unsubscribeAll()
    }
}
