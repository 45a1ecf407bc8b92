/*
 * Builds the rows of a modal screen that controls an appliance's smart hygiene settings and
 * sterilization commands, all keyed by the optional appliance id haId. Two boolean settings become
 * switch rows. Each is backed by a BaseProperty whose get and observe read through the typed
 * reader, and whose set records an analytics action before writing through the value writer. One
 * button row combines whether the start and stop sterilization commands are executable, and uses
 * that to pick both its label and the command it runs. When haId is null, reads fall back to false
 * or null observables and writes are skipped, but analytics actions are still sent.
 */
package com.telvivel.welvirix.app.modal_views.settings.viewmodels

import android.content.Context
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.FeatureKeyTitleProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modal_views.AnalyticsScreen
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.NumericValueSource
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonCommandItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonCommandItemViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SwitchItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.ToggleItemViewModel
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.appliance.control.SettingWriter
import app.appliance.control.StateSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.properties.BaseProperty
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The scheduler defaults to the RxJava computation scheduler and is passed only to the base class.
 * The resource helper is taken from the provider once, at construction.
 */
class SettingsSmartHygieneSystemModalViewModelImpl(
    private val haId: String?,
    context: Context,
    resourceHelperProvider: ResourceHelperProvider,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackAnalyticsStateUC: TrackStateUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val changePropertyValueUC: ApplianceValueWriter,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getFeatureKeyDescriptionUC: FeatureKeyTitleProvider,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val isCommandExecutableUC: StateSource,
    private val executeCommandUC: SettingWriter,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val isPropertyAvailableUC: ApplianceAvailabilityReader,
    scheduler: Scheduler = Schedulers.computation()
) : BaseSettingsViewModel(context, resourceHelperProvider.getResourceHelper(), scheduler),
    AnalyticsScreen,
    SettingsSmartHygieneSystemModalViewModel {
    /**
     * Evaluated once, during construction, and null when haId is null. This same map is passed to
     * every analytics action and returned by getAnalyticsParameters. It must be initialized before
     * the properties below, whose setters read it.
     */
    val trackingContextData = haId?.let { getApplianceTrackingContextDataUC.getTrackingData(it) }

    private val smartHygieneEnabledProperty: BaseProperty<Boolean> =
            createSwitchProperty("Refrigeration.Common.Setting.SmartHygiene.Enabled", ::setSmartHygieneEnabled)

    private val suppressCriticalOdorProperty: BaseProperty<Boolean> =
            createSwitchProperty(
                    "Refrigeration.Common.Setting.SmartHygiene.SuppressCriticalOdor",
                    ::setSuppressCriticalOdor
            )

    /**
     * Wraps one setting key as a BaseProperty. set does not write by itself; it delegates to the
     * supplied setter, so analytics and the write stay in one place for each setting.
     */
    private fun createSwitchProperty(
            key: String,
            setter: (Boolean) -> Unit
    ): BaseProperty<Boolean> {
        return object : BaseProperty<Boolean>() {
            /**
             * Yields false both when haId is null and when the reader returns null for the key.
             */
            override fun get(): Boolean = haId?.let { getPropertyValueUC.get(it, key, Boolean::class) } ?: false
            override fun set(value: Boolean) {
                setter(value)
            }

            /**
             * With no appliance id, it emits a single false and completes.
             */
            override fun observe(): Observable<Boolean?> = haId?.let { getPropertyValueUC.observe(it, key, Boolean::class) }
                ?: Observable.just(false)
        }
    }

    // Start takes precedence over stop; with neither executable the button does nothing.
    private fun buildAirPurificationBoostButtonCommand(): Observable<PresenceStateSource> {
        // Each call builds fresh observables, so this button subscribes to its own copies of the
        // executability streams.
        val start = observeStartSterilizationExecutable()
        val stop = observeStopSterilizationExecutable()
        // combineLatest emits only after both sources have emitted at least once. If start is
        // false and stop is true, the stop command is chosen. If haId is null, both are
        // just(false), so the do-nothing source is chosen.
        return Observable.combineLatest(start, stop) { isStartExecutable, isStopExecutable ->
            when {
                isStartExecutable -> createStartSterilizationCommand()
                isStopExecutable -> createStopSterilizationCommand()
                else -> ObservableStateSource { Observable.empty<Any>() }
            }
        }
    }

    private fun buildAirPurificationBoostButtonTitle(): Observable<String?> {
        val observable = observeStopSterilizationExecutable()
        // The label depends only on the stop command. When neither command is executable, it still
        // shows the start label.
        return observable.map { isStopExecutable ->
            when {
                isStopExecutable -> resources.getString(R.string.smarthygienicsystem_settings_manualboost_button_title_stop)
                else -> resources.getString(R.string.smarthygienicsystem_settings_manualboost_button_title_start)
            }
        }
    }

    private fun createSuppressCriticalOdorItem(): SwitchItemViewModel {
        val key = "Refrigeration.Common.Setting.SmartHygiene.SuppressCriticalOdor"
        // The title and description observables are passed as null, not as a fallback observable,
        // when haId is null. Writable and available fall back to false.
        return ToggleItemViewModel(
                null,
                haId?.let { getFeatureKeyTitleUC.executeRx(it, key) },
                Observable.just(null),
                haId?.let { getFeatureKeyDescriptionUC.executeRx4(it, key) },
                observeIsPropertyWritable(key),
                observeIsPropertyAvailable(key),
                suppressCriticalOdorProperty,
                0
        )
    }

    private fun createStartSterilizationItem(): SettingButtonCommandItemViewModel {
        val key = "Refrigeration.Common.Command.SmartHygiene.StartSterilization"

        // Title and description fall back to a single null emission when haId is null. Visibility
        // and enablement both follow the combined start-or-stop executability. The button's label
        // and command come from the two builders above.
        return SettingButtonCommandItemViewModelImpl(
                sectionItemViewModels = ArrayList<ValueItemViewModel>(),
                titleObservable = (haId?.let { getFeatureKeyTitleUC.executeRx(it, key) }
                        ?: Observable.just(null)) as Observable<String>,
                iconObservable = Observable.just(null),
                descriptionObservable = (haId?.let { getFeatureKeyDescriptionUC.executeRx4(it, key) }
                        ?: Observable.just(null)) as Observable<String>,
                isVisibleObservable = observeSterilizationCommandExecutable(),
                enabledObservable = observeSterilizationCommandExecutable(),
                buttonTitleObservable = buildAirPurificationBoostButtonTitle() as Observable<String>,
                buttonCommand = buildAirPurificationBoostButtonCommand(),
                viewIdentifier = 0
        )
    }

    /**
     * No value observable is supplied. The third argument is the availability of the
     * SuppressCriticalOdor setting, so this row tracks the same availability as the toggle below
     * it.
     */
    private fun createSuppressCriticalOdorStatusItem(): NumericValueSource = NumericItemViewModel(
            null,
            Observable.just(resources.getThemeColor(R.attr.onBackgroundColor3)),
            observeIsPropertyAvailable(
                    "Refrigeration.Common.Setting.SmartHygiene.SuppressCriticalOdor"
            ),
            0
    )

    /**
     * Like the row above, but the third argument is the combined sterilization executability that
     * also drives the button row.
     */
    private fun createSterilizationStatusItem(): NumericValueSource = NumericItemViewModel(
            null,
            Observable.just(resources.getThemeColor(R.attr.onBackgroundColor3)),
            observeSterilizationCommandExecutable(),
            0
    )

    private fun createSmartHygieneEnabledItem(): SwitchItemViewModel {
        val key = "Refrigeration.Common.Setting.SmartHygiene.Enabled"
        return ToggleItemViewModel(
                null,
                haId?.let { getFeatureKeyTitleUC.executeRx(it, key) },
                Observable.just(null),
                haId?.let { getFeatureKeyDescriptionUC.executeRx4(it, key) },
                observeIsPropertyWritable(key),
                observeIsPropertyAvailable(key),
                smartHygieneEnabledProperty,
                0
        )
    }

    /**
     * If haId is null, this emits a single false without touching the availability reader.
     */
    private fun observeIsPropertyAvailable(key: String) = haId?.let {
        isPropertyAvailableUC
                .observeAvailability(it, key)
                .asObservableWithDefaults()
    } ?: Observable.just(false)

    /**
     * Same fallback as availability: a single false when haId is null.
     */
    private fun observeIsPropertyWritable(key: String) = haId?.let {
        isPropertyWritableUC
                .observeState(it, key)
                .asObservableWithDefaults()
    } ?: Observable.just(false)

    /**
     * The On or Off action is tracked before the write is issued. It is tracked even when haId is
     * null, in which case trackingContextData is null too.
     */
    private fun setSmartHygieneEnabled(value: Boolean) {
        if (value) {
            trackAnalyticsActionUC.execute(
                    "Tap.SmartHygienicSystem.On",
                    trackingContextData
            )
        } else {
            trackAnalyticsActionUC.execute(
                    "Tap.SmartHygienicSystem.Off",
                    trackingContextData
            )
        }
        haId?.let {
            changePropertyValueUC.writeValue(
                    it,
                    "Refrigeration.Common.Setting.SmartHygiene.Enabled",
                    value
            )
        }
    }

    /**
     * Follows the same order as setSmartHygieneEnabled, but reports under the MuteNotification
     * action names.
     */
    private fun setSuppressCriticalOdor(value: Boolean) {
        if (value) {
            trackAnalyticsActionUC.execute(
                    "Tap.MuteNotification.On",
                    trackingContextData
            )
        } else {
            trackAnalyticsActionUC.execute(
                    "Tap.MuteNotification.Off",
                    trackingContextData
            )
        }
        haId?.let {
            changePropertyValueUC.writeValue(
                    it,
                    "Refrigeration.Common.Setting.SmartHygiene.SuppressCriticalOdor",
                    value
            )
        }
    }

    /**
     * Executability of the start command. It falls back to a single false when haId is null.
     */
    private fun observeStartSterilizationExecutable(): Observable<Boolean> = haId?.let {
        isCommandExecutableUC.observeState(
                it,
                "Refrigeration.Common.Command.SmartHygiene.StartSterilization"
        ).asObservableWithDefaults()
    } ?: Observable.just(false)

    /**
     * Merges both streams through ObservableUtils.anyTrue. Both the status row and the button row
     * take their visibility from this result.
     */
    private fun observeSterilizationCommandExecutable(): Observable<Boolean> {
        val start = observeStartSterilizationExecutable()
        val stop = observeStopSterilizationExecutable()
        return ObservableUtils.anyTrue(start, stop)
    }

    /**
     * The lambda runs executeStartSterilization only when ObservableStateSource invokes it, so
     * nothing is written while the command is being built.
     */
    private fun createStartSterilizationCommand(): PresenceStateSource =
            ObservableStateSource { executeStartSterilization() }

    /**
     * Writes true to the command key and then tracks the tap. The tap is tracked even when haId is
     * null and no write happens. The returned observable completes without emitting any items.
     */
    private fun executeStartSterilization(): Observable<Any> {
        haId?.let {
            executeCommandUC.writeSetting(
                    it,
                    "Refrigeration.Common.Command.SmartHygiene.StartSterilization",
                    true
            )
        }
        trackAnalyticsActionUC.execute("Tap.Button.Start", trackingContextData)
        return Observable.empty()
    }

    /**
     * Mirrors observeStartSterilizationExecutable, but for the stop command key.
     */
    private fun observeStopSterilizationExecutable(): Observable<Boolean> = haId?.let {
        isCommandExecutableUC.observeState(
                it,
                "Refrigeration.Common.Command.SmartHygiene.StopSterilization"
        ).asObservableWithDefaults()
    } ?: Observable.just(false)

    /**
     * Like the start command, this only defers the call to executeStopSterilization.
     */
    private fun createStopSterilizationCommand(): PresenceStateSource = ObservableStateSource {
        executeStopSterilization()
    }

    /**
     * Same sequence as the start command: write true to the stop command key, track the tap, and
     * return an empty observable.
     */
    private fun executeStopSterilization(): Observable<Any> {
        haId?.let {
            executeCommandUC.writeSetting(
                    it,
                    "Refrigeration.Common.Command.SmartHygiene.StopSterilization",
                    true
            )
        }
        trackAnalyticsActionUC.execute("Tap.Button.Stop", trackingContextData)
        return Observable.empty()
    }

    /**
     * This and the other constant overrides below do not depend on haId or on appliance state;
     * each emits one fixed value.
     */
    override fun isLeftEnabled(): Observable<Boolean> = Observable.just(false)

    override fun getLeftText(): Observable<StringAppValue?> = Observable.just(null)

    override fun isRightEnabled(): Observable<Boolean> = Observable.just(false)

    override fun getRightText(): Observable<StringAppValue?> = Observable.just(null)

    /**
     * Always emits false, whatever the state of the appliance.
     */
    override fun observeVisible(): Observable<Boolean> = Observable.just(false)

    /**
     * Returns the injected state tracker, which the analytics framework uses together with
     * getAnalyticsParameters.
     */
    override fun getAnalytics(): TrackStateUC = trackAnalyticsStateUC

    override fun getAnalyticsEvent(): TrackPageUC = clearTrackingPageNameUC

    /**
     * Null when haId is null, because the map is built only from a known appliance id.
     */
    override fun getAnalyticsParameters(): Map<String, Any>? = trackingContextData

    override fun getLeftButtonText(): Observable<StringAppValue?> =
            Observable.just(StringAppValueRes(R.string.global_button_close))

    override fun getTitleText(): Observable<StringAppValue?> = Observable.just(null)

    override fun getRightButtonText(): Observable<StringAppValue?> =
            Observable.just(StringAppValueRes(R.string.smarthygienicsystem_monitoring_sectiontitle))

    override fun getSubtitle(): StringAppValue =
            StringAppValueRes(R.string.settings_done_button)

    /**
     * Contains a %s placeholder, which this class never fills in itself.
     */
    override fun getScreenName(): String = "Appliances.%s.SmartHygienicSystem"

    override fun computeLeftEnabled(): Observable<Boolean> = Observable.just(false)

    /**
     * The right side is reported as enabled, while computeLeftEnabled reports the left side as
     * disabled.
     */
    override fun computeRightEnabled(): Observable<Boolean> = Observable.just(true)

    override fun observeLeftEnabled(): Observable<Boolean> = Observable.just(true)

    /**
     * Builds new item view models and new observables on every call, then emits them once as a
     * single fixed list. The order is: the enable switch, the odor status row, the odor toggle,
     * the sterilization status row, and the sterilization button.
     */
    override fun createSettingItems(): Observable<List<SettingItem>> = Observable.just(
            listOf(
                    createSmartHygieneEnabledItem(),
                    createSuppressCriticalOdorStatusItem(),
                    createSuppressCriticalOdorItem(),
                    createSterilizationStatusItem(),
                    createStartSterilizationItem()
            )
    )
}
