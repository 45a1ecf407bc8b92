/*
 * Dashboard quick action for blender appliances that leads to the scale screen. The title, state
 * text, color and indicator are constants. The icon is looked up for the weighing program key.
 * Whether the action is enabled comes from the selected-program writability and the connection
 * reader for the scale option. Whether it is visible comes from the connection flag and an
 * option-string lookup. Every property is a getter, so each read builds a new Observable or click
 * lambda rather than reusing a stored one.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.SelectedProgramWritableUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.utils.ObservableUtils.allTrue as and
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import com.telvivel.welvirix.shared.utilities.extensions.isNotNull
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import app.homeappliance.HaBooleanSource
import app.appvalues.asAppValue
import app.eventbus2.EventPublisher
import programdata.OptionStringSource
import app.homeappliance.data.ApplianceConnectionReader
import rx.Observable

/**
 * The haId is passed to every appliance query and to the navigation destination, so one instance
 * serves exactly one appliance.
 */
open class BlenderScaleQuickActionItemVM(
    private val haId: String,
    private val getZenraRioIconUC: GetFeatureKeyIconUC,
    private val postEventUC: EventPublisher,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getProgramKeyWithAnyOptionUC: OptionStringSource,
    private val isPropertyReadableUC: ApplianceConnectionReader,
    private val canSendProgramUC: SelectedProgramWritableUC,
    private val trackActionUC: TrackActionUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC
) : DashQuickActionItemVM {

    /**
     * Identity comparison against the enum constant, so only the BLENDER group shows this action.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) =
        homeApplianceGroup === HomeApplianceGroup.BLENDER

    // Concatenation of the weighing program key and the scale option key
    override val identifier: String get() =
        "ConsumerProducts.Common.Program.Weighing" + "ConsumerProducts.Common.Option.Scale.CurrentValue"


    override val title: Observable<StringAppValue> get() =
        Observable.just(StringAppValueRes(R.string.appliance_blender_scale_label))

    override val stateText: Observable<StringAppValue> get() = Observable.just(StringAppValueEmpty)


    /**
     * Combines two streams for this appliance: the selected-program writability and the connection
     * reader observed on the scale current-value option. The latter is converted with asObservable
     * so both are rx Observables.
     */
    override fun enabled(): Observable<Boolean> {
        return and(
            canSendProgramUC.isSelectedProgramWritable(haId),
            isPropertyReadableUC.observeConnection(haId, "ConsumerProducts.Common.Option.Scale.CurrentValue").asObservable(),
        )
    }

    /**
     * The icon is resolved by the weighing program key, not by the option key used elsewhere.
     */
    override val icon: Observable<DrawableAppValue?> get() =
        getZenraRioIconUC.executeRx(haId, "ConsumerProducts.Common.Program.Weighing")
            .map {
                // A null icon stays null instead of failing, which the nullable DrawableAppValue
                // type allows.
                it?.asAppValue()
            }

    /**
     * Tracking runs before the navigation event is published. The trailing Unit makes the lambda
     * return Unit instead of the event that also hands back.
     */
    override val clickAction get() = { _: View ->
        trackAction(trackActionUC, getApplianceTrackingContextDataUC.getTrackingData(haId))

        NavigateToDirectionEvent(
            ApplianceDashDirections.toBlenderScale(haId)
        ).also { postEventUC.publish(it) }

        Unit
    }

    override val actionName: String get() = "BlenderScale"

    override val contentColor: Observable<ColorAppValue> get() =
        Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))

    /**
     * Constant false: this action never shows the bottom indicator.
     */
    override val bottomIndicatorVisible get() = false.toObservable()

    override fun visible(): Observable<Boolean> {

        // The option-string lookup under the program-group root, restricted to the scale option,
        // is turned into a boolean by isNotNull. So any non-null result counts as present, and it
        // is combined with the connection flag.
        return andAll(
            isApplianceConnectedUC.observeFlag(haId),
            getProgramKeyWithAnyOptionUC.observeOptionString(
                haId,
                "BSH.Common.Root.ProgramGroup",
                listOf("ConsumerProducts.Common.Option.Scale.CurrentValue")
            ).isNotNull()
        ).asObservable()
    }

    override fun performAction() {

    }

}
