/*
 * A view model that follows the day-counter state of one appliance, identified by haId, and turns
 * it into the texts, flags and progress value for a screen. At construction it subscribes to the
 * state stream, and every state it receives goes into a single property that only changes on a new
 * value. Each observe method maps that property, except loading, which follows the appliance's
 * active program, and the item list, which comes from teasers for the given placement. A reset
 * click tracks an action and runs the reset use case, whose result lands in the same property. A
 * start click tracks an action, asks the appliance model to start a program and posts a dismiss
 * event.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling

import android.app.Application
import analytics.AnalyticsDataProvider
import app.appvalues.toPlainString
import app.homeappliance.data.ApplianceStateReader
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.teaser.createTeaserView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.DismissEvent
import com.telvivel.welvirix.app.hcteasers.uimodels.TeaserListSource
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.GetDalnoMexDrareriaStateUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartgrowdescaling.usecases.ResetDalnoMexDrareriaStateUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.widgets.controlsrecycler.ControlItem
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import drareria.DrareriaDaysState
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * ViewModel responsible for showing the drareria state and additional actions.
 */
class DalnoMexDrareriaVMImpl(
        application: Application,
        private val haId: String,
        private val homeApplianceModel: ApplianceModel?,
        private val eventBusProvider: EventBusProvider,
        private val trackAnalyticsActionUC: TrackActionUC,
        private val isPropertyWritableUC: ApplianceStateReader,
        private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
        getDalnoMexDrareriaStateUC: GetDalnoMexDrareriaStateUC,
        private val resetDalnoMexDrareriaStateUC: ResetDalnoMexDrareriaStateUC,
        teaserProvider: TeaserListSource,
        teaserPlacement: String,
        private val scheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application), DalnoMexDrareriaViewModel {

    /**
     * Holds the latest counter state and starts as Unavailable. Both the initial stream and a
     * reset write here, and every observe method that depends on state reads from it.
     */
    private val drareriaState: BaseProperty<DrareriaDaysState> =
            DistinctStateValue(DrareriaDaysState.Unavailable())

    init {
        // Passes the same scheduler as both scheduler arguments. Each emitted state replaces the
        // stored one unless it is equal.
        bindings.subscribeBindingOn(getDalnoMexDrareriaStateUC.executeRx(haId), {
            drareriaState.set(it)
        }, scheduler, scheduler)
    }


    /**
     * Loading follows the state the reader reports for the active-program key of this appliance,
     * so it changes with program activity rather than with the counter state.
     */
    override fun observeLoading(): Observable<Boolean> =
            isPropertyWritableUC
                .observeState(haId, "BSH.Common.Root.ActiveProgram")
                .asObservable()

    override val buttonText: StringAppValue
        get() = introText

    override val statusText: StringAppValue
        get() = resetButtonText

    override val hint: StringAppValue
        get() = descaleCounterTitle

    override val subtitle: StringAppValue
        get() = homeApplianceModel?.applianceInformation?.name.orEmpty().toPlainString()

    override val description: StringAppValue
        get() = descaleCounterDescription

    override val footer: StringAppValue
        get() = startDrareriaButtonText

    /**
     * Emits true only while the state is Unavailable. Any state that carries day counts emits
     * false.
     */
    override fun observeEnabled(): Observable<Boolean> =

            drareriaState.observe()
                .map { it is DrareriaDaysState.Unavailable }

    override fun observeWarning(): Observable<StringAppValue> =
            drareriaState.observe()
                .map {
                    // The elapsed-days plural uses daysAgo twice: once to pick the plural form and
                    // once as the format argument.
                    when (it) {
                        is DrareriaDaysState.Unavailable -> StringAppValueEmpty
                        else -> StringAppValueWithArgs.ofPlural(
                                R.plurals.dalnomex_drareria_info_descale_counter_elapsed, it.daysAgo, it.daysAgo)
                    }
                }

    override fun observeItems(): Observable<List<ControlItem>?> =
            drareriaTutorialsTeasers.map { it }

    override fun observeSelectedIndex(): Observable<Int?> =
            drareriaState.observe()
                .map {
                    // Progress is the percentage of the interval that has elapsed. For example,
                    // daysAgo 30 and daysRemaining 90 give 30 / 120 = 0.25, so 25. The Float
                    // conversion keeps this from becoming integer division, which would give 0. If
                    // both counts are 0 the result is NaN, and Kotlin's toInt turns NaN into 0.
                    when (it) {
                        is DrareriaDaysState.Unavailable -> 0
                        else -> ((it.daysAgo.toFloat() / (it.daysAgo + it.daysRemaining)) * 100).toInt()
                    }
                }

    override fun observeTitle(): Observable<StringAppValue?> =
            drareriaState.observe()
                .map {
                    when (it) {
                        is DrareriaDaysState.Unavailable -> StringAppValueEmpty
                        else -> {
                            //if the remaining days is 0 -> Drareria pending will be shown
                            if (it.daysRemaining > 0) {
                                StringAppValueWithArgs.ofPlural(
                                        R.plurals.dalnomex_drareria_info_descale_counter_remaining, it.daysRemaining, it.daysRemaining)
                            } else {
                                // A negative daysRemaining also reaches this branch, so it shows
                                // the pending text as well.
                                StringAppValueRes(R.string.dalnomex_drareria_info_descale_counter_pending)
                            }
                        }
                    }
                }

    /**
     * The constructor accepts only an Unavailable value, so the property always starts in the
     * Unavailable state before any stream result arrives.
     */
    private class DistinctStateValue(initial: DrareriaDaysState.Unavailable) : ValueProperty<DrareriaDaysState>(initial) {
        override fun set(value: DrareriaDaysState?) {
            // Relies on DrareriaDaysState equality. A repeated equal state from the stream or
            // from a reset leaves the property untouched.
            if (get() != value) {
                super.set(value)
            }
        }
    }

    private val introText: StringAppValue =
            StringAppValueRes(R.string.dalnomex_drareria_info_intro_text)

    private val resetButtonText: StringAppValue =
            StringAppValueRes(R.string.dalnomex_drareria_info_reset_button)

    private val startDrareriaButtonText: StringAppValue =
            StringAppValueRes(R.string.dalnomex_drareria_info_start_drareria_button)

    private val descaleCounterTitle: StringAppValue =
            StringAppValueRes(R.string.dalnomex_drareria_info_descale_counter_title)

    private val descaleCounterDescription: StringAppValue =
            StringAppValueRes(R.string.dalnomex_drareria_info_descale_counter_description)

    /**
     * Maps each teaser list emitted for the placement into views, one view per teaser.
     * observeItems exposes the result unchanged.
     */
    @Suppress("HasPlatformType")
    private val drareriaTutorialsTeasers = teaserProvider
            .teasers(teaserPlacement)
            .map { teasers ->
                teasers.map { teaser -> teaser.createTeaserView() }
            }


    /**
     * Each call builds a new provider. The tracking data for haId is fetched when toAnalyticsMap
     * runs, not when the provider is created.
     */
    fun createTrackingDataSource(): AnalyticsDataProvider {
        return object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> {
                return getApplianceTrackingContextDataUC.getTrackingData(haId)
            }
        }
    }

    /**
     * Built from the appliance type. For example, a type of "X" gives "Appliances.X.Descale", and
     * a missing model or type gives "Appliances..Descale".
     */
    val descaleEventKey
        get() = "Appliances." + (homeApplianceModel?.applianceInformation?.type() ?: "") + ".Descale"
    /**
     * Tracks the tap first, then subscribes to the reset. The state the reset returns replaces the
     * current one, so every derived stream updates from it.
     */
    override fun onDescaleClicked() = Unit.also {

        trackAnalyticsActionUC.execute("Tap.Reset.DescaleCounter", createTrackingDataSource().toAnalyticsMap())

        bindings.subscribeBindingOn(resetDalnoMexDrareriaStateUC.executeRx(haId), {
            drareriaState.set(it)
        }, scheduler, scheduler)
    }


    override fun onStartClicked() = Unit.also {
        trackAnalyticsActionUC.execute("Tap.Button.StartDrareria", createTrackingDataSource().toAnalyticsMap())

        // With no appliance model, no program is started, but the tap is still tracked and the
        // dismiss event is still posted.
        homeApplianceModel?.programRepository?.startProgram("ConsumerProducts.DalnoMex.Program.Descale", null)
        eventBusProvider.getEventBus().post(DismissEvent())

    }

}
