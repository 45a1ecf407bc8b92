/*
 * Provides the dashboard entry that opens the media screen for one appliance, identified by haId.
 * Its title and its visibility both use the same setting constant. Visibility is decided by
 * appliance group in isVisibleFor and reactively in visible(). A click can track trackingKey with
 * trackingContext, then navigates through the NavController found from the clicked view.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.items

import android.view.View
import androidx.navigation.Navigation
import app.appvalues.toAppValue
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.widgets.navigation.StartIcon
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.homeappliance.data.BooleanValueReader
import rx.Observable
import app.toggles.FeatureToggleChecker

class ApplianceVideosNavigationItemVM(
    private val haId: String,
    private val trackingContext: Map<String, Any>,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val hasPropertyUC: BooleanValueReader,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val trackActionUC: TrackActionUC
) : DashNavigationItemVM {

    /**
     * Looked up once at construction, for the same key that visible() observes.
     */
    override val title: StringAppValue =
        getFeatureKeyTitleUC.getTitle(haId, TIMELAPSEVIDEO_RECORDING_ENABLED).toAppValue()

    override val icon: StartIcon
        get() = navigationItem

    override val trackingKey: String
        get() = "Tap.Appliance.RecentlyPrepared"

    /**
     * Tracking runs only when the caller passes true, while navigation always runs.
     * findNavController throws if rootView has no NavController in its view hierarchy.
     */
    override fun clickAction(): (rootView: View, triggerTrackingAction: Boolean) -> Unit =
        { rootView, triggerTrackingAction ->
            if (triggerTrackingAction)
                trackActionUC.execute(trackingKey, trackingContext)
            Navigation.findNavController(rootView).navigateWithOptions(ApplianceDashDirections.toMedia(haId))
        }

    override val isEnabled: Observable<Boolean>
        get() = Observable.just(true)

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup == HomeApplianceGroup.OVEN

    /**
     * Joins three streams through ObservableUtils.allTrue: the video toggle, the not-a-demo flag
     * and the recording setting. distinctUntilChanged drops repeated equal results, so subscribers
     * see only changes.
     */
    override fun visible(): Observable<Boolean> =
        ObservableUtils.allTrue(
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.VITO_VIDEO),
            isDemoApplianceUC.observeDemoAppliance(haId).map { it == false }, // hidden for demo appliances
            hasPropertyUC.observeBoolean(haId, TIMELAPSEVIDEO_RECORDING_ENABLED)
        ).distinctUntilChanged()

    /**
     * Because icon is a getter, it reads this field only after construction has completed, even
     * though the field is declared below it.
     */
    private val navigationItem = StartIcon(imageDrawable = DrawableAppValueRes(R.drawable.navigation_item_appliancevideos_icon))

    companion object {
        private const val TIMELAPSEVIDEO_RECORDING_ENABLED = "BSH.Common.Setting.Camera.001.TimelapseVideoEnabled"
    }

}
