/*
 * Edits one appliance's sleep time. The UI writes a Date through setSleepTime into a local
 * property. A subscription made in init throttles changes to that property, turns the current
 * value into java.sql.Time and passes it with haId to setZenbeNoTimeUC. Read-only streams give the
 * stored sleep and wake setup, the connection state, fixed label resources, a title key built from
 * the appliance type, and tracking data for analytics. Every subscription runs on the injected
 * scheduler, which defaults to the computation scheduler.
 */
package com.telvivel.welvirix.app.ui2019.appliances.zenbeno

import analytics.AnalyticsDataProvider
import android.app.Application
import app.homeappliance.HaBooleanSource
import app.properties.BaseProperty
import app.properties.ValueProperty
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.ZenbeNoSetupProvider
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.usecases.ZenbeNoSetupUC
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.ViewModelOwner
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers
import ui.bindings.BindingManager
import java.sql.Time
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Holds one sleep time for appliance haId and sends it through setZenbeNoTimeUC. All labels
 * and descriptions are fixed string resources.
 */
class ZenbeNoViewModel(
    application: Application,
    private val haId: String,
    private val getDalnoMexSleepWakeTimeUC: ZenbeNoSetupProvider,
    private val setZenbeNoTimeUC: ZenbeNoSetupUC,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val scheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application), ViewModelOwner {
    companion object {
        /**
         * 2000 ms, that is 2 seconds, handed to throttleLast with TimeUnit.MILLISECONDS.
         */
        const val DEBOUNCE_MILLIS = 2000L
    }

    /**
     * Written only by setSleepTime. Its observe stream drives the throttled push set up in init.
     */
    private val sleepTime: BaseProperty<Date> = ValueProperty()

    /**
     * The handler ignores the emitted value and reads sleepTime again. If setSleepTime runs at 0.1
     * s, 0.8 s and 1.5 s, throttleLast emits once when the 2 s window closes, and the 1.5 s value
     * is sent.
     */
    init {
        // Sleep time changes are pushed to the appliance
        bindings.subscribeBindingOn(
            sleepTime
                .observe()
                .throttleLast(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS, scheduler), { setSleepTimeOnAppliance() },
                scheduler, scheduler

        )
    }

    private fun setSleepTimeOnAppliance() {
        // An empty property ends the call without contacting the appliance.
        val timerPart = sleepTime.get() ?: return
        // Time is built from the Date's epoch milliseconds, so the whole instant is passed on,
        // date part included.
        val sleepTime = Time(timerPart.time)
        // Each push starts its own subscription. The completion result is ignored by the empty
        // handler.
        bindings.subscribeBindingOn(setZenbeNoTimeUC.setUpZenbeNo(haId, sleepTime).toObservable<Any>(), {}, scheduler, scheduler)
    }

    /**
     * A new provider is created on every access. The tracking map is fetched only when
     * toAnalyticsMap is called.
     */
    override val viewModel: AnalyticsDataProvider get() = object : AnalyticsDataProvider {
        override fun toAnalyticsMap(): Map<String, Any> =
            getApplianceTrackingContextDataUC.getTrackingData(haId)
    }

    /**
     * A type value T becomes the key "Appliances.T.SleepWakeModeSettings". A null type gives an
     * empty string.
     */
    override val title: String get() =
        getApplianceTypeUC.getApplianceType(haId)?.let { "Appliances.$it.SleepWakeModeSettings" } ?: ""

    /**
     * Every read calls the provider again and returns a new Observable for haId.
     */
    val sleepWakeTime: Observable<SleepWakeTime?>
        get() = getDalnoMexSleepWakeTimeUC.getSetupProvider(haId)

    val restTimeDescription: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(R.string.dalnomex_sleep_wake_mode_rest_time_description))

    fun description(): Observable<StringAppValue> =
        Observable.just(StringAppValueRes(R.string.dalnomex_sleep_wake_mode_description))

    val sleepTimeLabel: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(R.string.dalnomex_sleep_wake_mode_sleep_time_label))

    val sleepTimeObservable: Observable<Date>
        get() = sleepTime.observe()

    /**
     * Only the sleep part of the given SleepWakeTime is stored. This view model does not keep the
     * wake time.
     */
    fun setSleepTime(time: SleepWakeTime) {
        sleepTime.set(time.sleepTime)
    }

    val wakeTimeLabel: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(R.string.dalnomex_sleep_wake_mode_wake_time_label))

    val isApplianceConnected: Observable<Boolean>
        get() = isApplianceConnectedUC.observeFlag(haId).asObservableWithDefaults()
}
