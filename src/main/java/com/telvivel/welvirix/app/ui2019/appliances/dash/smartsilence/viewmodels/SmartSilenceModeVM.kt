/*
 * Turns a refrigerator's silent mode settings into UI models and sends the user's changes back to
 * the appliance. Each getter combines reader use cases, called with haId and one feature key, into
 * an rx Observable: switch models for the mode and its repeat, a sleep and wake time pair,
 * duration labels, and info models. Changes go out through the value writer. The notifications
 * view model is built eagerly at construction. The info button view model is resolved lazily from
 * Koin and is given the info model stream as its parameter.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.viewmodels

import android.app.Application
import androidx.annotation.VisibleForTesting
import app.appvalues.toAppValue
import app.appvalues.toPlainString
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hclocalnotifications.viewmodels.LocalNotificationsVM
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.hcrefrigerationcontents.viewmodels.notifications.NotificationsVMFactoryProvider
import com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence.usecases.SmartSilenceModeNotificationsUC
import com.telvivel.welvirix.app.ui2019.appliances.zenbeno.SleepWakeTime
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.info.infobutton.InfoButtonVM
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.createTimeFormat
import com.telvivel.welvirix.app.utils.combineLatestTyped
import com.telvivel.welvirix.core.homeappliance.api.data.ThrottleTime
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueWithArgs
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.toObservable
import drawables.DrawableConverter
import infomodel.InfoModel
import java.sql.Time
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import rx.Observable
import app.ui.SwitchModel
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Every read and write uses the same haId, so one instance serves exactly one appliance.
 */
class SmartSilenceModeVM(
    application: Application,
    private val haId: String,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    getApplianceTypeUC: GetApplianceTypeUseCase,
    notificationsVMFactoryProvider: NotificationsVMFactoryProvider,
) : BaseViewModel(application), KoinComponent {

    // Domain Use Cases
    private val smartSilenceModeNotificationsUC: SmartSilenceModeNotificationsUC =
        get<SmartSilenceModeNotificationsUC> {
            // Passes haId into the Koin definition. This field is declared before
            // notificationsViewModel, and property initializers run in order, so it is set before
            // the list below uses it.
            org.koin.core.parameter.parametersOf(haId)
        }

    // View models
    private val notificationsViewModel: LocalNotificationsVM =
        notificationsVMFactoryProvider.getNotificationsVMFactory()
            .createNotificationsVM(
                listOf(smartSilenceModeNotificationsUC),
                getApplianceTypeUC.getApplianceType(haId),
                haId,
            )

    /**
     * The parameter lambda runs only when the lazy value is first read through getInfoButtonVM.
     * Until then, getInfoModels is not called.
     */
    private val infoButtonVM: kotlin.Lazy<InfoButtonVM> = inject<InfoButtonVM> {
        org.koin.core.parameter.parametersOf(getInfoModels())
    }

    fun getDurationLabels(): Observable<kotlin.Pair<StringAppValue, StringAppValue>> =
        getDuration().map { duration ->
            duration?.let {
                // The duration is in seconds, and integer division drops any part hour. For
                // example, 5400 gives 1 and 3599 gives 0. A null duration is emitted as a null
                // pair rather than being filtered out.
                val hours = it / 3600
                // Both labels get the same hour count. The first is the visible text and the
                // second is the accessibility description.
                Pair(
                    StringAppValueWithArgs.ofRes(
                        R.string.refrigeration_smart_silence_rest_time_label,
                        hours,
                    ),
                    StringAppValueWithArgs.ofRes(
                        R.string.refrigeration_smart_silence_accessibility_time_duration_label,
                        hours,
                    ),
                )
            }
        }

    fun getInfoButtonVM(): InfoButtonVM = infoButtonVM.value

    /**
     * Each key's stream emits null while that key is unavailable. The combiner drops those nulls,
     * so only available keys get an info entry.
     */
    @VisibleForTesting
    fun getInfoModels(): Observable<List<InfoModel>> =
        combineLatestTyped(
            listOf(
                FK_SMART_SILENCE,
                FK_SMART_SILENCE_REPEAT,
                FK_SMART_SILENCE_START_TIME,
            ).map { key -> getInfoModel(key) },
        ) { it.filterNotNull() }

    fun getNotificationsViewModel(): LocalNotificationsVM = notificationsViewModel

    /**
     * Re-emits whenever either the start time or the duration changes. Each source is deduplicated
     * on its own, but the combined result is not.
     */
    fun getSleepWakeTime(): Observable<SleepWakeTime> =
        Observable.combineLatest(
            getPropertyValueUC
                .observe(haId, FK_SMART_SILENCE_START_TIME, Time::class)
                .distinctUntilChanged(),
            getDuration(),
        ) { startTime, duration ->
            duration?.let {
                // The start Time is formatted to a string and parsed back with createTimeFormat.
                // The wake time is the sleep time plus the duration converted to milliseconds. For
                // example, a 22:00 start with a 28800 s duration gives a wake Date 8 hours later.
                // A null start or null duration yields a null emission.
                parseTimeString(startTime?.toString())?.let { sleepTime ->
                    SleepWakeTime(sleepTime, Date(sleepTime.time + it * 1000))
                }
            }
        }

    /**
     * Only the start time property is checked. The wake time has no writable property of its own.
     */
    fun isSleepWakeTimeWritable(): Observable<Boolean> =
        isPropertyWritableUC.observeState(haId, FK_SMART_SILENCE_START_TIME)
            .asObservableWithDefaults()
            .distinctUntilChanged()

    fun getSilentModeRepeatSwitchModel(): Observable<SwitchModel> = getSwitchModel(FK_SMART_SILENCE_REPEAT)

    fun getSilentModeSwitchModel(): Observable<SwitchModel> = getSwitchModel(FK_SMART_SILENCE)

    /**
     * Only the sleep time is written. The wake time in the argument is ignored, because the
     * duration property is not changed here. ThrottleTime.NORMAL is passed for this write.
     */
    fun setSleepWakeTime(sleepWakeTime: SleepWakeTime) {
        changePropertyValueUC.writeValue(
            haId,
            FK_SMART_SILENCE_START_TIME,
            Time(sleepWakeTime.sleepTime.time),
            ThrottleTime.NORMAL,
        )
    }

    /**
     * Shared by getDurationLabels and getSleepWakeTime. Each caller gets its own subscription to
     * the duration property.
     */
    private fun getDuration(): Observable<Int?> =
        getPropertyValueUC.observe(
            haId,
            FK_SMART_SILENCE_DURATION,
            Int::class,
        ).distinctUntilChanged()

    /**
     * switchMap drops the previous inner stream whenever availability changes. Turning a key
     * unavailable therefore cancels its icon, description and title subscriptions and emits null
     * instead.
     */
    private fun getInfoModel(key: String): Observable<InfoModel?> =
        isPropertyAvailableUC.observeAvailability(haId, key).distinctUntilChanged()
            .asObservableWithDefaults()
            .switchMap { enabled ->
                if (enabled) {
                    // Nothing is emitted until the icon, description and title have each produced
                    // a value. After that, a change to any one of them rebuilds the model.
                    Observable.combineLatest(
                        getFeatureKeyIconUC.executeRx(
                            haId,
                            key,
                        ).distinctUntilChanged(),
                        getFeatureKeyDescriptionUC.executeRx4(
                            haId,
                            key,
                        ).distinctUntilChanged(),
                        getFeatureKeyTitleUC.executeRx(
                            haId,
                            key,
                        ).distinctUntilChanged(),
                    ) { icon, description, title ->
                        InfoModel(
                            title?.toPlainString(),
                            description?.toPlainString(),

                            icon?.let { DrawableConverter.convert(it) }?.let { DrawableAppValuePlain.ofDrawable(it) },
                        )
                    }
                } else {
                    // A single null tells getInfoModels to leave this key out.
                    null.toObservable<InfoModel?>()
                }
            }

    /**
     * Builds a switch model from the title, icon, writable state and current Boolean value. A null
     * value is shown as unchecked. The changeValue callback writes with no throttle argument,
     * unlike setSleepWakeTime.
     */
    private fun getSwitchModel(featureKey: String) =
        Observable.combineLatest(
            getFeatureKeyTitleUC.executeRx(
                haId,
                featureKey,
            ).distinctUntilChanged(),
            getFeatureKeyIconUC.executeRx(
                haId,
                featureKey,
            ).distinctUntilChanged(),
            isPropertyWritableUC.observeState(haId, featureKey)
                .asObservableWithDefaults()
                .distinctUntilChanged(),
            getPropertyValueUC.observe(haId, featureKey, Boolean::class)
                .distinctUntilChanged(),
        ) { title, icon, isAvailable, isChecked ->
            SwitchModel(
                id = featureKey,
                title = title.toAppValue(),
                icon = icon?.let { DrawableConverter.convert(it) }?.let { DrawableAppValuePlain.ofDrawable(it) },
                currentValue = isChecked ?: false,
                writable = isAvailable,
                changeValue = { newValue ->
                    changePropertyValueUC.writeValue(haId, featureKey, newValue)
                },
            )
        }

    /**
     * A null input returns null without parsing.
     */
    private fun parseTimeString(timeString: String?): Date? = timeString?.let { createTimeFormat().parse(it) }

    /**
     * These feature keys identify the appliance properties this view model reads and writes.
     */
    private companion object {
        const val FK_SMART_SILENCE: String = "Refrigeration.Common.Setting.SilentMode"

        const val FK_SMART_SILENCE_REPEAT: String = "Refrigeration.Common.Setting.SilentModeRepeat"

        const val FK_SMART_SILENCE_START_TIME: String = "Refrigeration.Common.Setting.SilentModeStartTime"

        const val FK_SMART_SILENCE_DURATION: String = "Refrigeration.Common.Setting.SilentModeDuration"
    }
}
