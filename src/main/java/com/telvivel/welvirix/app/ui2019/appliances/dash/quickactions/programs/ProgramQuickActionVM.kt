/*
 * Provides a dashboard quick action that starts one appliance program, identified by haId and
 * programFeatureKey. Title and icon come from feature-key lookups. Visibility, enabled state and
 * content colour are streams built from appliance and program state. A click first records
 * tracking data and then starts the program. Every stream member is a getter or function, so each
 * access builds a new stream.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs

import android.view.View
import app.appvalues.toAppValue
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.DashQuickActionItemVM
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.api.data.ProgramExecution
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import homeappliance.model.Program
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import rx.Observable
import drawables.DrawableConverter
import programdata.BooleanProgramSource
import programdata.ExecuteWithTimeoutSource
import programdata.ProgramExecutionSource

/**
 * The class is open and its constructor properties are protected open, so a subclass can replace
 * any source. programOptionsProvider is called only inside the click handler, so the options
 * reflect the state at click time; by default it supplies an empty map.
 */
open class ProgramQuickActionVM(
    protected open val haId: String,
    protected open val programFeatureKey: String,
    protected open val programOptionsProvider: () -> Map<String, Any?> = { emptyMap() },
    protected open val haGroup: HomeApplianceGroup,
    protected open val isApplianceConnectedUC: HaBooleanSource,
    protected open val isProgramAvailableUC: BooleanProgramSource,
    protected open val isPropertyWritableUC: ApplianceStateReader,
    protected open val getPropertyValueUC: ApplianceTypedReader,
    protected open val getProgramExecutionUC: ProgramExecutionSource,
    protected open val startProgramUC: ExecuteWithTimeoutSource,
    protected open val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    protected open val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    protected open val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    protected open val trackActionUC: TrackActionUC
) : DashQuickActionItemVM {

    // Shown only for the one group passed in as haGroup; any other group, compared with ==, hides
    // it.
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return homeApplianceGroup == haGroup
    }

    // A new lookup stream is created on every read, so a caller should subscribe to the instance
    // it read.
    override val title: Observable<StringAppValue> get() = getFeatureKeyTitleUC.executeRx(haId, programFeatureKey).map {
        it.toAppValue()
    }

    // identifier and actionName both return the feature key, so they always match.
    override val identifier: String get() = programFeatureKey

    // Left empty because the click behaviour lives in clickAction.
    override fun performAction() {}

    // If the icon lookup emits null, the result is a null drawable rather than an error.
    override val icon: Observable<DrawableAppValue?> get() =
        getFeatureKeyIconUC.executeRx(haId, programFeatureKey).map { keyIcon ->
        keyIcon?.let { DrawableConverter.convert(it) }?.let {
            DrawableAppValuePlain.ofDrawable(it)
        }
    }

    // Tracks the click, then starts the program with the current options
    override val clickAction: (view: View) -> Unit get() = { _ ->
        val trackingContext = getApplianceTrackingContextDataUC.getTrackingData(haId)
        trackAction(trackActionUC, trackingContext)
        startProgramUC.execute(haId, programFeatureKey, programOptionsProvider())
    }

    // No bottom indicator is ever shown for this action.
    override val bottomIndicatorVisible: Observable<Boolean> get() = Observable.just(false)

    // Visible only when both the connection flag and the program-availability flag hold.
    // distinctUntilChanged drops repeated identical results before the Flow is turned into an
    // Observable.
    override fun visible(): Observable<Boolean> = andAll(
        isApplianceConnectedUC.observeFlag(haId),
        isProgramAvailableUC.observeProgramFlag(haId, programFeatureKey)
    ).distinctUntilChanged().asObservableWithDefaults()

    // Enabled only while the active program is writable and the program can be started directly
    override fun enabled(): Observable<Boolean> = andAll(
        isPropertyWritableUC.observeState(haId, "BSH.Common.Root.ActiveProgram"),
        getProgramExecutionUC.observeProgramExecution(
            haId, programFeatureKey
        ).map { it == ProgramExecution.START_ONLY || it == ProgramExecution.SELECT_AND_START }
    ).asObservableWithDefaults()

    // State text is constant and empty, so nothing below the title changes.
    override val stateText: Observable<StringAppValue> get() = Observable.just(StringAppValueEmpty)

    override val actionName: String get() = programFeatureKey

    // Highlights the action while its program is the active one
    override val contentColor: Observable<ColorAppValue> get() = getPropertyValueUC.observe(
        haId, "BSH.Common.Root.ActiveProgram", Program::class
    ).map { activeProgram ->
        val colorAttr = if (activeProgram?.key == programFeatureKey) R.attr.primaryColor else R.attr.onSurfaceColor1
        // For example, if the active program's key equals programFeatureKey, the colour is
        // primaryColor. If another program is active, or there is no active program and the key
        // compares as null, it is onSurfaceColor1.
        ColorAppValueAttr(colorAttr)
    }
}
